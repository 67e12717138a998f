/*
 * Defines a one-per-stack sword with a right-click frost burst and a chance to freeze on melee
 * hits. On the server, a use freezes and damages other living entities near the player, plays a
 * sound and draws particle rings. Both sides then start a 12-second cooldown that blocks the next
 * use. The tooltip restates these numbers, with detail shown only while Shift is held.
 */
package com.example.template.item;

import com.example.template.ModEffects;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_437;

public class FrostBladeItem extends class_1829 {

    public FrostBladeItem(class_1792.class_1793 properties) {
        // The stack size is forced to one here, overriding whatever the caller set.
        super(class_1834.field_22033, 8, -2.2F, properties.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // While the cooldown runs, the use passes without effect, swing or a new cooldown.
        if (player.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }

        if (!level.field_9236) {
            // 6-block radius freeze (6s) + 6 dmg.
            double radius = 6.0D;
            // The box grows 6 blocks sideways but only 1 block up and down, so entities outside
            // that band are not hit.
            class_238 box = player.method_5829().method_1009(radius, 1.0D, radius);

            // The filter drops the user and dead entities; the 120-tick effect below is the 6
            // seconds noted above.
            List<class_1309> targets = level.method_8390(class_1309.class, box, entity -> entity != player && entity.method_5805());
            for (class_1309 target : targets) {
                target.method_6092(new class_1293(ModEffects.FREEZE.get(), 120, 0));
                target.method_5643(player.method_48923().method_48802(player), 6.0F);
            }

            level.method_8396(null, player.method_24515(), class_3417.field_15081, class_3419.field_15248, 1.0F, 0.7F);

            if (level instanceof class_3218 server) {
                server.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.0D, player.method_23321(),
                        120, 1.2D, 0.6D, 1.2D, 0.05D);
                double cx = player.method_23317();
                double cy = player.method_23318() + 0.3D;
                double cz = player.method_23321();
                // Each ring gets a point every 12 degrees, which is 30 points, so the two rings
                // make 60 points with three particles each.
                double[] rings = new double[]{1.8D, 3.2D};
                for (double ringRadius : rings) {
                    for (int deg = 0; deg < 360; deg += 12) {
                        double rad = Math.toRadians(deg);
                        double x = cx + ringRadius * Math.cos(rad);
                        double z = cz + ringRadius * Math.sin(rad);
                        server.method_14199(class_2398.field_28013, x, cy + 0.6D, z, 2, 0.0D, 0.0D, 0.0D, 0.0D);
                        server.method_14199(class_2398.field_11204, x, cy + 0.2D, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }

        // The cooldown and swing run on both sides, so the client shows the 240-tick (12 s)
        // cooldown at once.
        player.method_7357().method_7906(this, 240);
        player.method_6104(hand);
        return class_1271.method_29237(stack, level.field_9236);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The roll happens only on the server: nextFloat below 0.25 gives the 25% chance, and 240
        // ticks matches the 12 s in the tooltip.
        if (!attacker.method_37908().field_9236 && attacker.method_6051().method_43057() < 0.25F) {
            target.method_6092(new class_1293(ModEffects.FREEZE.get(), 240, 0));
        }
        return super.method_7873(stack, target, attacker);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("§7基础伤害: §c13"));
        tooltip.add(class_2561.method_43470("§b普通攻击: §f25% 施加 §9冻结 I §f(12s)"));

        // Effect details are added only while Shift is held.
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§9冻结: §7移速-35%，每秒冻伤1点"));
            tooltip.add(class_2561.method_43470("§7每级: 移速-5%，冻伤+1"));
        } else {
            tooltip.add(class_2561.method_43470("§8按下Shift查看详细效果"));
        }
    }
}
