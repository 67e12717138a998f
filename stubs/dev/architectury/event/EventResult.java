// Stand-in for Architectury API 9 EventResult: whether a listener stops the event, and with what value, not the library.
package dev.architectury.event;

/**
 * Architectury also offers interrupt(Boolean), interruptDefault() and isTrue(); this stub has only
 * pass, true and false.
 */
public final class EventResult {
    private static final EventResult TRUE = new EventResult(true, true);
    private static final EventResult PASS = new EventResult(false, null);
    private static final EventResult FALSE = new EventResult(true, false);

    private final boolean interruptsFurtherEvaluation;
    private final Boolean value;

    private EventResult(boolean interruptsFurtherEvaluation, Boolean value) {
        this.interruptsFurtherEvaluation = interruptsFurtherEvaluation;
        this.value = value;
    }

    public static EventResult pass() { return PASS; }
    public static EventResult interruptTrue() { return TRUE; }
    public static EventResult interruptFalse() { return FALSE; }

    public boolean interruptsFurtherEvaluation() { return interruptsFurtherEvaluation; }
    public Boolean value() { return value; }
    public boolean isFalse() { return Boolean.FALSE.equals(value); }

    @Override public String toString() {
        return this == PASS ? "EventResult.pass" : "EventResult.interrupt(" + value + ")";
    }
}
