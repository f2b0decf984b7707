/*
 * Turns a non-null Vehicle into a Float, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;
public interface FloatConverter {
    @Nullable
    Float convert(@NotNull Vehicle vehicle);
}
