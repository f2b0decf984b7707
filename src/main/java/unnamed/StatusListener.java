/*
 * Callback for changes to a string item list and to an enabled state.
 */
package unnamed;

import java.util.List;

public interface StatusListener {
    void onItemsChanged(List<String> strings);

    void onEnabledChanged(boolean enabled);
}
