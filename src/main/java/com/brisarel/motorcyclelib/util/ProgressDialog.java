/*
 * Dialog that shows a fixed layout, themed by default with the customDialog style. The Builder
 * creates it, makes its window fullscreen with no background dimming and hands it out through
 * getDialog; showing and dismissing are left to the caller.
 */
package com.brisarel.motorcyclelib.util;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import cn.com.privemex.R;

public class ProgressDialog  extends AppCompatDialog {


    public ProgressDialog(Context context) {
        this(context, R.style.customDialog);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(com.brisarel.motorcyclelib.R.layout.base_custrom_toast);
    }
    public static  class Builder{
        private final ProgressDialog dialog;
        public Builder(Context context){
            dialog = new ProgressDialog(context);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // Plain assignment replaces every flag the window had with just these two.
            attributes.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setDimAmount(0);
            // Changes to the attributes object take effect only once they are written back to the
            // window.
            dialog.getWindow().setAttributes(attributes);
        }

        public ProgressDialog getDialog() {
            return dialog;
        }
    }
}
