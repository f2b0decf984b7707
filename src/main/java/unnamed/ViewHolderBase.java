/*
 * Its package-private constructor keeps subclasses in this package; create builds a ViewHolderImpl
 * from the parent and item view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public abstract class ViewHolderBase extends ViewHolderRoot {
    ViewHolderBase() {
    }

    @CheckResult
    @NonNull
    public static ViewHolderBase create(@NonNull ViewGroup parent, @NonNull View itemView) {
        return new ViewHolderImpl(parent, itemView);
    }
}
