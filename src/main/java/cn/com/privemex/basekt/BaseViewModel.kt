package cn.com.privemex.basekt

import androidx.lifecycle.ViewModel

/**
 * Base of the view models the base library's screens create through ViewModelExtKt's lazies; each
 * subclass needs a no-argument constructor.
 */
open class BaseViewModel : ViewModel()
