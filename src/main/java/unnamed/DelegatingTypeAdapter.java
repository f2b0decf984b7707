/*
 * A Gson TypeAdapter whose subclasses must supply a separate adapter to be returned as the
 * serialization delegate.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public abstract class DelegatingTypeAdapter<T> extends TypeAdapter<T> {
  public abstract TypeAdapter<T> getSerializationDelegate();
}
