/*
 * Stores rolled bonus entries on an item's tag under "RefinedAttributes" and mirrors them into its
 * "AttributeModifiers" list. applyRandomRefining and handleRefining roll entries (the latter
 * keeping entries marked Locked and spending a stone), and handleLocking marks the highest-valued
 * unlocked entry as Locked. Each of the three ends by calling updateRefinedAttributes, which
 * strips every modifier carrying a refined UUID for the item's slot and re-adds one per stored
 * entry. hasAttribute and getAttributeValue only read the list, return defaults when the item has
 * no tag, and also accept an older list-of-names layout.
 */
package com.example.template.refining;

import com.example.template.CommonClass;
import com.example.template.config.ModConfig;
import com.example.template.item.ItemTypeUtils;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

// NBT type ids used below: 8 = string, 9 = list, 10 = compound
public class RefiningHandler {

    /**
     * Covers both melee and ranged checks; each of the three handlers pairs it with the armor and
     * tool checks.
     */
    private static boolean isWeapon(class_1799 stack) {
        return ItemTypeUtils.isWeapon(stack) || ItemTypeUtils.isRangedWeapon(stack);
    }

    /**
     * Applies a set of random refined attributes to a target stack.
     */
    public static void applyRandomRefining(class_1799 targetItem, class_5819 random) {
        // Items that are not weapons, armor or tools are left unchanged.
        if (!(isWeapon(targetItem) || ItemTypeUtils.isArmor(targetItem) || ItemTypeUtils.isTool(targetItem))) return;

        class_2487 tag = targetItem.method_7948();
        List<RefinedAttribute> allAttributes = new ArrayList<>(Arrays.asList(RefinedAttribute.values()));
        // Shuffling the full constant list and taking its head gives three distinct attributes;
        // subList(0, 3) throws if there are fewer than three constants.
        Collections.shuffle(allAttributes);
        
        // Random 3 distinct attributes
        List<RefinedAttribute> selected = allAttributes.subList(0, 3);
        
        class_2499 newListTag = new class_2499();
        for (RefinedAttribute attr : selected) {
            class_2487 attrTag = new class_2487();
            attrTag.method_10582("AttributeName", attr.name());
            double value;
            // With chance REFINING_MAX_VALUE_CHANCE the value is exactly the maximum; otherwise it
            // is spread between min and max, e.g. min 0.05, max 0.25 and a draw of 0.5 give 0.05 +
            // 0.5 × 0.20 = 0.15.
            if (random.method_43057() < ModConfig.REFINING_MAX_VALUE_CHANCE) {
                value = ModConfig.REFINING_MAX_VALUE;
            } else {
                 value = ModConfig.REFINING_MIN_VALUE + (random.method_43058() * (ModConfig.REFINING_MAX_VALUE - ModConfig.REFINING_MIN_VALUE));
            }
            
            attrTag.method_10549("AttributeValue", value);
            attrTag.method_10556("Locked", false);
            newListTag.add(attrTag);
        }
        tag.method_10566("RefinedAttributes", newListTag);
        // Rebuilds the modifiers at once so the rolled values take effect.
        updateRefinedAttributes(targetItem);
    }

