/*
 * setPageListener builds an adapter over the config's data list, sizes the indicator to it, and
 * registers a page-change listener that moves the indicator and shows or hides the start view.
 * Pages are inflated and bound each time the pager asks for one and removed when it discards them.
 * The indicator and start view are optional; null ones are skipped.
 */
package cn.com.privemex.widgets.viewpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import unnamed.PageConfig;
import unnamed.PageItemListener;

/**
 * A pager of same-layout pages (guide pages): each entry of the config's data is shown in one page
 * inflated from the item layout and filled by the listener. The indicator follows the current page;
 * the start view is shown on the last page only.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call sets a new adapter and adds one more page-change listener; listeners from earlier
     * calls stay registered.
     */
    public void setPageListener(PageConfig config, int layoutId, PageItemListener listener) {
        final List<?> data = config.getData();
        final NormalIndicator indicator = config.getIndicator();
        final View startView = config.getStartView();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // data must be non-null; its size is read each time the pager asks.
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so comparing identity
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot is false so the page gets layout params from the container but is
                // added only after the listener has bound it.
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.onBindItem(page, data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) {
            indicator.setCount(data.size());
        }
        // onPageSelected does not fire for the first page, so the start view is set for page 0
        // here. With one page it shows at once; with an empty list it stays hidden, because 0 is
        // not count - 1 = -1.
        showStartView(startView, 0, data.size());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setSelectedPosition(position);
                }
                showStartView(startView, position, data.size());
            }
        });
    }

    private static void showStartView(View startView, int position, int count) {
        if (startView != null) {
            // Example: 3 pages give count - 1 = 2, so only position 2 makes the view visible.
            startView.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
