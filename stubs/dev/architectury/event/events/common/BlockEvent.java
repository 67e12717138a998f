// Stand-in for Architectury API 9 BlockEvent: the block-break event the mod listens to, not the library.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import dev.architectury.utils.value.IntValue;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public interface BlockEvent {
    /** Fired when a player breaks a block; an interrupt cancels the break. */
    Event<Break> BREAK = EventFactory.createEventResult();

    interface Break {
        EventResult breakBlock(class_1937 level, class_2338 pos, class_2680 state, class_3222 player, IntValue xp);
    }
}
