/*
 * Finds the JVM module name of a continuation's class by calling Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name through reflection, so the code still loads on
 * runtimes without modules. loadModuleInfo resolves the three methods once and stores them in
 * cachedInfo. getModuleName reuses them on later calls.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

private object ModuleNameResolver {
    private class ModuleInfo(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val getNameMethod: Method?,
    )

    private val fallbackInfo = ModuleInfo(null, null, null)
    /**
     * Null until the first lookup. Afterwards it holds either the resolved methods or
     * fallbackInfo, so a failed lookup is never retried.
     */
    private var cachedInfo: ModuleInfo? = null

    private fun loadModuleInfo(baseContinuationImpl: BaseContinuationImpl): ModuleInfo {
        try {
            // If any of these lookups throws, the catch below caches fallbackInfo.
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val moduleClass = baseContinuationImpl.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val descriptorClass =
                baseContinuationImpl.javaClass.classLoader
                    .loadClass(
                        "java.lang.module.ModuleDescriptor",
                    )
            val getNameMethod = descriptorClass.getDeclaredMethod("name")
            return ModuleInfo(getModuleMethod, getDescriptorMethod, getNameMethod)
                .also { cachedInfo = it }
        } catch (_: Exception) {
            return fallbackInfo.also { cachedInfo = it }
        }
    }

    fun getModuleName(baseContinuationImpl: BaseContinuationImpl): String? {
        val moduleInfo = cachedInfo ?: loadModuleInfo(baseContinuationImpl)
        // The identity check on the shared fallback instance marks a runtime where the lookup
        // failed.
        if (moduleInfo === fallbackInfo) return null
        val module = moduleInfo.getModuleMethod?.invoke(baseContinuationImpl.javaClass) ?: return null
        // Unnamed modules have no descriptor, so classes outside a named module give null here.
        val descriptor = moduleInfo.getDescriptorMethod?.invoke(module) ?: return null
        return (moduleInfo.getNameMethod?.invoke(descriptor) as? String)
    }
}
