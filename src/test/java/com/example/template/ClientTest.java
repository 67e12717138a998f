/*
 * Drives a launched client through item tooltips, mob name tags, the fire visual and sound volume,
 * checking the exact text or values that are produced. The tooltip helper reads tooltip text and
 * flattens each line to a plain string. Name tags are checked through drawsTag, which renders one
 * entity and reports whether a label was drawn. Each test launches its own game and joins a fresh
 * player before acting.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.armor.ArmorLeveling;
import com.example.template.config.ModConfig;
import com.example.template.extension.MobDataExtension;
import com.example.template.item.ItemTypeUtils;
import com.example.template.refining.RefinedAttribute;
import com.example.template.refining.RefiningHandler;
import com.example.template.weapon.WeaponLeveling;

import dev.architectury.event.events.client.ClientTooltipEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class ClientTest {
    // The tooltip the player sees when hovering the stack, one string per line
    private static List<String> tooltip(KnotClient game, class_1799 stack) {
        // Passes the client player and field_41070 as the tooltip context. Each line goes through
        // getString, so the tests compare raw text, leading spaces included.
        return stack.method_7950(game.client.field_1724, class_1836.field_41070).stream().map(class_2561::getString).collect(Collectors.toList());
    }

    @Test
    void levelledItemsShowLevelXpAndBonus() {
        KnotClient game = KnotClient.launch();
        class_3222 player = game.join("TipLevel");
        class_1799 sword = new class_1799(class_1802.field_8371);
        WeaponLeveling.addXP(sword, 250, player); // 100 for Lv.1, 141 for Lv.2, 9 left
        List<String> lines = tooltip(game, sword);
        assertTrue(lines.contains(" Lv.3"), lines::toString);
        // The bar's 163 is what Lv.3 needs, so the first three requirements are 100, 141 and 163.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith(" XP: [") && l.endsWith(" 9/163")), lines::toString);
        assertTrue(lines.contains(" 攻击加成: +0.4%"), lines::toString);

        class_1799 helmet = new class_1799(class_1802.field_8743);
        // Writes the level tag straight to 100 with no XP. The tooltip must then show MAX instead
        // of a bar.
        helmet.method_7948().method_10569(ArmorLeveling.NBT_LEVEL, 100);
        List<String> armor = tooltip(game, helmet);
        assertTrue(armor.contains(" Lv.100") && armor.contains(" XP: MAX") && armor.contains(" 护甲加成: +9.9%"), armor::toString);

        // A stack with no level data still gets its category header but no Lv. or XP line.
        List<String> fresh = tooltip(game, new class_1799(class_1802.field_8403));
        assertTrue(fresh.contains("◆ 挖掘属性 ◆"), fresh::toString);
        assertTrue(fresh.stream().noneMatch(l -> l.startsWith(" Lv.") || l.startsWith(" XP:")), fresh::toString);
    }

    @Test
    void refinedAttributesListedWithLockedOneMarked() {
        KnotClient game = KnotClient.launch();
        class_3222 player = game.join("TipRefine");
        class_1799 sword = new class_1799(class_1802.field_8371);
        // Both calls must report success. The stones are throwaway stacks, so only the sword's tag
        // is inspected afterwards.
        assertTrue(RefiningHandler.handleRefining(player, sword, new class_1799(ModItems.REFINING_STONE.get())));
        assertTrue(RefiningHandler.handleLocking(player, sword, new class_1799(ModItems.LOCK_STONE.get())));
        List<String> lines = tooltip(game, sword);
        // head > 0 also requires the header to come after the item's name line.
        int head = lines.indexOf("◆ 洗炼属性 ◆");
        assertTrue(head > 0, lines::toString);
        // Type 10 selects compound entries in the NBT list.
        class_2499 attrs = sword.method_7969().method_10554("RefinedAttributes", 10);
        assertEquals(3, attrs.size());
        int locked = 0;
        for (int i = 0; i < 3; i++) {
            class_2487 a = attrs.method_10602(i);
            String shown = RefinedAttribute.valueOf(a.method_10558("AttributeName")).getDisplayName(a.method_10574("AttributeValue")).getString();
            // Attribute lines are expected directly under the header, in the same order as the
            // stored list.
            String line = lines.get(head + 1 + i);
            assertTrue(line.contains(shown), line + " / " + shown);
            // The locked suffix must appear exactly when the stored Locked flag is true. The
            // locked counter then proves that only one attribute is locked.
            assertEquals(a.method_10577("Locked"), line.endsWith(" [已锁定]"), line);
            if (a.method_10577("Locked")) locked++;
        }
        assertEquals(1, locked);
    }

    @Test
    void reinforcedWeaponShowsMergedAttackAndBonusSection() {
        KnotClient game = KnotClient.launch();
        class_3222 player = game.join("TipReinforce");
        // The stone goes in the main hand and the sword in the off hand. Using the main hand
        // applies the stone to the off-hand sword, which is then read back from the client player.
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.GOD_REINFORCEMENT_STONE.get()));
        player.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8371));
        game.useItem(class_1268.field_5808);
        List<String> lines = tooltip(game, game.client.field_1724.method_6079());
        // 攻击行被改写（其数值算法不在此固定）
        assertTrue(lines.stream().anyMatch(l -> l.startsWith(" +") && l.endsWith("Attack Damage")) && !lines.contains("+5 Attack Damage"), lines::toString);
        assertTrue(lines.containsAll(List.of("◆ 强化奖励 ◆", " 等级: +1", " 近战攻击加成: +1")), lines::toString);
        // Lines where the off-hand header follows the main-hand block with no blank line between them
        List<class_2561> raw = new ArrayList<>(List.of(class_2561.method_43470("Iron Sword"), class_2561.method_43471("item.modifiers.mainhand"),
                class_2561.method_43470(" 1.6 Attack Speed"), class_2561.method_43471("item.modifiers.offhand"), class_2561.method_43470(" 1.6 Attack Speed")));
        // Calls the tooltip event's appender directly on a hand-built list. The preemptive timeout
        // makes the test fail instead of hanging if the appender never returns.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ClientTooltipEvent.ITEM.invoker().append(game.client.field_1724.method_6079(), raw, class_1836.field_41070));
        // One +1 Attack Damage line is expected after the last line of each hand block, so the
        // off-hand header keeps its place even with no blank line before it. Only the first 7
        // entries are compared.
        assertEquals(List.of("Iron Sword", "When in Main Hand:", " 1.6 Attack Speed", " +1 Attack Damage", "When in Off Hand:", " 1.6 Attack Speed", " +1 Attack Damage"),
                raw.subList(0, 7).stream().map(class_2561::getString).collect(Collectors.toList()));
    }

    @Test
    void runeSlabTooltipsResolveWithShift() {
        KnotClient game = KnotClient.launch();
        game.join("TipRune");
        class_1799 y1 = new class_1799(ModItems.YUBAN1.get());
        // Without shift held, only the name and a grey hint line appear.
        assertEquals(List.of("饥盾玉板", "§8按下Shift查看详细效果"), tooltip(game, y1));
        // 槽位分组（RunePanelMenu.canInsert）
        String groups = "1灾邪 2磐石 5强攻 6灾邪 7天运 12强攻 13智慧 14磐石 15磐石 16智慧 17敏捷 18磐石 19智慧 20智慧";
        // Key 340 is held for the whole loop and released in finally, so a failed assertion does
        // not leave it pressed.
        game.client.pressKey(340);
        try {
            for (String g : groups.split(" ")) {
                // Splits a token such as 12强攻 into n = 12, which selects puyu:yuban12, and group =
                // 强攻.
                String n = g.replaceAll("\\D", ""), group = g.replaceAll("\\d", "");
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960("puyu", "yuban" + n)));
                List<String> lines = tooltip(game, stack);
                // With shift held, each slab has exactly four lines: name, slot group, effect with
                // cost, and category summary.
                assertEquals(4, lines.size(), lines::toString);
                assertTrue(lines.get(1).startsWith("§7" + group + "槽位生效："), lines::toString);
                assertTrue(lines.get(2).startsWith("§b") && lines.get(2).endsWith("费用：" + ItemTypeUtils.getRuneCost(stack)), lines::toString);
                // substring(2) skips the line's two leading characters, then the rest must match
                // exactly.
                assertEquals("类别：" + group + "玉板 · 槽位限制：" + group + " · 费用：" + ItemTypeUtils.getRuneCost(stack), lines.get(3).substring(2));
            }
        } finally {
            game.client.releaseKey(340);
        }
    }

    @Test
    void levelledMobNameTagNeedsSightAndFireShowsForIntenseFire() {
        KnotClient game = KnotClient.launch();
        class_3222 player = game.join("TagViewer");
        class_3218 level = (class_3218) player.method_37908();
        class_1642 zombie = class_1299.field_6051.method_5883(level);
        zombie.method_5808(100.5, 64, 110.5, 0, 0);
        level.method_8649(zombie);
        // Spawning must already have given the zombie a rarity before any tag check.
        assertFalse(((MobDataExtension) zombie).template$getRarity().isEmpty());
        player.method_5808(100.5, 64, 100.5, 0, 0); // 朝 +z 看向僵尸
        game.tick(1);
        // At 10 blocks straight ahead the tag is drawn. Each later check changes one thing:
        // distance, then a block in between, then facing.
        assertTrue(drawsTag(game, zombie));
        zombie.method_5808(100.5, 64, 140.5, 0, 0); // 40 格外
        assertFalse(drawsTag(game, zombie));
        zombie.method_5808(100.5, 64, 110.5, 0, 0);
        // The block is one above foot height at z 105, which covers the midpoint 105.5 between the
        // player at 100.5 and the zombie at 110.5.
        level.method_8501(new class_2338(100, 65, 105), class_2246.field_10340.method_9564()); // 视线上的石头
        assertFalse(drawsTag(game, zombie));
        level.method_8501(new class_2338(100, 65, 105), class_2246.field_10124.method_9564());
        assertTrue(drawsTag(game, zombie));
        player.method_5808(100.5, 64, 100.5, 180, 0); // 转身背对
        game.tick(1);
        assertFalse(drawsTag(game, zombie));

        zombie.method_6092(new class_1293(ModEffects.INTENSE_FIRE.get(), 200)); // 猛火：渲染时补上燃烧时间以显示火焰
        // ModConfig fields are static, so this setting stays in effect after the test ends.
        ModConfig.YUBAN8_FORCE_FIRE_VISUAL = false;
        // The result is ignored here. The call only runs one render, and that render either sets
        // the fire time or leaves it.
        drawsTag(game, zombie);
        assertTrue(zombie.method_20802() <= 0);
        ModConfig.YUBAN8_FORCE_FIRE_VISUAL = true;
        drawsTag(game, zombie);
        // With the flag on, the render sets the fire time to exactly 2, while with it off the time
        // stayed at or below zero.
        assertEquals(2, zombie.method_20802());
    }

    /**
     * Clears the renderer's drawnLabels list, renders the entity once at the origin with a fresh
     * pose stack, and reports whether any label was added. Clearing first keeps labels from
     * earlier renders out of the result.
     */
    private static boolean drawsTag(KnotClient game, class_1297 mob) {
        class_898 renderers = game.client.method_1561();
        List<class_2561> drawn = renderers.method_3953(mob).drawnLabels;
        drawn.clear();
        renderers.method_3954(mob, 0, 0, 0, 0, 1, new class_4587(), class_4597.NONE, 15728880);
        return !drawn.isEmpty();
    }

    @Test
    void hostileSoundsAreQuieterInTheDungeon() {
        KnotClient game = KnotClient.launch();
        class_3222 player = game.join("SoundDungeon");
        // Both sounds use the same event and position and differ only in category, so any volume
        // difference comes from the category.
        class_1102 hostile = new class_1109(class_3417.field_14559, class_3419.field_15251, 1.0f, 1.0f, 0, 64, 0);
        class_1102 ambient = new class_1109(class_3417.field_14559, class_3419.field_15254, 1.0f, 1.0f, 0, 64, 0);
        // The volume is read on the same instances before and after the teleport, so it must be
        // worked out on each read from the world the client is in.
        assertEquals(1.0f, hostile.method_4781());
        player.method_14251(game.server.method_3847(CommonClass.DUNGEON_LEVEL_KEY), 0.5, 80, 0.5, 0, 0);
        game.tick(1);
        assertEquals(CommonClass.DUNGEON_LEVEL_KEY, game.client.field_1687.method_27983());
        assertEquals(0.6f, hostile.method_4781(), 1e-6);
        assertEquals(1.0f, ambient.method_4781());
    }
}
