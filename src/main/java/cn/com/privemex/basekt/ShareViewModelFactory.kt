/*
 * Process-wide factory that hands out one shared ViewModel per class name, so every owner that
 * uses it gets the same instance. getInstance builds the singleton lazily with double-checked
 * locking over a volatile field. clearInstance drops it, so the next call builds a fresh factory
 * with an empty cache.
 */
package cn.com.privemex.basekt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.JvmStatic

class ShareViewModelFactory private constructor() : ViewModelProvider.NewInstanceFactory() {
    private val viewModels: HashMap<String, ViewModel>  = HashMap<String, ViewModel>()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Cached instances are returned as they are; only a missing class creates a new one. An
        // instance leaves the cache once it is cleared.
        val viewModel = viewModels.get(modelClass.name) as? T? ?:run {
            super.create(modelClass).also {
                viewModels.put(modelClass.name,it)
                // The identity check stops an older instance, once cleared, from removing a newer
                // one cached under the same name.
                it.addCloseable { if (viewModels[modelClass.name] === it) viewModels.remove(modelClass.name) }
            }
        }

        return viewModel
    }

    companion object {
        @Volatile
        private var instance: ShareViewModelFactory?=null

        fun getInstance(): ShareViewModelFactory {
            return instance ?:run {
                synchronized(this){
                    instance ?:run {
                        ShareViewModelFactory().also { instance = it }
                    }
                }
            }
        }

        @JvmStatic
        fun clearInstance() {
            instance = null
        }
    }
}
