package unnamed;

import android.graphics.RectF;

/**
 * Callback called when a matrix is changed.
 */
public interface MatrixChangeListener {

    /**
     * Called on each matrix change with the given rectangle.
     */
    void onMatrixChanged(RectF rect);
}
