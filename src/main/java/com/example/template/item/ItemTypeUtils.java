/*
 * Sorts an item stack into armor, melee weapon, ranged weapon or tool. Each test tries tag keys,
 * then instanceof and attribute checks, then substrings of the lowercased item path, and stops at
 * the first hit. The tests are independent, so one stack can pass several.
 * getMaxReinforcementLevel takes the largest ModConfig cap among the matches,
 * getDualReinforcementThreshold takes the first match in tool, weapon, armor order, and
 * getReinforcementTypeName joins all of them. The class also reads tier-based mining values and
 * gives a fixed rune cost for each YUBAN item.
 */
package com.example.template.item;

import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.google.common.collect.Multimap;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1820;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_5134;
import net.minecraft.class_5151;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

/**
 * 装备类型判定工具
 * 兼容通用 (c) 与 Tinkers' Construct 的物品标签
 */
public class ItemTypeUtils {

    // ═══════════════════ 通用物品标签 (c) ═══════════════════
    private static final class_6862<class_1792> C_WEAPONS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "weapons"));
    /**
     * Routing of the c keys: C_SWORDS and C_WEAPONS are read by isWeapon; C_TOOLS and the pickaxe,
     * axe, shovel and hoe keys by isTool; C_ARMORS and C_SHIELDS by isArmor.
     */
    private static final class_6862<class_1792> C_SWORDS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "swords"));
    private static final class_6862<class_1792> C_TOOLS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "tools"));
    private static final class_6862<class_1792> C_PICKAXES = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "pickaxes"));
    private static final class_6862<class_1792> C_AXES = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "axes"));
    private static final class_6862<class_1792> C_SHOVELS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "shovels"));
    private static final class_6862<class_1792> C_HOES = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "hoes"));
    private static final class_6862<class_1792> C_ARMORS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "armors"));
    private static final class_6862<class_1792> C_SHIELDS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("c", "shields"));

    // Tinkers' Construct 兼容标签
    private static final class_6862<class_1792> TCON_MODIFIABLE = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("tconstruct", "modifiable"));
    /**
     * TCON_MELEE_WEAPONS is checked in isWeapon, TCON_HARVEST_TOOLS in isTool and
     * TCON_RANGED_WEAPONS in isRangedWeapon.
     */
    private static final class_6862<class_1792> TCON_MELEE_WEAPONS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("tconstruct", "melee_weapons"));
    private static final class_6862<class_1792> TCON_HARVEST_TOOLS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("tconstruct", "harvest_tools"));
    private static final class_6862<class_1792> TCON_RANGED_WEAPONS = class_6862.method_40092(class_7923.field_41178.method_30517(), new class_2960("tconstruct", "ranged_weapons"));

    /**
     * 判断物品是否为盔甲
     * 1. 兼容 c:armors 标签
     * 2. 原版 ArmorItem
     * 3. 实现 Equipable 接口
     * 4. 在盔甲槽位拥有属性
     * 5. 盾牌
     */
    public static boolean isArmor(class_1799 stack) {
        // When method_7960 is true, the stack is rejected before any tag or item lookup.
        if (stack.method_7960()) return false;
        // The tag checks read the stack, but the class and attribute checks below read only this
        // item, so every stack of the same item gets the same answer from them.
        class_1792 item = stack.method_7909();

        // 1. 标签检查
        if (stack.method_31573(C_ARMORS)) return true;

        // 2. 原版检查
        if (item instanceof class_1738) return true;

        // 3. Equipable 接口检查
        if (item instanceof class_5151) return true;

        // 4. 属性检查 (针对在盔甲槽位设置了属性的物品)
        for (class_1304 slot : class_1304.values()) {
            // Only slots whose method_5925 equals class_1304.class_1305.field_6178 are tested;
            // attributes the item has in any other slot do not count here.
            if (slot.method_5925() == class_1304.class_1305.field_6178) {
                // Any non-empty map from method_7844 for such a slot is enough; what the
                // attributes are is never looked at.
                if (!item.method_7844(slot).isEmpty()) {
                    return true;
                }
            }
        }

        // 盾牌也视为盔甲
        if (item instanceof class_1819 || stack.method_31573(C_SHIELDS)) return true;

        return false;
    }

    /**
     * 判断物品是否为武器（仅近战）
     * 1. 原版 swords 及 c:swords, c:weapons
     * 2. Tinkers' Construct
     * 3. 拥有攻击力属性
     */
    public static boolean isWeapon(class_1799 stack) {
        if (stack.method_7960()) return false;

        class_1792 item = stack.method_7909();

        // 1. 标签检查
        if (stack.method_31573(class_3489.field_42611) || stack.method_31573(C_SWORDS) || stack.method_31573(C_WEAPONS) || stack.method_31573(TCON_MELEE_WEAPONS)) {
            return true;
        }

        // 2. 主手拥有攻击力属性即视为武器
        Multimap<class_1320, class_1322> mods = item.method_7844(class_1304.field_6173);
        // Only the map for class_1304.field_6173 is read, and only whether class_5134.field_23721
        // is a key, so a modifier of that kind counts whatever its amount, even zero.
        if (mods.containsKey(class_5134.field_23721)) {
            return true;
        }

        // 3. 原版实例
        if (item instanceof class_1829 || item instanceof class_1835) return true;

        // 4. 关键词兜底
        String path = class_7923.field_41178.method_10221(item).method_12832().toLowerCase();
        // This uses contains, not a suffix test: a path such as ruby_dagger_sheath still passes
        // because dagger appears inside it.
        return path.contains("sword") || path.contains("claymore") || path.contains("dagger") || path.contains("katana");
    }

    /**
     * 判断物品是否为远程武器
     * - 原版远程武器、弓、弩、三叉戟
     * - 兼容 Tinker 远程武器
     */
    public static boolean isRangedWeapon(class_1799 stack) {
        if (stack.method_7960()) return false;

        class_1792 item = stack.method_7909();

        // 1. 标签检查
        if (stack.method_31573(TCON_RANGED_WEAPONS)) return true;

        // 2. 原版实例
        if (item instanceof class_1811) return true;
        // class_1835 is also accepted by isWeapon, so such an item passes both tests and shows as
        // 武器/远程 in getReinforcementTypeName.
        if (item instanceof class_1835) return true;
        if (item instanceof class_1753 || item instanceof class_1764) return true;

        // 3. 关键词检测
        String path = class_7923.field_41178.method_10221(item).method_12832().toLowerCase();
        // Suffix matches only: long_slingshot passes but slingshot_pouch does not, and toy_gun
        // passes while gunpowder does not.
        return path.endsWith("bow") || path.endsWith("crossbow") || path.endsWith("slingshot") || path.endsWith("gun");
    }

    /**
     * 判断物品是否为工具
     */
    public static boolean isTool(class_1799 stack) {
        if (stack.method_7960()) return false;

        class_1792 item = stack.method_7909();

        // 1. 标签检查
        if (stack.method_31573(class_3489.field_42614) || stack.method_31573(C_PICKAXES) || stack.method_31573(class_3489.field_42612) || stack.method_31573(C_AXES) || stack.method_31573(class_3489.field_42615) || stack.method_31573(C_SHOVELS) || stack.method_31573(class_3489.field_42613) || stack.method_31573(C_HOES) || stack.method_31573(C_TOOLS) || stack.method_31573(TCON_HARVEST_TOOLS)) {
            return true;
        }

        // 2. 原版实例
        if (item instanceof class_1766) return true; // 包含镐、锹、斧、锄及其子类
        // After this line, a class_1831 item that is not class_1829 counts as a tool only if
        // isWeapon also fails on it. That call runs every isWeapon check again, so an item with
        // class_5134.field_23721 under class_1304.field_6173 is left out.
        if (item instanceof class_1820) return true;

        // 分级物品中，既不是剑也不算武器的视为工具
        if (item instanceof class_1831 && !(item instanceof class_1829) && !isWeapon(stack)) return true;

        // 3. 兼容模组关键词
        String path = class_7923.field_41178.method_10221(item).method_12832().toLowerCase();
        // Suffix test: stone_pickaxe and war_hammer pass, while hammer_head does not; any path
        // ending in pickaxe also satisfies the axe suffix.
        return path.endsWith("pickaxe") || path.endsWith("axe") || path.endsWith("shovel") || path.endsWith("hoe") || path.endsWith("hammer");
    }

    /**
     * 获取工具的挖掘等级 (Harvest Level)
     * 基于物品所属的 Tier
     */
    public static int getMiningLevel(class_1799 stack) {
        // There is no empty check here. The result depends only on the item class, and any
        // non-class_1831 item reports 0, the level getMiningLevelName labels 木级/金级.
        class_1792 item = stack.method_7909();
        if (item instanceof class_1831 tiered) {
            // Wood = 0, Stone = 1, Iron = 2, Diamond = 3, Netherite = 4
            return tiered.method_8022().method_8024();
        }
        return 0;
    }

    /**
     * 获取挖掘速度
     * Base Speed = Tier Speed
     */
    public static float getMiningSpeed(class_1799 stack) {
        class_1792 item = stack.method_7909();
        if (item instanceof class_1831 tiered) {
            // Tier Speed: Gold 12.0, Diamond 8.0, Iron 6.0, Stone 4.0, Wood 2.0 ...
            return tiered.method_8022().method_8027();
        }
        // Unlike getMiningLevel, the fallback for a non-class_1831 item is 1.0f, not 0.
        return 1.0f;
    }

    /**
     * Values outside 0 to 4 fall to the default branch: 5 gives 等级 5 and -1 gives 等级 -1.
     */
    public static String getMiningLevelName(int level) {
        return switch (level) {
            case 0 -> "木级/金级";
            case 1 -> "石级";
            case 2 -> "铁级";
            case 3 -> "钻石级";
            case 4 -> "下界合金级";
            default -> "等级 " + level;
        };
    }

    /**
     * 应用层数强化 (Lv+)，目前不做任何修改
     */
    public static void applyReinforcement(class_1799 stack, int level) {
    }

    /**
     * 获取当前装备的强化最大等级上限
     */
    public static int getMaxReinforcementLevel(class_1799 stack) {
        // Because max starts at 0, a configured cap of 0 or less never wins; each matching
        // category can only raise it.
        int max = 0;
        if (isTool(stack)) max = Math.max(max, ModConfig.TOOL_MAX_LEVEL);
        if (isWeapon(stack) || isRangedWeapon(stack)) max = Math.max(max, ModConfig.WEAPON_MAX_LEVEL);
        if (isArmor(stack)) max = Math.max(max, ModConfig.ARMOR_MAX_LEVEL);
        // With TOOL_MAX_LEVEL 5 and ARMOR_MAX_LEVEL 8, a stack passing isTool and isArmor gets 8.
        // If nothing matched, or every matched cap was 0 or below, the weapon cap is returned.
        return max > 0 ? max : ModConfig.WEAPON_MAX_LEVEL; // Default to weapon if nothing else
    }

    /**
     * 获取双属性触发的阈值等级
     */
    public static int getDualReinforcementThreshold(class_1799 stack) {
        // Unlike the max-level method, this picks by priority: a stack that is both tool and
        // weapon gets TOOL_DUAL_THRESHOLD whatever the weapon threshold is.
        if (isTool(stack)) return ModConfig.TOOL_DUAL_THRESHOLD;
        if (isWeapon(stack) || isRangedWeapon(stack)) return ModConfig.WEAPON_DUAL_THRESHOLD;
        if (isArmor(stack)) return ModConfig.ARMOR_DUAL_THRESHOLD;
        return ModConfig.WEAPON_DUAL_THRESHOLD;
    }

    /**
     * 获取可强化的装备类型名称（用于显示）
     */
    public static String getReinforcementTypeName(class_1799 stack) {
        // Labels are added in the fixed order weapon, ranged, armor, tool, and the length checks
        // put a slash only between labels, never in front.
        StringBuilder sb = new StringBuilder();
        if (isWeapon(stack)) sb.append("武器");
        if (isRangedWeapon(stack)) {
            if (sb.length() > 0) sb.append("/");
            sb.append("远程");
        }
        if (isArmor(stack)) {
            if (sb.length() > 0) sb.append("/");
            sb.append("盔甲");
        }
        if (isTool(stack)) {
            if (sb.length() > 0) sb.append("/");
            sb.append("工具");
        }
        // A stack that fails all four tests gets 装备, and so does an empty stack, since every test
        // rejects it first.
        return sb.length() > 0 ? sb.toString() : "装备";
    }

    /**
     * 获取玉板的符文费用
     */
    public static int getRuneCost(class_1799 stack) {
        // An empty stack costs 0, while a non-empty stack that matches none of the 22 entries
        // costs 1. Entries are compared top to bottom with method_31574, and the first match wins.
        if (stack.method_7960()) return 0;

        // 玉板1: 4符文
        if (stack.method_31574(ModItems.YUBAN1.get())) return 4;

        // 玉板2: 3符文
        if (stack.method_31574(ModItems.YUBAN2.get())) return 3;

        // 玉板3: 3符文
        if (stack.method_31574(ModItems.YUBAN3.get())) return 3;

        // 玉板4: 2符文
        if (stack.method_31574(ModItems.YUBAN4.get())) return 2;

        // 玉板5: 4符文
        if (stack.method_31574(ModItems.YUBAN5.get())) return 4;

        // 玉板6: 6符文
        if (stack.method_31574(ModItems.YUBAN6.get())) return 6;

        // 玉板7: 5符文
        if (stack.method_31574(ModItems.YUBAN7.get())) return 5;

        // 玉板8: 4符文
        if (stack.method_31574(ModItems.YUBAN8.get())) return 4;

        // 玉板9: 4符文
        if (stack.method_31574(ModItems.YUBAN9.get())) return 4;

        // 玉板10: 4符文
        if (stack.method_31574(ModItems.YUBAN10.get())) return 4;

        // 玉板11: 8符文
        if (stack.method_31574(ModItems.YUBAN11.get())) return 8;

        // 玉板12: 2符文
        if (stack.method_31574(ModItems.YUBAN12.get())) return 2;

        // 玉板13: 2符文
        if (stack.method_31574(ModItems.YUBAN13.get())) return 2;

        // 玉板14: 2符文
        if (stack.method_31574(ModItems.YUBAN14.get())) return 2;

        // 玉板15: 7符文
        if (stack.method_31574(ModItems.YUBAN15.get())) return 7;

        // 玉板16: 3符文
        if (stack.method_31574(ModItems.YUBAN16.get())) return 3;

        // 玉板17: 3符文
        if (stack.method_31574(ModItems.YUBAN17.get())) return 3;

        // 玉板18: 5符文
        if (stack.method_31574(ModItems.YUBAN18.get())) return 5;

        // 玉板19: 4符文
        if (stack.method_31574(ModItems.YUBAN19.get())) return 4;

        // 玉板20: 3符文
        if (stack.method_31574(ModItems.YUBAN20.get())) return 3;

        // 玉板21: 4符文
        if (stack.method_31574(ModItems.YUBAN21.get())) return 4;

        // 玉板22: 4符文
        if (stack.method_31574(ModItems.YUBAN22.get())) return 4;

        // 默认1符文
        return 1;
    }
}
