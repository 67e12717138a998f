// Stand-in for SpongePowered Mixin @Constant: which constant a @ModifyConstant replaces (float only).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface Constant {
    float floatValue() default 0.0F;
}
