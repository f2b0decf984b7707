/*
 * Single shared function that advances a Cursor to its next row and returns whether one exists, as
 * a boxed Boolean.
 */
package unnamed;

import android.database.Cursor;

final class CursorMoveToNextFunction implements SqliteStore.CursorFunction {

    private final static CursorMoveToNextFunction INSTANCE = new CursorMoveToNextFunction();

    private CursorMoveToNextFunction() {
    }

    public static SqliteStore.CursorFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object value) {
        return ((Cursor) value).moveToNext();
    }
}
