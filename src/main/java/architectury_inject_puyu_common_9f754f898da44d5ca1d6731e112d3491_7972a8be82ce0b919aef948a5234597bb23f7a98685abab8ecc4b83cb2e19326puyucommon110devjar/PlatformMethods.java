package architectury_inject_puyu_common_9f754f898da44d5ca1d6731e112d3491_7972a8be82ce0b919aef948a5234597bb23f7a98685abab8ecc4b83cb2e19326puyucommon110devjar;

/**
 * Generated expect -> actual methods bridge, you should not change anything in this system.
 */
public final class PlatformMethods {
    public static java.lang.String getCurrentTarget() {
        return "fabric";
    }
}
