/*
 * Hooks four results of the item stack class. The attribute modifiers for a slot are collapsed
 * into one modifier per attribute and operation. The damageable flag and the maximum damage are
 * adjusted from the integer "EmeraldUpgradeLevel" tag, depending on the item's kind. Incoming
 * durability loss is capped at 1 when a reflective talent check on the player returns true. The
 * two tag-reading hooks share the same presence check before they read the level.
 */
package com.example.template.mixin;

import com.example.template.talent.TalentEventHandler;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1766;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class MixinItemStack {

    /**
     * Merges duplicate attribute modifiers.
     * Modifiers with the same operation on the same attribute have their amounts summed (multiply-total ones multiplied, as the game applies them).
     */
    @Inject(method = "getAttributeModifiers", at = @At("RETURN"), cancellable = true)
    private void onGetAttributeModifiers(class_1304 slot, CallbackInfoReturnable<Multimap<class_1320, class_1322>> cir) {
        Multimap<class_1320, class_1322> original = cir.getReturnValue();
        // An empty result is returned unchanged, so no replacement multimap is built for it.
        if (original.isEmpty()) return;

        Multimap<class_1320, class_1322> merged = ArrayListMultimap.create();

        for (class_1320 attribute : original.keySet()) {
            Collection<class_1322> modifiers = original.get(attribute);
            // Both maps are keyed by operation and created fresh for each attribute, so every
            // attribute yields at most one merged modifier per operation and totals never carry
            // over between attributes.
            Map<class_1322.class_1323, Double> opMap = new HashMap<>();
            Map<class_1322.class_1323, String> nameMap = new HashMap<>();

            for (class_1322 mod : modifiers) {
                double prev = opMap.getOrDefault(mod.method_6182(), 0.0);
                // prev starts at 0.0, so the first modifier contributes its own amount in both
                // formulas. For field_6331, amounts 0.1 and 0.2 give (1+0.1)*(1+0.2)-1 = 0.32. Any
                // other operation simply adds them to 0.3.
                opMap.put(mod.method_6182(), mod.method_6182() == class_1322.class_1323.field_6331 ? (1 + prev) * (1 + mod.method_6186()) - 1 : prev + mod.method_6186());
                nameMap.put(mod.method_6182(), mod.method_6185()); // Keep latest name
            }

            for (Map.Entry<class_1322.class_1323, Double> entry : opMap.entrySet()) {
                class_1322.class_1323 op = entry.getKey();
                double amount = entry.getValue();
                // nameMap is filled in the same loop as opMap, so every operation key here has a
                // name.
                String name = nameMap.get(op);
                
                // Deterministic UUID based on attribute, operation and slot
                UUID mergedUuid = UUID.nameUUIDFromBytes((attribute.method_26830() + op.name() + slot.method_5923()).getBytes());
                
                // Even a modifier with no duplicate is replaced: it keeps its amount but gets the
                // derived UUID and the " (Merged)" suffix.
                merged.put(attribute, new class_1322(mergedUuid, name + " (Merged)", amount, op));
            }
        }

        cir.setReturnValue(merged);
    }

    /**
     * Prevents items from being damaged if they have reached the max emerald upgrade tier.
     */
    @Inject(method = "isDamageableItem", at = @At("RETURN"), cancellable = true)
    private void onIsDamageableItem(CallbackInfoReturnable<Boolean> cir) {
        // Only a true result can be overridden, so stacks that start out not damageable stay that
        // way.
        if (!cir.getReturnValue()) return;
        
        class_1799 stack = (class_1799) (Object) this;
        // Both checks must pass before the level is read from the tag.
        if (!stack.method_7985() || !stack.method_7969().method_10545("EmeraldUpgradeLevel")) return;
        
        int level = stack.method_7969().method_10550("EmeraldUpgradeLevel");
        int maxLevel = 0;
        // The first matching instanceof check wins. Caps are 8 for class_1738, 36 for class_1766
        // and 24 for the four other kinds. Any other item keeps maxLevel 0 and is never changed.
        if (stack.method_7909() instanceof class_1738) maxLevel = 8;
        else if (stack.method_7909() instanceof class_1766) maxLevel = 36;
        else if (stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1753 || 
                 stack.method_7909() instanceof class_1764 || stack.method_7909() instanceof class_1835) maxLevel = 24;
        
        // Levels above the cap also count, since the test is >=.
        if (maxLevel > 0 && level >= maxLevel) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Modifies maximum damage based on Emerald Upgrade tiers.
     */
    @Inject(method = "getMaxDamage", at = @At("RETURN"), cancellable = true)
    private void onGetMaxDamage(CallbackInfoReturnable<Integer> cir) {
        class_1799 stack = (class_1799) (Object) this;
        if (!stack.method_7985() || !stack.method_7969().method_10545("EmeraldUpgradeLevel")) return;

        int level = stack.method_7969().method_10550("EmeraldUpgradeLevel");
        // Zero or negative levels leave the original maximum untouched.
        if (level <= 0) return;

        int originalMax = cir.getReturnValue();
        double multiplier = 1.0;

        // class_1831 is tested first, so an item matching both it and a later branch takes this 5%
        // per level.
        if (stack.method_7909() instanceof class_1831) {
            multiplier += level * 0.05;
        } else if (stack.method_7909() instanceof class_1738 || stack.method_7909() instanceof class_1819) {
            multiplier += level * 0.15;
        } else if (stack.method_7909() instanceof class_1766) {
            multiplier += level * 0.05;
        }

        // Items matching no branch keep multiplier 1.0 and skip the override.
        if (multiplier > 1.0) {
            // The cast truncates. For example, originalMax 250 at level 3 in a 5% branch gives
            // 250*1.15 = 287.5, stored as 287.
            cir.setReturnValue((int) (originalMax * multiplier));
        }
    }

    /**
     * Clamps durability loss to 1 if the player has Yuban16 in the wisdom slots.
     * modifyVariable is used on the 'amount' parameter in hurt().
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private int clampDurabilityLoss(int amount, int originalAmount, class_5819 random, @Nullable class_3222 player) {
        try {
            // Damage without a player leaves the amount unchanged.
            if (player == null) return amount;
            if (hasYuban16(player)) {
                // Math.min only lowers amounts above 1; zero or negative amounts pass through as
                // they are.
                return Math.min(amount, 1);
            }
        } catch (Throwable ignored) {}
        return amount;
    }

    /**
     * Helper to check for Yuban16 presence.
     */
    private static boolean hasYuban16(class_3222 player) {
        try {
            // The method is looked up by name on every call. invoke with a null receiver requires
            // it to be static, and setAccessible lets it be called even if it is not public.
            Method m = TalentEventHandler.class.getDeclaredMethod("hasYuban16InWisdomSlots", class_3222.class);
            m.setAccessible(true);
            Object r = m.invoke(null, player);
            // A null or non-Boolean result counts as false, as does any failure during lookup or
            // invocation.
            return (r instanceof Boolean) && (Boolean) r;
        } catch (Exception e) {
            return false;
        }
    }
}
