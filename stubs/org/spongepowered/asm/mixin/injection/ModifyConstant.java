// Stand-in for SpongePowered Mixin @ModifyConstant: the handler replaces a constant in the target method.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface ModifyConstant {
    String[] method();

    Constant[] constant();
}
