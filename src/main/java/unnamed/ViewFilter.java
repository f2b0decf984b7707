/*
 * Per-view checks: whether to ignore a View, and whether to intercept it.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {

    boolean shouldIgnoreView(View view);

    boolean shouldInterceptView(View view);

}
