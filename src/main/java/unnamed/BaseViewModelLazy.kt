package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.com.privemex.basekt.BaseViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate of ViewModelExtKt's activityViewModelLazy / fragmentViewModelLazy. The model is
 * looked up on first read: in an activity from the activity; in a fragment from its activity when
 * fromActivity is true (so the pages share one instance), otherwise from the fragment itself.
 */
class BaseViewModelLazy<VM : BaseViewModel>(
    private val clazz: KClass<VM>,
    private val fromActivity: Boolean
) : ReadOnlyProperty<Any, VM> {

    private var viewModel: VM? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): VM {
        viewModel?.let { return it }
        val provider = when (thisRef) {
            is Fragment -> if (fromActivity) ViewModelProvider(thisRef.requireActivity()) else ViewModelProvider(thisRef)
            is FragmentActivity -> ViewModelProvider(thisRef)
            else -> throw IllegalArgumentException("No view model owner: $thisRef")
        }
        return provider[clazz.java].also { viewModel = it }
    }
}
