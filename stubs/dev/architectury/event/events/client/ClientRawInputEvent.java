// Stand-in for Architectury API 9 ClientRawInputEvent: raw key and scroll input, not the library.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.class_310;

public interface ClientRawInputEvent {
    /** An interrupt consumes the scroll. */
    Event<MouseScrolled> MOUSE_SCROLLED = EventFactory.createEventResult();
    /** An interrupt consumes the key. */
    Event<KeyPressed> KEY_PRESSED = EventFactory.createEventResult();

    interface MouseScrolled {
        EventResult mouseScrolled(class_310 client, double amount);
    }

    interface KeyPressed {
        EventResult keyPressed(class_310 client, int keyCode, int scanCode, int action, int modifiers);
    }
}
