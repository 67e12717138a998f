/*
 * Builds a floating "Lv.N rarity health❤" label for mobs and draws it above their heads, facing
 * the camera. renderStatus runs a chain of cheap checks first: the entity must be a class_1308,
 * must not share the local player's UUID, must not report method_5767, and must be within 32
 * blocks. It then reads level and rarity from the mob's tags, or from a "TMOD:" custom name, and
 * gives up when no level is found. Only then does it cast rays for line of sight. The label is
 * finally laid out and drawn by renderNameTag. init has no body.
 */
package com.example.template.client;

import com.example.template.monster.MonsterRarity;

import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3959;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.joml.Matrix4f;

/**
 * 生物状态渲染器 - 在生物头顶显示等级、稀有度和血量
 */
public class MobStatusRenderer {

    public static void init() {
    }
    
    public static void renderStatus(class_1309 entity, class_4587 poseStack, class_4597 bufferSource, int packedLight, class_898 dispatcher) {
        if (!(entity instanceof class_1308)) return;
        class_1308 mob = (class_1308) entity;

        class_310 mc = class_310.method_1551();
        // Returns when there is no local player yet, and never labels the player's own entity.
        if (mc.field_1724 == null || mc.field_1724.method_5667().equals(mob.method_5667())) return;
        if (mob.method_5767()) return;
        
        // 距离限制 (32格以上不显示)
        double distSq = mc.field_1724.method_5858(mob);
        // Compares squared distances: 1024 is 32 squared, so no square root is needed.
        if (distSq > 1024) return;

        String levelStr = "";
        MonsterRarity rarity = MonsterRarity.COMMON;
        
        Set<String> tags = mob.method_5752();
        // When several tags share a prefix, the one that comes last in the set's iteration order
        // wins.
        for (String tag : tags) {
            if (tag.startsWith("TemplateMod_Level:")) {
                levelStr = "Lv." + tag.substring("TemplateMod_Level:".length());
            } else if (tag.startsWith("TemplateMod_Rarity:")) {
                try {
                    // An unknown rarity name leaves the COMMON default in place.
                    rarity = MonsterRarity.valueOf(tag.substring("TemplateMod_Rarity:".length()));
                } catch (Exception ignored) {}
            }
        }

        // 没有 Tag 时尝试从 CustomName 解析（Fallback）
        if (levelStr.isEmpty()) {
            class_2561 customName = mob.method_5797();
            if (customName != null && customName.getString().startsWith("TMOD:")) {
                // For example, "TMOD:12:RARE" splits into TMOD, 12 and RARE, giving "Lv.12" and
                // RARE. The level text is used as-is, without a numeric check.
                String[] parts = customName.getString().split(":");
                if (parts.length >= 3) {
                    levelStr = "Lv." + parts[1];
                    try {
                        rarity = MonsterRarity.valueOf(parts[2]);
                    } catch (Exception ignored) {}
                }
            }
        }

        if (levelStr.isEmpty()) return; // 还是没有信息，不显示
        
        // 视线检测（仅在能解析出等级时才进行）
        if (!canSee(mc.field_1724, mob)) return;
        
        float health = mob.method_6032();
        
        // 格式化血量
        String healthStr = String.format(" %.1f❤", health);

        // 准备文本
        // [等级] [稀有度名] [血量]
        class_2561 text = class_2561.method_43470(levelStr + " ")
                .method_10852(rarity.getDisplayName())
                .method_10852(class_2561.method_43470(healthStr).method_27692(class_124.field_1061));

        renderNameTag(dispatcher, poseStack, bufferSource, text, mob, 15728880);
    }

    /**
     * Casts from the observer's eyes to the target's eyes, then to the target's mid-height. The
     * mob counts as visible if either ray is clear.
     */
    private static boolean canSee(class_1297 observer, class_1297 target) {
        // 检查观察者眼睛到目标眼睛、身体中心的射线碰撞
        if (checkVisibility(observer, target, target.method_5836(1.0f))) return true; // 眼睛
        if (checkVisibility(observer, target, target.method_19538().method_1031(0, target.method_17682() / 2.0, 0))) return true; // 中心
        return false;
    }

    private static boolean checkVisibility(class_1297 observer, class_1297 target, class_243 targetPos) {
        class_243 start = observer.method_5836(1.0f);
        class_239 result = observer.method_37908().method_17742(new class_3959(
            start,
            targetPos,
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1348,
            observer
        ));
        // Visible only when the block raycast reports a MISS, meaning no collider-shape block lay
        // between the two points.
        return result.method_17783() == class_239.class_240.field_1333;
    }

    private static void renderNameTag(class_898 dispatcher, class_4587 poseStack, class_4597 bufferSource, class_2561 text, class_1308 entity, int packedLight) {
        double distance = dispatcher.method_23168(entity);
        // 4096 is 64 squared, a looser limit than the 32-block check already applied by the
        // caller.
        if (distance > 4096.0) return;

        boolean isSneaking = entity.method_21751();
        // Places the label half a block above the top of the mob's bounding box.
        float height = entity.method_17682() + 0.5F;

        poseStack.method_22903();
        poseStack.method_22904(0.0D, height, 0.0D);
        // Applies the dispatcher's camera rotation so the label always faces the viewer.
        poseStack.method_22907(dispatcher.method_24197());
        
        float scale = 0.03F;
        // The negative X and Y scale flips the text upright in world space; 0.03 shrinks font
        // pixels to world units.
        poseStack.method_22905(-scale, -scale, scale);

        Matrix4f matrix = poseStack.method_23760().method_23761();
        float bgOpacity = 0.5F;
        // 0.5 * 255 truncates to 127, so the background is 0x7F000000, half-transparent black.
        int backgroundColor = (int) (bgOpacity * 255.0F) << 24;
        
        class_327 font = class_310.method_1551().field_1772;
        // Starting at minus half the text width centres the label on the mob.
        float textWidthHalf = -font.method_27525(text) / 2;

        // 全亮显示名字
        int fullBright = 15728880; // 0xF000F0

        // Sneaking mobs use a different text layer type from non-sneaking ones; both use full
        // brightness.
        font.method_30882(
            text,
            textWidthHalf,
            0.0F,
            -1,
            false,
            matrix,
            bufferSource,
            isSneaking ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993,
            backgroundColor,
            fullBright
        );
        // Pops the pose pushed above, so later entity rendering is not offset or scaled.
        poseStack.method_22909();
    }
}
