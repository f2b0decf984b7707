/*
 * Turns a set of Play services Scope objects into an array of their scope URI strings. A null set
 * is rejected by Preconditions2.checkNotNull.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

@InternalApi
public final class GoogleScopeUtils {

  private GoogleScopeUtils() {}

  @NonNull
  @InternalApi
  public static String[] toScopeStrings(@NonNull Set<Scope> scopes) {
    Preconditions2.checkNotNull(scopes, "scopes can't be null.");
    Scope[] scopeArray = scopes.toArray(new Scope[scopes.size()]);
    Preconditions2.checkNotNull(scopeArray, "scopes can't be null.");
    // The array has the same size as the set, so an empty set gives an empty array; order follows
    // the set's iterator.
    String[] scopeStrings = new String[scopeArray.length];
    for (int i = 0; i < scopeArray.length; i++) {
      scopeStrings[i] = scopeArray[i].getScopeUri();
    }
    return scopeStrings;
  }
}
