/*
 * Assigns a rarity and a level to qualifying mobs as they are added to a level, then equips,
 * enhances and scales them from those two values. The single EntityEvent.ADD listener registered
 * by init drives the whole path: roll a rarity, tag the mob, run the equipment steps, roll a level
 * from either a rarity band or the nearest player's dungeon range, and finally pass both values to
 * applyRarity. Results are kept as string tags added with method_5780, in the entity's persistent
 * compound and through MobDataExtension. Apart from the static constants there is no shared state,
 * and all randomness comes from the level's field_9229 source, with java.util.Random instances
 * seeded from it for shuffles.
 */
package com.example.template.monster;

import com.example.template.CommonClass;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.MobDataExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.refining.RefinedAttribute;
import com.example.template.refining.RefiningHandler;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1831;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_5134;
import net.minecraft.class_5354;
import net.minecraft.class_5819;

public class MonsterLevelHandler {
    
    /**
     * Fixed identifiers for the three attribute modifiers; applyRarity calls method_6200 with the
     * same UUID before attaching a new modifier under it, so each identifier is tied to one
     * modifier per attribute.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("f0f0f0f0-f0f0-f0f0-f0f0-f0f0f0f0f0f0");
    private static final UUID DAMAGE_MODIFIER_UUID = UUID.fromString("f1f1f1f1-f1f1-f1f1-f1f1-f1f1f1f1f1f1");
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("f2f2f2f2-f2f2-f2f2-f2f2-f2f2f2f2f2f2");
    /**
     * Drop chance forced onto every non-empty equipment slot; a value of 0.10 means one in ten.
     */
    private static final float EQUIPMENT_DROP_CHANCE = 0.10f;
    private static final float EXTRA_EQUIP_CHANCE = 0.30f;
    
