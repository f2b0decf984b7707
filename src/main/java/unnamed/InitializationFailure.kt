package unnamed

import com.veltetia.engine.LnaArSdkInitializationFailureCode

/** A failed or refused SDK initialization: its code and a short cause. */
data class InitializationFailure(
    val code: LnaArSdkInitializationFailureCode,
    val cause: String,
)
