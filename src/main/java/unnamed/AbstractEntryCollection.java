/*
 * Set of map entries. Membership checks send any Map.Entry to the subclass's containsEntry, and
 * removal hands a Map.Entry to the inherited set removal. Any argument that is not a Map.Entry
 * gives false for both.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Map;

public abstract class AbstractEntryCollection<E extends Map.Entry<? extends K, ? extends V>, K, V>
        extends SizedSet<E> {

    @Override
    public final boolean contains(final Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        // The unchecked cast lets an entry of any key and value type reach containsEntry, which
        // takes wildcard types.
        return this.contains((E) (Map.Entry) o);
    }

    public final boolean contains(@NonNull E element) {
        vv4.p(element, "element");
        return containsEntry(element);
    }

    public abstract boolean containsEntry(@NonNull Map.Entry<? extends K, ? extends V> entry);

    @Override
    public final boolean remove(final Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        return remove((Map.Entry) o);
    }

    public boolean remove(Map.Entry<?, ?> entry) {
        return super.remove(entry);
    }
}
