package com.brisarel.motorcyclelib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.RoundBackgroundHelper2;

/**
 * Text view counterpart of RoundButton: constructors chain to the three-argument one, which passes
 * the view and its attributes to RoundBackgroundHelper2; no default style attribute is used.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new RoundBackgroundHelper2(this, context, attrs);
    }

}
