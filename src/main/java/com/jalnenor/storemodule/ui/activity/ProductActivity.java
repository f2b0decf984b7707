/*
 * Bare screen that only inflates activity_product and has no logic, data or listeners of its own.
 */
package com.jalnenor.storemodule.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnenor.storemodule.R;

public class ProductActivity  extends AppCompatActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_product);
        }
}
