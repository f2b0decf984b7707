/*
 * Mutable holder pairing an optional item with a ready flag; reset clears both.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ItemHolder {
    @Nullable
    public HeldItem item;
    public boolean ready;

    public void reset(){
        item = null;
        ready = false;
    }
}
