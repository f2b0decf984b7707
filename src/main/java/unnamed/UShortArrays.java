/*
 * Helpers that build raw short arrays for unsigned short values, either from given elements or by
 * calling an initializer for each index.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class UShortArrays {
    @SinceKotlinVersion(version = "1.3")
    @ExperimentalUnsignedApi
    @kotlin.d
    private static final short[] ushortArrayOf(short... elements) {
        NullChecks.checkNotNullParameter(elements, "elements");
        // Returns the same array that was passed in, not a copy.
        return elements;
    }

    @SinceKotlinVersion(version = "1.3")
    @ExperimentalUnsignedApi
    @kotlin.d
    private static final short[] ushortArrayInit(int size, Function1<? super Integer, UShortValue> init) {
        NullChecks.checkNotNullParameter(init, "init");
        // A negative size throws NegativeArraySizeException, and a size of zero never calls init.
        short[] s = new short[size];
        int i = 0;
        while (i < size) {
            int destinationIndex = i;
            i++;
            // Calls init with indices 0 through size-1 in order and stores the raw short of each
            // result.
            s[destinationIndex] = init.invoke(Integer.valueOf(destinationIndex)).toRawShort();
        }
        return UShortArrayValue.wrap(s);
    }
}
