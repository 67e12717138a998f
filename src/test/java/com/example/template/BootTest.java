/*
 * Boots the whole game and checks several things in one pass: the mod's registry entries exist,
 * player persistent data is one stable object, a spawned mob gets a level, and damage still lowers
 * health under the listed effects. Each step reuses what the one before left behind, namely the
 * joined player and the default level.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.extension.MobDataExtension;
import com.example.template.extension.PlayerExtension;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void modStartsAsAWholeWithItsMixins() {
        KnotClient game = KnotClient.launch();
        // The item lookup is compared with field_8162 instead of null, because an item registry
        // lookup with an unknown id falls back to its default entry.
        assertTrue(class_7923.field_41178.method_10223(new class_2960("puyu", "weapon_upgrade_stone")) != class_1802.field_8162);
        assertNotNull(class_7923.field_41175.method_10223(new class_2960("puyu", "forging_table")));
        assertNotNull(class_7923.field_41174.method_10223(new class_2960("puyu", "anti_heal")));
        assertNotNull(class_7923.field_41181.method_10223(new class_2960("puyu", "forging_table")));
        assertNotNull(class_7923.field_41187.method_10223(new class_2960("puyu", "rune_panel")));

        class_3222 player = game.join("Boot");
        class_2487 data = ((PlayerExtension) player).getPersistentData();
        data.method_10569("Marker", 7);
        // assertSame requires the getter to return the same compound on every call, so the Marker
        // written above is kept.
        assertSame(data, ((PlayerExtension) player).getPersistentData());

        class_3218 level = game.server.method_30002();
        class_1642 zombie = class_1299.field_6051.method_5883(level);
        zombie.method_5808(0, 64, 0, 0, 0);
        level.method_8649(zombie);
        // The level is checked right after the mob is added to the world, so it must be assigned
        // at spawn time, not on a later tick.
        assertTrue(((MobDataExtension) zombie).template$getLevel() >= 1);

        // MixinLivingEntity's hurt hooks: intense fire lets fire hurt through fire resistance
        player.method_6092(new class_1293(class_1294.field_5918, 200));
        player.method_6092(new class_1293(ModEffects.INTENSE_FIRE.get(), 200));
        float before = player.method_6032();
        // The player takes 4.0 damage from this source, and health must end lower than the value
        // saved before.
        player.method_5643(player.method_48923().method_48813(), 4.0f);
        assertTrue(player.method_6032() < before);
    }
}
