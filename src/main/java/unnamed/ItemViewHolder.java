/*
 * Abstract view holder whose package-private constructor limits subclasses to this package. create
 * is the public way to obtain one, returning an ItemViewHolderImpl built from the given parent and
 * view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public abstract class ItemViewHolder extends ViewHolderRoot {

    ItemViewHolder() {
    }

    /**
     * Create a new instance for <code>view</code> within <code>parent</code>.
     */
    @CheckResult
    @NonNull
    public static ItemViewHolder create(@NonNull ViewGroup parent,
                                        @NonNull View view) {
        return new ItemViewHolderImpl(parent,view);
    }

}
