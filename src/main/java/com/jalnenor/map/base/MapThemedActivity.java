/*
 * Map activity that applies a light or dark theme before the base onCreate builds the view. It
 * replaces ImmersionBar status-bar setup with StatusBarHelper calls, one from initImmersionBar and
 * one after creation.
 */
package com.jalnenor.map.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalnenor.map.R;

import unnamed.StatusBarHelper;
import unnamed.ThemeUtils3;

public abstract class MapThemedActivity extends BaseMapActivity {

    @Override
    protected void initImmersionBar() {
        StatusBarHelper.initBars(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeUtils3.applyTheme(this, R.style.MapThemeLight, R.style.MapThemeDark);
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyAfterCreate(this);
    }
}
