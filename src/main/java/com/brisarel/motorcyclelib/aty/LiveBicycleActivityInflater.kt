/*
 * Singleton function object that inflates the live screen binding, for use wherever a
 * LayoutInflater-to-binding factory is expected.
 */
package com.brisarel.motorcyclelib.aty

import android.view.LayoutInflater
import com.brisarel.motorcyclelib.databinding.ActivityBiLiveBinding

internal object LiveBicycleActivityInflater : (LayoutInflater) -> ActivityBiLiveBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityBiLiveBinding =
        ActivityBiLiveBinding.inflate(layoutInflater)
}
