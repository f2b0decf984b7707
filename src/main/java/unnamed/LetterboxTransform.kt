package unnamed

/**
 * How TflitePlateDetector fitted a frame into its square model input: the input side, the gray
 * padding left of and above the picture, and the scaled picture size, all in input pixels.
 */
data class LetterboxTransform(
    val inputSize: Int,
    val padX: Int,
    val padY: Int,
    val scaledWidth: Int,
    val scaledHeight: Int,
) {
    /** An input x in pixels as a 0..1 fraction of the frame width. */
    fun toFrameX(x: Float): Float = ((x - padX) / scaledWidth).coerceIn(0f, 1f)

    /** An input y in pixels as a 0..1 fraction of the frame height. */
    fun toFrameY(y: Float): Float = ((y - padY) / scaledHeight).coerceIn(0f, 1f)
}
