/*
 * Resolves strings by key through a ResourceDecryptor over a named asset file and caches each
 * non-null result in a concurrent map. A null result returns packName uncached, so that key is
 * decrypted again on the next call.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SecureResourceReader implements StringResolver {

  private final ResourceDecryptor decryptor;
  private final Map<String, String> cache;

  SecureResourceReader(Context applicationContext, String assetPoolDataFileName) {
    cache = new ConcurrentHashMap<>();
    decryptor = new ResourceDecryptor(applicationContext, assetPoolDataFileName);
  }

  @Override
  public String getString(String jsonKey, String packName) {
    // The cache is keyed by jsonKey alone, so a hit ignores packName.
    String pullValue = cache.get(jsonKey);
    if (pullValue != null) {
      return pullValue;
    }

    String decryptedValue = decryptor.readString(jsonKey, packName);
    if (decryptedValue == null) {
      return packName;
    }
    cache.put(jsonKey, decryptedValue);
    return decryptedValue;
  }

  @Override
  public String toString() {
    return "SecurityResourcesReader{mKey=, encrypt=true}";
  }
}
