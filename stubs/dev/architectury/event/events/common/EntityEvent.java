// Stand-in for Architectury API 9 EntityEvent: the entity events the mod listens to, not the library.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

public interface EntityEvent {
    /** Fired when a living entity dies; an interrupt cancels the death. */
    Event<LivingDeath> LIVING_DEATH = EventFactory.createEventResult();
    /** Fired when a living entity is hurt; an interrupt cancels the hurt. */
    Event<LivingHurt> LIVING_HURT = EventFactory.createEventResult();
    /** Fired when an entity is added to a level; an interrupt refuses it. */
    Event<Add> ADD = EventFactory.createEventResult();

    interface LivingDeath {
        EventResult die(class_1309 entity, class_1282 source);
    }

    interface LivingHurt {
        EventResult hurt(class_1309 entity, class_1282 source, float amount);
    }

    interface Add {
        EventResult add(class_1297 entity, class_1937 world);
    }
}
