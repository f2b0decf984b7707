/*
 * Starts a WindowInsets.Builder filled in advance with the values of existing insets.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsHelper {
   public static WindowInsets.Builder newBuilder(WindowInsets insets) {
      return new WindowInsets.Builder(insets);
   }
}
