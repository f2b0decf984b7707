/*
 * Contract for setting up a component with a Context and a RefreshLayout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ComponentInitializer {
   void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
