/*
 * Wraps the title row in a LayoutTitleBinding and handles clicks on its back icon and right text.
 * Back calls the OnBackListener if one is set, otherwise it finishes the activity; the right text
 * calls the optional right listener. The view's context must be an Activity, or construction
 * throws ClassCastException.
 */
package com.brisarel.motorcyclelib.base

import android.app.Activity
import android.view.View
import com.brisarel.motorcyclelib.databinding.LayoutTitleBinding

class PageHead(v: View, rightClickListener: OnRightClickListener?) : View.OnClickListener {
    private lateinit var activity: Activity
    private lateinit var binding: LayoutTitleBinding
    private var backListener: OnBackListener? = null

    private var rightListener: OnRightClickListener? = null

    init {
        // This cast needs the row to be inflated with an Activity context.
        activity = v.context as Activity
        rightListener = rightClickListener
        binding = LayoutTitleBinding.bind(v)
        // The back icon and the right text are both registered here, so either branch of onClick
        // can fire.
        binding.ivPageBack.setOnClickListener(this)
        binding.tvPageRight.setOnClickListener(this)
    }

    constructor(v: View) : this(v, null)

    fun getBinding(): LayoutTitleBinding {
        return binding
    }

    fun setBackVisible(boolean: Boolean) {
        binding.ivPageBack.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    fun hideTitleBar() {
        binding.layout.visibility = View.GONE
    }

    fun setBackListener(listener: OnBackListener?) {
        backListener = listener
    }

    /**
     * Click listeners stay on the previously bound views, while onClick compares ids against the
     * new binding.
     */
    fun setBinding(titleBinding: LayoutTitleBinding) {
        binding = titleBinding
    }

    /**
     * A null title leaves the current text unchanged.
     */
    fun setTitle(title: String?) {
        title?.let {
            binding.tvPageTitle.text = it
        }
    }

    /**
     * This toggles ivPageRight, while clicks are registered on tvPageRight.
     */
    fun setRightVisible(boolean: Boolean) {
        binding.ivPageRight.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    fun showTitleBar() {
        binding.layout.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivPageBack.id -> {
                // onBackClick returns Unit, which is non-null, so finish runs only when no back
                // listener is set.
                backListener?.onBackClick() ?: activity.finish()
            }
            binding.tvPageRight.id -> {
                rightListener?.onRightClick()
            }
        }
    }

    interface OnBackListener {
        fun onBackClick()
    }

    interface OnRightClickListener {
        fun onRightClick()
    }
}
