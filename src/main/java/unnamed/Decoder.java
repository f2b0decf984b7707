package unnamed;

import coil.size.Size;

import okio.BufferedSource;

public interface Decoder {

    /**
     * Returns whether this decoder can decode [source].
     *
     * @param source byte stream of the image
     * @param mimeType The MIME type, if known.
     */
    boolean handles(@NotNull BufferedSource source, @Nullable String mimeType);

    /**
     * Continuation-passing form of a suspending call, so the returned Object may be a suspension
     * marker rather than a DecodeResult.
     */
    @Nullable
    Object decode(@NotNull ImageSource imageSource, @NotNull BufferedSource source, @NotNull Size size, @NotNull Options options, @NotNull Continuation<? super DecodeResult> continuation);
}
