// Stand-in for the QR reader screen of the app's zxing library module (not served; only its R class
// is in the tree). No camera is read here: the screen offers the reader's manual-entry choice,
// which it answers as the reader does, with codedContent "Input".
package com.melvivel.zxinglib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("No QR reader here");
        Button input = new Button(this);
        input.setText("输入IMEI");
        input.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", "Input"));
            finish();
        });
        layout.addView(text);
        layout.addView(input);
        setContentView(layout);
    }
}
