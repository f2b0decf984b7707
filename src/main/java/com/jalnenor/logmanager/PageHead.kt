/*
 * Wraps the inflated title layout through view binding and handles taps on its back and right
 * views. Back calls the back listener if one is set, otherwise it finishes the hosting activity,
 * and the right view calls the action listener.
 */
package com.jalnenor.logmanager

import android.app.Activity
import android.view.View
import com.jalnenor.logmanager.databinding.LayoutLogmanagerTitleBinding

class PageHead(v: View, private var actionListener: OnActionListener?) : View.OnClickListener {
    private var backListener: OnBackListener? = null
    /**
     * The cast throws if the view's context is not an Activity.
     */
    private val activity: Activity = v.context as Activity
    private var binding: LayoutLogmanagerTitleBinding = LayoutLogmanagerTitleBinding.bind(v)

    constructor(v: View) : this(v, null)

    init {
        binding.ivPageBack.setOnClickListener(this)
        binding.tvPageRight.setOnClickListener(this)
    }

    fun getBinding(): LayoutLogmanagerTitleBinding {
        return binding
    }

    fun setBackVisible(visible: Boolean) {
        binding.ivPageBack.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnBackListener(listener: OnBackListener?) {
        backListener = listener
    }

    /**
     * Replacing the binding does not re-register click listeners, but onClick then compares ids
     * against the new binding.
     */
    fun setBinding(value: LayoutLogmanagerTitleBinding) {
        binding = value
    }

    fun setTitle(title: String?) {
        // A null title leaves the current text unchanged.
        title?.let {
            binding.tvPageTitle.text = it
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == binding.ivPageBack.id) {
            // onBack returns Unit, so the run block, and with it finish, executes only when no
            // back listener is set.
            backListener?.onBack() ?: run {
                activity.finish()
            }
        } else if (viewId == binding.tvPageRight.id) {
            actionListener?.onAction()
        }
    }

    interface OnActionListener {
        fun onAction()
    }

    fun interface OnBackListener {
        fun onBack()
    }
}
