// Stand-in for Architectury API 9 KeyMappingRegistry: the mod's key mappings, kept for the stand-in client, not the library.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyMappingRegistry {
    private static final List<class_304> MAPPINGS = new ArrayList<>();

    public static void register(class_304 mapping) {
        MAPPINGS.add(mapping);
    }

    /** The mappings registered so far, in order (read by the stand-in client). */
}
