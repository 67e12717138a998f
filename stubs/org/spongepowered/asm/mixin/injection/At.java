// Stand-in for SpongePowered Mixin @At: an injection point (HEAD, TAIL, RETURN, INVOKE with a target).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();

    // Lacks Mixin's ordinal, shift and other elements.
    String target() default "";
}
