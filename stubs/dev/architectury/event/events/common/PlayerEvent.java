// Stand-in for Architectury API 9 PlayerEvent: the player events the mod listens to, not the library.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.class_3222;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop();
    Event<PlayerRespawn> PLAYER_RESPAWN = EventFactory.createLoop();
    Event<PlayerClone> PLAYER_CLONE = EventFactory.createLoop();

    interface PlayerJoin {
        void join(class_3222 player);
    }

    interface PlayerRespawn {
        void respawn(class_3222 newPlayer, boolean conqueredEnd);
    }

    interface PlayerClone {
        void clone(class_3222 oldPlayer, class_3222 newPlayer, boolean wonGame);
    }
}
