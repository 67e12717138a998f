/*
 * Contract for objects that expose a compound tag of persistent data.
 */
package com.example.template.extension;

import net.minecraft.class_2487;

public interface EntityExtension {
    class_2487 getPersistentData();
}
