/*
 * Single callback that receives a drag position as x and y floats.
 */
package unnamed;

public interface OnDragListener {
   void onDrag(float x, float y);
}
