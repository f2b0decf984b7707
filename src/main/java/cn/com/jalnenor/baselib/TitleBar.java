/*
 * Wraps the shared title bar inside an activity's layout: both constructors look up the back
 * button, title text and title container by id and keep them, then setters change the title text,
 * back-button visibility and listeners. The TitleBar registers itself as the back button's click
 * handler, so onClick picks among a back listener, a custom back listener and finishing the
 * activity.
 */
package cn.com.jalnenor.baselib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TitleBar implements View.OnClickListener {
    @Nullable
    private final Activity activity;
    @Nullable
    private OnBackClickListener backListener;
    @Nullable
    private ImageView backButton;
    @Nullable
    private OnCustomBackListener customBackListener;
    @Nullable
    private ConstraintLayout titleLayout;
    @Nullable
    private TextView titleView;
    @Nullable
    private OnRightIconClickListener rightIconListener;

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnCustomBackListener {
        void onCustomBack();
    }

    public interface OnRightIconClickListener {
        void onRightIconClick();
    }

    public TitleBar(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // The lookup searches the activity's current content, so construct after setContentView;
        // any view not found stays null and later calls that need it do nothing.
        ImageView imageView = activity.findViewById(R.id.ivBack_base);
        this.backButton = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        this.titleView = activity.findViewById(R.id.tvTitle_base);
        this.titleLayout = activity.findViewById(R.id.layout_title_base);
    }

    @Nullable
    public final ConstraintLayout getTitleLayout() {
        return this.titleLayout;
    }

    // true hides the back button, false shows it
    public final void setBackButtonHidden(boolean hidden) {
        if (hidden) {
            ImageView button = this.backButton;
            if (button != null) {
                // GONE, so the hidden button also frees its layout space.
                button.setVisibility(View.GONE);
                return;
            }
            return;
        }
        ImageView button = this.backButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing null removes the listener, so back clicks fall through to the custom listener or to
     * finishing the activity.
     */
    public final void setBackListener(@Nullable OnBackClickListener onBackClickListener) {
        this.backListener = onBackClickListener;
    }

    public final void setRightIconListener(@NonNull OnRightIconClickListener onRightIconClick) {
        Intrinsics.checkNotNullParameter(onRightIconClick, "onRightIconClick");
        this.rightIconListener = onRightIconClick;
    }

    /**
     * Resolves the string via the activity; an id that is not a string resource makes getString
     * throw, while an empty string leaves the current title unchanged.
     */
    public final void setTitleResId(int resId) {
        Context context = this.activity;
        String string;
        if (context != null) {
            string = context.getString(resId);
        } else {
            string = null;
        }
        if (!TextUtils.isEmpty(string)) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(string);
            }
        }
    }

    /**
     * Null or empty titles are ignored, keeping whatever text the view already shows rather than
     * clearing it.
     */
    public final void setTitleText(@Nullable String title) {
        if (!TextUtils.isEmpty(title)) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@NonNull View v) {
        OnCustomBackListener onCustomBackListener;
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        // Order of precedence for the back button: a listener from setBackListener wins, else the
        // custom listener passed to the second constructor, else the activity finishes; each path
        // returns so only one runs.
        if (id == R.id.ivBack_base) {
            OnBackClickListener backClickListener = this.backListener;
            if (backClickListener != null) {
                Intrinsics.checkNotNull(backClickListener);
                backClickListener.onBackClick();
                return;
            }
            onCustomBackListener = this.customBackListener;
            if (onCustomBackListener != null) {
                onCustomBackListener.onCustomBack();
                return;
            }
            Activity activity = this.activity;
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.ivBack_base && (onCustomBackListener = this.customBackListener) != null) {
            Intrinsics.checkNotNull(onCustomBackListener);
            onCustomBackListener.onCustomBack();
        }
    }

    /**
     * Only way to set the custom back listener, which has no setter; it is assigned before the
     * lookups, and otherwise setup matches the one-argument constructor.
     */
    public TitleBar(@NonNull Activity activity, @Nullable OnCustomBackListener onCustomBackListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.customBackListener = onCustomBackListener;
        ImageView imageView = activity.findViewById(R.id.ivBack_base);
        this.backButton = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        this.titleView = activity.findViewById(R.id.tvTitle_base);
        this.titleLayout = activity.findViewById(R.id.layout_title_base);
    }
}
