/*
 * Builds a List from a one-element array holding the given item.
 */
package unnamed;

import java.util.List;

public final class ListFactory {
	public static List singletonList(Object item) {
		return ArrayUtils.toList(new Object[]{item});
	}
}
