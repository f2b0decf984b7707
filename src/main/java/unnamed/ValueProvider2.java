/*
 * A library-group interface that exposes a single count through getCount.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ValueProvider2 {

    int getCount();
}
