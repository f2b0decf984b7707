/*
 * A reusable function object that inflates ActivityUserDetailsBinding from a LayoutInflater.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.view.LayoutInflater

import cn.com.jalnenor.core.databinding.ActivityUserDetailsBinding

internal object UserDetailsBindingInflater : (LayoutInflater) -> ActivityUserDetailsBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityUserDetailsBinding.inflate(inflater)
}
