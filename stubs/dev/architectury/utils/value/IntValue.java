// Stand-in for Architectury API 9 IntValue: a settable int (block-break experience), not the library.
package dev.architectury.utils.value;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

public interface IntValue extends IntSupplier, IntConsumer {
}
