/*
 * Holds one detected region: the source bitmap, its pixel width and height, X and Y scale factors,
 * a bounds rectangle, a flip flag and a rotation. Every field is set in the constructor, and
 * rotation is the only one a setter can change afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class DetectionResult {

    private Bitmap bitmap;
    private RectF bounds;
    private int width;
    private int height;
    private float scaleX;
    private float scaleY;
    private boolean flipped;
    private int rotation;

    public DetectionResult(int width, int height, Bitmap bitmap, float scaleX, float scaleY, RectF bounds, boolean flipped, int rotation) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.bounds = bounds;
        this.flipped = flipped;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getHeight() {
        return height;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Equality checks only width, height, both scales and the four bound edges, so results that
     * differ only in bitmap, flip or rotation compare equal. Floats are compared with ==, so a NaN
     * scale never matches. A null or foreign argument fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DetectionResult)) {
            return false;
        } else {
            DetectionResult other = (DetectionResult) obj;
            return other.getHeight() == height
                    && other.getWidth() == width
                    && other.getScaleX() == scaleX
                    && other.getScaleY() == scaleY
                    && other.getBounds().left == bounds.left
                    && other.getBounds().right == bounds.right
                    && other.getBounds().top == bounds.top
                    && other.getBounds().bottom == bounds.bottom;
        }
    }
}
