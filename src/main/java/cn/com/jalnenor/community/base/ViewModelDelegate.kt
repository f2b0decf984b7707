/*
 * Extension functions that give activities and fragments a ViewModelDelegate for a view model
 * class, and that fetch an activity-scoped view model through the shared factory. Activities
 * always pass true as the scope flag, while fragments pass fromActivity, which defaults to true.
 */
package cn.com.jalnenor.community.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import kotlin.reflect.KClass

fun <T : BaseViewModel> BaseActivity<*>.activityViewModelProvider(clazz: KClass<T>) =
    ViewModelDelegate(clazz, true)

fun <T : BaseViewModel> BaseFragment<*>.fragmentViewModelProvider(
    clazz: KClass<T>,
    fromActivity: Boolean = true
) =
    ViewModelDelegate(clazz, fromActivity)

/**
 * 获取Activity级别的viewModel
 */
fun <T : ViewModel> BaseActivity<*>.obtainShareViewModel(viewModelClass: Class<T>): T =
    ViewModelProviders.of(this, ShareViewModelFactory.instance)[viewModelClass]
