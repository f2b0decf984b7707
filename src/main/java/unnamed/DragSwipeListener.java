/*
 * Callbacks reporting that an item moved between two positions or was swiped in a direction.
 */
package unnamed;

public interface DragSwipeListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemSwipe(int position, int direction);
}
