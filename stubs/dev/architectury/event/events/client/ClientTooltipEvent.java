// Stand-in for Architectury API 9 ClientTooltipEvent: the item-tooltip event, not the library.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public interface ClientTooltipEvent {
    /** Fired after an item stack's tooltip lines are built; listeners may add lines. */
    Event<Item> ITEM = EventFactory.createLoop();

    interface Item {
        void append(class_1799 stack, List<class_2561> lines, class_1836 flag);
    }
}
