/*
 * Extends Fetchable with one accessor returning the ResultItem objects as a Set.
 */
package unnamed;

import java.util.Set;

public interface ItemSetSource extends Fetchable {
    Set<ResultItem> getItems();
}