    public static void init() {

        // Must be called once during setup; each call registers another listener, and every
        // listener would process the same mobs.
        EntityEvent.ADD.register((entity, level) -> {
            // When field_9236 is true the entity is left untouched and other listeners still run,
            // because pass() is returned.
            if (level.field_9236) return EventResult.pass();
            
            try {
                // Only mobs that pass isValidMob are processed; every other entity falls through
                // to pass().
                if (entity instanceof class_1308 mob && isValidMob(mob)) {
                    // 防重复：检查是否已经处理过
                    if (mob.method_5752().stream()
                            .anyMatch(s -> s.startsWith("TemplateMod_Rarity:"))) {
                        // The rarity tag doubles as a processed marker, so a second ADD event for
                        // the same mob never re-rolls rarity, equipment, level or modifiers.
                        return EventResult.pass();
                    }
                    
                    MonsterRarity rarity = rollRarity(level.field_9229, level, mob);
                    // Tagged before any other step, so if a later step throws, the catch below
                    // still leaves the marker and the mob is not retried on a later event.
                    mob.method_5780("TemplateMod_Rarity:" + rarity.name());
                    
                    applyEquipmentLogic(mob, rarity, level.field_9229);

                    int levelValue;
                    // In the dungeon dimension the level range comes from the nearest player's
                    // stored range and the rarity band is ignored; everywhere else the band from
                    // getLevelBounds applies.
                    if (level.method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {

                        int[] bounds = resolveDungeonBoundsNearPlayer(mob);
                        levelValue = rollLevelInBounds(level.field_9229, bounds[0], bounds[1]);
                    } else {
                        levelValue = rollLevelByRarity(level.field_9229, rarity);
                    }
                    mob.method_5780("TemplateMod_Level:" + levelValue);
                    applyRarity(mob, rarity, levelValue);
                }
            } catch (Throwable t) {
                // Any failure is only logged; the event still passes, so one bad mob never blocks
                // its spawn.
                System.err.println("[TemplateMod] MonsterLevelHandler error: " + t.getMessage());
                t.printStackTrace();
            }
            
            return EventResult.pass();
        });
    }
    
    private static boolean isValidMob(class_1308 mob) {
        // True when the mob is an instance of class_1569 or class_5354; anything else is skipped
        // entirely.
        return mob instanceof class_1569 || mob instanceof class_5354;
    }
    
    private static MonsterRarity rollRarity(class_5819 random, class_1937 level, class_1308 mob) {
        // The thresholds below are cumulative. Outside dungeons the cut points are 0.001 mythic,
        // 0.006 legendary, 0.026 epic, 0.076 rare and 0.276 uncommon, so a roll of 0.30 gives
        // COMMON.
        float roll = random.method_43057();

        float mythic = 0.001f;
        float legendary = 0.005f;
        float epic = 0.02f;
        float rare = 0.05f;
        float uncommon = 0.20f;
        
        // 如果是地下城，根据最近玩家的层级增加概率
        if (level.method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
            // Tier starts at 1, so dungeon odds are raised even when no player qualifies. The
            // player with the smallest method_5739 value at or below 128 supplies DungeonTier.
            int tier = 1;
            List<? extends class_1657> players = level.method_18456();
            double best = Double.MAX_VALUE;
            for (class_1657 p : players) {
                double d = p.method_5739(mob);
                if (d <= 128 && p instanceof PlayerExtension ext && d < best) {
                    best = d;
                    tier = ext.getPersistentData().method_10550("DungeonTier");
                }
            }
            // Values below 1 are raised to 1, so the boosts never go negative.
            if (tier < 1) tier = 1;
            // 按层级微调各稀有度阈值
            mythic += tier * 0.002f;
            legendary += tier * 0.01f;
            epic += tier * 0.03f;
            rare += tier * 0.05f;
            // 其余放在 common 兜底
        }

        float mythicThreshold = mythic;
        float legendaryThreshold = mythicThreshold + legendary;
        float epicThreshold = legendaryThreshold + epic;
        float rareThreshold = epicThreshold + rare;
        float uncommonThreshold = rareThreshold + uncommon;
        if (roll < mythicThreshold) return MonsterRarity.MYTHIC;
        if (roll < legendaryThreshold) return MonsterRarity.LEGENDARY;
        if (roll < epicThreshold) return MonsterRarity.EPIC;
        if (roll < rareThreshold) return MonsterRarity.RARE;
        if (roll < uncommonThreshold) return MonsterRarity.UNCOMMON;
        return MonsterRarity.COMMON;
    }
    
    /**
     * 根据稀有度对应的等级区间生成等级
     */
    private static int rollLevelByRarity(class_5819 random, MonsterRarity rarity) {
        // 简化：直接每稀有度给一个区间
        int[] band = getLevelBounds(rarity);
        // Worked example for COMMON (1-40): range 40 and lowerMax 20, so about 70% of rolls are
        // uniform over 1-20 and the rest go to the weighted 21-40. The min <= lowerMax check
        // always holds for these bands but keeps the lower draw's bound positive.
        int min = band[0];
        int max = band[1];
        int level;
        // 70% 下半段，30% 上半段
        int range = Math.max(1, max - min + 1);
        int lowerMax = Math.min(max, min + Math.max(1, range/2) - 1);
        int upperMin = Math.min(max, lowerMax + 1);
        if (random.method_43057() < 0.7f && min <= lowerMax) {
            level = min + random.method_43048(lowerMax - min + 1);
        } else {
            level = rollInUpperHalfWithWeights(random, upperMin, max);
        }
        return level;
    }

    /**
     * The bands overlap on purpose, for example RARE 30-70 and EPIC 60-80, so a level alone does
     * not identify a rarity.
     */
    private static int[] getLevelBounds(MonsterRarity rarity) {
        switch (rarity) {
            case COMMON -> { return new int[]{1, 40}; }
            case UNCOMMON -> { return new int[]{20, 60}; }
            case RARE -> { return new int[]{30, 70}; }
            case EPIC -> { return new int[]{60, 80}; }
            case LEGENDARY -> { return new int[]{70, 90}; }
            case MYTHIC -> { return new int[]{90, 100}; }
        }
        // Reached only if rarity matches none of the listed cases; it mirrors the COMMON band.
        return new int[]{1, 40};
    }

    private static int rollInUpperHalfWithWeights(class_5819 random, int upperMin, int max) {
        // Guards a degenerate upper half. When min equals max, upperMin is already clamped to max,
        // so the result is that single value.
        if (upperMin > max) return max;
        // The n values are split into five roughly equal segments weighted 10/8/6/4/2 out of 30,
        // so lower segments are picked more often. For 21-40, segment 0 (21-24) has a 1/3 chance
        // and segment 4 (37-40) has 1/15.
        int n = max - upperMin + 1;
        int[] segWeights = new int[]{10, 8, 6, 4, 2};
        int sum = 0;
        for (int w : segWeights) {
            sum += w;
        }
        float pick = random.method_43057() * sum;
        // If the loop never breaks, segment 0 is used.
        int seg = 0;
        float acc = 0f;
        for (int i = 0; i < segWeights.length; i++) {
            acc += segWeights[i];
            if (pick < acc) {
                seg = i;
                break;
            }
        }
        // Segment bounds come from floor(n * seg / 5). For MYTHIC, upper half 95-100 gives n = 6
        // and segments 95, 96, 97, 98 and 99-100. The clamps below keep tiny ranges inside [start,
        // max] and non-empty.
        int segmentStart = upperMin + (int) Math.floor(n * (seg / 5.0));
        int segmentEnd = upperMin + (int) Math.floor(n * ((seg + 1) / 5.0)) - 1;
        if (segmentStart > max) segmentStart = max;
        if (segmentEnd < segmentStart) segmentEnd = segmentStart;
        if (segmentEnd > max) segmentEnd = max;
        int span = segmentEnd - segmentStart + 1;
        return segmentStart + random.method_43048(span);
    }
    
    /**
     * 地下城：在所有玩家中选择最近者的地下城等级区间
     * 如果玩家没有地下城记录，则使用默认中段区间(30-70)
     */
    private static int[] resolveDungeonBoundsNearPlayer(class_1308 mob) {
        // 30-70 is the fallback range when no player within 128 qualifies or the chosen player
        // lacks either stored key.
        int minStart = 30;
        int maxEnd = 70;
        
        List<? extends class_1657> players = mob.method_37908().method_18456();
        double best = Double.MAX_VALUE;
        PlayerExtension chosen = null;
        
        for (class_1657 p : players) {
            double d = p.method_5739(mob);
            // The player search is repeated separately from rollRarity's, with the same 128 cutoff
            // and smallest-value rule.
            if (d <= 128 && p instanceof PlayerExtension ext && d < best) {
                best = d;
                chosen = ext;
            }
        }
        
        if (chosen != null) {
            class_2487 tag = chosen.getPersistentData();
            if (tag.method_10545("DungeonMinLevel") && tag.method_10545("DungeonMaxLevel")) {
                minStart = tag.method_10550("DungeonMinLevel");
                maxEnd = tag.method_10550("DungeonMaxLevel");
                // Only the outer limits are clamped, and inverted values are swapped; stored 80
                // and 20 become the range 20-80.
                if (minStart < 1) minStart = 1;
                if (maxEnd > 100) maxEnd = 100;
                if (minStart > maxEnd) {
                    int tmp = minStart;
                    minStart = maxEnd;
                    maxEnd = tmp;
                }
            }
        }
        
        return new int[]{minStart, maxEnd};
    }

    /**
     * 在给定区间内按照70%下半/30%上半的规则选择等级；
     * 上半段再用分段权重（10/8/6/4/2）
     */
    private static int rollLevelInBounds(class_5819 random, int min, int max) {
        // Same 70/30 split as rollLevelByRarity, but over arbitrary bounds. For 20-80: range 61,
        // lowerMax 49, so 70% of rolls land uniformly in 20-49 and the rest in the weighted 50-80.
        int range = Math.max(1, max - min + 1);
        int lowerMax = Math.min(max, min + Math.max(1, range/2) - 1);
        int upperMin = Math.min(max, lowerMax + 1);
        if (random.method_43057() < 0.7f && min <= lowerMax) {
            return min + random.method_43048(lowerMax - min + 1);
        } else {
            return rollInUpperHalfWithWeights(random, upperMin, max);
        }
    }
    
    /**
     * 对指定数量应用乘数
     */
    public static int applyMultiplier(int count, float multiplier, class_5819 random) {
        // Scales a count and rounds probabilistically, so the expected result equals count times
        // multiplier. For 3 and 1.5, result 4.5 gives 4, plus a 50% chance of 5.
        float result = count * multiplier;
        int wholePart = (int) result;
        float fractionalPart = result - wholePart;
        
        // 根据小数部分概率增加1
        if (fractionalPart > 0 && random.method_43057() < fractionalPart) {
            wholePart++;
        }
        
        return wholePart;
    }
    
    /**
     * 应用装备逻辑
     */
    private static void applyEquipmentLogic(class_1308 mob, MonsterRarity rarity, class_5819 random) {
        // 第一步：所有已存在的装备强制10%掉落率
        setEquipmentDropChanceToFixed(mob);
        
        // 第二步：30%概率给额外的随机装备
        if (random.method_43057() < EXTRA_EQUIP_CHANCE) {
            equipRandomSet(mob, rarity, random);
        }
        
        // 第三步：为非普通级怪物增强现有装备
        if (rarity != MonsterRarity.COMMON) {
            enhanceExistingEquipment(mob, rarity, random);
        }
        
        // 第四步：再次确保所有装备（包括新增的）都是10%掉落率
        setEquipmentDropChanceToFixed(mob);
    }
    
    /**
     * 将所有装备的掉落率设置为固定值10%
     */
    private static void setEquipmentDropChanceToFixed(class_1308 mob) {
        // Slots whose stack reports method_7960 are left with their current drop chance.
        for (class_1304 slot : class_1304.values()) {
            class_1799 equipment = mob.method_6118(slot);
            if (!equipment.method_7960()) {
                mob.method_5946(slot, EQUIPMENT_DROP_CHANCE);
            }
        }
    }
    
    /**
     * 随机装备一套套装（1-5件，可能组成不同套装）
     */
    private static void equipRandomSet(class_1308 mob, MonsterRarity rarity, class_5819 random) {
        // 可用的装备槽位
        List<class_1304> availableSlots = new ArrayList<>();
        // These five slots form the candidate pool. Because itemCount is at most 5, get(i) below
        // stays within the list.
        availableSlots.add(class_1304.field_6173);
        availableSlots.add(class_1304.field_6169);
        availableSlots.add(class_1304.field_6174);
        availableSlots.add(class_1304.field_6172);
        availableSlots.add(class_1304.field_6166);
        
        // 随机打乱槽位
        Collections.shuffle(availableSlots, new java.util.Random(random.method_43055()));
        
        // 随机选择1-5件
        int itemCount = 1 + random.method_43048(5); // 1-5件
        
        for (int i = 0; i < itemCount; i++) {
            class_1304 slot = availableSlots.get(i);
            
            // 如果该槽位已有装备，跳过
            if (!mob.method_6118(slot).method_7960()) {
                // Occupied slots are not replaced, so itemCount is only an upper bound on items
                // added; with all five slots filled, nothing changes.
                continue;
            }
            
            // 生成或装备物品
            class_1799 item = createRandomTierEquipment(slot, random);
            // Callers drop any stack for which method_7960 is true, so slots with no mapping here
            // add nothing.
            if (!item.method_7960()) {
                // 非普通级，进一步强化
                if (rarity != MonsterRarity.COMMON) {
                    enhanceEquipmentStack(item, slot, rarity, random);
                }
                
                mob.method_5673(slot, item);
                mob.method_5946(slot, EQUIPMENT_DROP_CHANCE);
            }
        }
    }
    
    /**
     * 根据槽位创建随机材质等级的装备
     */
    private static class_1799 createRandomTierEquipment(class_1304 slot, class_5819 random) {
        // 随机选择材质等级 (0-3)
        int tier = random.method_43048(4);
        
        // Each case maps tier 0-3 to one of four fixed items, uniformly. The inner default
        // branches cannot be reached for tiers 0-3, and slots outside the five cases get
        // class_1799.field_8037.
        switch (slot) {
            case field_6169:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8267);
                    case 1 -> new class_1799(class_1802.field_8862);
                    case 2 -> new class_1799(class_1802.field_8743);
                    case 3 -> new class_1799(class_1802.field_8805);
                    default -> class_1799.field_8037;
                };
                
            case field_6174:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8577);
                    case 1 -> new class_1799(class_1802.field_8678);
                    case 2 -> new class_1799(class_1802.field_8523);
                    case 3 -> new class_1799(class_1802.field_8058);
                    default -> class_1799.field_8037;
                };
                
            case field_6172:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8570);
                    case 1 -> new class_1799(class_1802.field_8416);
                    case 2 -> new class_1799(class_1802.field_8396);
                    case 3 -> new class_1799(class_1802.field_8348);
                    default -> class_1799.field_8037;
                };
                
            case field_6166:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8370);
                    case 1 -> new class_1799(class_1802.field_8753);
                    case 2 -> new class_1799(class_1802.field_8660);
                    case 3 -> new class_1799(class_1802.field_8285);
                    default -> class_1799.field_8037;
                };
                
            case field_6173:
                return switch (tier) {
                    case 0 -> new class_1799(class_1802.field_8091);
                    case 1 -> new class_1799(class_1802.field_8845);
                    case 2 -> new class_1799(class_1802.field_8371);
                    case 3 -> new class_1799(class_1802.field_8802);
                    default -> class_1799.field_8037;
                };
                
            default:
                return class_1799.field_8037;
        }
    }
    
    /**
     * 为现有装备强化
     */
    private static void enhanceExistingEquipment(class_1308 mob, MonsterRarity rarity, class_5819 random) {
        for (class_1304 slot : class_1304.values()) {
            class_1799 existing = mob.method_6118(slot);
            if (!existing.method_7960()) {
                enhanceEquipmentStack(existing, slot, rarity, random);
            }
        }
    }
    
    /**
     * 强化装备 - 提升等级并添加精炼属性（掉落率由全局方法统一处理）
     */
    private static void enhanceEquipmentStack(class_1799 stack, class_1304 slot, MonsterRarity rarity, class_5819 random) {
        if (stack.method_7960()) return;
        
        // The tag may be null on a plain stack; each has-flag then reads false and every step
        // below may apply.
        class_2487 tag = stack.method_7969();
        boolean hasArmorLevel = tag != null && tag.method_10545("EmeraldUpgradeLevel");
        boolean hasWeaponLevel = tag != null && tag.method_10545("EmeraldUpgradeLevel");
        boolean hasRefined = tag != null && tag.method_10545("RefinedAttributes");
        
        // 设置装备等级
        if (stack.method_7909() instanceof class_1738 || stack.method_7909() instanceof class_1819) {
            int maxArmorLevel = getArmorUpgradeMax(rarity);
            if (!hasArmorLevel && maxArmorLevel > 0) {
                // The upgrade level is uniform in 1 to the rarity maximum. COMMON has maximum 0
                // and so never gets a level, and an existing EmeraldUpgradeLevel key is never
                // overwritten.
                int level = 1 + random.method_43048(maxArmorLevel);
                CommonClass.applyArmorUpgradeLevel(stack, level);
            }

            if (!hasRefined && rarity != MonsterRarity.COMMON) {
                applyRandomRefinedAttributes(stack, true, random);
            }
        } else if (slot == class_1304.field_6173 || slot == class_1304.field_6171) {
            if (stack.method_7909() instanceof class_1831 || stack.method_7909() instanceof class_1811) {
                int maxWeaponLevel = getWeaponUpgradeMax(rarity);
                if (!hasWeaponLevel && maxWeaponLevel > 0) {
                    int level = 1 + random.method_43048(maxWeaponLevel);
                    CommonClass.applyWeaponUpgradeLevel(stack, level);
                }

                if (!hasRefined && rarity != MonsterRarity.COMMON) {
                    applyRandomRefinedAttributes(stack, false, random);
                }
            }
        }
    }

    private static int getArmorUpgradeMax(MonsterRarity rarity) {
        // A switch expression over MonsterRarity with no default branch; adding a rarity constant
        // means adding a case here and in getWeaponUpgradeMax.
        return switch (rarity) {
            case COMMON -> 0;
            case UNCOMMON -> 2;
            case RARE -> 3;
            case EPIC -> 4;
            case LEGENDARY -> 5;
            case MYTHIC -> 6;
        };
    }

    private static int getWeaponUpgradeMax(MonsterRarity rarity) {
        return switch (rarity) {
            case COMMON -> 0;
            case UNCOMMON -> 2;
            case RARE -> 4;
            case EPIC -> 8;
            case LEGENDARY -> 12;
            case MYTHIC -> 16;
        };
    }
    private static void applyRandomRefinedAttributes(class_1799 item, boolean isArmor, class_5819 random) {
        // Each pool holds five distinct attributes; after the shuffle the first three are taken,
        // giving three different attributes per item.
        List<RefinedAttribute> attrs = new ArrayList<>();
        if (isArmor) {
            attrs.add(RefinedAttribute.ARMOR);
            attrs.add(RefinedAttribute.ARMOR_TOUGHNESS);
            attrs.add(RefinedAttribute.MAX_HEALTH);
            attrs.add(RefinedAttribute.MOVEMENT_SPEED);
            attrs.add(RefinedAttribute.KNOCKBACK_RESISTANCE);
        } else {
            attrs.add(RefinedAttribute.ATTACK_DAMAGE);
            attrs.add(RefinedAttribute.ATTACK_SPEED);
            attrs.add(RefinedAttribute.ATTACK_KNOCKBACK);
            attrs.add(RefinedAttribute.MOVEMENT_SPEED);
            attrs.add(RefinedAttribute.MAX_HEALTH);
        }

        Collections.shuffle(attrs, new java.util.Random(random.method_43055()));
        int count = Math.min(3, attrs.size());

        class_2487 tag = item.method_7948();
        class_2499 list = new class_2499();
        for (int i = 0; i < count; i++) {
            RefinedAttribute attr = attrs.get(i);
            class_2487 attrTag = new class_2487();
            attrTag.method_10582("AttributeName", attr.name());

            double roll = random.method_43057();
            double value;
            // A 10% chance gives exactly 0.15; otherwise the value is 0.05 plus a method_43058
            // draw scaled by 0.10, which stays below 0.15 when that draw is below 1.
            if (roll < 0.10) {
                value = 0.15;
            } else {
                value = 0.05 + random.method_43058() * 0.10;
            }

            attrTag.method_10549("AttributeValue", value);
            attrTag.method_10556("Locked", false);
            list.add(attrTag);
        }
        // Any existing RefinedAttributes entry is replaced by the new list.
        // RefiningHandler.updateRefinedAttributes runs afterwards, so it sees the freshly written
        // list.
        tag.method_10566("RefinedAttributes", list);

        RefiningHandler.updateRefinedAttributes(item);
    }
    
    /**
     * 应用稀有度和数值乘数，并存储怪物等级
     */
    private static void applyRarity(class_1308 mob, MonsterRarity rarity, int levelValue) {
        // The level and rarity are written through both extension interfaces when the mob
        // implements them; a mob implementing neither keeps only the string tags added in init.
        if (mob instanceof EntityExtension ext) {
            class_2487 p = ext.getPersistentData();
            p.method_10569("TemplateMod_MonsterLevel", levelValue);
            p.method_10582("TemplateMod_MonsterRarity", rarity.name());
        }

        if (mob instanceof MobDataExtension md) {
            md.template$setLevel(levelValue);
            md.template$setRarity(rarity.name());
        }
        
        mob.method_5880(true);
        
        // 基础属性倍率（按稀有度定义的固定部分）
        double baseHealthMultiplier = 0.0;
        double baseDamageMultiplier = 0.0;
        // This stays 0 for COMMON, UNCOMMON and RARE, which skips the speed block entirely.
        double speedMultiplier = 0.0;
        
        // 根据稀有度设置基础倍率（固定部分）
        switch (rarity) {
            case UNCOMMON: // 罕见
                baseHealthMultiplier = 0.5;
                baseDamageMultiplier = 0.3;
                break;
            case RARE: // 稀有
                baseHealthMultiplier = 1.0;
                baseDamageMultiplier = 0.8;
                break;
            case EPIC: // 史诗
                baseHealthMultiplier = 4.0;
                baseDamageMultiplier = 2.0;
                break;
            case LEGENDARY: // 传说
                baseHealthMultiplier = 8.0;
                baseDamageMultiplier = 4.8;
                break;
            case MYTHIC: // 神话
                baseHealthMultiplier = 16.0;
                baseDamageMultiplier = 8.0;
                break;
            default:
                break;
        }
        
        // 根据等级和稀有度设置每级加成倍率
        double levelHpMultiplier = 0.0;
        double levelDamageMultiplier = 0.0;
        
        // No default branch is needed here: every constant has a case, and COMMON gets only the
        // per-level rates with no base.
        switch (rarity) {
            case COMMON: // 普通
                levelHpMultiplier = 0.01;   // 每级提升1%生命值
                levelDamageMultiplier = 0.01; // 每级提升1%攻击力
                break;
            case UNCOMMON: // 罕见
                levelHpMultiplier = 0.02;   // 每级提升2%生命值
                levelDamageMultiplier = 0.02; // 每级提升2%攻击力
                break;
            case RARE: // 稀有
                levelHpMultiplier = 0.04;   // 每级提升4%生命值
                levelDamageMultiplier = 0.03; // 每级提升3%攻击力
                break;
            case EPIC: // 史诗
                levelHpMultiplier = 0.08;   // 每级提升8%生命值
                levelDamageMultiplier = 0.04; // 每级提升4%攻击力
                speedMultiplier = 0.2; // 移动速度提升
                break;
            case LEGENDARY: // 传说
                levelHpMultiplier = 0.16;   // 每级提升16%生命值
                levelDamageMultiplier = 0.06; // 每级提升6%攻击力
                speedMultiplier = 0.3; // 移动速度提升
                break;
            case MYTHIC: // 神话
                levelHpMultiplier = 0.50;   // 每级提升50%生命值
                levelDamageMultiplier = 0.10; // 每级提升10%攻击力
                speedMultiplier = 0.5; // 移动速度提升
                break;
        }
        
        // 计算最终倍率：基础倍率 + (每级加成 * 等级)
        double healthMultiplier = baseHealthMultiplier + (levelHpMultiplier * levelValue);
        double damageMultiplier = baseDamageMultiplier + (levelDamageMultiplier * levelValue);
        
        // 应用生命值加成
        class_1324 maxHealth = mob.method_5996(class_5134.field_23716);
        // method_5996 can yield null for a mob lacking this attribute, so each attribute block is
        // skipped independently.
        if (maxHealth != null) {
            // Calling method_6200 with the fixed UUID before method_26837 keeps this handler to
            // one modifier under that UUID.
            maxHealth.method_6200(HEALTH_MODIFIER_UUID);
            class_1322 healthModifier = new class_1322(
                HEALTH_MODIFIER_UUID, "Monster Rarity Health", healthMultiplier,
                class_1322.class_1323.field_6331
            );
            maxHealth.method_26837(healthModifier);
            // This runs after the new modifier is attached, so method_6033 receives the value
            // method_6063 reports with the modifier in place.
            mob.method_6033(mob.method_6063());
        }
        
        // 应用攻击力加成
        class_1324 attackDamage = mob.method_5996(class_5134.field_23721);
        if (attackDamage != null) {
            attackDamage.method_6200(DAMAGE_MODIFIER_UUID);
            class_1322 damageModifier = new class_1322(
                DAMAGE_MODIFIER_UUID, "Monster Rarity Damage", damageMultiplier,
                class_1322.class_1323.field_6331
            );
            attackDamage.method_26837(damageModifier);
        }
        
        // 应用移动速度加成
        if (speedMultiplier != 0) {
            class_1324 movementSpeed = mob.method_5996(class_5134.field_23719);
            if (movementSpeed != null) {
                movementSpeed.method_6200(SPEED_MODIFIER_UUID);
                class_1322 speedModifier = new class_1322(
                    SPEED_MODIFIER_UUID, "Monster Rarity Speed", speedMultiplier,
                    class_1322.class_1323.field_6331
                );
                movementSpeed.method_26837(speedModifier);
            }
        }
    }
}
