/*
 * Callbacks for items being added, removed, or changing to an integer state.
 */
package unnamed;

public interface ItemListener {
    void onItemAdded(Item item);

    void onItemRemoved(Item item);

    void onStateChanged(Item item, int i);
}
