/*
 * Converts a value of type T into a D, given non-null properties.
 */
package unnamed;

import androidx.annotation.NonNull;

@SinceVersion(version = "1.4")
public interface Converter<T, D> {


    D convert(T s, @NonNull Property<?> properties);
}
