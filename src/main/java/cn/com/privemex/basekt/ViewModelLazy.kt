@file:JvmName("ViewModelLazyKt")

package cn.com.privemex.basekt

import kotlin.reflect.KClass
import unnamed.BaseViewModelLazy

/**
 * The Kotlin callers' form of ViewModelExtKt's lazies (a Java class's statics cannot be called as
 * extension functions): `val model by activityViewModelLazy(SomeViewModel::class)`.
 */
fun <VM : BaseViewModel> BaseActivity.activityViewModelLazy(clazz: KClass<VM>): BaseViewModelLazy<VM> =
    ViewModelExtKt.activityViewModelLazy(this, clazz)

fun <VM : BaseViewModel> BaseFragment.fragmentViewModelLazy(
    clazz: KClass<VM>,
    fromActivity: Boolean = true
): BaseViewModelLazy<VM> = ViewModelExtKt.fragmentViewModelLazy(this, clazz, fromActivity)
