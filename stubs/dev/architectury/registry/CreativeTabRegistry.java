// Stand-in for Architectury API 9 CreativeTabRegistry: builds a creative tab, not the library.
package dev.architectury.registry;

import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class CreativeTabRegistry {
    /** A tab with this title and icon, built the vanilla way (CreativeModeTab.builder(TOP, 0).title(..).icon(..).build()). */
    public static class_1761 create(class_2561 title, Supplier<class_1799> icon) {
        // Every tab gets the fixed row TOP and column 0 in this stub; Architectury leaves tab
        // placement to the platform's builder.
        return class_1761.method_47307(class_1761.class_7915.field_41049, 0)
                .method_47321(title)
                .method_47320(icon)
                .method_47324();
    }
}
