package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Marks a page's views with the page they belong to (the screen's simple class name), so that
 * what a view shows can be traced back to its page. Views are held weakly.
 */
public final class ViewTracker {
    private static final Map<View, String> PAGE_TAGS = new WeakHashMap<>();

    private ViewTracker() {
    }

    /** Records view (a page's root or bar) under pageTag; a null view is ignored. */
    public static synchronized void trackView(View view, String pageTag) {
        if (view == null) {
            return;
        }
        PAGE_TAGS.put(view, pageTag);
    }

    /** Records the list and, as they are attached, each of its rows under pageTag. */
    public static synchronized void trackList(RecyclerView list, final String pageTag) {
        if (list == null) {
            return;
        }
        PAGE_TAGS.put(list, pageTag);
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                trackView(view, pageTag);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
