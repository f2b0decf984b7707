/*
 * Inflates the timeline screen's view binding through a function object, so the inflate step can
 * be passed around as a value.
 */
package cn.com.privemex.exoplayer

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.com.privemex.exoplayer.databinding.FragmentVideoTimeBinding

internal object FragmentVideoTimeInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoTimeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentVideoTimeBinding {
        // Passes all arguments through unchanged; with attachToRoot true, the inflated root is
        // also added to the container.
        return FragmentVideoTimeBinding.inflate(inflater, container, attachToRoot)
    }
}
