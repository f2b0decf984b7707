package unnamed

/**
 * Set-up of the on-device LNA AR SDK: chinaPlateEnabled turns on reading Chinese plate text,
 * plateEnhancementEnabled the enhancement of plate crops made by plateEnhancerFactory;
 * skipTextLocalizer leaves out the plate text-region localizer of the live session.
 */
data class LnaArSdkConfig @JvmOverloads constructor(
    val chinaPlateEnabled: Boolean = false,
    val plateEnhancementEnabled: Boolean = false,
    val skipTextLocalizer: Boolean = false,
    val plateEnhancerFactory: (() -> PlateEnhancer)? = null,
)
