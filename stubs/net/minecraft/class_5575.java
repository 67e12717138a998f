// Stand-in for Minecraft 1.20.1 TypeFilter (intermediary class_5575): plain state, not the game.
package net.minecraft;

public interface class_5575<B, T extends B> {
    T method_31796(B obj); // downcast
    Class<? extends B> method_31794(); // getBaseClass
    static <B, T extends B> class_5575<B, T> method_31795(Class<T> cls) { // instanceOf
        return new class_5575<B, T>() {
            public T method_31796(B obj) { return cls.isInstance(obj) ? cls.cast(obj) : null; }
            public Class<? extends B> method_31794() { return cls; }
        };
    }
}
