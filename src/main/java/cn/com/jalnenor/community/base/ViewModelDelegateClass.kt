package cn.com.jalnenor.community.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate behind activityViewModelProvider / fragmentViewModelProvider. The model is
 * looked up on first read: in an activity from the activity; in a fragment from its activity when
 * fromActivity is true (so the tabs share one instance), otherwise from the fragment itself.
 */
class ViewModelDelegate<T : BaseViewModel>(
    private val clazz: KClass<T>,
    private val fromActivity: Boolean
) : ReadOnlyProperty<Any, T> {

    private var viewModel: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        viewModel?.let { return it }
        val provider = when (thisRef) {
            is Fragment -> if (fromActivity) {
                ViewModelProvider(thisRef.requireActivity())
            } else {
                ViewModelProvider(thisRef)
            }
            is FragmentActivity -> ViewModelProvider(thisRef)
            else -> throw IllegalArgumentException("No view model owner: $thisRef")
        }
        return provider[clazz.java].also { viewModel = it }
    }
}
