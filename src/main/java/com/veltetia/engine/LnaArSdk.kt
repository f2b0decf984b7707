/*
 * Holds one process-wide engine runtime built from an SDK configuration. The first initialize
 * builds it. Later calls compare flags: a different China plate setting is rejected, a different
 * plate enhancement setting rebuilds the runtime, and otherwise the existing runtime is kept.
 * Engine code obtains the runtime through requireRuntime, which throws until initialize has
 * succeeded. A failure to set up the China plate recognizer is stored in the runtime as an
 * InitializationFailure rather than thrown.
 */
package com.veltetia.engine

import android.content.Context
import com.veltetia.vision.OrtChinaPlateRecognizer
import unnamed.InitializationFailure
import unnamed.LnaArSdkConfig
import unnamed.Logger4

object LnaArSdk {
    /**
     * Volatile so that unsynchronized readers such as isInitialized and requireRuntime see a
     * runtime published by the synchronized initialize.
     */
    @Volatile
    private var runtime: EngineRuntime? = null

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun initialize(context: Context, config: LnaArSdkConfig = LnaArSdkConfig()): AnalysisState {
        val currentRuntime = runtime
        // Only the two flags are compared. When both match, the existing runtime is kept and the
        // other fields of the new config are not applied.
        if (currentRuntime != null) {
            if (currentRuntime.config.chinaPlateEnabled != config.chinaPlateEnabled) {
                Logger4.log("LNA AR SDK initialization rejected: configuration conflict")
                return AnalysisState.RejectedState(
                    InitializationFailure(
                        code = LnaArSdkInitializationFailureCode.ConfigurationConflict,
                        cause = "SDK is already initialized with a different configuration",
                    )
                )
            }
            if (
                currentRuntime.config.plateEnhancementEnabled != config.plateEnhancementEnabled
            ) {
                // Builds a fresh runtime with the whole new config. The previous runtime is no
                // longer referenced by this holder.
                val nextRuntime = createRuntime(context.applicationContext, config)
                runtime = nextRuntime
                Logger4.log("LNA AR SDK plate enhancement reconfigured enabled=${nextRuntime.plateEnhancerFactory != null}")
                return nextRuntime.createCropResult(false)
            }
            // The argument is true only on this path, where an existing runtime is returned
            // unchanged.
            return currentRuntime.createCropResult(true)
        }
        Logger4.log("LNA AR SDK initialization start chinaPlate=${config.chinaPlateEnabled} plateEnhancement=${config.plateEnhancementEnabled}")
        val createdRuntime = createRuntime(context.applicationContext, config)
        runtime = createdRuntime
        Logger4.log(
            "LNA AR SDK initialization ready chinaPlate=${createdRuntime.recognizerFactory != null} " +
                "plateEnhancement=${createdRuntime.plateEnhancerFactory != null}"
        )
        return createdRuntime.createCropResult(false)
    }

    @JvmStatic
    fun isInitialized(): Boolean = runtime != null

    internal fun requireRuntime(): EngineRuntime =
        runtime ?: throw IllegalStateException(
            "LnaArSdk.initialize(context) must be called before creating LnaArEngine"
        )

    /**
     * verifyAssets runs before the runtime is built so that missing assets end up in the catch.
     * Any Throwable is caught, and only its simple class name is kept as the cause.
     */
    private fun createChinaRuntime(context: Context, config: LnaArSdkConfig): EngineRuntime {
        return try {
            OrtChinaPlateRecognizer.verifyAssets(context)
            EngineRuntime(
                config,
                OrtChinaPlateRecognizer.getDefaultIdentity(),
                { OrtChinaPlateRecognizer.create(context) },
                null,
                null,
            )
        } catch (error: Throwable) {
            Logger4.log("China plate runtime unavailable: ${error.javaClass.simpleName}")
            EngineRuntime(
                config,
                null,
                null,
                null,
                InitializationFailure(
                    code = LnaArSdkInitializationFailureCode.ChinaPlateRuntimeUnavailable,
                    cause = error.javaClass.simpleName,
                ),
            )
        }
    }

    private fun createRuntime(context: Context, config: LnaArSdkConfig): EngineRuntime {
        // When China plate is enabled, no enhancer factory is passed, whatever
        // plateEnhancementEnabled says.
        return if (config.chinaPlateEnabled) {
            createChinaRuntime(context, config)
        } else {
            EngineRuntime(
                config,
                null,
                null,
                if (config.plateEnhancementEnabled) {
                    config.plateEnhancerFactory
                } else {
                    null
                },
                null,
            )
        }
    }
}
