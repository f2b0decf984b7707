/*
 * Button whose background is configured by RoundBackgroundHelper2 from its layout attributes;
 * every constructor chains to the three-argument one, so the helper runs once, with the AppCompat
 * button style as the default.
 */
package com.brisarel.motorcyclelib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.RoundBackgroundHelper2;

public class RoundButton extends AppCompatButton {

    public RoundButton(Context context) {
        this(context,null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new RoundBackgroundHelper2(this, context, attrs);
    }

}
