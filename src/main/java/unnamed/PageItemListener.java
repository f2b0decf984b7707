package unnamed;

import android.view.View;

/**
 * Fills one page of a GlideViewPager: view is the page inflated from the item layout, data the
 * page's entry of the PageConfig data.
 */
public interface PageItemListener {
    void onBindItem(View view, Object data);
}
