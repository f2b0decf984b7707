package com.veltetia.engine

/** Why LnaArSdk.initialize did not give a full runtime. */
enum class LnaArSdkInitializationFailureCode {
    ConfigurationConflict,
    ChinaPlateRuntimeUnavailable,
}
