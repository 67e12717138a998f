// Stand-in for Architectury API 9 CompoundEventResult: an EventResult with an object, not the library.
package dev.architectury.event;

public final class CompoundEventResult<T> {
    private static final CompoundEventResult<?> PASS = new CompoundEventResult<>(EventResult.pass(), null);

    private final EventResult result;
    /**
     * Only toString reads the object here; Architectury's CompoundEventResult also returns it
     * through object().
     */
    private final T object;

    private CompoundEventResult(EventResult result, T object) {
        this.result = result;
        this.object = object;
    }

    @SuppressWarnings("unchecked")
    public static <T> CompoundEventResult<T> pass() { return (CompoundEventResult<T>) PASS; }
    public static <T> CompoundEventResult<T> interruptTrue(T object) { return new CompoundEventResult<>(EventResult.interruptTrue(), object); }

    public boolean interruptsFurtherEvaluation() { return result.interruptsFurtherEvaluation(); }
    public Boolean value() { return result.value(); }

    @Override public String toString() { return result + (object == null ? "" : " with " + object); }
}
