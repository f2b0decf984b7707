package unnamed

/**
 * What PlateCandidateValidator.validateDetailed returns for one frame: the plates accepted on a
 * confirmed track, and the plates held only because their vehicle is still visible (recovery).
 */
data class ValidationResult(
    val accepted: List<PlateDetection>,
    val reacquired: List<PlateDetection>,
)
