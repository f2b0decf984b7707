/*
 * PrefsReader whose two read methods both throw NoSuchMethodError; its constructor passes null for
 * all three superclass arguments.
 */
package unnamed;

import android.content.SharedPreferences;

final class UnsupportedPrefs extends PrefsReader {
  @Override
  protected final Object readFromPreferences(SharedPreferences preferences) {
    throw new NoSuchMethodError();
  }

  @Override
  protected final Object readFromKey(String prefsKey) {
    throw new NoSuchMethodError();
  }

  protected UnsupportedPrefs() {
    super(null, null, null);
  }
}
