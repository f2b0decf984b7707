/*
 * Creates the fragment's view binding by reflection from the concrete subclass's type argument,
 * and holds it only from onCreateView until onDestroyView. Once the view exists, it calls
 * initData, initView and setListener in order.
 */
package com.brisarel.motorcyclelib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseMVFragment<V : ViewBinding> : Fragment() {

    private var _binding: V? = null

    /**
     * This throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding: V
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding class is the first type argument of the concrete subclass
        val type = javaClass.genericSuperclass as ParameterizedType
        // This only works when the runtime class extends BaseMVFragment directly with a concrete
        // binding type; otherwise the casts fail.
        val cls = type.actualTypeArguments[0] as Class<V>
        val method = cls.getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        // The receiver is null because the binding's inflate is static; false leaves attaching the
        // root to the fragment system.
        _binding = method.invoke(null, layoutInflater, container, false) as V
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        setListener()
    }

    abstract fun initData()

    abstract fun initView()

    abstract fun setListener()
}
