package unnamed;

import androidx.annotation.RequiresApi;

/**
 * Creates a RectShape from four float values; available only on API 21 and up.
 */
@RequiresApi(21)
interface RectShapeFactory {
    RectShape createRectShape(float f, float f2, float f3, float f4);
}
