/*
 * Wraps a cursor and exposes the CrossProcessCursor window operations of the
 * AbstractWindowedCursor found beneath it. The constructor peels off nested CursorWrapper layers
 * and keeps the innermost windowed cursor. The window methods, onMove and getWrappedCursor go
 * straight to that cursor, skipping any intermediate wrappers. Other Cursor calls still pass
 * through the CursorWrapper superclass to the cursor that was passed in.
 */
package unnamed;

import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

@InternalApi
public class WindowedCursorWrapper extends CursorWrapper implements CrossProcessCursor {
    private AbstractWindowedCursor windowedCursor;

    @InternalApi
    public WindowedCursorWrapper(@NonNull Cursor cursor) {
        super(cursor);
        int count = 0;
        // At most 10 levels are unwrapped; a deeper chain or a non-windowed inner cursor ends in
        // IllegalArgumentException.
        while (count < 10 && cursor instanceof CursorWrapper) {
            cursor = ((CursorWrapper) cursor).getWrappedCursor();
            ++count;
        }
        if (!(cursor instanceof AbstractWindowedCursor)) {
            throw new IllegalArgumentException("Unknown type: " + cursor.getClass().getName());
        }
        this.windowedCursor = (AbstractWindowedCursor) cursor;
    }

    @Override
    @InternalApi
    public void fillWindow(int n, @NonNull CursorWindow cursorWindow) {
        this.windowedCursor.fillWindow(n, cursorWindow);
    }

    @Override
    @InternalApi
    @ResultIgnorabilityUnspecified
    @Nullable
    public CursorWindow getWindow() {
        return this.windowedCursor.getWindow();
    }

    @NonNull
    @Override
    public final Cursor getWrappedCursor() {
        return this.windowedCursor;
    }

    @ResultIgnorabilityUnspecified
    @Override
    public final boolean onMove(int n, int n2) {
        return this.windowedCursor.onMove(n, n2);
    }

    @InternalApi
    public void setWindow(@Nullable CursorWindow cursorWindow) {
        this.windowedCursor.setWindow(cursorWindow);
    }
}
