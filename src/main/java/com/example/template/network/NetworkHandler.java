/*
 * Creates one Architectury network channel under the identifier puyu:main_channel, registers
 * encode, decode and apply handlers for ten packet classes on it, and hooks three player lifecycle
 * events. sendToServer and sendToPlayer only forward to CHANNEL, so init has to run before either
 * is used. On join and respawn, talent attributes are recomputed before talent data is synced. On
 * clone, the talent-node entry in the old player's persistent data is carried over to the new
 * player.
 */
package com.example.template.network;

import com.example.template.extension.PlayerExtension;
import com.example.template.talent.TalentAttributeHandler;
import com.example.template.talent.TalentData;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkChannel;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class NetworkHandler {
    /**
     * Both sides build the channel from the same identifier, which lets packets sent on one side
     * reach the handlers registered on the other.
     */
    public static final NetworkChannel CHANNEL = NetworkChannel.create(new class_2960("puyu", "main_channel"));

    public static void init() {
        // Each registration pairs a packet class with its static encode, decode and apply methods,
        // so every packet listed here must provide all three.
        CHANNEL.register(TalentUnlockPacket.class, TalentUnlockPacket::encode, TalentUnlockPacket::decode, TalentUnlockPacket::apply);
        CHANNEL.register(TalentSyncPacket.class, TalentSyncPacket::encode, TalentSyncPacket::decode, TalentSyncPacket::apply);
        CHANNEL.register(TalentResetPacket.class, TalentResetPacket::encode, TalentResetPacket::decode, TalentResetPacket::apply);
        CHANNEL.register(ExitDungeonPacket.class, ExitDungeonPacket::encode, ExitDungeonPacket::decode, ExitDungeonPacket::apply);
        CHANNEL.register(DungeonStoneScrollPacket.class, DungeonStoneScrollPacket::encode, DungeonStoneScrollPacket::decode, DungeonStoneScrollPacket::apply);
        CHANNEL.register(ForgingActionPacket.class, ForgingActionPacket::encode, ForgingActionPacket::decode, ForgingActionPacket::apply);
        CHANNEL.register(ArcaneGodFireballPacket.class, ArcaneGodFireballPacket::encode, ArcaneGodFireballPacket::decode, ArcaneGodFireballPacket::apply);
        CHANNEL.register(OpenLootBoxPacket.class, OpenLootBoxPacket::encode, OpenLootBoxPacket::decode, OpenLootBoxPacket::apply);
        CHANNEL.register(LootBoxResultPacket.class, LootBoxResultPacket::encode, LootBoxResultPacket::decode, LootBoxResultPacket::apply);
        CHANNEL.register(OpenRunePanelPacket.class, OpenRunePanelPacket::encode, OpenRunePanelPacket::decode, OpenRunePanelPacket::apply);

        PlayerEvent.PLAYER_JOIN.register(player -> {
            // The instanceof check limits the work to class_3222 players; any other player object
            // handed to the event is ignored.
            if (player instanceof class_3222) {
                TalentAttributeHandler.updateAttributes(player);
                TalentData.syncTalents(player);
            }
        });

        PlayerEvent.PLAYER_RESPAWN.register((player, endConquered) -> {
            if (player instanceof class_3222) {
                TalentAttributeHandler.updateAttributes(player);
                // This runs after updateAttributes, so method_6063 is read only once the talent
                // attributes have been reapplied, and talents are synced last.
                player.method_6033(player.method_6063());
                TalentData.syncTalents(player);
            }
        });

        PlayerEvent.PLAYER_CLONE.register((oldPlayer, newPlayer, wonGame) -> {
            // No class_3222 check here; both players only need to implement PlayerExtension, and
            // if either does not, nothing is copied.
            if (oldPlayer instanceof PlayerExtension && newPlayer instanceof PlayerExtension) {
                class_2487 oldData = ((PlayerExtension) oldPlayer).getPersistentData();
                class_2487 newData = ((PlayerExtension) newPlayer).getPersistentData();
                // Only the entry under template_mod_talent_nodes is transferred, and only when
                // method_10545 returns true for that key; otherwise newData keeps whatever it
                // already held.
                if (oldData.method_10545("template_mod_talent_nodes")) {
                    newData.method_10566("template_mod_talent_nodes", oldData.method_10580("template_mod_talent_nodes"));
                }
            }
        });
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

    public static void sendToPlayer(Object packet, class_3222 player) {
        // The argument order is swapped here, because CHANNEL.sendToPlayer takes the player first.
        CHANNEL.sendToPlayer(player, packet);
    }
}
