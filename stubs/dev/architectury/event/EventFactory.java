// Stand-in for Architectury API 9 EventFactory: builds events whose invoker is a Proxy over the listeners, not the library.
package dev.architectury.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    /** Every listener is called. */
    @SafeVarargs
    public static <T> Event<T> createLoop(T... typeGetter) { return new Impl<>(typeOf(typeGetter)); }

    /** Listeners are called until one returns an interrupting {@link EventResult}; otherwise pass. */
    @SafeVarargs
    public static <T> Event<T> createEventResult(T... typeGetter) { return new Impl<>(typeOf(typeGetter)); }

    /** Listeners are called until one returns an interrupting {@link CompoundEventResult}; otherwise pass. */
    @SafeVarargs
    public static <T> Event<T> createCompoundEventResult(T... typeGetter) { return new Impl<>(typeOf(typeGetter)); }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> typeOf(T[] typeGetter) {
        if (typeGetter.length != 0) throw new IllegalStateException("array must be empty");
        return (Class<T>) typeGetter.getClass().getComponentType();
    }

    private static final class Impl<T> implements Event<T> {
        private final Class<T> type;
        private final List<T> listeners = new CopyOnWriteArrayList<>();
        private final T invoker;

        Impl(Class<T> type) {
            this.type = type;
            this.invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this::call));
        }

        private Object call(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> "invoker of " + type.getName();
                };
            }
            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            for (T listener : listeners) {
                Object result;
                try {
                    result = method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // All three factories share this loop, so a createLoop listener returning an
                // interrupting result stops the loop here, whereas Architectury's createLoop calls
                // every listener and returns null.
                if (result instanceof EventResult r && r.interruptsFurtherEvaluation()) return r;
                if (result instanceof CompoundEventResult<?> r && r.interruptsFurtherEvaluation()) return r;
            }
            Class<?> returns = method.getReturnType();
            if (returns == EventResult.class) return EventResult.pass();
            if (returns == CompoundEventResult.class) return CompoundEventResult.pass();
            return null;
        }

        @Override public T invoker() { return invoker; }
        @Override public void register(T listener) { listeners.add(listener); }
    }
}
