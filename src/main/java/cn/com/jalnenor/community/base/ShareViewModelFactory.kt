/*
 * A process-wide factory hands out one shared instance per ViewModel class, so screens that use it
 * see the same state. The factory itself is a lazily built singleton that clearInstance discards.
 */
package cn.com.jalnenor.community.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * description：工厂方法
 */
class ShareViewModelFactory private constructor() : ViewModelProvider.NewInstanceFactory() {
    companion object {
        /**
         * 单例对象
         */
        @Volatile
        private var sInstance: ShareViewModelFactory? = null

        /**
         * 通过单例模式获取ShareViewModelFactory的实例
         */
        val instance: ShareViewModelFactory
            get() {
                // Double-checked locking: the volatile read avoids taking the lock once the
                // factory is built, and the re-read inside the lock stops two threads from each
                // creating one.
                var factory = sInstance
                if (factory == null) {
                    synchronized(this) {
                        factory = sInstance
                        if (factory == null) {
                            factory = ShareViewModelFactory()
                            sInstance = factory
                        }
                    }
                }
                return factory!!
            }

        /**
         *  清除实例
         */
        @JvmStatic
        fun clearInstance() {
            // The next instance read builds a fresh factory with an empty cache; view models held
            // by the old factory are no longer handed out.
            sInstance = null
        }
    }

    private val viewModels: HashMap<String, ViewModel> = HashMap()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Keyed by class name and evicted once the instance is cleared, so every caller asking
        // for the same class gets the same live instance.
        var viewModel = viewModels[modelClass.name]
        if (viewModel == null) {
            val created = super.create(modelClass)
            created.addCloseable {
                // The entry is removed only if it still maps to this exact instance, so a newer
                // one stored under the same name survives.
                if (viewModels[modelClass.name] === created) viewModels.remove(modelClass.name)
            }
            viewModel = created
            viewModels[modelClass.name] = created
        }
        return viewModel as T
    }
}
