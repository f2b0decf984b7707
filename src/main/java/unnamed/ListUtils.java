/*
 * Puts one object into a one-element array and returns it as a list through ArrayUtils.
 */
package unnamed;

import java.util.List;

public final class ListUtils {

    public static List asList(Object object) {
        return ArrayUtils.asList(new Object[]{object});
    }

}
