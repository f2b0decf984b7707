/*
 * Wraps a single object into a list.
 */
package unnamed;

import java.util.List;

public final class ObjectLists {
    public static List wrapInList(Object object) {
        // The object is put into a one-element array first, so a null argument still yields one
        // entry.
        return ArrayUtils.asList(new Object[]{object});
    }
}
