/*
 * Extends ViewCollection with methods to add and remove a child View.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

interface ViewContainer extends ViewCollection {
    void add(@NonNull View child);

    void remove(@NonNull View child);
}
