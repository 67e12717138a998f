// Stand-in for Minecraft 1.20.1 PlayerEntity (intermediary class_1657): plain state, not the game.
package net.minecraft;

import java.util.*;
import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.TickEvent;

public abstract class class_1657 extends class_1309 {
    public class_1703 field_7498; // playerScreenHandler (none in the stand-in)
    public class_1703 field_7512; // currentScreenHandler
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    protected class_1702 field_7493 = new class_1702(); // hungerManager
    private final class_1796 itemCooldownManager = new class_1796();
    private final GameProfile gameProfile;
    protected int field_6273; // lastAttackedTicks
    public final List<class_2561> messages = new ArrayList<>(); // every sendMessage (method_7353) text, in order, action-bar ones included
    public final List<Boolean> messageOverlays = new ArrayList<>(); // per entry of messages: sent as overlay (action bar)

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        this.field_7512 = field_7498;
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0f);
    }

    public GameProfile method_7334() { return gameProfile; } // getGameProfile
    public class_2561 method_5477() { return class_2561.method_43470(gameProfile.getName()); } // getName
    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1656 method_31549() { return abilities; } // getAbilities
    public class_1702 method_7344() { return field_7493; } // getHungerManager
    public class_1796 method_7357() { return itemCooldownManager; } // getItemCooldownManager
    public boolean method_7337() { return abilities.field_7477; } // isCreative
    public boolean method_7325() { return false; } // isSpectator
    public void method_7355() {} // sendAbilitiesUpdate (no client connection)
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); messageOverlays.add(overlay); } // sendMessage
    public void method_7346() { // closeHandledScreen
        if (field_7512 != null && field_7512 != field_7498) field_7512.method_7595(this);
        field_7512 = field_7498;
    }
    public void method_7322(float exhaustion) { if (!abilities.field_7480 && !method_37908().field_9236) field_7493.method_7583(exhaustion); } // addExhaustion

    // equipment through the inventory
    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        if (slot == class_1304.field_6173) return inventory.method_7391();
        if (slot == class_1304.field_6171) return inventory.field_7544.get(0);
        return inventory.field_7548.get(slot.method_5927());
    }
    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        // No equip sound fires here, unlike the game's equipStack.
        if (slot == class_1304.field_6173) inventory.field_7547.set(inventory.field_7545, stack);
        else if (slot == class_1304.field_6171) inventory.field_7544.set(0, stack);
        else inventory.field_7548.set(slot.method_5927(), stack);
    }
    public Iterable<class_1799> method_5661() { return inventory.field_7548; } // getArmorItems
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); } // giveItemStack
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { return method_7329(stack, false, retainOwnership); } // dropItem
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) { // dropItem
        if (stack.method_7960()) return null;
        if (method_37908().field_9236) method_6104(class_1268.field_5808);
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        if (retainOwnership) item.method_48349(method_5667());
        float yawR = method_36454() * 0.017453292f, pitchR = method_36455() * 0.017453292f;
        if (throwRandomly) {
            float f = method_6051().method_43057() * 0.5f, g = method_6051().method_43057() * 6.2831855f;
            item.method_18800(-Math.sin(g) * f, 0.2, Math.cos(g) * f);
        } else {
            // No random spread is added, unlike the game, which nudges the throw by a small random
            // offset.
            item.method_18800(-Math.sin(yawR) * Math.cos(pitchR) * 0.3, -Math.sin(pitchR) * 0.3 + 0.1, Math.cos(yawR) * Math.cos(pitchR) * 0.3);
        }
        return item;
    }
    /**
     * The keepInventory rule and Curse of Vanishing are not checked, unlike the game, which skips
     * the drop when the rule is on.
     */
    protected void method_16078() { if (!method_7325()) inventory.method_7388(); } // dropInventory

    // combat
    public float method_7279() { return (float) (1.0 / method_26825(class_5134.field_23723) * 20.0); } // getAttackCooldownProgressPerTick
    public float method_7261(float baseTime) { return Math.max(0.0f, Math.min(1.0f, (field_6273 + baseTime) / method_7279())); } // getAttackCooldownProgress
    public void method_7350() { field_6273 = 0; } // resetLastAttackedTicks
    public void method_7324(class_1297 target) { // attack
        if (!target.method_5732() || target.method_5698(this)) return;
        // Enchantment damage, enchantment knockback and Fire Aspect are not added here, unlike the
        // game's attack.
        float f = (float) method_26825(class_5134.field_23721);
        float h = method_7261(0.5f);
        method_7350();
        f *= 0.2f + h * h * 0.8f;
        if (f <= 0.0f) return;
        boolean charged = h > 0.9f, sprintHit = false;
        int knockback = 0;
        if (method_5624() && charged) { knockback++; sprintHit = true; }
        boolean crit = charged && field_6017 > 0.0f && !method_24828() && !method_5799() && !method_6059(class_1294.field_5919) && !method_5765() && target instanceof class_1309;
        crit = crit && !method_5624();
        if (crit) f *= 1.5f;
        boolean sweep = charged && !crit && !sprintHit && method_24828() && method_5998(class_1268.field_5808).method_7909() instanceof class_1829;
        class_243 targetVelocity = target.method_18798();
        boolean hit = target.method_5643(method_48923().method_48802(this), f);
        if (!hit) return;
        if (knockback > 0) {
            if (target instanceof class_1309 le) le.method_6005(knockback * 0.5f, Math.sin(method_36454() * 0.017453292f), -Math.cos(method_36454() * 0.017453292f));
            else target.method_5762(-Math.sin(method_36454() * 0.017453292f) * knockback * 0.5, 0.1, Math.cos(method_36454() * 0.017453292f) * knockback * 0.5);
            method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
            method_5728(false);
        }
        if (sweep) {
            for (class_1309 le : method_37908().method_18467(class_1309.class, target.method_5829().method_1009(1.0, 0.25, 1.0))) {
                // Teammates and marker armor stands are not skipped and Sweeping Edge adds
                // nothing, unlike the game.
                if (le != this && le != target && method_5858(le) < 9.0) {
                    le.method_6005(0.4f, Math.sin(method_36454() * 0.017453292f), -Math.cos(method_36454() * 0.017453292f));
                    le.method_5643(method_48923().method_48802(this), 1.0f);
                }
            }
        }
        if (target instanceof class_3222 && target.field_6037) { target.field_6037 = false; target.method_18799(targetVelocity); }
        method_6114(target);
        class_1799 stack = method_6047();
        if (!method_37908().field_9236 && !stack.method_7960() && target instanceof class_1309 le) {
            stack.method_7909().method_7873(stack, le, this);
            if (stack.method_7960()) method_6122(class_1268.field_5808, class_1799.field_8037);
        }
        method_7322(0.1f);
    }
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source)) return false;
        if (abilities.field_7480 && !source.method_48789(class_8103.field_42242)) return false;
        if (method_29504()) return false;
        // Difficulty scaling of mob damage is skipped here; the game changes the amount first, so
        // on peaceful it can reach zero before this check.
        if (amount == 0.0f) return false;
        return super.method_5643(source, amount);
    }
    public float method_7351(class_2680 state) { // getBlockBreakingSpeed (getDestroySpeed)
        float f = inventory.method_7391().method_7924(state);
        int haste = method_6059(class_1294.field_5917) ? method_6112(class_1294.field_5917).method_5578() : -1;
        if (haste >= 0) f *= 1.0f + (haste + 1) * 0.2f;
        if (method_6059(class_1294.field_5901)) {
            switch (method_6112(class_1294.field_5901).method_5578()) {
                case 0: f *= 0.3f; break;
                case 1: f *= 0.09f; break;
                case 2: f *= 0.0027f; break;
                default: f *= 8.1E-4f;
            }
        }
        // Being underwater without Aqua Affinity and the Efficiency enchantment change nothing
        // here, unlike the game.
        if (!method_24828()) f /= 5.0f;
        return f;
    }

    // ticking
    public void method_5773() { // tick
        super.method_5773();
        if (!method_37908().field_9236 && field_7512 != null && field_7512 != field_7498 && !field_7512.method_7597(this)) method_7346();
        field_6273++;
        if (!method_37908().field_9236) field_7493.method_7588(this);
        itemCooldownManager.method_7903();
        TickEvent.PLAYER_POST.invoker().tick(this);
    }

    // saving
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt (addAdditionalSaveData)
        super.method_5652(nbt);
        // Ender chest contents, experience, score and sleep data are not written, unlike the game.
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        field_7493.method_7582(nbt);
        abilities.method_7251(nbt);
    }
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt (readAdditionalSaveData)
        super.method_5749(nbt);
        if (nbt.method_10573("Inventory", 9)) inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        field_7493.method_7584(nbt);
        abilities.method_7249(nbt);
    }
}
