/*
 * FrameLayout that shows a template view inside an inner content frame and hands data binding,
 * timed refresh and bitmap capture to a TplDataGroupViewAttache. Both data sources must be bound
 * before setTplView, because attaching the template checks for them.
 */
package com.dalterex.libs.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;

/**
 * 模板数据分组显示
 */
public class TplDataGroupView extends FrameLayout implements ITplDataController {
    public FrameLayout contentView;
    public TplDataGroupViewAttache attache;

    /**
     * Runs from the constructor chain; contentView is the only direct child and the root that
     * renderBitmap captures.
     */
    public final void setupViews(Context context) {
        contentView = new FrameLayout(context);
        addView(contentView);
        attache = new TplDataGroupViewAttache(this);
    }

    public TplDataGroupView(@NonNull Context context) {
        this(context, null);
    }

    public TplDataGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TplDataGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    @Override
    public void bindPlayerDataSource(IPlayerDataSource source) {
        attache.setPlayerDataSource(source);
    }

    @Override
    public void bindTplDataSource(AbsTplDataSource tplDataSource) {
        attache.setDataSource(tplDataSource);
    }

    @Override
    public void destroy() {
        attache.destroy();
    }

    @Override
    public void setTplView(ITplParentViewController controller) {
        // A controller that is not a View is ignored; otherwise the previous template is removed
        // and replaced.
        if (!(controller instanceof View)) {
            return;
        }
        contentView.removeAllViews();
        contentView.addView((View) controller);
        // 挂载指定类型ViewController
        attache.attachController(controller);
    }

    /**
     * 获取模板水印，以时间为特征
     *
     * @param timeMs 进度时间(ms)
     * @return {@link Bitmap}
     */
    public Bitmap getOverlayBitmapByTime(long timeMs) {
        // On a thread other than the main one this can block until the main thread has rendered
        // the frame.
        return attache.getOverlayBitmap(timeMs);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // The window's visibility switches the data source's isShowSportWater flag: VISIBLE sets
        // it true, any other value false.
        attache.setSportWaterShown(visibility);
    }
}
