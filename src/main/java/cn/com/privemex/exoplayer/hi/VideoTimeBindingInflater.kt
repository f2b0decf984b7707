/*
 * Function object that inflates FragmentVideoTimeBinding from the given inflater and optional
 * parent, attaching only when attachToParent is true.
 */
package cn.com.privemex.exoplayer.hi

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.com.privemex.exoplayer.databinding.FragmentVideoTimeBinding

internal object VideoTimeBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoTimeBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        FragmentVideoTimeBinding.inflate(inflater, parent, attachToParent)}
