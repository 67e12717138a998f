// Stand-in for Architectury API 9 InteractionEvent: the click events the mod listens to, not the library.
package dev.architectury.event.events.common;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public interface InteractionEvent {
    Event<LeftClickBlock> LEFT_CLICK_BLOCK = EventFactory.createEventResult();
    Event<RightClickBlock> RIGHT_CLICK_BLOCK = EventFactory.createEventResult();
    /** An interrupt replaces the item's own use; its object is the resulting stack. */
    Event<RightClickItem> RIGHT_CLICK_ITEM = EventFactory.createCompoundEventResult();

    interface RightClickItem {
        CompoundEventResult<class_1799> click(class_1657 player, class_1268 hand);
    }

    interface RightClickBlock {
        EventResult click(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face);
    }

    interface LeftClickBlock {
        EventResult click(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face);
    }
}
