// Stand-in for SpongePowered Mixin CallbackInfoReturnable: a CallbackInfo that carries the target's return value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }

    // Unboxed reads, called by the woven code (an unset value reads as zero/false)
    public boolean getReturnValueZ() { return returnValue != null && (Boolean) returnValue; }
    public int getReturnValueI() { return returnValue == null ? 0 : (Integer) returnValue; }
    public float getReturnValueF() { return returnValue == null ? 0F : (Float) returnValue; }
}
