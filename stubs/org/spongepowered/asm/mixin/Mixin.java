// Stand-in for SpongePowered Mixin @Mixin: names the classes a mixin is merged into (read by the weaver).
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Mixin {
    /**
     * Only value here; Mixin also has targets and priority.
     */
    Class<?>[] value() default {};
}
