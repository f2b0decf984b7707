/*
 * A filter that keeps every field, since shouldSkipField returns false for any input.
 */
package unnamed;

import java.lang.reflect.Field;

class FieldFilter implements FieldMatcher.Filter {
    @Override
    public boolean shouldSkipField(Field f) {
        return false;
    }

}
