/*
 * Builds a title bar from a layout with a left image, a right image and a centre title, then
 * applies the customTitlbar XML attributes to those child views. The constructors inflate the
 * layout first and read the attributes second, because the attribute handling writes straight into
 * the inflated views. Getters and setters expose the child views and two plain int fields. The two
 * click setters attach listeners to the images.
 */
package com.example.capture.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.capture.R;

public class CustomtitleBar extends RelativeLayout {
    private int color;
    private ImageView imgLeft;
    private ImageView imgRight;
    private Drawable leftDrawable;
    private TextView titleView;
    private int textSize;

    public ImageView getImg_left() {
        return this.imgLeft;
    }

    public void setImg_left(ImageView imageView) {
        this.imgLeft = imageView;
    }

    public ImageView getImg_right() {
        return this.imgRight;
    }

    public void setImg_right(ImageView imageView) {
        this.imgRight = imageView;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int i) {
        this.color = i;
    }

    public int getText_size() {
        return this.textSize;
    }

    public void setText_size(int i) {
        this.textSize = i;
    }

    public TextView getTv_title() {
        return this.titleView;
    }

    public void setTv_title(TextView textView) {
        this.titleView = textView;
    }

    public CustomtitleBar(Context context) {
        this(context, null);
    }

    public CustomtitleBar(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    /**
     * Both shorter constructors end here. initViews must run before initAttributes, since the
     * latter calls methods on imgLeft, imgRight and titleView, which stay null until inflation
     * sets them.
     */
    public CustomtitleBar(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
        initAttributes(context, attributeSet);
    }

    private void initViews(Context context) {
        // attachToRoot is false, so the inflated root is added only once, by the explicit addView
        // below, and gets layout params generated by this RelativeLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_titlbar, this, false);
        this.imgLeft = (ImageView) inflate.findViewById(R.id.id_back_img);
        this.imgRight = (ImageView) inflate.findViewById(R.id.right_img);
        this.titleView = (TextView) inflate.findViewById(R.id.title_tv);
        addView(inflate);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.customTitlbar);
        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.customTitlbar_lefr_image);
        this.leftDrawable = drawable;
        // An absent image attribute hides its view with GONE (8), so it takes no space in the bar;
        // the right image follows the same rule.
        if (drawable != null) {
            this.imgLeft.setImageDrawable(drawable);
        } else {
            this.imgLeft.setVisibility(8);
        }
        Drawable drawable2 = obtainStyledAttributes.getDrawable(R.styleable.customTitlbar_right_image);
        if (drawable2 != null) {
            this.imgRight.setImageDrawable(drawable2);
        } else {
            this.imgRight.setVisibility(8);
        }
        CharSequence text = obtainStyledAttributes.getText(R.styleable.customTitlbar_center_text);
        // An empty or missing title keeps whatever text the layout file gives the title view.
        if (!TextUtils.isEmpty(text)) {
            this.titleView.setText(text);
        }
        // The colour is applied only when the attribute is given; otherwise the layout's colour
        // stays.
        int color = obtainStyledAttributes.getColor(R.styleable.customTitlbar_center_text_color, -1);
        if (obtainStyledAttributes.hasValue(R.styleable.customTitlbar_center_text_color)) {
            this.titleView.setTextColor(color);
        }
        if (obtainStyledAttributes.hasValue(R.styleable.customTitlbar_center_text_size)) {
            // getDimension already returns pixels, so the size is set in PX to avoid scaling it
            // twice; for example, 16sp at a density scale of 2 comes back as 32 and is applied as
            // 32 px.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, obtainStyledAttributes.getDimension(R.styleable.customTitlbar_center_text_size, 0.0f));
        }
        // Recycling ends use of the TypedArray, so every read must come before this call.
        obtainStyledAttributes.recycle();
    }

    public void setImg_leftOnclik(View.OnClickListener onClickListener) {
        // A null listener is ignored rather than clearing one already set, so these setters cannot
        // remove a listener.
        if (onClickListener == null) {
            return;
        }
        this.imgLeft.setOnClickListener(onClickListener);
    }

    public void setImg_rightOnclik(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        this.imgRight.setOnClickListener(onClickListener);
    }
}
