/*
 * Supplies a string value on request, possibly null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ValueProvider {
  @Nullable String getValue();
}
