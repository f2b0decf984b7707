/*
 * Base for dialogs centred on screen. The subclass inflates its binding in onCreateView, initView
 * then fills it in, and onStart makes the window background transparent and centres the window.
 * The binding is only held between onCreateView and onDestroyView.
 */
package cn.com.jalnenor.baselib.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Dialog shown in the middle of the screen with a ViewBinding content; initView runs each time
 * the view is created.
 */
abstract class BaseCenterDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Null outside the view's lifetime, so the fragment keeps no views after onDestroyView.
     */
    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding: VB
        get() = _binding!!

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is started, and it may be null, so the styling is
        // skipped when it is missing.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
