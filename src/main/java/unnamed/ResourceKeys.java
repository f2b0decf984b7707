/*
 * Holds two string keys, url and local, as compile-time constants marked internal.
 */
package unnamed;

import androidx.annotation.NonNull;

@InternalApi
public final class ResourceKeys {

  @InternalApi
  @NonNull
  public static final String URL_KEY = "url";

  @InternalApi
  @NonNull
  public static final String LOCAL_KEY = "local";
}
