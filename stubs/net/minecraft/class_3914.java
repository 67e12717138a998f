// Stand-in for Minecraft 1.20.1 ScreenHandlerContext (intermediary class_3914): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_3914 {
    static class_3914 method_17392(class_1937 world, class_2338 pos) { // create
        return new class_3914() {
            @Override public <T> Optional<T> method_17395(BiFunction<class_1937, class_2338, T> getter) { return Optional.ofNullable(getter.apply(world, pos)); }
        };
    }

    <T> Optional<T> method_17395(BiFunction<class_1937, class_2338, T> getter); // get

    default <T> T method_17396(BiFunction<class_1937, class_2338, T> getter, T defaultValue) { return method_17395(getter).orElse(defaultValue); } // get

}
