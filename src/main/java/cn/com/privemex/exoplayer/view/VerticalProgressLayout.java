/*
 * Composes a vertical progress control: the constructor inflates vertical_progress_layout into
 * this layout, finds its VerticalProgressView and progress text, and registers a listener on the
 * progress view. Drag changes and releases go on to the OnProgressChangeListener set through
 * setOnListener, and the auto-hide signal makes this whole layout GONE. setProgress moves the
 * thumb without notifying the listener.
 */
package cn.com.privemex.exoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.privemex.exoplayer.R;

public class VerticalProgressLayout extends ConstraintLayout {

    /**
     * Holds this same instance, set in init, so the anonymous listener can hide the outer layout.
     */
    private VerticalProgressLayout layout;
    private VerticalProgressView progressView;
    private TextView tvProgress;
    private OnProgressChangeListener listener;

    public VerticalProgressLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VerticalProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With a non-null root and no attach flag, inflate attaches the layout's contents to this
        // view and returns this, so the lookups below search this view's children.
        View root = LayoutInflater.from(context).inflate(R.layout.vertical_progress_layout, this);

        progressView = root.findViewById(R.id.vp_volume);
        tvProgress = root.findViewById(R.id.tv_progress);
        layout = this;
        progressView.setOnListener(new VerticalProgressView.OnProgressListener() {
            @Override
            public void onProgressReleased(float progress) {
                if (null != listener) {
                    listener.onProgressReleased(progress);
                }
            }

            @Override
            public void onProgressChanged(float progress) {
                if (null != listener) {
                    listener.onProgressChanged(progress);
                }
            }

            // Going GONE makes the progress view cancel its pending hide, and showing the layout
            // again restarts that countdown.
            @Override
            public void onAutoHide() {
                layout.setVisibility(View.GONE);
            }
        });
    }

    public TextView getTvProgress() {
        return tvProgress;
    }

    public VerticalProgressView getVerticalProgressView() {
        return progressView;
    }

    public void setOnListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        progressView.setProgress(progress);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(float progress);

        /**
         * Has an empty default, so an implementation need only supply onProgressChanged.
         */
        default void onProgressReleased(float progress) {
        }
    }

}
