/*
 * Callback receiving a drag movement as x and y float offsets.
 */
package unnamed;

public interface DragListener {
    void onDrag(float offsetX, float offsetY);
}