    /**
     * Returns false only for unsupported items; every other call rerolls and returns true.
     */
    public static boolean handleRefining(class_1657 player, class_1799 targetItem, class_1799 stone) {
        if (!(isWeapon(targetItem) || ItemTypeUtils.isArmor(targetItem) || ItemTypeUtils.isTool(targetItem))) return false;

        // The stone is spent before the reroll, and not at all when field_7477 is set; nothing
        // after this returns early.
        if (!player.method_31549().field_7477) {
            stone.method_7934(1);
        }

        class_2487 tag = targetItem.method_7948();
        List<class_2487> existingAttributes = new ArrayList<>();
        // Only a list of compounds is read; the same tag objects are kept, so locked entries move
        // into the new list unchanged.
        if (tag.method_10573("RefinedAttributes", 9)) {
            class_2499 listTag = tag.method_10554("RefinedAttributes", 10);
            for (int i = 0; i < listTag.size(); i++) {
                existingAttributes.add(listTag.method_10602(i));
            }
        } else if (tag.method_10573("RefinedAttributes", 8)) {
             // Old string format is discarded and treated as empty
             tag.method_10551("RefinedAttributes"); 
        }

        List<class_2487> lockedAttributes = new ArrayList<>();
        List<RefinedAttribute> lockedTypes = new ArrayList<>();
        
        for (class_2487 attrTag : existingAttributes) {
            // A locked entry whose name is no constant is still kept, but it removes no type from
            // the draw.
            if (attrTag.method_10577("Locked")) {
                lockedAttributes.add(attrTag);
                try {
                    lockedTypes.add(RefinedAttribute.valueOf(attrTag.method_10558("AttributeName")));
                } catch (Exception ignored) {}
            }
        }

        // Fills back up to three: with one locked entry two new ones are drawn, with three or more
        // none are.
        int needed = 3 - lockedAttributes.size();
        if (needed < 0) needed = 0;
        
        // Select new attributes from all available, excluding locked ones
        List<RefinedAttribute> allAttributes = new ArrayList<>(Arrays.asList(RefinedAttribute.values()));
        // Removing locked types keeps new entries distinct from kept ones; subList then needs at
        // least needed types left.
        allAttributes.removeAll(lockedTypes);
        Collections.shuffle(allAttributes);
        
        List<RefinedAttribute> selected = allAttributes.subList(0, needed);
        
        class_2499 newListTag = new class_2499();
        Random random = new Random();
        
        // Keep locked
        for (class_2487 locked : lockedAttributes) {
            newListTag.add(locked);
        }
        
        // Add new
        for (RefinedAttribute attr : selected) {
            class_2487 attrTag = new class_2487();
            attrTag.method_10582("AttributeName", attr.name());
            
            double value;
            // Same roll as applyRandomRefining, but drawn from a Random created for this call.
            if (random.nextFloat() < ModConfig.REFINING_MAX_VALUE_CHANCE) {
                value = ModConfig.REFINING_MAX_VALUE;
            } else {
                value = ModConfig.REFINING_MIN_VALUE + (random.nextDouble() * (ModConfig.REFINING_MAX_VALUE - ModConfig.REFINING_MIN_VALUE));
            }
            
            attrTag.method_10549("AttributeValue", value);
            // New ones stay unlocked: a missing "Locked" reads as false
            newListTag.add(attrTag);
        }
        tag.method_10566("RefinedAttributes", newListTag);

        updateRefinedAttributes(targetItem);

        // Feedback comes after the rebuild: a sound at the player's position and a success
        // message.
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15119, class_3419.field_15248, 1.0f, 1.0f);
        player.method_7353(class_2561.method_43470("§d洗炼成功！获得新词条！"), true);
        return true;
    }

    /**
     * Returns true only when an entry was actually locked, and only that path spends the stone.
     */
    public static boolean handleLocking(class_1657 player, class_1799 targetItem, class_1799 stone) {
        if (!(isWeapon(targetItem) || ItemTypeUtils.isArmor(targetItem) || ItemTypeUtils.isTool(targetItem))) return false;

        class_2487 tag = targetItem.method_7948();
        // A missing key fails early with an error sound; the later failure paths send only a
        // message.
        if (!tag.method_10545("RefinedAttributes")) {
            player.method_7353(class_2561.method_43470("§c该物品没有洗炼属性，无法锁定！"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15008, class_3419.field_15248, 1.0f, 1.0f);
            return false;
        }
        
        class_2499 listTag = tag.method_10554("RefinedAttributes", 10);
        if (listTag.isEmpty()) {
             // Check if it's the old string format
             class_2499 oldList = tag.method_10554("RefinedAttributes", 8);
             // Legacy names become unlocked entries worth 0.1 each, the same value
             // getAttributeValue reports for that layout; no stone is spent and false is returned,
             // so the next use locks from the migrated list.
             if (!oldList.isEmpty()) {
                 // Migrate
                 class_2499 newList = new class_2499();
                 for (int i = 0; i < oldList.size(); i++) {
                     String name = oldList.method_10608(i);
                     class_2487 attrTag = new class_2487();
                     attrTag.method_10582("AttributeName", name);
                     attrTag.method_10549("AttributeValue", 0.1); // Migration default
                     attrTag.method_10556("Locked", false);
                     newList.add(attrTag);
                 }
                 tag.method_10566("RefinedAttributes", newList);
                 updateRefinedAttributes(targetItem);
                 player.method_7353(class_2561.method_43470("§a已升级旧版洗炼属性，请再次使用锁定石。"), true);
                 return false; // Stop here, the user has to use the stone again
             }

             player.method_7353(class_2561.method_43470("§c该物品没有洗炼属性，无法锁定！"), true);
             return false;
        }

        // Find max value unlocked attributes
        double maxValue = -1.0;
        // maxIndices holds every index tied for the best value seen so far; starting maxValue at
        // -1.0 lets the first unlocked entry set it while values stay above -1.0.
        List<Integer> maxIndices = new ArrayList<>();
        
        // Values within 0.0001 count as equal and the first maximum is kept: for 0.2, 0.20005 and
        // 0.1, index 0 sets the max, index 1 joins as a tie, index 2 is skipped, so one of the
        // first two is locked.
        for (int i = 0; i < listTag.size(); i++) {
            class_2487 attrTag = listTag.method_10602(i);
            if (attrTag.method_10577("Locked")) continue;
            
            double val = attrTag.method_10574("AttributeValue");
            // Check for slightly higher value using epsilon
            if (val > maxValue + 0.0001) {
                maxValue = val;
                maxIndices.clear();
                maxIndices.add(i);
            } else if (Math.abs(val - maxValue) < 0.0001) {
                maxIndices.add(i);
            }
        }
        
        // Empty when every entry is already locked; the stone is kept in that case.
        if (maxIndices.isEmpty()) {
             player.method_7353(class_2561.method_43470("§c没有可锁定的属性（可能所有属性都已锁定）。"), true);
             return false;
        }
        
        // Consume item only if we are about to succeed
        if (!player.method_31549().field_7477) {
            stone.method_7934(1);
        }

        // Randomly select one if tie with max value
        int indexToLock = maxIndices.get(new Random().nextInt(maxIndices.size()));
        class_2487 attrTag = listTag.method_10602(indexToLock);
        attrTag.method_10556("Locked", true);
        
        // Both writes make sure the tag ends up holding the entry with Locked set.
        listTag.method_10606(indexToLock, attrTag); // Update list
        tag.method_10566("RefinedAttributes", listTag);
        
        // Locking changes no value, and the rebuild ignores Locked, so the resulting modifiers
        // stay the same.
        updateRefinedAttributes(targetItem);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14559, class_3419.field_15248, 1.0f, 1.0f);
        
        // Get display name for message
        String name = attrTag.method_10558("AttributeName");
        // A name that is no constant still locks, but the message falls back to one without the
        // value.
        try {
            RefinedAttribute attr = RefinedAttribute.valueOf(name);
            player.method_7353(class_2561.method_43470("§e成功锁定属性：")
                .method_10852(attr.getDisplayName(attrTag.method_10574("AttributeValue")))
                .method_27693(" §l(已锁定)"), true);
        } catch (Exception e) {
            player.method_7353(class_2561.method_43470("§e成功锁定属性！"), true);
        }
        
        return true;
    }

    /**
     * Each call first removes the refined modifiers with the derived UUIDs for this slot, then
     * adds one per stored entry.
     */
    public static void updateRefinedAttributes(class_1799 item) {
        class_2487 tag = item.method_7948();
        
        // Items without a refined list keep their modifiers untouched.
        if (!tag.method_10573("RefinedAttributes", 9)) return;
        
        class_2499 listTag = tag.method_10554("RefinedAttributes", 10);

        // Copy the item's default modifiers into NBT before refined ones are added
        if (!tag.method_10573("AttributeModifiers", 9)) {
             // Runs once: after the defaults are copied the list exists and later calls skip this,
             // letting the item's own modifiers sit next to the refined ones in NBT.
             class_1304 slot = getSlot(item);
             Multimap<class_1320, class_1322> defaults = item.method_7909().method_7844(slot);
             for (Map.Entry<class_1320, class_1322> entry : defaults.entries()) {
                  CommonClass.addAttributeModifierToNbt(item, entry.getKey(), entry.getValue(), slot);
             }
        }

        // If empty list but has old format, just clear
        if (listTag.isEmpty() && tag.method_10573("RefinedAttributes", 8)) {
            tag.method_10551("RefinedAttributes");
            return;
        }
        
        // The slot from getSlot feeds both the modifier slot and the UUID recipe.
        class_1304 slot = getSlot(item);
        class_2499 modifiers = tag.method_10554("AttributeModifiers", 10);
        
        // Clears every constant, not just the listed ones, so an entry dropped by a reroll loses
        // its modifier too.
        for (RefinedAttribute attr : RefinedAttribute.values()) {
             // The UUID depends only on the text "Refined:", the constant name and the slot's
             // method_5923 string, so the same UUID is rebuilt each call and found again here.
             UUID uuid = UUID.nameUUIDFromBytes(("Refined:" + attr.name() + ":" + slot.method_5923()).getBytes());
             removeModifier(modifiers, uuid);
        }
        
        for (int i = 0; i < listTag.size(); i++) {
            class_2487 attrTag = listTag.method_10602(i);
            String name = attrTag.method_10558("AttributeName");
            double value = attrTag.method_10574("AttributeValue");
            
            // Entries whose name is no constant are skipped silently.
            try {
                RefinedAttribute attr = RefinedAttribute.valueOf(name);
                applyAttribute(item, attr, value, slot);
            } catch (IllegalArgumentException ignored) {}
        }
    }

    private static void removeModifier(class_2499 modifiers, UUID uuid) {
        // Walks backwards so removing index i doesn't shift entries not yet visited; every match
        // is removed, not just the first.
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            class_2487 modifierTag = modifiers.method_10602(i);
            // Entries without a UUID are never removed.
            if (modifierTag.method_25928("UUID")) {
                UUID id = modifierTag.method_25926("UUID");
                if (uuid.equals(id)) {
                    modifiers.method_10536(i);
                }
            }
        }
    }

    /**
     * Same UUID recipe as updateRefinedAttributes, which relies on it to find these modifiers
     * later.
     */
    private static void applyAttribute(class_1799 item, RefinedAttribute attr, double value, class_1304 slot) {
        UUID uuid = UUID.nameUUIDFromBytes(("Refined:" + attr.name() + ":" + slot.method_5923()).getBytes());
        
        // Every case uses operation field_6330 except KNOCKBACK_RESISTANCE, which uses field_6328;
        // a constant without a case adds nothing.
        switch (attr) {
            case ATTACK_DAMAGE:
                addAttribute(item, class_5134.field_23721, uuid, value, class_1322.class_1323.field_6330, slot);
                break;
            case ATTACK_SPEED:
                addAttribute(item, class_5134.field_23723, uuid, value, class_1322.class_1323.field_6330, slot);
                break;
            case ATTACK_KNOCKBACK:
                addAttribute(item, class_5134.field_23722, uuid, value, class_1322.class_1323.field_6330, slot);
                break;
            case MAX_HEALTH:
                addAttribute(item, class_5134.field_23716, uuid, value, class_1322.class_1323.field_6330, slot);
                break;
            case MOVEMENT_SPEED:
                addAttribute(item, class_5134.field_23719, uuid, value, class_1322.class_1323.field_6330, slot);
                break;
            case ARMOR:
                addAttribute(item, class_5134.field_23724, uuid, value, class_1322.class_1323.field_6330, slot);
                break;
            case ARMOR_TOUGHNESS:
                addAttribute(item, class_5134.field_23725, uuid, value, class_1322.class_1323.field_6330, slot);
                break;
            case KNOCKBACK_RESISTANCE:
                addAttribute(item, class_5134.field_23718, uuid, value, class_1322.class_1323.field_6328, slot);
                break;
        }
    }

    private static void addAttribute(class_1799 item, class_1320 attribute, UUID uuid, double amount, class_1322.class_1323 operation, class_1304 slot) {
        // The modifier is named "Refined " plus the attribute's registry path; later removal
        // matches only on the UUID.
        class_1322 modifier = new class_1322(uuid, "Refined " + class_7923.field_41190.method_10221(attribute).method_12832(), amount, operation);
        // Use CommonClass to add to "AttributeModifiers" (Vanilla tag)
        CommonClass.addAttributeModifierToNbt(item, attribute, modifier, slot);
    }

    public static boolean hasAttribute(class_1799 item, RefinedAttribute attr) {
        // method_7969 can give null here, which is treated as the attribute being absent.
        class_2487 tag = item.method_7969();
        if (tag == null || !tag.method_10573("RefinedAttributes", 9)) return false;
        class_2499 listTag = tag.method_10554("RefinedAttributes", 10);
        
        // Check old format fallback
        if (listTag.isEmpty() && !tag.method_10554("RefinedAttributes", 8).isEmpty()) {
             class_2499 oldList = tag.method_10554("RefinedAttributes", 8);
             for (int i = 0; i < oldList.size(); i++) {
                 if (oldList.method_10608(i).equals(attr.name())) return true;
             }
             return false;
        }

        for (int i = 0; i < listTag.size(); i++) {
            // Matches by exact constant name.
            if (listTag.method_10602(i).method_10558("AttributeName").equals(attr.name())) return true;
        }
        return false;
    }
    
    /**
     * Gives the first matching entry's value, 0.1 for a legacy name (the same default
     * handleLocking migrates to) and 0.0 when absent, so a stored 0.0 looks the same as no entry.
     */
    public static double getAttributeValue(class_1799 item, RefinedAttribute attr) {
        class_2487 tag = item.method_7969();
        if (tag == null || !tag.method_10573("RefinedAttributes", 9)) return 0.0;
        class_2499 listTag = tag.method_10554("RefinedAttributes", 10);
        
        // Check old format fallback
        if (listTag.isEmpty() && !tag.method_10554("RefinedAttributes", 8).isEmpty()) {
             class_2499 oldList = tag.method_10554("RefinedAttributes", 8);
             for (int i = 0; i < oldList.size(); i++) {
                 if (oldList.method_10608(i).equals(attr.name())) return 0.1;
             }
             return 0.0;
        }

        for (int i = 0; i < listTag.size(); i++) {
            class_2487 attrTag = listTag.method_10602(i);
            if (attrTag.method_10558("AttributeName").equals(attr.name())) return attrTag.method_10574("AttributeValue");
        }
        return 0.0;
    }

    /**
     * Items of type class_1738 report their own slot, class_1819 items map to field_6171 and all
     * others to field_6173; since the slot is part of each UUID, changing this mapping changes
     * which refined modifiers a rebuild clears.
     */
    private static class_1304 getSlot(class_1799 item) {
        if (item.method_7909() instanceof class_1738) {
            return ((class_1738) item.method_7909()).method_7685();
        } else if (item.method_7909() instanceof class_1819) {
            return class_1304.field_6171;
        } else {
            return class_1304.field_6173;
        }
    }
}
