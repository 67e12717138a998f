// Stand-in for Architectury API 9 Event: listeners and their invoker, not the library.
package dev.architectury.event;

public interface Event<T> {
    /** A T that calls the listeners in order (see {@link EventFactory} for how results combine). */
    T invoker();

    void register(T listener);
}
