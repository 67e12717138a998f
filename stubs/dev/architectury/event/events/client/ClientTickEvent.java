// Stand-in for Architectury API 9 ClientTickEvent: the client tick event, not the library.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.class_310;

public interface ClientTickEvent<T> {
    /** Fired at the start of each client tick. */
    Event<Client> CLIENT_PRE = EventFactory.createLoop();

    void tick(T instance);

    interface Client extends ClientTickEvent<class_310> {}
}
