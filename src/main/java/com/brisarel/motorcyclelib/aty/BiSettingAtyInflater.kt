/*
 * Singleton function object that inflates the settings screen binding, for use wherever a
 * LayoutInflater-to-binding factory is expected.
 */
package com.brisarel.motorcyclelib.aty

import android.view.LayoutInflater
import com.brisarel.motorcyclelib.databinding.ActivityBiSettingBinding

internal object BiSettingAtyInflater : (LayoutInflater) -> ActivityBiSettingBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityBiSettingBinding =
        ActivityBiSettingBinding.inflate(layoutInflater)
}
