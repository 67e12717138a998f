/*
 * Declares a single accessor that returns a stack, for a mixin to implement.
 */
package com.example.template.extension;

import net.minecraft.class_1799;

public interface TridentExtension {
    class_1799 template$getTridentStack();
}
