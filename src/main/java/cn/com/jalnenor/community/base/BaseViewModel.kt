package cn.com.jalnenor.community.base

import androidx.lifecycle.ViewModel

/**
 * Base of the community view models. They are created by the view-model providers in
 * ViewModelDelegate.kt, so every subclass needs a no-argument constructor.
 */
open class BaseViewModel : ViewModel()
