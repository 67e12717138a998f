// Stand-in for Minecraft 1.20.1 HungerManager (intermediary class_1702): plain state, not the game.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20, foodTickTimer;
    private float saturationLevel = 5.0f, exhaustion;
    public void method_7588(class_1657 player) { // update
        if (exhaustion > 4.0f) {
            exhaustion -= 4.0f;
            if (saturationLevel > 0.0f) saturationLevel = Math.max(saturationLevel - 1.0f, 0.0f);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean canHeal = player.method_6032() > 0.0f && player.method_6032() < player.method_6063();
        // Unlike the game, the naturalRegeneration rule is not checked, and food is also lost on
        // peaceful.
        if (saturationLevel > 0.0f && canHeal && foodLevel >= 20) {
            if (++foodTickTimer >= 10) { float f = Math.min(saturationLevel, 6.0f); player.method_6025(f / 6.0f); method_7583(f); foodTickTimer = 0; }
        } else if (foodLevel >= 18 && canHeal) {
            if (++foodTickTimer >= 80) { player.method_6025(1.0f); method_7583(6.0f); foodTickTimer = 0; }
        } else if (foodLevel <= 0) {
            // The game keeps starving below 10 health on normal (down to 1) and on hard (to
            // death); this stub always stops at 10.
            if (++foodTickTimer >= 80) { if (player.method_6032() > 10.0f) player.method_5643(player.method_48923().starve(), 1.0f); foodTickTimer = 0; }
        } else foodTickTimer = 0;
    }
    public int method_7586() { return foodLevel; } // getFoodLevel
    public void method_7580(int food) { this.foodLevel = food; } // setFoodLevel
    public void method_7583(float exhaustion) { this.exhaustion = Math.min(this.exhaustion + exhaustion, 40.0f); } // addExhaustion
    public void method_7581(float saturation) { this.saturationLevel = saturation; } // setSaturationLevel
    public void method_7584(class_2487 nbt) { // readNbt
        if (nbt.method_10573("foodLevel", 99)) {
            foodLevel = nbt.method_10550("foodLevel"); foodTickTimer = nbt.method_10550("foodTickTimer");
            saturationLevel = nbt.method_10583("foodSaturationLevel"); exhaustion = nbt.method_10583("foodExhaustionLevel");
        }
    }
    public void method_7582(class_2487 nbt) { // writeNbt
        nbt.method_10569("foodLevel", foodLevel); nbt.method_10569("foodTickTimer", foodTickTimer);
        nbt.method_10548("foodSaturationLevel", saturationLevel); nbt.method_10548("foodExhaustionLevel", exhaustion);
    }
}
