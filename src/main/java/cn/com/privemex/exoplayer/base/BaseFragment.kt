/*
 * Base class for fragments that build their view from a view-binding inflater passed to the
 * constructor. The binding is created in onCreateView and cleared in onDestroyView, so subclasses
 * can use it only while the view exists. After the view is created, initView runs before
 * setListener.
 */
package cn.com.privemex.exoplayer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> constructor(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null
    protected val binding: VB? get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The last argument is false so that the inflater does not attach the view to the
        // container, because the fragment manager adds the returned root itself.
        _binding = bindingInflater(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released, and after this the binding
        // getter returns null.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
    }

    abstract fun initView()

    abstract fun setListener()
}
