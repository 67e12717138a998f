/*
 * Adds the TridentExtension accessor to the mixin target class. The accessor returns the target's
 * private stack field, reached through @Shadow, so callers read that field by casting the target
 * to the interface.
 */
package com.example.template.mixin;

import com.example.template.extension.TridentExtension;

import net.minecraft.class_1685;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1685.class)
public abstract class MixinThrownTrident implements TridentExtension {

    @Shadow
    private class_1799 field_7650;

    @Override
    public class_1799 template$getTridentStack() {
        return field_7650;
    }
}
