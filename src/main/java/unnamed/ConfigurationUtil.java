/*
 * Assigns the given colorMode directly to the passed Configuration, overwriting its previous
 * value.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationUtil {
  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }
}
