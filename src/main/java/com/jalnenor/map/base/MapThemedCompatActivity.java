/*
 * Same theming as MapThemedActivity for binding-based screens without a map. ThemeUtils3 picks the
 * light or dark style before the base onCreate inflates the binding, and StatusBarHelper replaces
 * ImmersionBar both in initImmersionBar and after creation.
 */
package com.jalnenor.map.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.map.R;

import unnamed.StatusBarHelper;
import unnamed.ThemeUtils3;

public abstract class MapThemedCompatActivity<T extends ViewBinding> extends BaseCompatActivity<T> {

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
