package com.example.template.talent;

import com.example.template.ModEffects;
import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.ItemTypeUtils;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1639;
import net.minecraft.class_1642;
import net.minecraft.class_1665;
import net.minecraft.class_1669;
import net.minecraft.class_1674;
import net.minecraft.class_1676;
import net.minecraft.class_1684;
import net.minecraft.class_1685;
import net.minecraft.class_1686;
import net.minecraft.class_1687;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3902;
import net.minecraft.class_4081;
import net.minecraft.class_4140;
import net.minecraft.class_5134;
import net.minecraft.class_7260;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

public class TalentEventHandler {

    /**
     * One shared generator serves every chance roll and random spawn offset in this class, so all
     * talents draw from the same sequence; handlers that roll several times in a row, such as the
     * warlock branch, consume successive values from it.
     */
    private static final Random RANDOM = new Random();

    /**
     * Registers all event listeners; the handlers that are not registered here are public static
     * methods that take the player and event values directly. Every listener below returns a pass
     * result except the own-summon guard, so the rest of the event chain keeps running after these
     * effects are applied.
     */
    public static void init() {
        // Stops friendly fire on summons: when the damage source's attacker (method_5529) is a
        // class_3222 and the hurt entity carries an OwnerUUID equal to that attacker's UUID
        // string, the event is interrupted with a false result so the hit does not land. Any other
        // combination, including a non-player attacker or a hurt entity without EntityExtension,
        // falls through to pass.
        EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
            class_1297 attacker = source.method_5529();

            // 防止攻击己方召唤物
            if (attacker instanceof class_3222 player && entity instanceof EntityExtension ext) {
                // The owner string is compared with the attacker's UUID in its toString form, the
                // same form every summon path below writes with method_10582, so both sides must
                // keep that format for the match to work.
                String ownerUUID = ext.getPersistentData().method_10558("OwnerUUID");

                if (ownerUUID != null && ownerUUID.equals(player.method_5667().toString())) {

                    return EventResult.interruptFalse();
                }
            }
            return EventResult.pass();
        });

        // Runs after each level tick, but the body only does work when the world time is a
        // multiple of 20, so cloud effects land once per 20 ticks rather than every tick.
        TickEvent.SERVER_LEVEL_POST.register(level -> {
            // 处理技能云：龙息喷吐、生命创造
            if (level.method_8510() % 20L == 0L) {
                // 扫描带有特定 Tag 的云
                level.method_8390(class_1295.class, class_238.method_30048(new class_243(0.0, 0.0, 0.0), 1E06, 1E06, 1E06), cloud ->
                        cloud.method_5752().contains("DragonBreathSkill") || cloud.method_5752().contains("LifeHealingSkill")
                ).forEach(cloud -> {
                    // The cloud's method_5599 value is used as a margin around its bounding box,
                    // so a cloud of 3 (the dragon breath value) searches its own box grown by 3 on
                    // every side.
                    float radius = cloud.method_5599();
                    // All class_1309 entities in that grown box are collected once and then
                    // handled by whichever of the two tags the cloud carries; a cloud with both
                    // tags only takes the dragon branch because of the else-if.
                    List<class_1309> entities = level.method_18467(class_1309.class, cloud.method_5829().method_1014(radius));

                    // The search box above spans 1E06 on each axis around the origin, so it covers
                    // every cloud near the origin of the level; the filter keeps only clouds
                    // tagged by handleDragonMasterBreath or handleLifeCrafterHealing through
                    // method_5780.
                    if (cloud.method_5752().contains("DragonBreathSkill")) {
                        for (class_1309 le : entities) {
                            // method_5601 is compared against each entity so the entity set with
                            // method_5607 when the cloud was made, the casting player, is skipped;
                            // everyone else in range takes a flat 3 damage per pass.
                            if (le == cloud.method_5601()) continue;
                            // 龙息伤害（不伤及施放者）
                            le.method_5643(level.method_48963().method_48833(), 3.0F);
                        }
                    } else if (cloud.method_5752().contains("LifeHealingSkill")) {
                        // The healing cloud has no owner check, so the caster standing inside is
                        // healed like any other entity in range.
                        for (class_1309 le : entities) {
                            // Entities whose method_6046 group equals class_1310.field_6289 are
                            // damaged instead of healed; the same group test appears in
                            // handleHolyNova and in the rune 7 checks.
                            if (le.method_6046() == class_1310.field_6289) {
                                // 对亡灵生物每秒造成最大生命值1%的伤害
                                float dmg = le.method_6063() * 0.01F;
                                // Damage is 1% of max health with a floor of 1: a target with 20
                                // max health gets max(1, 0.2) = 1, and one with 300 gets 3.
                                le.method_5643(level.method_48963().method_48831(), Math.max(1.0F, dmg));
                            } else {
                                // 每秒回复最大生命值的1%
                                float heal = le.method_6063() * 0.01F;
                                // Healing follows the same rule, 1% of max health but at least 1
                                // point per pass, so low-health mobs still visibly recover.
                                le.method_6025(Math.max(1.0F, heal));
                            }
                        }
                    }
                });
            }
        });

        // 玩家 Tick 事件
        TickEvent.PLAYER_POST.register(player -> {
            // Only players that are both class_3222 and PlayerExtension get any of the per-tick
            // talent logic here; now is the level's world time and is reused by every timed check
            // below.
            if (player instanceof class_3222 serverPlayer && serverPlayer instanceof PlayerExtension ext) {
                long now = serverPlayer.method_37908().method_8510();

                // 女武神飞行逻辑
                boolean shouldFly = false;
                // Flight is granted while fewer than TALENT_VALKYRIE_FLIGHT_DURATION ticks have
                // passed since ValkyrieFlyTime, which handleValkyrieFlight writes, or at any time
                // the player's health (method_6032) is at or above max (method_6063). shouldFly
                // stays false for players without the talent.
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_VALKYRIE)) {
                    long flyTime = ext.getPersistentData().method_10537("ValkyrieFlyTime");
                    // 条件1：飞行时间未结束
                    if (now - flyTime < ModConfig.TALENT_VALKYRIE_FLIGHT_DURATION) {
                        shouldFly = true;
                    }
                    // 条件2：生命值满 (持续飞行)
                    else if (serverPlayer.method_6032() >= serverPlayer.method_6063()) {
                        shouldFly = true;
                    }
                }

                // 暗夜行者：持续隐身
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_NIGHT_STALKER)) {
                    // The 40-tick effect is reapplied every tick, so it never runs out while the
                    // talent is held and lapses within 40 ticks of losing it.
                    serverPlayer.method_6092(new class_1293(class_1294.field_5905, 40, 0, false, false));
                }

                // field_7478 is only set and synced with method_7355 when it was false, which
                // keeps the sync call off the common path; the ownership marker is written on
                // every flying tick so the revoke branch knows this handler granted the flag.
                if (shouldFly) {
                    if (ext instanceof PlayerExtension) {
                        if (!serverPlayer.method_31549().field_7478) {
                            serverPlayer.method_31549().field_7478 = true;
                            serverPlayer.method_7355();
                        }
                        // 标记飞行是我们通过天赋赋予的（用于在失去条件时收回）
                        ext.getPersistentData().method_10556("TemplateModMayflyOwned", true);
                    }
                } else {
                    // 不满足飞行条件时，仅在该飞行是我们通过天赋赋予时进行收回
                    if (!serverPlayer.method_7337() && !serverPlayer.method_7325()) {
                        if (ext instanceof PlayerExtension) {
                            boolean owned = ext.getPersistentData().method_10577("TemplateModMayflyOwned");
                            if (owned && serverPlayer.method_31549().field_7478) {
                                serverPlayer.method_31549().field_7478 = false;
                                serverPlayer.method_31549().field_7479 = false;
                                serverPlayer.method_7355();
                            }
                            // The marker is cleared on every non-flying tick even when nothing was
                            // revoked, so it can only be true on a tick right after this handler
                            // set it.
                            ext.getPersistentData().method_10556("TemplateModMayflyOwned", false);
                        }
                    }
                }

                // 非创造/旁观模式时关闭无敌能力
                if (!serverPlayer.method_7337() && !serverPlayer.method_7325() && serverPlayer.method_31549().field_7480) {
                    serverPlayer.method_31549().field_7480 = false;
                    serverPlayer.method_7355();
                }

                // 幽灵狙击手：潜行时隐身
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_GHOST_SNIPER) && serverPlayer.method_18276()) {
                    // The 10-tick effect is refreshed every tick while method_18276 is true, so it
                    // fades about half a second after that condition ends.
                    serverPlayer.method_6092(new class_1293(class_1294.field_5905, 10, 0, false, false));
                }

                // 世界探索家：记录踏足的生物群系种类
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_WORLD_EXPLORER)) {
                    // The biome at the player's block position is turned into its registry key
                    // string, or "unknown" when the holder has no key, and that string is what
                    // gets stored and shown.
                    String currentBiome = serverPlayer.method_37908().method_23753(serverPlayer.method_24515()).method_40230().map(key -> key.method_29177().toString()).orElse("unknown");
                    String exploredBiomes = ext.getPersistentData().method_10558("ExploredBiomesList");
                    // ExploredBiomesList is one comma-separated string; a new id is appended with
                    // a comma only when the list is not empty, so the first entry has no leading
                    // separator.
                    if (!exploredBiomes.contains(currentBiome)) {
                        String newList = exploredBiomes + (exploredBiomes.isEmpty() ? "" : ",") + currentBiome;
                        ext.getPersistentData().method_10582("ExploredBiomesList", newList);
                        // 更新计数
                        int count = newList.split(",").length;
                        ext.getPersistentData().method_10569("ExploredBiomesCount", count);
                        TalentAttributeHandler.updateAttributes(serverPlayer);
                        serverPlayer.method_7353(class_2561.method_43470("\u00a7a\u00a7l\u4e16\u754c\u63a2\u7d22\u5bb6\uff1a\u53d1\u73b0\u65b0\u7fa4\u7cfb " + currentBiome + " (\u603b\u8ba1: " + count + ")"), true);
                    }
                }

                // 每20 tick (1s) 执行一次的逻辑
                if (now % 20L == 0L) {
                    // 元素主宰：窒息效果
                    serverPlayer.method_37908().method_18467(class_1309.class, serverPlayer.method_5829().method_1014(12.0)).forEach(le -> {
                        // Entities tagged by handleElementSovereign take 1% of their max health
                        // twice per second, once from each of two damage sources, for 2% in all.
                        if (le.method_5752().contains("ElementSovereignSuffocation")) {
                            float dmg = le.method_6063() * 0.01F;
                            le.method_5643(serverPlayer.method_48923().method_48831(), dmg);
                            le.method_5643(serverPlayer.method_48923().method_48794(), dmg);
                            // 如果跑出12格，解除
                            if (serverPlayer.method_5858(le) > 144.0) {
                                le.method_5738("ElementSovereignSuffocation");
                            }
                        }
                        // Targets tagged by handleSpaceMasterTrap take 5% of max health per
                        // second, and the tag is dropped beyond 8 blocks, 64 being the square of
                        // 8.
                        if (le.method_5752().contains("SpaceMasterTrapped")) {
                            le.method_5643(serverPlayer.method_48923().method_48831(), le.method_6063() * 0.05F);
                            // 如果跑出8格，解除
                            if (serverPlayer.method_5858(le) > 64.0) {
                                le.method_5738("SpaceMasterTrapped");
                            }
                        }
                    });
                }

                // 瞬狱影杀：攻击加成消失逻辑
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_THUNDER_FLASH)) {
                    // The thunder flash bonus built up in onPlayerAttack is wiped once more than
                    // 1200 ticks pass without a new proc; the bonus > 0 check keeps the reset and
                    // its message from repeating every tick.
                    long lastTime = ext.getPersistentData().method_10537("ThunderFlashLastTime");
                    float current = ext.getPersistentData().method_10583("ThunderFlashAttackBonus");
                    if (current > 0.0F && now - lastTime > 1200L) {
                        ext.getPersistentData().method_10548("ThunderFlashAttackBonus", 0.0F);
                        TalentAttributeHandler.updateAttributes(serverPlayer);
                        serverPlayer.method_7353(class_2561.method_43470("\u00a77\u77ac\u72f1\u5f71\u6740\uff1a\u653b\u51fb\u52a0\u6210\u5df2\u5931\u6548"), true);
                    }
                }

                // 战神加成逻辑
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_BATTLE_GOD)) {
                    // The battle god stack added in onPlayerHurtPost resets after more than 3600
                    // ticks without being hit, using BattleGodLastHitTime as the reference.
                    long lastTime = ext.getPersistentData().method_10537("BattleGodLastHitTime");
                    float current = ext.getPersistentData().method_10583("BattleGodStackBonus");
                    if (current > 0.0F && now - lastTime > 3600L) {
                        ext.getPersistentData().method_10548("BattleGodStackBonus", 0.0F);
                        TalentAttributeHandler.updateAttributes(serverPlayer);
                        serverPlayer.method_7353(class_2561.method_43470("\u00a77\u6218\u795e\uff1a\u5c5e\u6027\u52a0\u6210\u5df2\u6062\u590d"), true);
                    }
                }

                // 阿修罗逻辑
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_ASURA)) {
                    // The asura stack added per attack resets after more than 2400 ticks without
                    // attacking, using AsuraLastAttackTime.
                    long lastTime = ext.getPersistentData().method_10537("AsuraLastAttackTime");
                    float current = ext.getPersistentData().method_10583("AsuraStackBonus");
                    if (current > 0.0F && now - lastTime > 2400L) {
                        ext.getPersistentData().method_10548("AsuraStackBonus", 0.0F);
                        TalentAttributeHandler.updateAttributes(serverPlayer);
                        serverPlayer.method_7353(class_2561.method_43470("\u00a77\u963f\u4fee\u7f57\uff1a\u5c5e\u6027\u52a0\u6210\u5df2\u6062\u590d"), true);
                    }
                }

                // 血魔属性动态同步
                if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_BLOOD_DEMON) && now % 20L == 0L) {
                    // Blood demon gets its attributes recomputed once per 20 ticks, so values that
                    // depend on changing state like current health stay current without running
                    // every tick.
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                }
            }
        });

        // 实体死亡事件 - 用于军团之神爆炸
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            // On death of any entity with an OwnerUUID key, the owner is looked up by that UUID in
            // the server's player list; method_14602 returns null when the owner is not online,
            // and then nothing happens.
            if (entity instanceof EntityExtension ext && ext.getPersistentData().method_10545("OwnerUUID")) {
                String ownerUuid = ext.getPersistentData().method_10558("OwnerUUID");
                class_3222 owner = entity.method_37908().method_8503().method_3760().method_14602(UUID.fromString(ownerUuid));
                if (owner != null && TalentData.hasTalent(owner, TalentType.LEGEND_LEGION_GOD)) {
                    // A legion god owner makes the dying summon explode at its position with power
                    // 2, the dying entity itself as the source and
                    // class_1937.class_7867.field_40888 as the interaction mode.
                    entity.method_37908().method_8437(entity, entity.method_23317(), entity.method_23318(), entity.method_23321(), 2.0F, class_1937.class_7867.field_40888);
                }
            }
            return EventResult.pass();
        });

        // 方块破坏事件
        BlockEvent.BREAK.register((level, pos, state, player, xp) -> {
            // Forwards every break to onBlockBreak without looking at the result, so drops and
            // counters run alongside normal block loot and never stop the break.
            onBlockBreak(player, state, pos);
            return EventResult.pass();
        });

        EntityEvent.ADD.register((entity, level) -> {
            // Only class_1665 projectiles owned by a class_3222 are changed as they join the
            // level, so arrows from mobs or dispensers keep their launch values.
            if (entity instanceof class_1665 arrow) {
                class_1297 projectileOwner = arrow.method_24921();
                if (projectileOwner instanceof class_3222 player) {
                    // 弹射物速度加成
                    float speedBonus = TalentData.getTalentValue(player, TalentType.PROJECTILE_SPEED);
                    if (speedBonus > 0.0F) {
                        // Velocity is scaled by 1 plus the PROJECTILE_SPEED talent value: a value
                        // of 0.25 multiplies speed by 1.25, and a value of 0 or less leaves the
                        // arrow alone.
                        double multiplier = 1.0 + speedBonus;
                        arrow.method_18799(arrow.method_18798().method_1021(multiplier));
                    }

                    // 上帝之眼：箭矢无重力
                    if (TalentData.hasTalent(player, TalentType.LEGEND_GOD_EYE)) {
                        // God eye calls method_5875(true) on the arrow at spawn;
                        // modifyPlayerDamage calls it again when the arrow hits.
                        arrow.method_5875(true);
                    }
                }
            }
            return EventResult.pass();
        });

        // 交互事件
        InteractionEvent.LEFT_CLICK_BLOCK.register((player, hand, pos, face) -> {
            // Only main-hand (class_1268.field_5808) clicks from class_3222 players reach the
            // ability handlers, so the offhand pass of the same click does not trigger a second
            // cast.
            if (player instanceof class_3222 serverPlayer && hand == class_1268.field_5808) {
                onPlayerLeftClick(serverPlayer);
            }
            return EventResult.pass();
        });

        // Item and block right clicks lead to the same onPlayerRightClick, so any right click with
        // method_5715 true can cast the right-click abilities.
        InteractionEvent.RIGHT_CLICK_ITEM.register((player, hand) -> {
            if (player instanceof class_3222 serverPlayer && hand == class_1268.field_5808) {
                onPlayerRightClick(serverPlayer);
            }
            return CompoundEventResult.pass();
        });

        InteractionEvent.RIGHT_CLICK_BLOCK.register((player, hand, pos, face) -> {
            if (player instanceof class_3222 serverPlayer && hand == class_1268.field_5808) {
                onPlayerRightClick(serverPlayer);
            }
            return EventResult.pass();
        });
    }

    /**
     * Left clicking a block with method_5715 true is the Valkyrie invulnerability trigger; no
     * other left-click talent exists here.
     */
    private static void onPlayerLeftClick(class_3222 player) {
        // 女武神无敌逻辑
        if (TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE) && player.method_5715()) {
            handleValkyrieInvul(player);
        }
    }

    /**
     * Starts a 600-tick cooldown, records ValkyrieInvulTime for the attribute handler, applies
     * field_5907 at amplifier 4 for 60 ticks and recomputes attributes right away. Nothing happens
     * for players without PlayerExtension.
     */
    private static void handleValkyrieInvul(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("ValkyrieInvulCD");
            // The cooldown check uses the stored tick of last use: used at tick 1000, it blocks
            // until tick 1600, when 1600 − 1000 is no longer below 600.
            if (player.method_37908().method_8510() - lastTime < 600L) return; // 30s CD

            ext.getPersistentData().method_10544("ValkyrieInvulCD", player.method_37908().method_8510());
            ext.getPersistentData().method_10544("ValkyrieInvulTime", player.method_37908().method_8510());

            // 3秒无敌 (通过抗性提升5级实现)
            player.method_6092(new class_1293(class_1294.field_5907, 60, 4, false, false));
            TalentAttributeHandler.updateAttributes(player);

            player.method_7353(class_2561.method_43470("\u00a7e\u00a7l\u5973\u6b66\u795e\uff1a\u65e0\u754f\u59ff\u6001\uff01(\u653b\u51fb\u5df2\u5c01\u5370)"), true);

            // 3秒后在服务端线程刷新属性
            Timer timer = new Timer();
            // After 3000 ms, matching the 60-tick effect at 20 ticks per second, the timer thread
            // cancels its own Timer so the thread can end, then hands updateAttributes to
            // method_5682().execute so attribute changes run on the server's thread rather than
            // the timer's.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel(); // one task per timer: let its thread end
                    player.method_5682().execute(() -> {
                        TalentAttributeHandler.updateAttributes(player);
                    });
                }
            }, 3000L);
        }
    }

    /**
     * Public fireball cast on a 1200-tick cooldown; a blocked call reports the whole seconds
     * remaining and returns without touching the stored tick.
     */
    public static void handleArcaneGodFire(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("ArcaneGodFireCD");
            if (player.method_37908().method_8510() - lastTime < 1200L) {
                // Remaining seconds are the ticks left divided by 20 with integer truncation: 300
                // ticks after use gives (1200 − 300) / 20 = 45.
                long remain = (1200L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7c\u70c8\u7130\u7206\u53d1\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("ArcaneGodFireCD", player.method_37908().method_8510());

            class_243 look = player.method_5720();
            // The class_1674 projectile gets the look vector as its direction and is placed one
            // look-vector length ahead of the eye position (method_23320), which keeps it from
            // starting inside the player.
            class_1674 fire = new class_1674(player.method_37908(), player, look.field_1352, look.field_1351, look.field_1350, 0);
            fire.method_5814(player.method_23317() + look.field_1352, player.method_23320() + look.field_1351, player.method_23321() + look.field_1350);
            // The ArcaneFireball tag is what modifyPlayerDamage checks to replace the hit's damage
            // with 30% of the target's max health.
            fire.method_5780("ArcaneFireball");
            player.method_37908().method_8649(fire);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15231, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("\u00a7c\u00a7l\u5965\u672f\u81f3\u5c0a\uff1a\u706d\u4e16\u706b\u7403\uff01"), true);
        }
    }

    /**
     * Dispatches right clicks to abilities; each talent is tested on its own with method_5715, so
     * a player holding several of them triggers every matching ability on one click, in this
     * order.
     */
    private static void onPlayerRightClick(class_3222 player) {
        // 女武神飞行逻辑 (Shift + 右键)
        if (TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE) && player.method_5715()) {
            // The Valkyrie is tested twice in this method: here for the flight cast, which has its
            // own cooldown, and further down for the dash, which has none and fires even when
            // flight is still cooling down.
            handleValkyrieFlight(player);
        }

        // 虚空行者瞬移逻辑
        if ((TalentData.hasTalent(player, TalentType.ULTIMATE_VOID_WALKER) || TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD)) && player.method_5715()) {
            // Either talent leads to the same teleport; handleVoidWalkerTeleport then chooses the
            // shorter cooldown when LEGEND_VOID_GOD is held.
            handleVoidWalkerTeleport(player);
        }

        // 元素主宰逻辑
        if (TalentData.hasTalent(player, TalentType.LEGEND_ELEMENT_SOVEREIGN) && player.method_5715()) {
            handleElementSovereign(player);
        }

        // 虚空炼金师逻辑 (Shift + 右键: 负向状态转化)
        if (TalentData.hasTalent(player, TalentType.LEGEND_VOID_ALCHEMIST) && player.method_5715()) {
            handleVoidAlchemist(player);
        }

        // 次元旅者瞬移逻辑
        if (TalentData.hasTalent(player, TalentType.LEGEND_DIMENSION_TRAVELER) && player.method_5715()) {
            handleDimensionTravelerTeleport(player);
        }

        // 大地主宰逻辑
        if (TalentData.hasTalent(player, TalentType.LEGEND_EARTH_MASTER) && player.method_5715()) {
            handleEarthMasterKnockback(player);
        }

        // 空间主宰逻辑
        if (TalentData.hasTalent(player, TalentType.LEGEND_SPACE_MASTER) && player.method_5715()) {
            handleSpaceMasterTrap(player);
        }

        // 幽灵狙击手隐藏
        if (TalentData.hasTalent(player, TalentType.LEGEND_GHOST_SNIPER) && player.method_5715()) {
            // Ghost sniper has no cooldown here: every right click with method_5715 true gives a
            // fresh 200-tick effect.
            player.method_6092(new class_1293(class_1294.field_5905, 200, 0));
            player.method_7353(class_2561.method_43470("\u00a77\u00a7l\u5e7d\u7075\u6f5c\u884c..."), true);
        }

        // 圣裁之神逻辑 (Shift + 右键: 神圣新星)
        if (TalentData.hasTalent(player, TalentType.LEGEND_HOLY_JUDGE) && player.method_5715()) {
            handleHolyNova(player);
        }

        // 时空编织者逻辑
        if (TalentData.hasTalent(player, TalentType.LEGEND_TIME_WEAVER) && player.method_5715()) {
            handleTimeStop(player);
        }

        // 女武神突刺逻辑 (Shift + 右键前冲)
        if (TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE) && player.method_5715()) {
            class_243 look = player.method_5720();
            // The dash replaces the current velocity with 1.5 times the look vector rather than
            // adding to it, so looking up launches the player upward as well.
            player.method_18799(look.method_1021(1.5));
            player.method_7353(class_2561.method_43470("\u00a7b\u00a7l\u82f1\u7075\u7a81\u88ad\uff01"), true);
        }

        // 死神逻辑 (Shift + 右键: 死神降临)
        if (TalentData.hasTalent(player, TalentType.LEGEND_DEATH_GOD) && player.method_5715()) {
            handleDeathGodExecute(player);
        }

        // 军团之神逻辑 (Shift + 右键: 满员补充)
        if (TalentData.hasTalent(player, TalentType.LEGEND_LEGION_GOD) && player.method_5715()) {
            handleLegionGodSummon(player);
        }

        // 远古召唤师逻辑 (Shift + 右键: 远古守卫)
        if (TalentData.hasTalent(player, TalentType.LEGEND_ANCIENT_CALLER) && player.method_5715()) {
            handleAncientCallerSummon(player);
        }

        // 巫妖王逻辑 (Shift + 右键: 亡灵大军)
        if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) && player.method_5715()) {
            handleLichKingSummon(player);
        }

        // 灵魂收割者逻辑 (Shift + 右键: 灵魂弹幕)
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_HARVESTER) && player.method_5715()) {
            handleSoulBarrage(player);
        }

        // 万花筒逻辑 (Shift + 右键: 虚幻之珠)
        if (TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE) && player.method_5715()) {
            handleKaleidoscopePearl(player);
        }

        // 奥术至尊逻辑 (Shift + 右键: 奥术冰球)
        if (TalentData.hasTalent(player, TalentType.LEGEND_ARCANE_GOD) && player.method_5715()) {
            handleArcaneGodIce(player);
        }

        // 诅咒之王逻辑 (Shift + 右键: 诅咒爆裂)
        if (TalentData.hasTalent(player, TalentType.LEGEND_CURSE_KING) && player.method_5715()) {
            handleCurseKingBombs(player);
        }

        // 御龙宗师逻辑 (Shift + 右键: 龙息喷吐)
        if (TalentData.hasTalent(player, TalentType.LEGEND_DRAGON_MASTER) && player.method_5715()) {
            handleDragonMasterBreath(player);
        }

        // 生命创造者逻辑 (Shift + 右键: 治疗云)
        if (TalentData.hasTalent(player, TalentType.LEGEND_LIFE_CRAFTER) && player.method_5715()) {
            handleLifeCrafterHealing(player);
        }
    }

    /**
     * Places a tagged cloud two blocks ahead of the player at foot height; the cloud deals no
     * damage by itself, the level tick listener does, at 3 per 20-tick pass for anyone but the
     * caster.
     */
    private static void handleDragonMasterBreath(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("DragonMasterBreathCD");
            if (player.method_37908().method_8510() - lastTime < 500L) {
                // A 500-tick cooldown does not divide evenly into seconds at the start: right
                // after use, (500 − 0) / 20 gives 25, and 10 ticks later it still shows 24.
                long remain = (500L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a76\u9f99\u606f\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("DragonMasterBreathCD", player.method_37908().method_8510());

            class_243 look = player.method_5720();
            class_1295 cloud = new class_1295(player.method_37908(), player.method_23317() + look.field_1352 * 2.0, player.method_23318(), player.method_23321() + look.field_1350 * 2.0);
            // Setting the player as method_5607 is what lets the level tick listener skip the
            // caster when applying breath damage.
            cloud.method_5607(player);
            cloud.method_5608(class_2398.field_11216);
            cloud.method_5603(3.0F);
            // With 200 ticks of duration, the once-per-20-ticks listener can hit each entity in
            // range about 10 times, 30 damage in total.
            cloud.method_5604(200); // 10秒
            cloud.method_5780("DragonBreathSkill");
            player.method_37908().method_8649(cloud);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14671, class_3419.field_15248, 1.0F, 1.2F);
            player.method_7353(class_2561.method_43470("\u00a76\u00a7l\u5fa1\u9f99\u5c0a\u8005\uff1a\u9f99\u606f\u55b7\u5410\uff01"), true);
        }
    }

    /**
     * Creates a healing cloud three blocks ahead of the player on a 960-tick cooldown; the level
     * tick listener heals living entities inside by 1% of max health per pass and damages the
     * field_6289 group instead.
     */
    private static void handleLifeCrafterHealing(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("LifeCrafterHealingCD");
            if (player.method_37908().method_8510() - lastTime < 960L) { // 48s CD
                long remain = (960L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7a\u751f\u547d\u521b\u9020\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("LifeCrafterHealingCD", player.method_37908().method_8510());

            // 在玩家面前创建一个回血云
            class_243 look = player.method_5720();
            class_1295 cloud = new class_1295(player.method_37908(), player.method_23317() + look.field_1352 * 3.0, player.method_23318(), player.method_23321() + look.field_1350 * 3.0);
            cloud.method_5607(player);
            cloud.method_5608(class_2398.field_11213);
            cloud.method_5603(4.0F);
            // 300 ticks of duration gives the listener about 15 healing passes.
            cloud.method_5604(300); // 15秒
            cloud.method_5780("LifeHealingSkill");
            // The colour is set only for appearance; the tag on the previous line is what makes
            // the listener heal.
            cloud.method_5602(0x77FF77); // 浅绿色
            player.method_37908().method_8649(cloud);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14910, class_3419.field_15248, 1.0F, 0.8F);
            player.method_7353(class_2561.method_43470("\u00a7a\u00a7l\u751f\u547d\u521b\u9020\u8005\uff1a\u795e\u5723\u836f\u5242\uff01"), true);
        }
    }

    /**
     * Same construction as handleArcaneGodFire with its own 1200-tick cooldown key; the
     * ArcaneIceball tag makes modifyPlayerDamage deal 10% of the target's max health and apply
     * field_5909 for 200 ticks.
     */
    private static void handleArcaneGodIce(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("ArcaneGodIceCD");
            if (player.method_37908().method_8510() - lastTime < 1200L) {
                long remain = (1200L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7b\u51b0\u971c\u7206\u53d1\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("ArcaneGodIceCD", player.method_37908().method_8510());

            class_243 look = player.method_5720();
            class_1674 iceball = new class_1674(player.method_37908(), player, look.field_1352, look.field_1351, look.field_1350, 0);
            iceball.method_5814(player.method_23317() + look.field_1352, player.method_23320() + look.field_1351, player.method_23321() + look.field_1350);
            iceball.method_5780("ArcaneIceball");
            player.method_37908().method_8649(iceball);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15231, class_3419.field_15248, 1.0F, 0.5F);
            player.method_7353(class_2561.method_43470("\u00a7b\u00a7l\u5965\u672f\u81f3\u5c0a\uff1a\u6781\u5bd2\u51b0\u7403\uff01"), true);
        }
    }

    /**
     * Fires a ring of 24 class_1687 skulls around the player. The cooldown is tested and stored
     * only for PlayerExtension players; for others the ring fires with no cooldown.
     */
    private static void handleCurseKingBombs(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("CurseKingBombCD");
            if (player.method_37908().method_8510() - lastTime < 480L) { // 24秒冷却
                long remain = (480L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a75\u8bc5\u5492\u7206\u88c2\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("CurseKingBombCD", player.method_37908().method_8510());
        }

        int count = 24; // 一次发射 24 个骷髅头
        if (player.method_37908() instanceof class_3218 serverLevel) {
            for (int i = 0; i < count; i++) {
                class_1687 skull = class_1299.field_6130.method_5883(serverLevel);
                if (skull != null) {
                    // 360度均匀发射
                    double angle = 2 * Math.PI * i / count;
                    class_243 dir = new class_243(Math.cos(angle), 0.05, Math.sin(angle)).method_1029();
                    class_243 origin = new class_243(player.method_23317(), player.method_23320(), player.method_23321());
                    // Each skull starts one block out along its own direction from the eye
                    // position, so the ring does not spawn inside the caster.
                    class_243 spawn = origin.method_1019(dir.method_1021(1.0));
                    skull.method_5814(spawn.field_1352, spawn.field_1351, spawn.field_1350);
                    skull.method_7432(player);
                    // 标记为诅咒爆裂专用投射物，便于伤害判定和 Tick 管理
                    skull.method_5780("CurseKingBomb");
                    skull.method_5780("CurseKingSpawnTick:" + serverLevel.method_8510());
                    // method_7485 sends the skull along its direction at speed 1.4 with a spread
                    // of 0, so the ring stays even.
                    skull.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, 1.4F, 0.0F);
                    serverLevel.method_8649(skull);
                }
            }
            serverLevel.method_8396(null, player.method_24515(), class_3417.field_14588, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("\u00a75\u00a7l\u8bc5\u5492\u4e4b\u738b\uff1a\u7206\u88c2\u9ab7\u9ac5\u5934\uff01"), true);
        }
    }

    /**
     * Throws a pearl and applies field_5919 for 60 ticks to living entities within 6 blocks; a
     * call inside the 100-tick cooldown returns with no message.
     */
    private static void handleKaleidoscopePearl(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("KaleidoscopeCD");
            if (player.method_37908().method_8510() - lastTime < 100L) { // 5s CD
                return;
            }
            ext.getPersistentData().method_10544("KaleidoscopeCD", player.method_37908().method_8510());
            class_1684 pearl = new class_1684(player.method_37908(), player);
            // The pearl is launched from the player's pitch and yaw with a speed of 1.5 and a
            // divergence of 1.0.
            pearl.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 1.5F, 1.0F);
            player.method_37908().method_8649(pearl);

            // 对周围6格生物施加短暂效果
            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                }
            });
            player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u4e07\u82b1\u7b52\uff1a\u865a\u5e7b\u4e4b\u73e0\uff01"), true);
        }
    }

    /**
     * Spends all stored souls at once: every living entity within 8 blocks except the player takes
     * 10 damage per soul, then the count goes back to 0.
     */
    private static void handleSoulBarrage(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            int souls = ext.getPersistentData().method_10550("SoulHarvesterCount");
            // SoulHarvesterCount is raised by onPlayerKill up to 10, so the burst ranges from 10
            // to 100 damage; with no souls the player is told and nothing else happens.
            if (souls <= 0) {
                player.method_7353(class_2561.method_43470("\u00a7c\u7075\u9b42\u4e0d\u8db3\uff01"), true);
                return;
            }

            // damage is computed before the loop so the lambda can capture it: 7 souls give 70 to
            // each entity in range.
            float damage = souls * 10.0F;
            player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_5643(player.method_48923().method_48831(), damage);
                }
            });

            ext.getPersistentData().method_10569("SoulHarvesterCount", 0);
            // Attributes are recomputed after the reset because the attribute handler may read the
            // soul count.
            TalentAttributeHandler.updateAttributes(player);
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 50, 2.0, 1.0, 2.0, 0.1);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_23060, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("\u00a7b\u00a7l\u7075\u9b42\u5f39\u5e55\uff01\u91ca\u653e\u4e86 " + souls + " \u4e2a\u7075\u9b42"), true);
        }
    }

    /**
     * On a 1200-tick cooldown, costs the player 10% of max health, then spawns TALENT_SUMMON_LIMIT
     * class_1639 mobs that expire on their own.
     */
    private static void handleLichKingSummon(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("LichKingSummonCD");
            if (player.method_37908().method_8510() - lastTime < 1200L) {
                long remain = (1200L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7c\u53ec\u5524\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("LichKingSummonCD", player.method_37908().method_8510());

            // The self-damage happens before anything spawns and uses the player's own damage
            // sources, so it goes through any damage handling the player has.
            player.method_5643(player.method_48923().method_48831(), player.method_6063() * 0.1F); // 血祭

            for (int i = 0; i < ModConfig.TALENT_SUMMON_LIMIT; i++) {
                class_1639 skel = class_1299.field_6076.method_5883(player.method_37908());
                if (skel != null) {
                    // Each mob lands up to 2.5 blocks from the player on x and z at the player's
                    // height; (nextDouble − 0.5) × 5 spans −2.5 to 2.5.
                    skel.method_5814(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 5.0, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 5.0);
                    if (skel instanceof EntityExtension eext) {
                        eext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                        eext.getPersistentData().method_10544("SummonTime", player.method_37908().method_8510());
                        // SummonTime and SummonDuration are what the per-second upkeep in
                        // onPlayerTick reads: after more than 1200 ticks it removes the mob.
                        eext.getPersistentData().method_10569("SummonDuration", 1200); // 60s
                    }
                    skel.method_5665(class_2561.method_43470("\u00a78\u00a7l\u5deb\u5996\u738b\u4ec6\u4ece \u00a78(\u53ec\u5524\u7269)"));
                    // method_5834(true) is also reapplied every second by the upkeep pass for all
                    // owned mobs.
                    skel.method_5834(true);
                    player.method_37908().method_8649(skel);
                }
            }
            player.method_7353(class_2561.method_43470("\u00a78\u00a7l\u4ea1\u7075\u5927\u519b\uff0c\u542c\u6211\u53f7\u4ee4\uff01"), true);
        }
    }

    /**
     * Tops the legion back up with no cooldown: owned class_1309 entities within 64 blocks are
     * counted and only the shortfall against TALENT_SUMMON_LIMIT is spawned.
     */
    private static void handleLegionGodSummon(class_3222 player) {
        // 检查当前召唤物数量
        int currentSummons = player.method_37908().method_8390(class_1309.class, player.method_5829().method_1014(64.0), e -> {
            if (e instanceof EntityExtension ext) {
                return ext.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
            }
            return false;
        }).size();

        // With a limit of 6 and 4 owned mobs nearby, 2 are spawned; owned mobs farther than 64
        // blocks are not counted and do not reduce the number spawned.
        int toSummon = ModConfig.TALENT_SUMMON_LIMIT - currentSummons;
        if (toSummon <= 0) {
            player.method_7353(class_2561.method_43470("\u00a7c\u519b\u56e2\u5df2\u6ee1\u5458\uff01"), true);
            return;
        }

        for (int i = 0; i < toSummon; i++) {
            class_1613 skel = class_1299.field_6137.method_5883(player.method_37908());
            if (skel != null) {
                // The offset range here is ±1.5 blocks, tighter than the lich king's ±2.5.
                skel.method_5814(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 3.0, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 3.0);
                if (skel instanceof EntityExtension ext) {
                    // Legion mobs get OwnerUUID but no SummonDuration, so the upkeep pass never
                    // expires them; they still explode on death through the LIVING_DEATH listener.
                    ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                }
                skel.method_5665(class_2561.method_43470("\u00a77\u00a7l\u519b\u56e2\u9ab7\u9ac5 \u00a78(\u53ec\u5524\u7269)"));
                skel.method_5834(true);
                player.method_37908().method_8649(skel);
            }
        }
        player.method_7353(class_2561.method_43470("\u00a77\u00a7l\u519b\u56e2\uff0c\u96c6\u7ed3\uff01"), true);
    }

    /**
     * On a 1200-tick cooldown for PlayerExtension players, applies two amplifier-255 effects for
     * 60 ticks to nearby living entities, then summons a class_7260 that the upkeep pass removes
     * after 600 ticks.
     */
    private static void handleAncientCallerSummon(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("AncientCallerCD");
            if (player.method_37908().method_8510() - lastTime < 1200L) { // 60秒冷却
                long remain = (1200L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7c\u53e4\u795e\u53ec\u5524\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("AncientCallerCD", player.method_37908().method_8510());
        }

        // 对周围5格生物施加 3 秒的 255 级效果
        player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(e -> {
            // method_8335 already leaves out the player passed as first argument, so the le !=
            // player test only confirms that.
            if (e instanceof class_1309 le && le != player) {
                le.method_6092(new class_1293(class_1294.field_5909, 60, 255, false, false));
                le.method_6092(new class_1293(class_1294.field_5911, 60, 255, false, false));
            }
        });

        // 在地表召唤守卫，30秒后消失
        class_7260 warden = class_1299.field_38095.method_5883(player.method_37908());
        if (warden != null) {
            int px = player.method_24515().method_10263();
            int pz = player.method_24515().method_10260();
            // The summon is placed one block above the heightmap value
            // (class_2902.class_2903.field_13197) at the player's column, centered on the block,
            // so it appears on the surface even when the caster is underground.
            int topY = player.method_37908().method_8624(class_2902.class_2903.field_13197, px, pz);
            warden.method_5814(px + 0.5, topY + 1, pz + 0.5);
            if (warden instanceof EntityExtension ext) {
                ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                ext.getPersistentData().method_10544("SummonTime", player.method_37908().method_8510());
                // A SummonDuration of 600 gives the upkeep pass a 30-second lifetime to enforce.
                ext.getPersistentData().method_10569("SummonDuration", 600); // 30秒
            }
            warden.method_5665(class_2561.method_43470("\u00a73\u00a7l\u8fdc\u53e4\u5b88\u536b \u00a78(\u53ec\u5524\u7269)"));
            warden.method_5880(true);
            warden.method_5834(true);
            warden.method_5971();
            // These brain memory edits are applied at spawn; the upkeep pass repeats similar edits
            // every second with a 1200-tick memory instead of the 600000 set here.
            warden.method_18868().method_18875(class_4140.field_38112);
            warden.method_18868().method_18875(class_4140.field_22333);
            warden.method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 600000L);

            // Only a tag is added here; this class never reads SummonedWardenNoDarkness back.
            warden.method_5780("SummonedWardenNoDarkness");

            player.method_37908().method_8649(warden);

            player.method_7353(class_2561.method_43470("\u00a73\u00a7l\u53e4\u795e\u4e4b\u5f71\u964d\u4e34..."), true);
        }
    }

    /**
     * No cooldown: each cast applies field_5909 at amplifier 9 for 100 ticks to every living
     * entity within 10 blocks except the caster.
     */
    private static void handleTimeStop(class_3222 player) {
        player.method_37908().method_8335(player, player.method_5829().method_1014(10.0)).forEach(e -> {
            if (e instanceof class_1309 le) {
                le.method_6092(new class_1293(class_1294.field_5909, 100, 9));
            }
        });
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 1.0F, 0.5F);
        player.method_7353(class_2561.method_43470("\u00a7b\u00a7l\u65f6\u7a7a\u9759\u6b62\uff01"), true);
    }

    /**
     * On a 500-tick cooldown for PlayerExtension players, deals 15% of each nearby entity's own
     * max health; others cast with no cooldown.
     */
    private static void handleDeathGodExecute(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("DeathGodExecuteCD");
            if (player.method_37908().method_8510() - lastTime < 500L) { // 25秒冷却
                long remain = (500L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7c\u6b7b\u795e\u964d\u4e34\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("DeathGodExecuteCD", player.method_37908().method_8510());
        }

        player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(e -> {
            if (e instanceof class_1309 le) {
                // Damage scales with the target, not the caster: a target with 200 max health
                // takes 30, one with 20 takes 3.
                float damage = le.method_6063() * 0.15F;
                le.method_5643(player.method_48923().method_48831(), damage);
            }
        });

        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15136, class_3419.field_15248, 1.0F, 0.5F);
        player.method_7353(class_2561.method_43470("\u00a78\u00a7l\u6b7b\u795e\u964d\u4e34\uff1a\u5265\u593a\u751f\u547d\uff01"), true);
    }

    /**
     * No cooldown: every living entity within 8 blocks takes 20 if in the field_6289 group or 5
     * otherwise, and the caster heals a flat 4.
     */
    private static void handleHolyNova(class_3222 player) {
        player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(e -> {
            if (e instanceof class_1309 le) {
                if (le.method_6046() == class_1310.field_6289) {
                    le.method_5643(player.method_48923().method_48831(), 20.0F); // 对亡灵更高伤害
                } else {
                    le.method_5643(player.method_48923().method_48831(), 5.0F);
                }
            }
        });
        player.method_6025(4.0F);

        if (player.method_37908() instanceof class_3218 sl) {
            sl.method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 50, 2.0, 1.0, 2.0, 0.1);
        }
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.0F, 2.0F);
        player.method_7353(class_2561.method_43470("\u00a7e\u00a7l\u795e\u5723\u65b0\u661f\uff01"), true);
    }

    /**
     * Called from onPlayerAttack for arrow hits: entities within 3 blocks of the target, except
     * the target, are pulled 0.5 toward its position and take 2% of their own max health, using
     * the attacker's damage sources.
     */
    private static void handleVoidPiercerBlackHole(class_1309 target, class_3222 attacker) {
        class_1937 level = target.method_37908();
        class_243 center = target.method_19538();

        // 黑洞吸入生物
        level.method_8335(target, target.method_5829().method_1014(3.0)).forEach(e -> {
            if (e instanceof class_1309 le) {
                // The pull vector runs from each entity toward the target's position, normalized
                // to length 0.5 and added to current velocity; the attacker is not excluded, so a
                // shooter standing within 3 blocks is pulled and damaged too.
                class_243 pull = center.method_1020(le.method_19538()).method_1029().method_1021(0.5);
                le.method_18799(le.method_18798().method_1019(pull));
                le.method_5643(attacker.method_48923().method_48831(), le.method_6063() * 0.02F);
            }
        });

        // 视觉效果
        if (level instanceof class_3218 sl) {
            sl.method_14199(class_2398.field_11233, center.field_1352, center.field_1351 + 1.0, center.field_1350, 30, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /**
     * On a 500-tick cooldown, slows and applies field_5913 at amplifier 200 to entities within 6
     * blocks and tags them SpaceMasterTrapped; the per-second check in the player tick listener
     * then deals 5% of max health until they get more than 8 blocks away.
     */
    private static void handleSpaceMasterTrap(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long now = player.method_37908().method_8510();
            long lastTime = ext.getPersistentData().method_10537("SpaceMasterTrapCD");
            if (now - lastTime < 500L) { // 25s CD
                long remain = (500L - (now - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7d\u7a7a\u95f4\u56da\u7b3c\u51b7\u5374\u4e2d: " + remain + "s"), true);
                return;
            }
            ext.getPersistentData().method_10544("SpaceMasterTrapCD", now);

            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_6092(new class_1293(class_1294.field_5909, 60, 9));
                    le.method_6092(new class_1293(class_1294.field_5913, 60, 200));
                    le.method_5780("SpaceMasterTrapped"); // 标记被困，供玩家 Tick 检查距离并在需要时释放
                }
            });
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15206, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u7a7a\u95f4\u56da\u7b3c\uff01"), true);
        }
    }

    /**
     * On a 300-tick cooldown, knocks every living entity within 5 blocks away, adds 0.8 upward
     * velocity and deals 5 damage.
     */
    private static void handleEarthMasterKnockback(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long now = player.method_37908().method_8510();
            long lastTime = ext.getPersistentData().method_10537("EarthMasterKnockbackCD");
            if (now - lastTime < 300L) { // 15s CD
                long remain = (300L - (now - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a76\u5927\u5730\u9707\u51fb\u51b7\u5374\u4e2d: " + remain + "s"), true);
                return;
            }
            ext.getPersistentData().method_10544("EarthMasterKnockbackCD", now);

            player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    // method_6005 is given strength 1.5 and the vector from entity to player; the
                    // upward boost is added afterward so it is not replaced by the knockback.
                    le.method_6005(1.5, player.method_23317() - le.method_23317(), player.method_23321() - le.method_23321());
                    le.method_18799(le.method_18798().method_1031(0.0, 0.8, 0.0));
                    le.method_5643(player.method_48923().method_48831(), 5.0F);
                }
            });
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14649, class_3419.field_15248, 1.0F, 0.5F);
            player.method_7353(class_2561.method_43470("\u00a76\u00a7l\u5927\u5730\u638c\u63a7\uff1a\u9707\u5730\u91cd\u51fb\uff01"), true);
        }
    }

    /**
     * Each talent block rolls on its own, so one break can give several bonus drops; drops spawn
     * at the block's minimum corner coordinates.
     */
    public static void onBlockBreak(class_3222 player, class_2680 state, class_2338 pos) {
        // 寻宝猎人：2% 概率额外掉落资源
        if (TalentData.hasTalent(player, TalentType.LEGEND_TREASURE_HUNTER) && RANDOM.nextFloat() < 0.02F) {
            // On a 2% roll, one of four fixed items is chosen with equal odds by
            // RANDOM.nextInt(4).
            class_1792[] resources = {
                    class_1802.field_8477,
                    class_1802.field_8687,
                    class_1802.field_8695,
                    class_1802.field_8620
            };
            player.method_37908().method_8649(new class_1542(player.method_37908(),
                    pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(resources[RANDOM.nextInt(resources.length)])));
        }

        // 矿洞之神：挖掘特定矿石时 20% 概率额外掉落锭
        if (TalentData.hasTalent(player, TalentType.LEGEND_MINE_GOD) && (state.method_26164(class_3481.field_23062) || state.method_26164(class_3481.field_28988)) && RANDOM.nextFloat() < 0.2F) {
            // When the state has both tags, the first tag wins and gives field_8695.
            class_1792 ingot = state.method_26164(class_3481.field_23062) ? class_1802.field_8695 : class_1802.field_8620;
            player.method_37908().method_8649(new class_1542(player.method_37908(),
                    pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(ingot)));
        }

        // 贤者之王：挖掘特定石类方块时 1% 概率掉落物品
        if (TalentData.hasTalent(player, TalentType.LEGEND_PHILOSOPHER_KING)) {
            // Only the two named block states qualify, and each of their breaks has a 1% chance of
            // an extra class_1799 of field_8397.
            if ((state.method_27852(class_2246.field_10340) ||
                 state.method_27852(class_2246.field_28888)) &&
                RANDOM.nextFloat() < 0.01F) { // 1% 概率
                player.method_37908().method_8649(new class_1542(player.method_37908(),
                        pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(class_1802.field_8397)));
            }
        }

        // 世界探索家：记录探索过的区块
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_EXPLORER) && player instanceof PlayerExtension ext) {
            class_2487 tag = ext.getPersistentData();
            // Block coordinates are shifted right by 4 into chunk coordinates; the arithmetic
            // shift rounds down, so x = 35 gives 2 and x = −1 gives −1, keeping negative chunks
            // distinct.
            String chunkKey = "Chunk_" + (pos.method_10263() >> 4) + "_" + (pos.method_10260() >> 4);
            // Each chunk gets its own boolean key in the player's data, so a chunk counts once no
            // matter how many blocks are broken in it, and the data gains one key per new chunk.
            if (!tag.method_10577(chunkKey)) {
                tag.method_10556(chunkKey, true);
                tag.method_10569("ExploredChunks", tag.method_10550("ExploredChunks") + 1);
                // 每探索100个区块提示一次
                if (tag.method_10550("ExploredChunks") % 100 == 0) {
                    player.method_7353(class_2561.method_43470("\u00a7a\u63a2\u7d22\u65b0\u533a\u57df\uff1a\u5c5e\u6027\u63d0\u5347\uff01"), true);
                }
            }
        }
    }

    /**
     * Per-player tick work that is not registered in init. It tracks recent speed, runs rune and
     * talent effects in a fixed order, keeps owned summons in line and expires them, and manages
     * stacking bonuses; most timed parts key off the world time modulo 20, 40 or 100.
     */
    public static void onPlayerTick(class_3222 player) {
        double vx = player.method_18798().field_1352;
        double vz = player.method_18798().field_1350;
        // Only horizontal speed counts; vertical motion from falling or jumping is ignored.
        double horizontalSpeed = Math.sqrt(vx * vx + vz * vz);
        // 记录水平速度峰值（每 tick 按 0.9 衰减）
        if (player instanceof PlayerExtension pext) {
            class_2487 data = pext.getPersistentData();
            double prev = data.method_10574("Yuban9RecentSpeedMax");
            // The stored peak decays by 10% each tick unless the current speed is higher: a stored
            // 0.5 with current 0.1 becomes max(0.45, 0.1) = 0.45.
            double recent = Math.max(prev * 0.9, horizontalSpeed);
            data.method_10549("Yuban9RecentSpeedMax", recent);
        }

        if (player instanceof EntityExtension eext) {
            class_2487 data = eext.getPersistentData();
            double prev = data.method_10574("Yuban9RecentSpeedMax");
            double recent = Math.max(prev * 0.9, horizontalSpeed);
            data.method_10549("Yuban9RecentSpeedMax", recent);
        }

        // 符文9：疾跑时对贴身目标造成基于速度的伤害与击退
        if (hasYuban9InAgileSlots(player)) {
            class_2487 data = null;
            if (player instanceof PlayerExtension pext) {
                data = pext.getPersistentData();
            }
            if (data != null && !player.method_7325()) {
                long now = player.method_37908().method_8510();
                double speedX = player.method_18798().field_1352;
                double speedZ = player.method_18798().field_1350;
                double currentSpeed = Math.sqrt(speedX * speedX + speedZ * speedZ);
                // 读取移动速度属性，用于空中判断
                double attrSpeed = 0.0;
                class_1324 speedAttr = player.method_5996(class_5134.field_23719);
                if (speedAttr != null) attrSpeed = speedAttr.method_6194();
                // effectiveSpeed takes the larger of measured horizontal speed and the field_23719
                // attribute value, so the rune can still fire when measured velocity drops, for
                // example in the air.
                double effectiveSpeed = Math.max(currentSpeed, attrSpeed);

                if (player.method_5624() && effectiveSpeed > 0.01) {
                    // The target is the nearest living class_1309 other than the player whose box
                    // overlaps the player's box grown by 0.35, so only entities almost touching
                    // the player qualify.
                    class_1309 target = player.method_37908()
                            .method_8390(class_1309.class,
                                    player.method_5829().method_1014(0.35),
                                    le -> le.method_5805() && le != player)
                            .stream()
                            .min((a, b) -> Double.compare(a.method_5858(player), b.method_5858(player)))
                            .orElse(null);

                    // Avoid treating your current mount or entities sharing it as a target
                    if (target != null) {
                        // When the player is riding, the vehicle and anything for which
                        // method_5794(player) is true are dropped as targets.
                        if (player.method_5854() != null && (target == player.method_5854() || target.method_5794(player))) {
                            target = null;
                        }
                    }

                    if (target != null) {
                        // 百分比血量伤害，基于目标最大生命值
                        long lastHpDamage = data.method_10537("Yuban9LastHpDamage");
                        // The percent-of-health hit has its own cooldown, YUBAN9_HP_CD_TICKS, and
                        // its timestamp is only written when the computed damage is above 0.
                        if (now - lastHpDamage >= ModConfig.YUBAN9_HP_CD_TICKS) {
                            float hpDamage = target.method_6063() * ModConfig.YUBAN9_HP_PERCENT;
                            if (hpDamage > 0.0F) {
                                target.method_5643(player.method_48923().method_48812(player), hpDamage);
                                data.method_10544("Yuban9LastHpDamage", now);
                            }
                        }

                        // 速度导向伤害（CD 来自 ModConfig）
                        long lastVelDamage = data.method_10537("Yuban9LastVelDamage");
                        if (now - lastVelDamage >= ModConfig.YUBAN9_VEL_CD_TICKS) {
                            double base = 0.10; // 基础阈值（方块/tick）
                            // perc is how far effectiveSpeed exceeds 0.10 as a fraction of 0.10,
                            // never below 0: speed 0.2 gives perc 1.0, and speed 0.10 or less
                            // gives 0.
                            double perc = Math.max(0.0, (effectiveSpeed - base) / base);
                            // Damage is 1 plus one point per 0.02 of perc, then multiplied by 1 +
                            // 3·perc². At perc 1.0 that is (1 + 50) × 4 = 204 before
                            // YUBAN9_VEL_DAMAGE_FACTOR and the YUBAN9_VEL_MAX_DAMAGE cap; at perc
                            // 0 it is 1.
                            float velDamage = 1.0F + (float) Math.floor(perc / 0.02);
                            velDamage *= 1.0F + (float) (perc * perc * 3.0);
                            // 应用全局倍率
                            velDamage *= ModConfig.YUBAN9_VEL_DAMAGE_FACTOR;
                            velDamage = Math.min(velDamage, ModConfig.YUBAN9_VEL_MAX_DAMAGE);
                            if (velDamage > 0.0F) {
                                target.method_5643(player.method_48923().method_48812(player), velDamage);
                            }
                            // 根据速度击退
                            double kbScale = Math.max(0.4, Math.min(3.5, 0.4 + perc * 2.2));
                            // 疾跑时击退加成
                            if (player.method_5624()) {
                                kbScale *= 1.25;
                            }
                            class_243 dir = target.method_19538().method_1020(player.method_19538()).method_1029();
                            // The direction is negated because method_6005 takes the vector
                            // pointing toward the source, which pushes the target away from the
                            // player.
                            target.method_6005((float) kbScale, -dir.field_1352, -dir.field_1350);
                            // 向上的冲击
                            target.method_18799(target.method_18798().method_1031(0.0, 0.1 + perc * 0.15, 0.0));
                            target.field_6037 = true;
                            // The velocity timestamp is written after knockback whether or not
                            // damage was dealt, so the cooldown starts even for a 0-damage result.
                            data.method_10544("Yuban9LastVelDamage", now);
                        }
                    }
                }
            }
        }

        // 猛兽之魂：持续增益
        if (TalentData.hasTalent(player, TalentType.LEGEND_BEAST_SOUL)) {
            // Three 40-tick effects are refreshed every tick, so they never run out while the
            // talent is held.
            player.method_6092(new class_1293(class_1294.field_5910, 40, 1, false, false));
            player.method_6092(new class_1293(class_1294.field_5904, 40, 1, false, false));
            player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false));
        }

        // 符文21：超过一定时间未攻击或卸下符文时重置攻速加成
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            float currentBonus = data.method_10583("Yuban21AttackSpeedBonus");
            if (currentBonus > 0.0F) {
                long lastHit = data.method_10537("Yuban21LastHitTime");
                long now = player.method_37908().method_8510();
                // The rune 21 attack-speed bonus stacked in modifyPlayerDamage is cleared once
                // more than YUBAN21_RESET_TICKS pass since Yuban21LastHitTime, or as soon as the
                // rune is no longer in slots 0–1; the check only runs while some bonus exists.
                if (now - lastHit > ModConfig.YUBAN21_RESET_TICKS || !hasYuban21InStrongSlots(player)) {
                    data.method_10548("Yuban21AttackSpeedBonus", 0.0F);
                    TalentAttributeHandler.updateAttributes(player);
                }
            }
        }

        // 深渊守护 - 减速光环，并压制向上的移动
        if (TalentData.hasTalent(player, TalentType.LEGEND_ABYSS_GUARD)) {
            // Every tick, each living entity within 8 blocks gets a 40-tick field_5909 at
            // amplifier 2.
            player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_6092(new class_1293(class_1294.field_5909, 40, 2));
                    if (le.method_18798().field_1351 > 0.0) {
                        // Upward velocity is flipped and halved: an entity rising at 0.4 is sent
                        // down at −0.2, while falling or level entities are not touched.
                        le.method_18799(le.method_18798().method_18805(1.0, -0.5, 1.0));
                    }
                }
            });
        }

        // 诅咒之王骷髅头：追踪最近的生物，24秒后自动消失
        if (player.method_37908() instanceof class_3218 sl) {
            // Skulls tagged CurseKingBomb within 32 blocks of this player are steered each tick; a
            // skull near several players is handled in each of their ticks.
            sl.method_18023(class_1299.field_6130, player.method_5829().method_1014(32.0), e -> e.method_5752().contains("CurseKingBomb")).forEach(skull -> {
                // 锁定最近的存活生物（不含玩家自己）并引导骷髅头追踪
                class_1309 target = sl.method_8390(class_1309.class, skull.method_5829().method_1014(16.0), le -> le != player && le.method_5805()).stream()
                        .min((a, b) -> Double.compare(a.method_5858(skull), b.method_5858(skull)))
                        .orElse(null);
                if (target != null) {
                    class_243 dir = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0).method_1020(skull.method_19538()).method_1029();
                    // Velocity is replaced with a 0.4-length vector toward the target on every
                    // tick, not added, so the skull turns sharply but moves slower than its 1.4
                    // launch speed once it locks on.
                    skull.method_18799(dir.method_1021(0.4));
                }

                // Lifetime enforcement: read spawn tick from tags and despawn after 24 seconds
                long spawnTick = skull.method_5752().stream().filter(t -> t.startsWith("CurseKingSpawnTick:")).findFirst()
                        .map(t -> {
                            // A tag that cannot be parsed, or a skull without the tag, yields −1,
                            // and the spawnTick > 0 test then keeps such skulls from being removed
                            // here.
                            try { return Long.parseLong(t.substring("CurseKingSpawnTick:".length())); } catch (Exception ex) { return -1L; }
                        }).orElse(-1L);
                // 480 ticks is 24 seconds: a skull tagged with tick 2000 is removed by
                // method_31472 on the first check at or after tick 2480.
                if (spawnTick > 0L && sl.method_8510() - spawnTick >= 480L) {
                    skull.method_31472();
                }
            });
        }

        // 符文11：灵体形态 —— 最大生命值压到1，护甲与韧性清零
        if (hasYuban11InLuckSlot(player)) {
            // The fixed UUIDs identify this rune's own modifiers so each tick can remove them by
            // UUID and add them back without stacking duplicates.
            final UUID MAXHP_UUID = UUID.fromString("7c1d1d0a-6e7a-44db-8fce-1b4abf8f0101");
            final UUID ARMOR_UUID = UUID.fromString("a6f5d0b2-3b9c-4e5c-9f1e-2d2d2f8f0202");
            final UUID TOUGH_UUID = UUID.fromString("b9c8a7d6-5e4f-4c3b-8a2e-3c3c3f8f0303");
            class_1324 hp = player.method_5996(class_5134.field_23716);
            class_1324 armor = player.method_5996(class_5134.field_23724);
            class_1324 tough = player.method_5996(class_5134.field_23725);
            if (hp != null) {
                // The old max-health modifier is removed before the current value is read, so
                // delta is measured from the value without it.
                hp.method_6200(MAXHP_UUID);
                hp.method_6201();
                // delta = 1 − current value: a value of 20 gives a modifier of −19, which together
                // with the value reaches 1.
                double delta = 1.0 - hp.method_6194();
                class_1322 mod = new class_1322(MAXHP_UUID, "template_yuban11_hp", delta, class_1322.class_1323.field_6328);
                hp.method_26835(mod);
                // Health is then clamped to 1 so it cannot sit above the lowered maximum.
                if (player.method_6032() > 1.0F) player.method_6033(1.0F);
            }
            if (armor != null) {
                armor.method_6200(ARMOR_UUID);
                // Armor and toughness each get a −1.0 modifier with operation field_6331, re-added
                // after removing the previous one every tick.
                class_1322 armorMod = new class_1322(ARMOR_UUID, "template_yuban11_armor", -1.0, class_1322.class_1323.field_6331);
                armor.method_26835(armorMod);
            }
            if (tough != null) {
                tough.method_6200(TOUGH_UUID);
                class_1322 toughMod = new class_1322(TOUGH_UUID, "template_yuban11_tough", -1.0, class_1322.class_1323.field_6331);
                tough.method_26835(toughMod);
            }

            // 灵体消散倒计时
            if (player instanceof PlayerExtension ext) {
                class_2487 data = ext.getPersistentData();
                long now = player.method_37908().method_8510();
                long last = data.method_10537("Yuban11LastKill");
                // Yuban11LastKill is written by onPlayerKill; while it is 0 no timer runs and the
                // rune only holds the stat changes.
                if (last > 0L) { // 0: no kill timer running (no kill yet, or reset by the revive)
                    long elapsed = now - last;
                    if (elapsed >= ModConfig.YUBAN11_DISSIPATE_TICKS) {
                        // 仅触发一次：生命归零
                        if (!data.method_10577("Yuban11DissipateTriggered")) {
                            data.method_10556("Yuban11DissipateTriggered", true);
                            data.method_10544("Yuban11DissipateTime", now);
                            player.method_6033(0.0F);
                        }
                    } else {
                        // show countdown every second
                        if (elapsed % 20L == 0L) {
                            long remain = (ModConfig.YUBAN11_DISSIPATE_TICKS - elapsed) / 20L;
                            player.method_7353(class_2561.method_43470("\u00a77\u7075\u4f53\u5c06\u4e8e " + remain + " \u79d2\u540e\u6d88\u6563"), true);
                        }
                    }
                }
            }
        }

        // 符文14：巨岩甲胄 -> +10% 护甲
        if (hasYuban14InRockSlots(player)) {
            // Like rune 11, the armor modifier is removed by its UUID and added back each tick, so
            // the +0.10 field_6331 bonus exists once while the rune is in slots 7–8.
            final UUID ARMOR14_UUID = UUID.fromString("0e4f0c1b-9f2a-4b0c-a2c1-7c2f6a8b1414");
            class_1324 armor = player.method_5996(class_5134.field_23724);
            if (armor != null) {
                armor.method_6200(ARMOR14_UUID);
                class_1322 mod = new class_1322(ARMOR14_UUID, "template_yuban14_armor_bonus", 0.10, class_1322.class_1323.field_6331);
                armor.method_26835(mod);
            }
        }

        // 符文13：持续夜视
        if (hasYuban13InWisdomSlots(player)) {
            // The 400-tick effect is only reapplied when missing or below 220 ticks left, so it is
            // refreshed about every 180 ticks rather than every tick.
            if (!player.method_6059(class_1294.field_5925) || player.method_6112(class_1294.field_5925).method_5584() < 220) {
                player.method_6092(new class_1293(class_1294.field_5925, 400, 0, false, false, false));
            }
        }
        // 符文20：低于50%生命时每60秒回复25%最大生命值；每5秒回复1点生命并补充1点饱食度
        if (hasYuban20InWisdomSlots(player)) {
            if (player instanceof PlayerExtension ext) {
                class_2487 data = ext.getPersistentData();
                long now = player.method_37908().method_8510();
                long last = data.method_10537("Yuban20LastBurstHeal");
                float maxHp = player.method_6063();
                // The burst heal needs health below half of max and 1200 ticks since the last one:
                // with 40 max health and 15 current it heals max(1, 10) = 10.
                if (player.method_6032() < maxHp * 0.5F && now - last >= 1200L) {
                    player.method_6025(Math.max(1.0F, maxHp * 0.25F));
                    data.method_10544("Yuban20LastBurstHeal", now);
                }
            }

            // Every 100 ticks of world time: 1 health if below max, and the food level raised by 1
            // up to 20.
            if (player.method_37908().method_8510() % 100L == 0L) {
                float maxHp = player.method_6063();
                if (player.method_6032() < maxHp) {
                    player.method_6025(1.0F);
                }
                // 补充食物等级（最多20）
                int food = player.method_7344().method_7586();
                player.method_7344().method_7580(Math.min(20, food + 1));
            }
        }

        // 符文8：着火时每秒回复生命
        if (hasYuban8InWisdomSlots(player)) {
            // Once per 20 ticks while method_5809 is true, heals YUBAN8_HEAL_PERCENT of max health
            // with a floor of 1.
            if (player.method_5809() && player.method_37908().method_8510() % 20L == 0L) {
                player.method_6025(Math.max(1.0F, player.method_6063() * ModConfig.YUBAN8_HEAL_PERCENT));
            }
        }

        // 符文19：持续效果，并根据未使用的符文消耗额度提供跳跃加成
        if (hasYuban19InWisdomSlots(player)) {
            // Refreshed the same way as rune 13, only when missing or below 220 ticks left.
            if (!player.method_6059(class_1294.field_5905) || player.method_6112(class_1294.field_5905).method_5584() < 220) {
                player.method_6092(new class_1293(class_1294.field_5905, 400, 0, false, false, false));
            }
            int limit = ModConfig.RUNE_COST_LIMIT;
            int sum = 0;
            boolean hasY13 = false;
            if (player instanceof PlayerExtension ext) {
                class_2487 data = ext.getPersistentData();
                if (data.method_10573("RunePanel", 10)) {
                    class_2487 panel = data.method_10562("RunePanel");
                    class_2499 list = panel.method_10554("Items", 10);
                    // 检查是否装备符文13，装备时额度 +4
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        class_1799 st = class_1799.method_7915(list.method_10602(i));
                        if (!st.method_7960() && st.method_31574(ModItems.YUBAN13.get())) { hasY13 = true; break; }
                    }
                    if (hasY13) {
                        limit += 4;
                    }
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        class_1799 st = class_1799.method_7915(list.method_10602(i));
                        // sum adds the rune cost of every non-empty stack in the first 10 entries,
                        // so unused allowance is limit minus the total cost of what is equipped.
                        if (!st.method_7960()) sum += ItemTypeUtils.getRuneCost(st);
                    }
                    int spare = Math.max(0, limit - sum);
                    // 每单位未使用额度提供 0.04 级跳跃提升
                    int jumpAmp = Math.max(0, (int) Math.floor(((spare * 0.02) / 0.5)));
                    if (jumpAmp > 0) {
                        player.method_6092(new class_1293(class_1294.field_5913, 60, jumpAmp - 1, false, false));
                    }
                }
            }
        }

        // 符文15：在头顶4格生成吸引点，拉扯周围6格生物；每秒伤害吸引点附近的生物2%最大生命值；首次命中5秒后结束并进入25秒冷却
        if (hasYuban15InRockSlots(player)) {
            if (player instanceof PlayerExtension ext) {
                class_2487 data = ext.getPersistentData();
                long now = player.method_37908().method_8510();
                // Rune 15 is a small state machine kept in three keys: Active, DeactivateAt (0
                // until the first hit lands) and CooldownUntil.
                boolean active = data.method_10577("Yuban15Active");
                long deactivateAt = data.method_10537("Yuban15DeactivateAt");
                long cooldownUntil = data.method_10537("Yuban15CooldownUntil");
                // 冷却结束后自动激活
                if (!active && now >= cooldownUntil) {
                    data.method_10556("Yuban15Active", true);
                    data.method_10544("Yuban15DeactivateAt", 0L);
                }
                if (active) {
                    double bx = player.method_23317();
                    double by = player.method_23318() + 4.0;
                    double bz = player.method_23321();
                    if (player.method_37908() instanceof class_3218 sl) {
                        sl.method_14199(class_2398.field_11251, bx, by, bz, 10, 0.3, 0.3, 0.3, 0.01);
                    }
                    // Pulling happens every tick, but damage only on ticks where world time is a
                    // multiple of 20.
                    boolean doDamage = (now % 20L == 0L);
                    // 对周围6格实体施加朝向吸引点的牵引速度
                    player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(e -> {
                        if (!(e instanceof class_1309 le) || le == player) return;
                        // Each entity within 6 blocks gets 0.2 of velocity toward the point 4
                        // blocks above the player's feet, added to its current motion.
                        class_243 dir = new class_243(bx, by, bz).method_1020(le.method_19538()).method_1029().method_1021(0.2);
                        le.method_18799(le.method_18798().method_1019(dir));
                        double dist = le.method_5649(bx, by, bz);
                        // Only entities whose method_5649 value to the point is at most 1.0 are
                        // damaged, 2% of max health each.
                        if (dist <= 1.0 && doDamage) {
                            float dmg = le.method_6063() * 0.02F; // 每秒 2%
                            le.method_5643(player.method_48923().method_48831(), dmg);
                            // 首次命中时设定结束时间
                            if (data.method_10537("Yuban15DeactivateAt") == 0L) {
                                // The first damaging hit sets the end 100 ticks later; later hits
                                // leave it as is because it is no longer 0.
                                data.method_10544("Yuban15DeactivateAt", now + 5L * 20L); // 5s
                            }
                        }
                    });
                    // 到达结束时间后进入冷却
                    deactivateAt = data.method_10537("Yuban15DeactivateAt");
                    // Once the end is reached the rune switches off for 500 ticks: first hit at
                    // tick 1000 ends it at 1100, and it switches back on at 1600.
                    if (deactivateAt > 0L && now >= deactivateAt) {
                        data.method_10556("Yuban15Active", false);
                        data.method_10544("Yuban15CooldownUntil", now + 25 * 20); // 25s
                        data.method_10544("Yuban15DeactivateAt", 0L);
                    }
                }
            }
        }

        // 风暴领主：每秒对周围10格生物施加效果
        if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD) && player.method_37908().method_8510() % 20L == 0L) {
            // Once per 20 ticks, every living entity within 10 blocks gets field_5911 at amplifier
            // 1 for 40 ticks.
            player.method_37908().method_8335(player, player.method_5829().method_1014(10.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_6092(new class_1293(class_1294.field_5911, 40, 1));
                }
            });
        }

        // 核心能力：火焰掌控
        if (TalentData.hasTalent(player, TalentType.LEGEND_FIRE_EMPEROR)) {
            player.method_37908().method_8335(player, player.method_5829().method_1014(4.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    // Every tick, living entities within 4 blocks are set on fire with
                    // method_5639(2).
                    le.method_5639(2);
                    // 每秒造成玩家最大生命值 5% 的伤害 (上限20)
                    if (player.method_37908().method_8510() % 20L == 0L) {
                        // On ticks that are a multiple of 20, each also takes 5% of the player's
                        // max health, capped at 20: a 100-max-health player deals 5, a 500 one
                        // deals 20.
                        float damage = Math.min(20.0F, player.method_6063() * 0.05F);
                        le.method_5643(player.method_48923().method_48794(), damage);
                    }
                }
            });
        }

        // 每秒维护己方召唤物
        if (player.method_37908().method_8510() % 20L == 0L) {
            // Once per 20 ticks, every class_1308 within 64 blocks whose OwnerUUID equals this
            // player's UUID string is brought into line.
            player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(64.0), e -> {
                if (e instanceof EntityExtension ext) {
                    return ext.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
                }
                return false;
            }).forEach(e -> {
                e.method_5834(true);

                // 召唤物若以主人为目标，则清除仇恨与相关记忆
                if (e.method_5968() != null && e.method_5968().method_5667().equals(player.method_5667())) {
                    e.method_5980(null);
                    e.method_5942().method_6340();
                    if (e.method_6065() == player) {
                        e.method_6015(null);
                    }
                    e.method_18868().method_18875(class_4140.field_22355);
                    e.method_18868().method_18875(class_4140.field_18451);
                    e.method_18868().method_18875(class_4140.field_18452);
                    e.method_18868().method_18875(class_4140.field_30243);
                }

                // class_7260 summons get a 1200-tick brain memory refreshed, two memories erased
                // and method_42212(player, 1, false) called every second.
                if (e instanceof class_7260 warden) {
                    warden.method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 1200L);
                    warden.method_18868().method_18875(class_4140.field_38112);
                    warden.method_42212(player, 1, false);
                    warden.method_18868().method_18875(class_4140.field_22333);
                }

                // 如果召唤物距离玩家超过16格，将其瞬移回玩家身边
                double dist = e.method_5739(player);
                // A summon more than 16 blocks away (method_5739) is moved to within ±1 block of
                // the player on x and z at the player's height.
                if (dist > 16.0) {
                    e.method_5859(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 2.0, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 2.0);
                    e.method_37908().method_43128(null, e.method_23317(), e.method_23318(), e.method_23321(), class_3417.field_14879, class_3419.field_15251, 1.0F, 1.0F);
                }

                // 检查召唤物是否过期
                if (e instanceof EntityExtension ext) {
                    long summonTime = ext.getPersistentData().method_10537("SummonTime");
                    int duration = ext.getPersistentData().method_10550("SummonDuration");
                    // Only summons with a positive SummonDuration expire, once world time minus
                    // SummonTime exceeds it; legion, shadow and necromancer mobs have no duration
                    // and stay.
                    if (duration > 0 && (player.method_37908().method_8510() - summonTime) > duration) {
                        e.method_31472();
                    }
                }
            });
        }

        if (TalentData.hasTalent(player, TalentType.LEGEND_SCARLET_DEVIL)) {
            if (player instanceof PlayerExtension ext) {
                long lastTime = ext.getPersistentData().method_10537("ScarletDevilTime");
                long currentTime = player.method_37908().method_8510();
                // 30s (600 ticks) 未攻击后开始衰减
                if (currentTime - lastTime > 600L) {
                    float current = ext.getPersistentData().method_10583("ScarletDevilHP");
                    if (current > 0.0F && currentTime % 20L == 0L) {
                        // 每秒消失 10%
                        float decay = current * 0.1F;
                        // Each second removes 10%, and once that step would be below 1 the rest is
                        // cleared: 25 becomes 22.5, and from 9.5 the step of 0.95 clears it to 0.
                        if (decay < 1.0F) decay = current; // 最后一点直接清理
                        ext.getPersistentData().method_10548("ScarletDevilHP", current - decay);
                        TalentAttributeHandler.updateAttributes(player);
                    }
                }
            }
        }

        // 忍者：持续跳跃提升
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NINJA)) {
            // The 40-tick effect at amplifier 1 is refreshed every tick.
            player.method_6092(new class_1293(class_1294.field_5913, 40, 1, false, false));
        }

        // 风暴领主持续生效
        if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD)) {
            // This second storm lord block runs every tick with a 6-block radius and no particles,
            // on top of the once-per-second 10-block block above.
            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_6092(new class_1293(class_1294.field_5911, 40, 1, false, false));
                }
            });
        }

        // 万花筒常驻减速
        if (TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE)) {
            // Living entities within 5 blocks get a 40-tick field_5909 at amplifier 1, refreshed
            // every tick.
            player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, false));
                }
            });
        }

        // 战神：5秒未触发后每秒衰减 5% 加成
        if (TalentData.hasTalent(player, TalentType.LEGEND_BATTLE_GOD) && player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("BattleGodTime");
            float current = ext.getPersistentData().method_10583("BattleGodBonus");
            // BattleGodBonus loses 0.05 per second once more than 100 ticks pass since
            // BattleGodTime, floored at 0: 0.12 becomes 0.07, 0.02 and then 0.
            if (current > 0.0F && player.method_37908().method_8510() - lastTime > 100L && player.method_37908().method_8510() % 20L == 0L) {
                ext.getPersistentData().method_10548("BattleGodBonus", Math.max(0.0F, current - 0.05F));
                TalentAttributeHandler.updateAttributes(player);
            }
        }

        // 符文5：击杀层数超时、生命不足或卸下符文时清除；否则按层数维持效果
        if (player instanceof PlayerExtension ext) {
            if (hasYuban5InStrongSlots(player)) {
                long now = player.method_37908().method_8510();
                long last = ext.getPersistentData().method_10537("Yuban5LastKill");
                int level = ext.getPersistentData().method_10550("Yuban5Level");
                // Rune 5 levels come from onPlayerKill; they reset after more than 400 ticks
                // without a kill.
                if (level > 0) {
                    if (now - last > 400L) {
                        ext.getPersistentData().method_10569("Yuban5Level", 0);
                        ext.getPersistentData().method_10569("Yuban5KillCounter", 0);
                        player.method_6016(class_1294.field_5910);
                    } else {
                        // 层数上限为当前生命百分比
                        float ratio = player.method_6032() / player.method_6063();
                        // The level cap is the health percentage rounded down: 9 of 20 health is
                        // 45%, so a level of 60 drops to 45; below 1% the cap is 0 and all stacks
                        // are cleared.
                        int maxLevel = Math.max(0, (int) Math.floor(ratio * 100.0));
                        if (maxLevel == 0) {
                            ext.getPersistentData().method_10569("Yuban5Level", 0);
                            ext.getPersistentData().method_10569("Yuban5KillCounter", 0);
                            player.method_6016(class_1294.field_5910);
                        } else {
                            if (level > maxLevel) {
                                level = maxLevel;
                                ext.getPersistentData().method_10569("Yuban5Level", level);
                            }
                            // The effect uses level − 1 as its amplifier and is refreshed for 60
                            // ticks each tick while stacks remain.
                            int amp = Math.max(0, level - 1);
                            if (level > 0) {
                                player.method_6092(new class_1293(class_1294.field_5910, 60, amp, false, false));
                            }
                        }
                    }
                }
            } else if (ext.getPersistentData().method_10550("Yuban5Level") > 0) {
                ext.getPersistentData().method_10569("Yuban5Level", 0);
                ext.getPersistentData().method_10569("Yuban5KillCounter", 0);
                player.method_6016(class_1294.field_5910);
            }
        }

        // 符文6：天灾之身 - 清除所有状态效果、保持满氧气、饱食度与饱和度清零
        if (hasYuban6InDisasterSlot(player)) {
            if (!player.method_6026().isEmpty()) {
                // method_6012 runs only when method_6026 is not empty, clearing every active
                // effect each tick.
                player.method_6012();
            }
            int maxAir = player.method_5748();
            // Air is topped up to method_5748 whenever it drops, so the player does not run out of
            // air.
            if (player.method_5669() < maxAir) {
                player.method_5855(maxAir);
            }
            class_1702 food = player.method_7344();
            // Food level and saturation are held at 0 every tick while the rune is in slot 9.
            if (food.method_7586() != 0) food.method_7580(0);
            food.method_7581(0.0F);

            // 每2秒回复 1% 最大生命值 (最少1)
            if (player.method_37908().method_8510() % 40L == 0L) {
                float maxHp = player.method_6063();
                // Every 40 ticks heals 1% of max health with a floor of 1, but only below max.
                float heal = Math.max(1.0F, maxHp * 0.01F);
                if (player.method_6032() < maxHp) {
                    if (player instanceof PlayerExtension ext) {
                        try {
                            // Yuban6SelfHeal is true only for the duration of the method_6025
                            // call; the finally block resets it even if the heal throws.
                            ext.getPersistentData().method_10556("Yuban6SelfHeal", true);
                            player.method_6025(heal);
                        } finally {
                            ext.getPersistentData().method_10556("Yuban6SelfHeal", false);
                        }
                    } else {
                        player.method_6025(heal);
                    }
                }
            }
        }

        // 符文8：着火或处于岩浆中时，每秒恢复1%最大生命值
        if (hasYuban8InWisdomSlots(player) && player.method_37908().method_8510() % 20L == 0L) {
            // Heals 1% of max health (at least 1) per second when any of method_5809, a positive
            // method_20802 or method_5771 is true.
            if (player.method_5809() || player.method_20802() > 0 || player.method_5771()) {
                float maxHp = player.method_6063();
                float heal = Math.max(1.0F, maxHp * 0.01F);
                if (player.method_6032() < maxHp) player.method_6025(heal);
            }
        }

        // 符文7：幸运之身 - 每种负面效果每2秒恢复1点生命
        if (hasYuban7InLuckSlot(player) && player.method_37908().method_8510() % 40L == 0L) {
            int count = 0;
            for (class_1293 eff : player.method_6026()) {
                // Only effects whose method_18792 category equals class_4081.field_18272 are
                // counted: with three such effects the player heals 3 every 40 ticks while below
                // max.
                if (eff.method_5579().method_18792() == class_4081.field_18272) {
                    count++;
                }
            }
            if (count > 0 && player.method_6032() < player.method_6063()) {
                float heal = count * 1.0F;
                if (player instanceof PlayerExtension ext) {
                    try {
                        // The same Yuban6SelfHeal flag wraps this heal, set before and cleared in
                        // finally.
                        ext.getPersistentData().method_10556("Yuban6SelfHeal", true);
                        player.method_6025(heal);
                    } finally {
                        ext.getPersistentData().method_10556("Yuban6SelfHeal", false);
                    }
                } else {
                    player.method_6025(heal);
                }
            }
        }

        // 符文17：风灵 - 始终获得速度I与跳跃提升I
        if (hasYuban17InAgileSlots(player)) {
            // 仅当效果即将到期时刷新
            if (!player.method_6059(class_1294.field_5904) || player.method_6112(class_1294.field_5904).method_5584() < 30) {
                // Each effect is reapplied for 60 ticks only when missing or under 30 ticks left,
                // so it does not restart every tick.
                player.method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false));
            }
            if (!player.method_6059(class_1294.field_5913) || player.method_6112(class_1294.field_5913).method_5584() < 30) {
                player.method_6092(new class_1293(class_1294.field_5913, 60, 0, false, false));
            }
        }

        // 符文4：狂热坐骑 - 生命值高于一半时为骑乘生物提供能力
        if (hasYuban4InAgileSlots(player)) {
            // Rune 4 acts on the vehicle when it is a class_1309; above half health the mount gets
            // two modifiers, at or below half they are removed.
            if (player.method_5854() instanceof class_1309 mount) {
                // 当血量 > 50% 时给骑乘生物提供能力；否则移除该能力
                if (player.method_6032() > player.method_6063() * 0.5F) {
                    // Speed boost on mount (applied only while active, removed otherwise)
                    class_1324 speed = mount.method_5996(class_5134.field_23719);
                    if (speed != null) {
                        UUID id = UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                        // The modifier is only added when method_6199 finds no modifier with this
                        // UUID, which keeps it from stacking on repeated ticks.
                        if (speed.method_6199(id) == null) {
                            class_1322 mod = new class_1322(id, "yuban4_mount_speed", ModConfig.YUBAN4_MOUNT_SPEED, class_1322.class_1323.field_6330);
                            speed.method_26837(mod);
                        }
                    }
                    // Increase mount max health by 30% while ability active
                    class_1324 hp = mount.method_5996(class_5134.field_23716);
                    if (hp != null) {
                        UUID id = UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                        boolean applied = hp.method_6199(id) != null;
                        if (!applied) {
                            // A 0.3 factor with operation field_6330 matches the 30% max health
                            // raise the comment describes; current health is then clamped to the
                            // new max.
                            final double FACTOR = 0.3D;
                            class_1322 mod = new class_1322(id, "yuban4_mount_hp", FACTOR, class_1322.class_1323.field_6330);
                            hp.method_26837(mod);
                            // clamp current health to new max
                            float maxNow = (float) hp.method_6194();
                            if (mount.method_6032() > maxNow) mount.method_6033(maxNow);
                        }
                    }
                } else {
                    // remove modifiers if present
                    class_1324 speed = mount.method_5996(class_5134.field_23719);
                    if (speed != null) {
                        UUID id = UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                        if (speed.method_6199(id) != null) {
                            speed.method_6200(id);
                        }
                    }
                    class_1324 hp = mount.method_5996(class_5134.field_23716);
                    if (hp != null) {
                        UUID id = UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                        if (hp.method_6199(id) != null) {
                            // when removing, clamp current health to the new max
                            float before = (float) hp.method_6194();
                            hp.method_6200(id);
                            float after = (float) hp.method_6194();
                            if (mount.method_6032() > after) mount.method_6033(after);
                            else if (mount.method_6032() > before) mount.method_6033(Math.min(mount.method_6032(), after));
                        }
                    }
                }
            }
        } else {
            // If player no longer has the rune, remove any mount modifiers we applied while mounted
            if (player.method_5854() instanceof class_1309 mount) {
                // Without the rune, both mount modifiers are still removed while the player is
                // riding, with the same health clamp.
                class_1324 speed = mount.method_5996(class_5134.field_23719);
                if (speed != null) {
                    UUID id = UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                    if (speed.method_6199(id) != null) speed.method_6200(id);
                }
                class_1324 hp = mount.method_5996(class_5134.field_23716);
                if (hp != null) {
                    UUID id = UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                    if (hp.method_6199(id) != null) {
                        float before = (float) hp.method_6194();
                        hp.method_6200(id);
                        float after = (float) hp.method_6194();
                        if (mount.method_6032() > after) mount.method_6033(after);
                        else if (mount.method_6032() > before) mount.method_6033(Math.min(mount.method_6032(), after));
                    }
                }
            }
        }
    }

    /**
     * Runs the on-hit talent effects for an attack by the player. Hitting one's own summon returns
     * at once with no effects; every other hit first sends owned summons after the target, then
     * applies each talent block in order.
     */
    public static void onPlayerAttack(class_3222 attacker, class_1309 target, class_1282 source, float amount) {
        if (target instanceof EntityExtension ext) {
            String ownerUUID = ext.getPersistentData().method_10558("OwnerUUID");
            if (ownerUUID != null && ownerUUID.equals(attacker.method_5667().toString())) {
                return;
            }
        }
        // 使己方召唤物攻击目标
        notifyMinions(attacker, target);

        // 虚空贯穿者 - 黑洞效果
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_VOID_PIERCER) && source.method_48790() && source.method_5526() instanceof class_1665) {
            // The black hole triggers only when method_48790 is true and the direct entity is a
            // class_1665 arrow.
            handleVoidPiercerBlackHole(target, attacker);
        }

        // 瞬狱影杀 - 随机传送到敌方身后并叠加攻击
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_FLASH) && RANDOM.nextFloat() < 0.05F) {
            // The spot behind the target is its position minus 1.5 times its look vector, so the
            // attacker lands 1.5 blocks behind whichever way the target faces.
            class_243 behind = target.method_19538().method_1020(target.method_5720().method_1021(1.5));
            attacker.method_5859(behind.field_1352, behind.field_1351, behind.field_1350);
            attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);

            if (attacker instanceof PlayerExtension ext) {
                float current = ext.getPersistentData().method_10583("ThunderFlashAttackBonus");
                // The bonus rises by 0.1 per proc while below 1.0; the message shows the new value
                // as a whole percent, so going from 0 shows 10. The timestamp and attribute
                // refresh happen even at the cap.
                if (current < 1.0F) {
                    ext.getPersistentData().method_10548("ThunderFlashAttackBonus", current + 0.1F);
                    attacker.method_7353(class_2561.method_43470("\u00a7e\u00a7l\u77ac\u72f1\u5f71\u6740\uff1a\u653b\u51fb\u63d0\u5347 " + (int) ((current + 0.1F) * 100.0F) + "%"), true);
                }
                ext.getPersistentData().method_10544("ThunderFlashLastTime", attacker.method_37908().method_8510());
                TalentAttributeHandler.updateAttributes(attacker);
            }
        }

        // 阿修罗之力 - 连击叠加
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_ASURA) && attacker instanceof PlayerExtension ext) {
            float current = ext.getPersistentData().method_10583("AsuraStackBonus");
            // Asura adds 0.01 per attack while below 0.5, and the timestamp is refreshed on every
            // attack so the 2400-tick reset in the tick listener starts over.
            if (current < 0.5F) {
                ext.getPersistentData().method_10548("AsuraStackBonus", current + 0.01F);
            }
            ext.getPersistentData().method_10544("AsuraLastAttackTime", attacker.method_37908().method_8510());
            TalentAttributeHandler.updateAttributes(attacker);
        }

        // 晶体之王 - 5% 概率施加晶化诅咒
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_CRYSTAL_KING) && RANDOM.nextFloat() < 0.05F) {
            // On a 5% roll the target gets field_5911 at amplifier 4 for 60 ticks.
            target.method_6092(new class_1293(class_1294.field_5911, 60, 4));
            attacker.method_7353(class_2561.method_43470("\u00a7b\u00a7l\u6676\u5316\u8bc5\u5492\uff1a\u9632\u5fa1\u5f52\u96f6\uff01"), true);
        }

        // 正义之刃
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_JUSTICE_BLADE)) {
            // Every hit gives the target a 160-tick field_5911 at amplifier 0.
            target.method_6092(new class_1293(class_1294.field_5911, 160, 0));
        }

        // 屠龙者 - 40% 概率净化自身负面效果
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_SLAYER) && RANDOM.nextFloat() < 0.4F) {
            // Effects whose method_5573 is false are collected into a list first, so removing them
            // does not change the collection while it is being iterated.
            attacker.method_6026().stream()
                    .filter(e -> !e.method_5579().method_5573())
                    .toList()
                    .forEach(e -> attacker.method_6016(e.method_5579()));
            attacker.method_7353(class_2561.method_43470("\u00a76\u00a7l\u5c60\u9f99\u8005\uff1a\u51c0\u5316\uff01"), true);
        }

        // 龙血：点燃目标
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_DRAGON_BLOOD)) {
            // Every hit sets the target on fire with method_5639(5).
            target.method_5639(5);
        }

        // 远古召唤师：攻击附带减益
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_ANCIENT_CALLER)) {
            // Every hit gives a 40-tick field_5909 at amplifier 9.
            target.method_6092(new class_1293(class_1294.field_5909, 40, 9));
        }

        // 海洋主宰：水中攻击回复10%伤害量的生命
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SEA_SOVEREIGN) && attacker.method_5799()) {
            // Heals 10% of the hit's amount while method_5799 is true: a 12-damage hit heals 1.2.
            attacker.method_6025(amount * 0.1F);
        }

        // 终极吸血
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VAMPIRE)) {
            // Heals amount × LEGEND_VAMPIRE_LIFESTEAL on every hit.
            attacker.method_6025(amount * ModConfig.LEGEND_VAMPIRE_LIFESTEAL);
        }

        // 终极术士
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_WARLOCK)) {
            // Two separate rolls against LEGEND_WARLOCK_DEBUFF_CHANCE: one for ANTI_HEAL, one for
            // a 50/50 pick between field_5899 and field_5920; both, one or neither can apply on
            // one hit.
            if (RANDOM.nextFloat() < ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE) {
                target.method_6092(new class_1293(ModEffects.ANTI_HEAL.get(), 60, 0));
            }
            if (RANDOM.nextFloat() < ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE) {
                class_1291 effect = RANDOM.nextBoolean() ? class_1294.field_5899 : class_1294.field_5920;
                target.method_6092(new class_1293(effect, 160, 1));
            }
        }

        // 猩红恶魔
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SCARLET_DEVIL)) {
            // 额外造成自身最大生命值 10% 的伤害
            float extraDamage = attacker.method_6063() * 0.10F;
            // The extra hit is 10% of the attacker's own max health, independent of the weapon.
            target.method_5643(attacker.method_48923().method_48831(), extraDamage);
            if (attacker instanceof PlayerExtension ext) {
                // 获得存储在 persistent data 的 ScarletDevilHP
                float currentBonus = ext.getPersistentData().method_10583("ScarletDevilHP");
                // The base max health is the current max minus the stored bonus, and the bonus may
                // grow to twice that base: max 30 with bonus 10 gives base 20 and cap 40.
                float baseMaxHp = attacker.method_6063() - currentBonus;
                float maxAllowedBonus = baseMaxHp * 2.0F;
                if (currentBonus < maxAllowedBonus) {
                    // The bonus grows by 10% of the hit's amount up to the cap: a 50-damage hit
                    // takes a bonus of 15 to 20.
                    float newBonus = Math.min(maxAllowedBonus, currentBonus + amount * 0.10F);
                    ext.getPersistentData().method_10548("ScarletDevilHP", newBonus);
                    ext.getPersistentData().method_10544("ScarletDevilTime", attacker.method_37908().method_8510());
                    TalentAttributeHandler.updateAttributes(attacker);
                } else {
                    // 更新时间以防衰减
                    ext.getPersistentData().method_10544("ScarletDevilTime", attacker.method_37908().method_8510());
                }
            }
        }

        // 龙神之魂
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_GOD_SOUL)) {
            // 造成 20% 范围伤害并点燃范围
            float aoeDamage = amount * 0.20F;
            // Deals 20% of the hit's amount and 3 seconds of fire to each living entity within 4
            // blocks of the target, the target included, the attacker left out.
            attacker.method_37908().method_8335(attacker, target.method_5829().method_1014(4.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_5639(3);
                    le.method_5643(attacker.method_48923().method_48794(), aoeDamage);
                }
            });
        }

        // 虚空之神：2% 概率直接抹除（龙与凋灵除外）
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_VOID_GOD) && RANDOM.nextFloat() < 0.02F) {
            // On a 2% roll the target is removed with method_31472 unless its type's method_5882
            // string contains "dragon" or "wither".
            if (!target.method_5864().method_5882().contains("dragon") && !target.method_5864().method_5882().contains("wither")) {
                target.method_31472();
                attacker.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u6cd5\u5219\u62b9\u9664\uff01"), true);
            }
        }

        // 暗影行者
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SHADOW_WALKER)) {
            // The yaw difference is taken as an absolute value mod 360, and a hit counts when both
            // face within 45 degrees of the same way: yaws 170 and 190 give 20, and −175 and 175
            // give 350, which is past 315 and counts too.
            float angle = Math.abs(attacker.method_36454() - target.method_36454()) % 360.0F;
            if (angle < 45.0F || angle > 315.0F) {
                // The bonus is 10% of the target's max health.
                target.method_5643(attacker.method_48923().method_48831(), target.method_6063() * 0.10F);
                attacker.method_7353(class_2561.method_43470("\u00a78\u00a7l\u80cc\u523a\uff01"), true);
            }
        }

        // 雷神
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_GOD) && RANDOM.nextFloat() < 0.05F && attacker.method_37908() instanceof class_3218 sl) {
            // On a 5% roll a class_1538 entity of type field_6112 is spawned at the target's
            // position.
            class_1297 lightning = class_1299.field_6112.method_5883(sl);
            if (lightning != null) {
                lightning.method_29495(target.method_19538());
                sl.method_8649(lightning);
            }
        }

        // 自然之灵
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_NATURE_SPIRIT) && RANDOM.nextFloat() < 0.25F && attacker.method_37908() instanceof class_3218 sl) {
            // On a 25% roll the target takes another 50% of the hit's amount from method_48809,
            // with particles marking it.
            float lightningDamage = amount * 0.5F; // 额外 50% 伤害
            target.method_5643(attacker.method_48923().method_48809(), lightningDamage);
            // 视觉效果：由粒子标记
            sl.method_14199(class_2398.field_29644, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
        }

        // 灵魂收割者
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SOUL_HARVESTER)) {
            // Every hit deals another 20% of the amount to the target.
            target.method_5643(attacker.method_48923().method_48831(), amount * 0.2F);
            if (attacker.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_23114, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 5, 0.2, 0.2, 0.2, 0.05);
            }
        }

        // 山岳巨人：对目标周围3格内其他生物造成30%溅射伤害
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_MOUNTAIN_GIANT)) {
            // Entities within 3 blocks of the target, apart from the target and the attacker, take
            // 30% of the hit's amount from the source built with method_48819.
            attacker.method_37908().method_8335(attacker, target.method_5829().method_1014(3.0)).forEach(e -> {
                if (e != target && e instanceof class_1309 le) {
                    le.method_5643(attacker.method_48923().method_48819(attacker, attacker), amount * 0.3F);
                }
            });
        }

        // 星辰粉碎者
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_STAR_CRUSHER)) {
            // 将目标周围生物吸向目标并造成伤害
            attacker.method_37908().method_8335(target, target.method_5829().method_1014(3.0)).forEach(e -> {
                // Entities within 3 blocks of the target are pulled 0.3 toward it, the attacker
                // left out, then the target takes another 20% of the amount.
                if (e instanceof class_1309 le && le != attacker) {
                    // vector from le to target => pull direction
                    class_243 pullDir = target.method_19538().method_1020(le.method_19538()).method_1029().method_1021(0.3);
                    le.method_18799(le.method_18798().method_1019(pullDir));
                }
            });
            target.method_5643(attacker.method_48923().method_48831(), amount * 0.2F);
        }

        // 瘟疫医生
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_PLAGUE_DOCTOR)) {
            // The target gets field_5899 at amplifier 1 for 100 ticks, and entities within 3
            // blocks of it a 60-tick amplifier 0 dose.
            target.method_6092(new class_1293(class_1294.field_5899, 100, 1));
            attacker.method_37908().method_8335(target, target.method_5829().method_1014(3.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_6092(new class_1293(class_1294.field_5899, 60, 0));
                }
            });
        }

        // 矿洞之神：对傀儡与潜影贝额外造成等量伤害
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_MINE_GOD) && (target.method_5864().method_5882().contains("golem") || target.method_5864().method_5882().contains("shulker"))) {
            // Targets whose type string contains "golem" or "shulker" take the hit's amount again
            // from method_48802.
            target.method_5643(attacker.method_48923().method_48802(attacker), amount);
        }

        // 血脉祖神
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_BLOOD_ANCESTOR)) {
            // 吸血 30%，溢出部分转为吸收（上限为最大生命值的一半）
            float heal = amount * 0.3F;
            // Heals 30% of the amount, and the part above max health becomes absorption capped at
            // half of max: with 20 max, 18 health and a 20-damage hit, 6 heal gives 4 overflow
            // added to absorption, up to 10.
            if (attacker.method_6032() + heal > attacker.method_6063()) {
                float excess = attacker.method_6032() + heal - attacker.method_6063();
                attacker.method_6073(Math.min(attacker.method_6063() * 0.5F, attacker.method_6067() + excess));
            }
            attacker.method_6025(heal);
        }

        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_FLASH) && RANDOM.nextFloat() < 0.05F) {
            class_243 behind = target.method_19538().method_1020(target.method_5720().method_1021(1.5));
            attacker.method_5859(behind.field_1352, behind.field_1351, behind.field_1350);
            attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);

            if (attacker instanceof PlayerExtension ext) {
                float current = ext.getPersistentData().method_10583("ThunderFlashAttackBonus");
                if (current < 1.0F) {
                    ext.getPersistentData().method_10548("ThunderFlashAttackBonus", current + 0.1F);
                    attacker.method_7353(class_2561.method_43470("\u00a7e\u00a7l\u77ac\u72f1\u5f71\u6740\uff1a\u653b\u51fb\u63d0\u5347 " + (int) ((current + 0.1F) * 100.0F) + "%"), true);
                }
                ext.getPersistentData().method_10544("ThunderFlashLastTime", attacker.method_37908().method_8510());
                TalentAttributeHandler.updateAttributes(attacker);
            }
        }
    }

    /**
     * Returns the damage the player should take after incoming-damage talents and runes. Some
     * branches return 0 at once, and later checks see the damage as reduced by earlier ones, so
     * their order matters: tank, world wall and fortress turn 10 into 8, 6 and then 3.6.
     */
    public static float modifyIncomingDamage(class_3222 player, class_1282 source, float amount) {
        float damage = amount;

        // 符文6：天灾之身免疫部分伤害类型，以及来自药水或药水云的特定伤害
        if (hasYuban6InDisasterSlot(player)) {
            // Three damage types are ignored outright while rune 6 is in slot 9.
            if (source.method_49708(class_8111.field_42342) || source.method_49708(class_8111.field_42340) || source.method_49708(class_8111.field_42343)) {
                return 0.0F;
            }
            // Two more types are ignored only when the direct entity is a class_1686 or a
            // class_1295 cloud.
            if (source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42329)) {
                if (source.method_5526() instanceof class_1686 || source.method_5526() instanceof class_1295) {
                    return 0.0F;
                }
            }
        }

        // 符文7：幸运之身 - 来自亡灵生物的伤害减半
        if (hasYuban7InLuckSlot(player) && source.method_5529() instanceof class_1309 le && le.method_6046() == class_1310.field_6289) {
            // Damage from an attacker in the field_6289 group is halved.
            damage *= 0.5F;
        }

        // 铜墙铁壁：格挡时 1.5倍反伤 + 回血2%
        if (player.method_6039() && TalentData.hasTalent(player, TalentType.LEGEND_UNYIELDING_SHIELD) && source.method_5529() instanceof class_1309 attacker && !source.method_49708(class_8111.field_42330)) {
            attacker.method_5643(player.method_48923().method_48818(player), amount * 1.5F);
            player.method_6025(player.method_6063() * 0.02F);
            return 0.0F;
        }

        // 灵魂掠夺者：致命伤害时消耗一次复活次数
        if (player.method_6032() - damage <= 0.0F && TalentData.hasTalent(player, TalentType.LEGEND_SOUL_EATER) && player instanceof PlayerExtension ext) {
            int revives = ext.getPersistentData().method_10550("SoulEaterRevives");
            if (revives > 0) {
                ext.getPersistentData().method_10569("SoulEaterRevives", revives - 1);
                player.method_6033(player.method_6063() * 0.1F);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.0F);
                player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u7075\u9b42\u63a0\u593a\u8005\uff1a\u7075\u9b42\u66ff\u4ee3\u4e86\u6b7b\u4ea1\uff01(\u5269\u4f59\u6b21\u6570: " + (revives - 1) + ")"), true);
                return 0.0F;
            }
        }

        // 晶体之王：致命伤害时引发爆炸
        if (player.method_6032() - damage <= 0.0F && TalentData.hasTalent(player, TalentType.LEGEND_CRYSTAL_KING)) {
            // The lethal crystal king explosion, power 4 with the player as source, does not
            // cancel the damage; later branches still apply.
            player.method_37908().method_8437(player, player.method_23317(), player.method_23318(), player.method_23321(), 4.0F, class_1937.class_7867.field_40888);
        }

        // 火焰掌控 - 吸收火焰伤害
        if (TalentData.hasTalent(player, TalentType.LEGEND_FIRE_EMPEROR) && (source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42338))) {
            // Three damage types are cancelled and heal 5% of the original amount instead.
            player.method_6025(amount * 0.05F);
            return 0.0F;
        }

        // 坦克天赋
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TANK)) {
            damage *= 0.8F;
        }

        // 世界之壁
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_WALL)) {
            damage *= 0.75F;
            // After the 25% reduction, a 15% roll cancels the rest.
            if (RANDOM.nextFloat() < 0.15F) {
                return 0.0F;
            }
        }

        // 堡垒指挥官
        if (TalentData.hasTalent(player, TalentType.LEGEND_FORTRESS_COMMANDER)) {
            damage *= 0.6F;
        }

        // 巨岩甲胄：免疫特定伤害类型，并反弹25%伤害
        if (hasYuban14InRockSlots(player)) {
            // Type field_42344 is cancelled; other hits from living attackers reflect 25% of the
            // original amount but still go through.
            if (source.method_49708(class_8111.field_42344)) {
                return 0.0F;
            }
            if (source.method_5529() instanceof class_1309 attacker) {
                attacker.method_5643(player.method_48923().method_48818(player), amount * 0.25F);
            }
        }

        // 御龙宗师
        if (TalentData.hasTalent(player, TalentType.LEGEND_DRAGON_MASTER)) {
            damage *= 0.85F;
        }

        // 符文1：每2点伤害由1点饱食度抵消（饱食度不足时由生命承担）
        if (hasYuban1InWisdomSlots(player) && damage > 0.0F) {
            // redirect is half the damage rounded down, limited by current food, and each food
            // point removes one damage: 7 damage with 20 food spends 3 food and leaves 4 damage,
            // and with 2 food spends 2 and leaves 5.
            int redirect = (int) Math.floor(damage / 2.0F);
            if (redirect > 0) {
                int currentFood = player.method_7344().method_7586();
                int applied = Math.min(redirect, currentFood);
                if (applied > 0) {
                    player.method_7344().method_7580(currentFood - applied);
                    damage -= applied; // apply remainder to health
                }
            }
        }

        // 符文2：厚实心石 - 超过最大生命值50%的伤害部分减半
        if (hasYuban2InRockSlots(player) && damage > 0.0F) {
            float maxHp = player.method_6063();
            float threshold = maxHp * 0.5F;

            // Only the part above half of max health is halved: with 20 max, 16 damage becomes 10
            // + 3 = 13.
            if (damage > threshold) {
                float excess = damage - threshold;
                damage = threshold + excess * 0.5F; // 超出部分的一半计入
            }
        }

        // 不朽领主：低血量时减伤，并反弹伤害
        if (TalentData.hasTalent(player, TalentType.LEGEND_IMMORTAL_LORD)) {
            // Below 20% health the damage is halved; the 30% reflect uses the original amount and
            // skips sources in tag field_42247.
            if (player.method_6032() / player.method_6063() < 0.2F) {
                damage *= 0.5F;
            }
            // 反伤给攻击者30%伤害
            if (source.method_5529() instanceof class_1309 attacker && !source.method_48789(class_8103.field_42247)) {
                attacker.method_5643(player.method_48923().method_48818(player), amount * 0.3F);
            }
        }

        // 永恒巨像
        if (TalentData.hasTalent(player, TalentType.LEGEND_ETERNAL_COLOSSUS)) {
            damage *= 0.8F;
            // 固定减伤：最大生命值的1%（作为额外扣减）
            damage = damage - player.method_6063() * 0.01F;
        }

        // 血魔重生：致命伤害时回复 25% 生命，5分钟冷却
        if (player.method_6032() - damage <= 0.0F && TalentData.hasTalent(player, TalentType.LEGEND_BLOOD_DEMON) && player instanceof PlayerExtension ext) {
            long now = player.method_37908().method_8510();
            // Revives with 25% health on a 6000-tick cooldown stored in BloodDemonReviveTime, then
            // cancels the hit.
            if (now - ext.getPersistentData().method_10537("BloodDemonReviveTime") > 6000L) {
                player.method_6033(player.method_6063() * 0.25F);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.5F);
                ext.getPersistentData().method_10544("BloodDemonReviveTime", now);
                player.method_7353(class_2561.method_43470("\u00a74\u00a7l\u8840\u9b54\uff1a\u6d85\u69c3\u91cd\u751f\uff01"), true);
                return 0.0F;
            }
        }

        // The clamp keeps results like the colossus subtraction from going below 0.
        return Math.max(0.0F, damage);
    }

    /**
     * True when slot 9 of the RunePanel Items list holds YUBAN1; players without PlayerExtension
     * or without the RunePanel compound give false. The other rune checks follow the same read
     * with their own index range.
     */
    private static boolean hasYuban1InWisdomSlots(class_3222 player) {
        // 符文 1 位于智慧索引 9
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int i = 9;
                if (i < list.size()) {
                    // Each stack is rebuilt from its stored compound with method_7915 before the
                    // empty test and item match.
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN1.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the same index 9 as rune 1, but looks for YUBAN6.
     */
    private static boolean hasYuban6InDisasterSlot(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int i = 9;
                if (i < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN6.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Public check for YUBAN8 in indexes 5 or 6; the loop also stops at the list size, so a short
     * list can't be read past its end.
     */
    public static boolean hasYuban8InWisdomSlots(class_3222 player) {
        // 符文8：慈悲 - 允许放入智慧索引5或6
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 5; i <= 6 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN8.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * True when index 4 holds YUBAN7.
     */
    private static boolean hasYuban7InLuckSlot(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int i = 4;
                if (i < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN7.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads index 4 like rune 7, but for YUBAN11.
     */
    private static boolean hasYuban11InLuckSlot(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int i = 4;
                if (i < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN11.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 7 and 8 for YUBAN2.
     */
    private static boolean hasYuban2InRockSlots(class_3222 player) {
        // 符文 2&10 位于 7-8 槽
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN2.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Public check for YUBAN9 in indexes 2 or 3.
     */
    public static boolean hasYuban9InAgileSlots(class_3222 player) {
        // 符文 9&17 位于 敏捷索引2-3
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 2; i <= 3 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN9.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 2 and 3 for YUBAN4.
     */
    private static boolean hasYuban4InAgileSlots(class_3222 player) {
        // 符文 4 位于 敏捷索引2-3
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 2; i <= 3 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN4.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 2 and 3 for YUBAN17.
     */
    private static boolean hasYuban17InAgileSlots(class_3222 player) {
        // 符文 17 位于 敏捷索引2-3
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 2; i <= 3 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN17.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 5 and 6 for YUBAN13.
     */
    private static boolean hasYuban13InWisdomSlots(class_3222 player) {
        // 符文13位于 智慧索引5-6
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 5; i <= 6 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN13.get())) return true;
                }
            }
        }
        return false;
    }

    // 符文16：当前未被使用
    private static boolean hasYuban16InWisdomSlots(class_3222 player) {
        // Checks indexes 5 and 6 for YUBAN16.
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 5; i <= 6 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN16.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 5 and 6 for YUBAN19.
     */
    private static boolean hasYuban19InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 5; i <= 6 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN19.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 5 and 6 for YUBAN20.
     */
    private static boolean hasYuban20InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 5; i <= 6 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN20.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 5 and 6 for YUBAN22.
     */
    private static boolean hasYuban22InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 5; i <= 6 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN22.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts every non-empty stack in the whole Items list, with no index limit; onPlayerHurt
     * multiplies this count by YUBAN22_CHANCE_PER_SLAB.
     */
    private static int getRunePanelSlotCount(class_3222 player) {
        int count = 0;
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 0; i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960()) count++;
                }
            }
        }
        return count;
    }

    /**
     * Checks indexes 7 and 8 for YUBAN18.
     */
    private static boolean hasYuban18InRockSlots(class_3222 player) {
        // 符文18 位于 岩石索引7-8
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN18.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the adjusted damage of a player's hit. Most talents multiply or add in order, so a
     * later multiplier also scales earlier flat additions, while the curse skull and arcane ball
     * branches return a fixed or health-based value and skip everything after them.
     */
    public static float modifyPlayerDamage(class_3222 attacker, class_1309 target, float originalDamage, class_1282 source) {
        float damage = originalDamage;

        // 符文3：食力++ —— 根据当前饥饿值提供乘算加成
        if (hasYuban3InStrongSlots(attacker)) {
            int food = attacker.method_7344().method_7586();
            if (food > 0) {
                // Scales with current food: if YUBAN3_DAMAGE_PER_FOOD were 0.01, a full 20 food
                // would multiply damage by 1.2; at 0 food there is no change.
                damage *= (1.0F + food * ModConfig.YUBAN3_DAMAGE_PER_FOOD);
            }
        }

        // 符文12：伤害+10% 与 3% 致命一击（+100%）
        if (hasYuban12InStrongSlots(attacker)) {
            // Always ×1.1, with a 3% roll for ×2 more, so a critical hit comes to ×2.2 overall.
            damage *= 1.1F;
            if (RANDOM.nextFloat() < 0.03F) {
                damage *= 2.0F; // 额外 +100%
                if (attacker.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11205, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 8, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }

        // 目标带有 INFERNO 效果且着火时增伤（乘算）
        class_1293 inferno = target.method_6112(ModEffects.INFERNO.get());
        if (inferno != null && target.method_5809()) {
            // If the target has INFERNO and is on fire, damage rises by 15% plus 5% per amplifier
            // level: amplifier 2 gives ×1.25.
            int amp = Math.max(0, inferno.method_5578());
            float extra = 0.15F + 0.05F * amp; // 每级 +5%
            damage *= (1.0F + extra);
        }

        // 符文8：命中时为目标添加猛火效果并点燃
        if (hasYuban8InWisdomSlots(attacker)) {
            target.method_6092(new class_1293(ModEffects.INTENSE_FIRE.get(), 100, 0));
            // method_20803 is only raised, never lowered, to at least 100, and the target also
            // gets INTENSE_FIRE for 100 ticks.
            target.method_20803(Math.max(target.method_20802(), 100));
            target.method_5639(5);
        }

        // 诅咒爆裂：骷髅头命中时施加效果、爆炸并造成固定伤害
        if (source.method_5526() instanceof class_1687 skull && skull.method_5752().contains("CurseKingBomb")) {
            target.method_6092(new class_1293(class_1294.field_5920, 100, 0));

            class_1937 lvl = target.method_37908();
            class_1297 owner = skull.method_24921();
            // The explosion is at the skull's position with its owner as source; the skull is then
            // removed and the hit's damage becomes 7 no matter what came before.
            lvl.method_8437(owner, skull.method_23317(), skull.method_23318(), skull.method_23321(), 1.5F, class_1937.class_7867.field_40888);
            skull.method_31472();

            return 7.0F;
        }

        // 上帝之眼：箭矢伤害随距离提升（每10格 +30%，上限 +360%）
        if (source.method_5526() instanceof class_1665 arrow && TalentData.hasTalent(attacker, TalentType.LEGEND_GOD_EYE)) {
            arrow.method_5875(true);
            double distance = attacker.method_5739(target);
            // Every full 10 blocks adds 30%, capped at 360%: 35 blocks gives ×1.9, and 130 blocks
            // reaches the cap for ×4.6.
            float bonus = (float) (Math.floor(distance / 10.0) * 0.3);
            bonus = Math.min(bonus, 3.6F);
            damage *= (1.0F + bonus);
        }

        // 幽灵狙击手：箭矢伤害翻倍
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_GHOST_SNIPER) && source.method_5526() instanceof class_1665) {
            // Any arrow hit is doubled, on top of the god eye bonus when both talents are held.
            damage *= 2.0F;
        }

        // 影舞者：50% 概率伤害翻倍
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SHADOW_DANCER) && RANDOM.nextFloat() < 0.5F) {
            // A 50% roll doubles damage and spawns particles.
            damage *= 2.0F;
            if (attacker.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11249, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
            }
        }

        // 奥术火球/冰球：按目标最大生命值计算伤害
        if (source.method_5526() instanceof class_1674 fireball) {
            if (fireball.method_5752().contains("ArcaneFireball")) {
                target.method_5639(5);
                if (attacker.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_11240, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 50, 1.0, 1.0, 1.0, 0.1);
                }
                // The returned value ignores earlier multipliers: a target with 100 max health
                // takes 30 from the fire ball and 10 from the ice ball.
                return target.method_6063() * 0.3F;
            }

            if (fireball.method_5752().contains("ArcaneIceball")) {
                target.method_6092(new class_1293(class_1294.field_5909, 200, 1));
                if (attacker.method_37908() instanceof class_3218 sl) {
                    sl.method_14199(class_2398.field_28013, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 50, 1.0, 1.0, 1.0, 0.1);
                }
                return target.method_6063() * 0.1F;
            }
        }

        // 正义之刃：按护甲值追加伤害
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_JUSTICE_BLADE)) {
            float armor = attacker.method_6096();
            // Adds 20% of the attacker's armor value (method_6096) as flat damage: 20 armor adds
            // 4, which later multipliers then scale.
            damage += armor * 0.2F;
        }

        // 大法师：概率召唤尖牙
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_ARCHMAGE) && RANDOM.nextFloat() < ModConfig.ULTIMATE_ARCHMAGE_FANG_CHANCE) {
             // On a roll the class_1669 entity is spawned at the target with the attacker as
             // owner, and the target takes ULTIMATE_ARCHMAGE_FANG_DAMAGE directly.
             class_1669 fangs = new class_1669(attacker.method_37908(), target.method_23317(), target.method_23318(), target.method_23321(), target.method_36454(), 0, attacker);
             attacker.method_37908().method_8649(fangs);
             target.method_5643(attacker.method_48923().method_48831(), ModConfig.ULTIMATE_ARCHMAGE_FANG_DAMAGE);
        }

        // 符文21：每次命中叠加攻速加成
        if (hasYuban21InStrongSlots(attacker) && attacker instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            long now = attacker.method_37908().method_8510();
            float currentBonus = data.method_10583("Yuban21AttackSpeedBonus");
            // Each hit adds YUBAN21_SPEED_PER_HIT up to YUBAN21_MAX_SPEED and records the hit tick
            // that onPlayerTick uses to reset it.
            float newBonus = Math.min(ModConfig.YUBAN21_MAX_SPEED, currentBonus + ModConfig.YUBAN21_SPEED_PER_HIT);
            data.method_10548("Yuban21AttackSpeedBonus", newBonus);
            data.method_10544("Yuban21LastHitTime", now);
            TalentAttributeHandler.updateAttributes(attacker);
        }

        // 风暴召唤者：雷暴天气伤害提升
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_STORM_CALLER) && attacker.method_37908().method_8419()) {
            // ×1.5 while method_8419 is true for the attacker's level.
            damage *= 1.5F;
        }

        // 符文7：幸运之身 - 对亡灵 +50% 伤害
        if (hasYuban7InLuckSlot(attacker) && target.method_6046() == class_1310.field_6289) {
            damage *= 1.5F;
        }

        // 虚空行者：伤害提升20%
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VOID_WALKER)) {
            damage *= 1.2F;
        }

        // 矿工：手持镐时伤害翻倍
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_MINER)) {
            class_1799 held = attacker.method_6047();
            if (held.method_7909() instanceof class_1810) {
                damage *= 2.0F;
            }
        }

        // 狂战士
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_BERSERKER)) {
            float maxHp = attacker.method_6063();
            float currentHp = attacker.method_6032();
            // Damage rises by the missing health fraction: 5 of 20 health is 0.75 missing, so
            // ×1.75.
            float missingPercent = (maxHp - currentHp) / maxHp;
            // 每缺失1%血量加成1%伤害
            if (missingPercent > 0.0F) {
                damage *= (1.0F + missingPercent);
            }
        }

        // 狙击手
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_SNIPER) && source.method_48790()) {
            double dist = attacker.method_5739(target);
            // For method_48790 sources, 3% per block of distance, capped at 150%, which is reached
            // at 50 blocks.
            float bonus = (float) (dist * 0.03f);
            if (bonus > 1.5F) bonus = 1.5F;
            damage *= (1.0F + bonus);
        }

        // 吸血鬼：满血时伤害提升
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VAMPIRE) && attacker.method_6032() >= attacker.method_6063()) {
             // ×1.2 only when health is at or above max.
             damage *= 1.2F;
        }

        // 术士
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_WARLOCK)) {
            // Any effect on the target whose method_5573 is false gives ×1.15, however many there
            // are.
            long effectCount = target.method_6026().stream()
                    .filter(e -> !e.method_5579().method_5573())
                    .count();
            if (effectCount > 0L) {
                damage *= 1.15F;
            }
        }

        // 刺客
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_ASSASSIN)) {
            // The dot product of the two look vectors is over 0.4 when both face roughly the same
            // way, so a hit from behind gets 1 + LEGEND_ASSASSIN_BACKSTAB_DAMAGE.
            double dot = attacker.method_5720().method_1026(target.method_5720());
            if (dot > 0.4) {
                damage *= (1.0F + ModConfig.LEGEND_ASSASSIN_BACKSTAB_DAMAGE);
                attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0F, 1.0F);
            }
        }

        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_SLAYER) && !target.method_5822()) {
            // Doubles damage when method_5822 is false for the target.
            damage *= 2.0F;
        }

        // 风暴领主：6 格内伤害提升 40%
        if (source.method_5529() instanceof class_3222 player) {
            // This check uses the source's attacker rather than the attacker argument; method_5858
            // at or below 36 means within 6 blocks.
            if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD) && player.method_5858(target) <= 36.0) {
                damage *= 1.4F;
            }
        }

        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_PALADIN) && target.method_6046() == class_1310.field_6289) {
            damage *= 1.5F;
        }

        // 远程武器的绿宝石强化等级加成
        if (source.method_5526() instanceof class_1665 || source.method_5526() instanceof class_1685) {
            class_1799 main = attacker.method_6047();
            class_1799 off = attacker.method_6079();
            int lvl = 0;
            // The main hand is read first and the offhand only if the main hand is not a ranged
            // weapon; the tag is only read when method_7985 says the stack has one.
            if (ItemTypeUtils.isRangedWeapon(main)) {
                lvl = main.method_7985() ? main.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
            } else if (ItemTypeUtils.isRangedWeapon(off)) {
                lvl = off.method_7985() ? off.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
            }
            if (lvl > 0) {
                // The level is added as flat damage, and 24 or more also gives ×1.1: 10 damage at
                // level 24 becomes 34 and then 37.4.
                damage += lvl;
                if (lvl >= 24) {
                    damage *= 1.1F;
                }
            }
        }

        return damage;
    }

    /**
     * Returns true when a talent or rune cancels the hit, checking them in order and stopping at
     * the first that does; false means none applied.
     */
    public static boolean onPlayerHurt(class_3222 player, class_1282 source, float amount) {
        // 忍者 20% 闪避
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NINJA) && source.method_5529() instanceof class_1309 attacker) {
            if (RANDOM.nextFloat() < 0.2F) {
                // The dodge moves the player to 1.5 blocks behind the attacker, found by moving
                // back along the attacker's look vector.
                class_243 pos = attacker.method_19538().method_1019(attacker.method_5720().method_1021(-1.5));
                player.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);
                return true;
            }
        }

        // 龙血免疫火焰
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_DRAGON_BLOOD) && (source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42338))) {
            // Three damage types return true for dragon blood holders.
            return true;
        }

        // 御风者 (15% 概率免疫伤害)
        if (TalentData.hasTalent(player, TalentType.LEGEND_WIND_WALKER)) {
            // Any hit has a 15% chance to return true for wind walker holders.
            if (RANDOM.nextFloat() < 0.15F) return true;
        }

        // 符文22：远视 - 依据放置的石板数量提供免伤概率
        if (hasYuban22InWisdomSlots(player)) {
            int slabs = getRunePanelSlotCount(player);
            // The chance is the non-empty slot count times YUBAN22_CHANCE_PER_SLAB: 8 slots at
            // 0.05 would give 0.4.
            float chance = slabs * ModConfig.YUBAN22_CHANCE_PER_SLAB;
            if (RANDOM.nextFloat() < chance) {
                player.method_7353(class_2561.method_43470("\u00a7b\u00a7l\u8fdc\u89c6\uff1a\u65e0\u89c6\u4f24\u5bb3\uff01"), true);
                return true;
            }
        }

        // 符文18：圣盾 - 生命低于10%时免疫不超过最大生命值10%的物理伤害
        if (hasYuban18InRockSlots(player)) {
            float maxHp = player.method_6063();
            // Math.max(1, maxHp) keeps the ratio finite if max health is below 1.
            float hpRatio = player.method_6032() / Math.max(1.0F, maxHp);
            if (hpRatio < 0.1F) {
                boolean isPhysical = source.method_49708(class_8111.field_42320) || source.method_49708(class_8111.field_42360) || source.method_49708(class_8111.field_42321) || source.method_49708(class_8111.field_42322) || source.method_49708(class_8111.field_42356) || source.method_49708(class_8111.field_42346);
                boolean isMagicLike = source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42329) || source.method_49708(class_8111.field_42350);
                // Blocks only when health is below 10%, the source is one of the listed types and
                // none of the three excluded ones, and the hit is at most 10% of max health: with
                // 40 max, a 4-damage hit is blocked and a 5-damage one is not.
                if (isPhysical && !isMagicLike && amount <= maxHp * 0.1F) {
                    return true;
                }
            }
        }

        // 符文17：风灵 - 受击时 25% 概率对攻击者施加效果
        if (hasYuban17InAgileSlots(player) && source.method_5529() instanceof class_1309 attacker) {
            if (RANDOM.nextFloat() < 0.25F) {
                // A 25% roll applies field_5902 to the attacker for 40 ticks; the hit itself still
                // lands.
                attacker.method_6092(new class_1293(class_1294.field_5902, 40, 0));
            }
        }

        // 万花筒：20% 概率镜面反击并免疫本次伤害
        if (!source.method_48789(class_8103.field_42247) && TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE) && RANDOM.nextFloat() < 0.2F && source.method_5529() instanceof class_1309 attacker) {
            // On a 20% roll for sources outside tag field_42247, the attacker takes the full
            // amount back and is slowed, and the hit is cancelled.
            attacker.method_5643(player.method_48923().method_48818(player), amount);
            attacker.method_6092(new class_1293(class_1294.field_5909, 40, 1));
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11215, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
            }
            player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u4e07\u82b1\u7b52\uff1a\u955c\u9762\u53cd\u51fb\uff01"), true);
            return true;
        }

        // 巫妖王：致命伤害时回复 50% 生命，5分钟冷却
        if (player.method_6032() - amount <= 0.0F && TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) && player instanceof PlayerExtension ext) {
            long now = player.method_37908().method_8510();
            // Restores 50% of max health on a 6000-tick cooldown when the hit would be lethal, and
            // cancels it.
            if (now - ext.getPersistentData().method_10537("LichKingReviveTime") > 6000L) {
                player.method_6033(player.method_6063() * 0.5F);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.0F);
                ext.getPersistentData().method_10544("LichKingReviveTime", now);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks indexes 0 and 1 for YUBAN3.
     */
    private static boolean hasYuban3InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN3.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 0 and 1 for YUBAN5.
     */
    private static boolean hasYuban5InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN5.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 0 and 1 for YUBAN12.
     */
    private static boolean hasYuban12InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN12.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 0 and 1 for YUBAN21.
     */
    private static boolean hasYuban21InStrongSlots(class_3222 player) {
        // 符文21：力量索引0-1
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN21.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Effects that run after the player has been hurt: stacking, slowing the attacker, healing,
     * lightning retaliation and sending summons after the attacker. None of them change the damage
     * already taken.
     */
    public static void onPlayerHurtPost(class_3222 player, class_1282 source, float amount) {
        // 战神之力：受击叠加加成 (最高 35%)
        if (TalentData.hasTalent(player, TalentType.LEGEND_BATTLE_GOD) && player instanceof PlayerExtension ext) {
            float current = ext.getPersistentData().method_10583("BattleGodStackBonus");
            // The battle god stack rises by 0.01 per hit while below 0.35, and the hit tick is
            // written every time so the 3600-tick reset starts over.
            if (current < 0.35F) {
                ext.getPersistentData().method_10548("BattleGodStackBonus", current + 0.01F);
                player.method_7353(class_2561.method_43470("\u00a76\u00a7l\u6218\u795e\u53e0\u52a0\uff1a" + (int) ((current + 0.01F) * 100.0F) + "%"), true);
            }
            ext.getPersistentData().method_10544("BattleGodLastHitTime", player.method_37908().method_8510());
            TalentAttributeHandler.updateAttributes(player);
        }

        // 符文18：圣盾 - 对攻击者施加减速
        if (hasYuban18InRockSlots(player) && source.method_5529() instanceof class_1309 attacker) {
            attacker.method_6092(new class_1293(class_1294.field_5909, 200, 0));
        }

        // 圣骑士：受伤时概率回复生命
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_PALADIN)) {
            // On a roll against LEGEND_PALADIN_HEAL_CHANCE, heals LEGEND_PALADIN_HEAL_AMOUNT times
            // max health.
            if (RANDOM.nextFloat() < ModConfig.LEGEND_PALADIN_HEAL_CHANCE) {
                float heal = player.method_6063() * ModConfig.LEGEND_PALADIN_HEAL_AMOUNT;
                player.method_6025(heal);
            }
        }

        // 符文10：对攻击者（或弹射物的发射者）召唤闪电并造成百分比伤害
        if (source.method_5529() != null) {
            class_1309 attacker = null;
            // The retaliation target is the living attacker, or the owner of a class_1676
            // projectile when the attacker is one.
            if (source.method_5529() instanceof class_1309 le) attacker = le;
            else if (source.method_5529() instanceof class_1676 proj && proj.method_24921() instanceof class_1309 shooter) attacker = shooter;
            if (attacker != null && attacker.method_5805() && hasYuban10InRockSlots(player)) {
                if (player.method_37908() instanceof class_3218 sl) {
                    class_1538 bolt = class_1299.field_6112.method_5883(sl);
                    if (bolt != null) {
                        bolt.method_5814(attacker.method_23317(), attacker.method_23318(), attacker.method_23321());
                        // The class_1538 is placed at the attacker and has method_29498(true) set
                        // before it is added to the level.
                        bolt.method_29498(true);
                        sl.method_8649(bolt);
                    }
                }
                // The attacker also takes YUBAN10_LIGHTNING_PERCENT of its own max health from
                // method_48809.
                float dmg = Math.max(0.0F, attacker.method_6063() * ModConfig.YUBAN10_LIGHTNING_PERCENT);
                if (dmg > 0.0F) attacker.method_5643(player.method_48923().method_48809(), dmg);
            }
        }

        // Summons are only redirected for a living direct attacker; the projectile-owner lookup
        // above is not used here.
        if (source.method_5529() instanceof class_1309 attacker) {
            // 强制己方召唤物集中攻击攻击者
            notifyMinions(player, attacker);
        }
    }

    private static boolean hasYuban10InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN10.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets this target on every class_1308 within 64 blocks whose OwnerUUID matches the player; a
     * null target or the player itself is ignored so summons never turn on their owner.
     */
    public static void notifyMinions(class_3222 player, class_1309 target) {
        if (target == null || target == player) return;
        player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(64.0), e -> {
            if (e instanceof EntityExtension ext) {
                return ext.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
            }
            return false;
        }).forEach(minion -> {
            minion.method_5980(target);
        });
    }

    /**
     * Checks indexes 7 and 8 for YUBAN14.
     */
    private static boolean hasYuban14InRockSlots(class_3222 player) {
        // 符文14 位于 岩石索引7-8
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN14.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks indexes 7 and 8 for YUBAN15.
     */
    private static boolean hasYuban15InRockSlots(class_3222 player) {
        // 符文15 位于 岩石索引7-8
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8 && i < list.size(); i++) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(i));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN15.get())) return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the listed talent keys from the player's data, then removes every owned class_1308
     * within 256 blocks with method_31472.
     */
    public static void clearPersistentTalentData(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 nbt = ext.getPersistentData();
            nbt.method_10551("StolenStats");
            // Reset Scarlet Devil HP
            nbt.method_10551("ScarletDevilHP");
            nbt.method_10551("ScarletDevilTime");
            // Reset Dimension Traveler bonus timer
            nbt.method_10551("LastDimTravelTime");
            // Reset reviving timers
            nbt.method_10551("BloodDemonReviveTime");
            nbt.method_10551("LichKingReviveTime");
            nbt.method_10551("VoidWalkerTeleportTime");
            // 清理标记和状态
            nbt.method_10551("LastMarkedEnemyId");
            // 清理技能数据
            nbt.method_10551("SoulEaterRevives");
            nbt.method_10551("SoulEaterTime");
            nbt.method_10551("ValkyrieFlyTime");
            nbt.method_10551("ValkyrieFlyCD");
            nbt.method_10551("ValkyrieInvulTime");
            nbt.method_10551("ValkyrieInvulCD");
            nbt.method_10551("ExploredBiomesList");
            nbt.method_10551("ExploredBiomesCount");
            nbt.method_10551("ExploredChunks");

            // 清理技能系统时间戳
            nbt.method_10551("ThunderFlashAttackBonus");
            nbt.method_10551("ThunderFlashLastTime");
            nbt.method_10551("BattleGodStackBonus");
            nbt.method_10551("BattleGodLastHitTime");
            nbt.method_10551("AsuraStackBonus");
            nbt.method_10551("AsuraLastAttackTime");
            nbt.method_10551("ArcaneGodFireCD");
            nbt.method_10551("ArcaneGodIceCD");
            nbt.method_10551("CurseKingBombCD");
            nbt.method_10551("KaleidoscopeCD");

            nbt.method_10551("SoulHarvesterCount");
            nbt.method_10551("LichKingSummonCD");
            nbt.method_10551("AncientCallerCD");
            nbt.method_10551("SpaceMasterTrapCD");
            nbt.method_10551("EarthMasterKnockbackCD");
            nbt.method_10551("DeathGodExecuteCD");
            nbt.method_10551("DragonMasterBreathCD");
            nbt.method_10551("LifeCrafterHealingCD");

            nbt.method_10551("Yuban11LastKill");
            nbt.method_10551("Yuban11DissipateTriggered");
            nbt.method_10551("Yuban11DissipateTime");
            nbt.method_10551("Yuban9RecentSpeedMax");
            nbt.method_10551("Yuban9LastHpDamage");
            nbt.method_10551("Yuban9LastVelDamage");
            // Clear the mayfly ownership marker
            nbt.method_10551("TemplateModMayflyOwned");
        }

        // 召唤物清理：清除该玩家的召唤物
        player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(256.0), e -> {
            if (e instanceof EntityExtension ext) {
                return ext.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
            }
            return false;
        }).forEach(class_1297::method_31472);
    }

    /**
     * On a 600-tick cooldown with no message while cooling down, sets entities within 10 blocks on
     * fire, applies two 60-tick effects and tags them for the per-second damage in the player tick
     * listener.
     */
    private static void handleElementSovereign(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("ElementSovereignCD");
            if (player.method_37908().method_8510() - lastTime < 600L) return;
            ext.getPersistentData().method_10544("ElementSovereignCD", player.method_37908().method_8510());

            // 对周围10格生物进行压制，并标记窒息（由玩家 Tick 持续结算）
            player.method_37908().method_8335(player, player.method_5829().method_1014(10.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    le.method_5639(10);
                    le.method_6092(new class_1293(class_1294.field_5909, 60, 255, false, false));
                    le.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, false));
                    le.method_5780("ElementSovereignSuffocation");
                }
            });

            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15058, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("\u00a76\u00a7l\u5143\u7d20\u4e3b\u5bb0\uff1a\u9886\u57df\u5168\u5f00\uff01"), true);
        }
    }

    /**
     * On a 300-tick cooldown, doubles the level of each non-beneficial effect on nearby entities
     * and deals damage equal to the sum of the new levels.
     */
    private static void handleVoidAlchemist(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("VoidAlchemistCD");
            if (player.method_37908().method_8510() - lastTime < 300L) return;
            ext.getPersistentData().method_10544("VoidAlchemistCD", player.method_37908().method_8510());

            player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(e -> {
                if (e instanceof class_1309 le) {
                    // 将所有负面效果等级翻倍 (即 (amp + 1) * 2 - 1)
                    int totalAmplifier = 0;
                    // The effects are copied into a new list first, because reapplying them
                    // through method_6092 changes the live collection.
                    List<class_1293> effects = new ArrayList<>(le.method_6026());
                    for (class_1293 effect : effects) {
                        if (!effect.method_5579().method_5573()) {
                            // newAmp = (amp + 1) × 2 − 1: amplifier 0 becomes 1 and amplifier 2
                            // becomes 5; duration and the two flags are kept.
                            int newAmp = (effect.method_5578() + 1) * 2 - 1;
                            le.method_6092(new class_1293(effect.method_5579(), effect.method_5584(), newAmp, effect.method_5591(), effect.method_5581()));
                            // The damage total adds newAmp + 1 for each effect: amplifiers 0 and 2
                            // give 2 + 6 = 8 damage.
                            totalAmplifier += (newAmp + 1);
                        }
                    }

                    // 造成等同于提升后效果等级总和的伤害
                    if (totalAmplifier > 0) {
                        le.method_5643(player.method_48923().method_48831(), totalAmplifier);
                    }
                }
            });
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11249, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 100, 2.0, 1.0, 2.0, 0.1);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14978, class_3419.field_15248, 1.0F, 0.5F);
            player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u865a\u7a7a\u70bc\u91d1\u5e08\uff1a\u8d1f\u5411\u589e\u5e45\uff01"), true);
        }
    }

    /**
     * On a 1200-tick cooldown, records ValkyrieFlyTime and turns both flight flags on; the player
     * tick listener then keeps flight while fewer than TALENT_VALKYRIE_FLIGHT_DURATION ticks have
     * passed and marks it as granted here.
     */
    private static void handleValkyrieFlight(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            long lastTime = ext.getPersistentData().method_10537("ValkyrieFlyCD");
            if (player.method_37908().method_8510() - lastTime < 1200L) { // 60s CD
                long remain = (1200L - (player.method_37908().method_8510() - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7e\u82f1\u7075\u964d\u4e34\u51b7\u5374\u4e2d\uff1a" + remain + "\u79d2"), true);
                return;
            }
            ext.getPersistentData().method_10544("ValkyrieFlyCD", player.method_37908().method_8510());
            ext.getPersistentData().method_10544("ValkyrieFlyTime", player.method_37908().method_8510());

            player.method_31549().field_7478 = true;
            player.method_31549().field_7479 = true;
            player.method_7355();

            TalentAttributeHandler.updateAttributes(player);
            player.method_7353(class_2561.method_43470("\u00a7e\u00a7l\u5973\u6b66\u795e\uff1a\u82f1\u7075\u964d\u4e34\uff01(\u98de\u884c\u5f00\u542f)"), true);
        }
    }

    private static void handleVoidWalkerTeleport(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            long now = player.method_37908().method_8510();
            long lastTime = data.method_10537("VoidWalkerTeleportTime");
            // 虚空之神冷却 10s，否则 20s
            long cooldown = TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD) ? 200L : 400L;
            if (now - lastTime > cooldown) {
                // 沿视线方向瞬移5格
                class_243 look = player.method_5720();
                // The jump is 5 blocks along the full look vector, vertical part included, with no
                // collision check in this method.
                class_243 pos = player.method_19538().method_1019(look.method_1021(5.0));
                player.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14890, class_3419.field_15248, 1.0F, 1.0F);
                data.method_10544("VoidWalkerTeleportTime", now);
                player.method_7353(class_2561.method_43470("\u00a75\u00a7l\u865a\u7a7a\u884c\u8d70\uff01"), true);
                // Void god casts also give three 200-tick effects at amplifier 1.
                if (TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD)) {
                    player.method_6092(new class_1293(class_1294.field_5910, 200, 1));
                    player.method_6092(new class_1293(class_1294.field_5924, 200, 1));
                    player.method_6092(new class_1293(class_1294.field_5904, 200, 1));
                }
            } else {
                // Shows whole seconds left: 150 ticks after use with a 400 cooldown shows 12.
                long remaining = (cooldown - (now - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7c\u51b7\u5374\u4e2d: " + remaining + "s"), true);
            }
        }
    }

    private static void handleDimensionTravelerTeleport(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            long now = player.method_37908().method_8510();
            long lastTime = data.method_10537("DimensionTravelerCD");
            if (now - lastTime < 400L) { // 20s CD
                long remain = (400L - (now - lastTime)) / 20L;
                player.method_7353(class_2561.method_43470("\u00a7c\u6b21\u5143\u6298\u8dc3\u51b7\u5374\u4e2d: " + remain + "s"), true);
                return;
            }

            // Only teleports to the entity whose id is in LastMarkedEnemyId, in the same level and
            // within 64 blocks; with no valid target nothing happens and the cooldown is not
            // started.
            if (data.method_10545("LastMarkedEnemyId")) {
                int id = data.method_10550("LastMarkedEnemyId");
                class_1297 target = player.method_37908().method_8469(id);
                if (target != null && player.method_5739(target) < 64.0F) {
                    player.method_5859(target.method_23317(), target.method_23318(), target.method_23321());
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);

                    // 记录加成时间
                    data.method_10544("DimensionTravelerCD", now);
                    // LastDimTravelTime is written next to the cooldown so the attribute handler
                    // can apply its timed bonus after the refresh that follows.
                    data.method_10544("LastDimTravelTime", now);
                    TalentAttributeHandler.updateAttributes(player);
                    player.method_7353(class_2561.method_43470("\u00a76\u00a7l\u6b21\u5143\u6298\u8dc3\uff1a\u5168\u5c5e\u6027\u63d0\u5347 50%\uff01"), true);
                }
            }
        }
    }

    /**
     * Returns true when the berserker's lethal-hit save applies: health goes to 25% of max, two
     * 6000-tick effects at amplifier 1 are applied, and the 6000-tick cooldown restarts.
     * Non-lethal hits or a cooldown still running give false.
     */
    public static boolean checkBerserkerImmunity(class_3222 player, class_1282 source, float amount) {
        if (!TalentData.hasTalent(player, TalentType.ULTIMATE_BERSERKER)) return false;

        if (player.method_6032() - amount <= 0.0F && player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            long now = player.method_37908().method_8510();
            long lastTime = data.method_10537("BerserkerImmunityTime");

            if (now - lastTime > 6000L) { // 5分钟 CD (300s * 20 ticks/s)
                player.method_6033(player.method_6063() * 0.25F); // 回复25%血量
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.0F);

                player.method_6092(new class_1293(class_1294.field_5911, 6000, 1));
                player.method_6092(new class_1293(class_1294.field_5901, 6000, 1));

                data.method_10544("BerserkerImmunityTime", now);
                return true;
            }
        }
        return false;
    }


    /**
     * Kill rewards: a summon within a per-talent limit, kill timestamps for runes 11 and 5, stacks
     * for soul talents and a chance summon for shadow sovereign.
     */
    public static void onPlayerKill(class_3222 player, class_1309 killed) {
        // 亡灵召唤：击杀时召唤僵尸仆从，数量受上限限制
        int limit = 0;
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NECROMANCER)) {
            limit = 4;
        }

        // LEGEND_LICH_KING or LEGEND_LEGION_GOD replaces the necromancer's limit of 4 with
        // TALENT_SUMMON_LIMIT, even when that value is smaller.
        if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) || TalentData.hasTalent(player, TalentType.LEGEND_LEGION_GOD)) {
            limit = ModConfig.TALENT_SUMMON_LIMIT;
        }

        // 符文11：记录最近击杀时间
        if (hasYuban11InLuckSlot(player)) {
            if (player instanceof PlayerExtension ext) {
                // This timestamp starts the rune 11 dissipation countdown in onPlayerTick.
                ext.getPersistentData().method_10544("Yuban11LastKill", player.method_37908().method_8510());
            }
        }

        if (limit > 0) {
            // Count current summons
            int currentSummons = player.method_37908().method_18023(class_1299.field_6051, player.method_5829().method_1014(64.0), e -> {
                if (e instanceof EntityExtension ext) {
                    return ext.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
                }
                return false;
            }).size();

            // Keep under limit
            if (currentSummons < limit) {
                // At most one mob is spawned per kill, at the killed entity's position, while the
                // count is below the limit.
                class_1642 minion = class_1299.field_6051.method_5883(player.method_37908());
                if (minion != null) {
                    minion.method_5814(killed.method_23317(), killed.method_23318(), killed.method_23321());
                    if (minion instanceof EntityExtension ext) {
                        ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                    }
                    minion.method_5665(class_2561.method_43470("\u00a77" + player.method_5477().getString() + " \u7684\u4ec6\u4ece \u00a77(\u53ec\u5524\u7269)"));
                    if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING)) {
                        // 血量=被击杀生物最大生命值的50%
                        class_1324 healthAttr = minion.method_5996(class_5134.field_23716);
                        if (healthAttr != null) {
                            // With LEGEND_LICH_KING the mob's base max health becomes half the
                            // killed entity's max: a 40-max-health kill gives 20, and current
                            // health is filled to that.
                            healthAttr.method_6192(killed.method_6063() * 0.5);
                            minion.method_6033(minion.method_6063());
                        }
                    }
                    player.method_37908().method_8649(minion);
                }
            }
        }

        // 虚空收割者
        if (TalentData.hasTalent(player, TalentType.LEGEND_VOID_REAPER)) {
            // Each kill refreshes two 40-tick effects at amplifiers 4 and 2.
            player.method_6092(new class_1293(class_1294.field_5907, 40, 4));
            player.method_6092(new class_1293(class_1294.field_5904, 40, 2));
            player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u865a\u7a7a\u56de\u54cd\uff1a\u65e0\u654c\uff01"), true);
        }

        // 暗影君主召唤
        if (TalentData.hasTalent(player, TalentType.LEGEND_SHADOW_SOVEREIGN) && RANDOM.nextFloat() < 0.2F) {
            class_1642 shadow = class_1299.field_6051.method_5883(player.method_37908());
            if (shadow != null) {
                shadow.method_5814(killed.method_23317(), killed.method_23318(), killed.method_23321());
                if (shadow instanceof EntityExtension ext) {
                    ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                }
                shadow.method_5665(class_2561.method_43470("\u00a78\u5f71\u5b50\u58eb\u5175 \u00a77(\u53ec\u5524\u7269)"));
                player.method_37908().method_8649(shadow);
                player.method_7353(class_2561.method_43470("\u00a78\u00a7l\u5f71\u5b50\u63d0\u53d6\u6210\u529f"), true);
            }
        }

        // 灵魂收割者
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_HARVESTER) && player instanceof PlayerExtension ext) {
            int current = ext.getPersistentData().method_10550("SoulHarvesterCount");
            // Souls stop at 10, and the message and attribute refresh only happen when one is
            // added.
            if (current < 10) { // 最多 10 层
                ext.getPersistentData().method_10569("SoulHarvesterCount", current + 1);
                player.method_7353(class_2561.method_43470("\u00a7b\u00a7l\u7075\u9b42\u6536\u5272\uff1a" + (current + 1) + "/10"), true);
                TalentAttributeHandler.updateAttributes(player);
            }
        }

        // 灵魂掠夺者
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_EATER) && player instanceof PlayerExtension ext) {
            int revives = ext.getPersistentData().method_10550("SoulEaterRevives");
            // Stored revives stop at 3; modifyIncomingDamage spends one per lethal hit.
            if (revives < 3) { // 最多 3 次
                ext.getPersistentData().method_10569("SoulEaterRevives", revives + 1);
                player.method_7353(class_2561.method_43470("\u00a7d\u00a7l\u7075\u9b42\u63a0\u593a\u8005\uff1a\u590d\u6d3b\u6b21\u6570 +1 (\u5f53\u524d: " + (revives + 1) + ")"), true);
            }
        }

        // 符文5：每击杀3个生物提升一层，层数不超过当前生命百分比
        if (hasYuban5InStrongSlots(player)) {
            if (player instanceof PlayerExtension ext) {
                long now = player.method_37908().method_8510();
                int counter = ext.getPersistentData().method_10550("Yuban5KillCounter");
                counter++;
                // Every third kill adds a level: a counter of 2 becomes 3, giving one level and
                // going back to 0.
                int add = counter / 3; // 每3次击杀进一级
                counter = counter % 3;
                int level = ext.getPersistentData().method_10550("Yuban5Level");
                if (add > 0) {
                    level += add;
                }
                // 最大等级根据当前血量百分比限制： 如血量 48% -> 48 级
                float ratio = player.method_6032() / player.method_6063();
                int maxLevel = Math.max(0, (int) Math.floor(ratio * 100.0));
                // The cap is the current health percentage and only applies when above 0; at 45%
                // health the level can't go past 45.
                if (maxLevel > 0 && level > maxLevel) level = maxLevel;
                ext.getPersistentData().method_10569("Yuban5KillCounter", counter);
                ext.getPersistentData().method_10569("Yuban5Level", level);
                ext.getPersistentData().method_10544("Yuban5LastKill", now);
                // 效果等级 = 层数-1
                int amp = Math.max(0, level - 1);
                // The effect is applied for 120 ticks with amplifier level − 1, and onPlayerTick
                // keeps it going while kills continue within 400 ticks.
                player.method_6092(new class_1293(class_1294.field_5910, 120, amp, false, false));
            }
        }
    }
}
