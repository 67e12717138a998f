/*
 * Subtype of EntityExtension that redeclares its compound tag getter without changes.
 */
package com.example.template.extension;

import net.minecraft.class_2487;

public interface PlayerExtension extends EntityExtension {
    @Override
    class_2487 getPersistentData();
}
