package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;

/**
 * What a GlideViewPager shows: one page per data entry, the indicator that follows the pages and
 * the view shown only on the last page (the start button of a guide).
 */
public class PageConfig<T> {
    private final List<T> data;
    private final NormalIndicator indicator;
    private final View startView;

    private PageConfig(Builder<T> builder) {
        data = builder.data;
        indicator = builder.indicator;
        startView = builder.startView;
    }

    public List<T> getData() {
        return data;
    }

    public NormalIndicator getIndicator() {
        return indicator;
    }

    public View getStartView() {
        return startView;
    }

    public static class Builder<T> {
        private List<T> data = new ArrayList<>();
        private NormalIndicator indicator;
        private View startView;

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setStartView(View startView) {
            this.startView = startView;
            return this;
        }

        public PageConfig<T> build() {
            return new PageConfig<>(this);
        }
    }
}
