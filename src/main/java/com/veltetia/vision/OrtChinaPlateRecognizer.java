/*
 * Finds a text region in a bitmap with a separate localizer, crops it with padding, scales it to a
 * 48-pixel-high float tensor, runs an ONNX model and decodes its 20 × 78 score output into text. A
 * result counts only when its confidence and text length pass fixed limits. The private
 * constructor, reached through the Companion or static create, builds the localizer, loads the
 * session and checks tensor shapes. After that, recognize can be called repeatedly, and release
 * closes the session and the localizer. Each instance owns one session and one direct input
 * buffer, and every recognize call reuses them.
 */
package com.veltetia.vision;

import ai.onnxruntime.NodeInfo;
import ai.onnxruntime.OnnxJavaType;
import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;
import ai.onnxruntime.TensorInfo;
import ai.onnxruntime.ValueInfo;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;


import unnamed.ArgmaxDecoder;
import unnamed.BitmapProcessor;
import unnamed.Logger4;
import unnamed.DecodeResult;
import unnamed.MathUtils4;
import androidx.annotation.NonNull;
import unnamed.PlateRecognizer;
import unnamed.PlateTextRegion;
import unnamed.RecognizerIdentity;

/**
 * Instances are built only through the Companion factories or the static create, since the
 * constructor is private; each instance owns its localizer and ONNX session until release is
 * called.
 */
public final class OrtChinaPlateRecognizer
implements PlateRecognizer {
    /**
     * Asset name used by the static create, by create$default when its default bit is set, and
     * always checked by verifyAssets.
     */
    @NonNull
    public static final String DEFAULT_MODEL_ASSET = "rpv3_mdict_160_r3.onnx";
    @NonNull
    public static final String MODEL_SHA256 = "8FB08B5DB2ADECCF43B05006BBBF409E4659D08D72E46A62631C00FF751EAEB3";
    /**
     * The model emits 20 steps of 78 class scores each; recognize rejects any output whose float
     * count differs from 20 × 78 = 1560.
     */
    private static final int SEQUENCE_LENGTH = 20;
    private static final int NUM_CLASSES = 78;
    /**
     * The plate crop is scaled to this fixed height, and its width is kept between 48 and 160; see
     * fillInputBuffer.
     */
    private static final int INPUT_HEIGHT = 48;
    private static final int INPUT_WIDTH = 160;
    /**
     * recognize accepts decoded text of 5 to 10 characters inclusive; its check reads length < 5 +
     * 6, which is the same upper bound.
     */
    private static final int MIN_TEXT_LENGTH = 5;
    private static final int MAX_TEXT_LENGTH = 10;
    /**
     * cropPlate returns null when the padded, clamped crop is narrower or shorter than 4 pixels.
     */
    private static final int MIN_CROP_WIDTH = 4;
    private static final int MIN_CROP_HEIGHT = 4;
    /**
     * A decoded confidence below this value turns the result into Rejected; exactly 0.85 passes.
     */
    private static final float MIN_CONFIDENCE = 0.85f;
    @NonNull
    private static final RecognizerIdentity IDENTITY;
    @NonNull
    private static final long[] INPUT_SHAPE;
    @NonNull
    private static final long[] OUTPUT_SHAPE;
    private static final int INPUT_CHANNELS = 3;
    /**
     * Each 8-bit channel value v becomes (v - 127.5) / 127.5, so 0 maps to -1 and 255 to 1, and
     * the zero padding sits at the midpoint.
     */
    private static final float PIXEL_MEAN = 127.5f;
    private static final float PIXEL_SCALE = 127.5f;
    /**
     * Padding is a fraction of the whole bitmap, not of the region: a 1000×500 image gets 20
     * pixels horizontally and 20 pixels vertically on each side.
     */
    private static final float HORIZONTAL_PAD_RATIO = 0.02f;
    private static final float VERTICAL_PAD_RATIO = 0.04f;
    /**
     * Passed to the session options in loadSession; inter-op threads are fixed at 1 there.
     */
    private static final int INTRA_OP_THREADS = 2;
    @NonNull
    private static final String[] CHARSET;
    @NonNull
    public static final Companion Companion;
    @NonNull
    private final String assetName;
    @NonNull
    private final RecognizerIdentity identity;
    private final Context appContext;
    private final OrtEnvironment environment;
    @NonNull
    private final BitmapProcessor localizer;
    @NonNull
    private final OrtSession session;
    private final String inputName;
    private final String outputName;
    /**
     * Direct buffer of 3 × 48 × 160 = 23040 floats, created once and refilled by every recognize
     * call, so overlapping calls on one instance would write into the same memory.
     */
    private final FloatBuffer inputBuffer;

    /**
     * Returns the same RecognizerIdentity that every instance reports through getIdentity.
     */
    public static final RecognizerIdentity getDefaultIdentity() {
        return IDENTITY;
    }

    /**
     * Reads the whole model asset into memory and builds the session from those bytes; the stream
     * and the session options are closed whether or not each step succeeds.
     */
    private final OrtSession loadSession() throws IOException, OrtException {
        InputStream inputStream = this.appContext.getAssets().open(this.assetName);
        byte[] modelBytes;
        try {
            modelBytes = kotlin.io.ByteStreamsKt.readBytes(inputStream);
        }
        catch (Throwable throwable) {
            // On a read failure the stream is closed with that failure as the cause, so a close
            // error is attached as suppressed rather than replacing it; then the original failure
            // is rethrown.
            try {
                throw throwable;
            }
            catch (Throwable throwable2) {
                kotlin.io.CloseableKt.closeFinally(inputStream, throwable);
                throw throwable2;
            }
        }
        // On success the stream is closed with no cause, so a close error here propagates.
        kotlin.io.CloseableKt.closeFinally(inputStream, null);
        OrtSession.SessionOptions options = new OrtSession.SessionOptions();
        OrtSession ortSession;
        try {
            options.setIntraOpNumThreads(INTRA_OP_THREADS);
            options.setInterOpNumThreads(1);
            options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.ALL_OPT);
            ortSession = this.environment.createSession(modelBytes, options);
        }
        catch (Throwable throwable) {
            try {
                throw throwable;
            }
            catch (Throwable throwable2) {
                closeFinally(options, throwable);
                throw throwable2;
            }
        }
        // The options are closed right after the session is created, on the success path as well
        // as on failure above.
        closeFinally(options, null);
        return ortSession;
    }

    /**
     * Maps the region's fractional coordinates to pixels, widens them by the padding, clamps them
     * to the bitmap and crops. Example: a 1000×500 bitmap with region 0.3, 0.4, 0.7, 0.6 gives
     * left 280, top 180, right 720 and bottom 320, which is a 440×140 crop.
     */
    private final Bitmap cropPlate(Bitmap bitmap, PlateTextRegion region) {
        float padX = (float)bitmap.getWidth() * HORIZONTAL_PAD_RATIO;
        float padY = (float)bitmap.getHeight() * VERTICAL_PAD_RATIO;
        // Left and top are clamped to at most the last pixel, so right and bottom, clamped to
        // start one past them, always leave a span of at least one pixel.
        int left = kotlin.ranges.RangesKt.coerceIn((int)Math.floor(region.component1() * (float)bitmap.getWidth() - padX), 0, bitmap.getWidth() - 1);
        int top = kotlin.ranges.RangesKt.coerceIn((int)Math.floor(region.component2() * (float)bitmap.getHeight() - padY), 0, bitmap.getHeight() - 1);
        int right = kotlin.ranges.RangesKt.coerceIn((int)Math.ceil(region.component3() * (float)bitmap.getWidth() + padX), left + 1, bitmap.getWidth());
        int bottom = kotlin.ranges.RangesKt.coerceIn((int)Math.ceil(region.component4() * (float)bitmap.getHeight() + padY), top + 1, bitmap.getHeight());
        // Clamping alone can leave a strip as thin as one pixel at an image edge, so spans under 4
        // pixels are rejected here.
        if (right - left < 4 || bottom - top < 4) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Scales the crop to height 48 while keeping its aspect ratio, then writes normalized pixels
     * into the shared buffer in channel-plane order. Example: a 300×100 crop gives ceil(300 × 48 /
     * 100) = 144 columns. A 50×100 crop would give 24 but is raised to 48 and so stretched, and
     * anything wider than 160 is squeezed to 160.
     */
    private final FloatBuffer fillInputBuffer(Bitmap plate) {
        int scaledWidth = Math.max(48, Math.min(160, (int)Math.ceil((double)(plate.getWidth() * 48) / (double)plate.getHeight())));
        Bitmap scaled = Bitmap.createScaledBitmap(plate, scaledWidth, 48, true);
        int[] pixels = new int[scaledWidth * 48];
        scaled.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, 48);
        // createScaledBitmap can hand back its source when no scaling is needed, so only a
        // separate scaled copy is recycled; its pixels are already in the array.
        if (scaled != plate && !scaled.isRecycled()) {
            scaled.recycle();
        }
        // Every float is reset to zero first, because otherwise a wider plate from an earlier call
        // would leave its columns in this call's right-hand padding.
        this.inputBuffer.clear();
        int capacity = this.inputBuffer.capacity();
        for (int i = 0; i < capacity; ++i) {
            this.inputBuffer.put(0.0f);
        }
        // Planar channel layout; narrow plates stay zero-padded on the right.
        for (int i = 0; i < 48; ++i) {
            for (int j = 0; j < scaledWidth; ++j) {
                int pixel = pixels[i * scaledWidth + j];
                // Rows use the full 160-float stride rather than scaledWidth, so column j of row i
                // sits at the same offset in every plane; each plane holds 48 × 160 = 7680 floats.
                int index = i * 160 + j;
                // The low byte of an Android ARGB color int, which is blue, goes to plane 0; green
                // goes to plane 1 at offset 7680 and red to plane 2 at offset 15360.
                this.inputBuffer.put(index, ((float)(pixel & 0xFF) - 127.5f) / 127.5f);
                this.inputBuffer.put(7680 + index, ((float)(pixel >> 8 & 0xFF) - 127.5f) / 127.5f);
                this.inputBuffer.put(15360 + index, ((float)(pixel >> 16 & 0xFF) - 127.5f) / 127.5f);
            }
        }
        // The zero-fill loop leaves the position at the capacity, and absolute puts don't move it,
        // so rewind resets it to 0 before the tensor reads the buffer.
        this.inputBuffer.rewind();
        return this.inputBuffer;
    }

    /**
     * Checks that the session's first input and output are float tensors of exactly [1, 3, 48,
     * 160] and [1, 20, 78]. A missing node or a non-tensor value yields false, and an OrtException
     * is rethrown unchecked.
     */
    private final boolean hasValidContract() {
        try {
            NodeInfo inputNode = (NodeInfo)this.session.getInputInfo().get(this.inputName);
            ValueInfo valueInfo = inputNode != null ? inputNode.getInfo() : null;
            TensorInfo inputInfo = valueInfo instanceof TensorInfo ? (TensorInfo)valueInfo : null;
            if (inputInfo == null) {
                return false;
            }
            NodeInfo outputNode = (NodeInfo)this.session.getOutputInfo().get(this.outputName);
            valueInfo = outputNode != null ? outputNode.getInfo() : null;
            TensorInfo outputInfo = valueInfo instanceof TensorInfo ? (TensorInfo)valueInfo : null;
            if (outputInfo == null) {
                return false;
            }
            return inputInfo.type == OnnxJavaType.FLOAT && Arrays.equals(inputInfo.getShape(), INPUT_SHAPE) && outputInfo.type == OnnxJavaType.FLOAT && Arrays.equals(outputInfo.getShape(), OUTPUT_SHAPE);
        }
        catch (OrtException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Returns Rejected for an unusable bitmap, no text region, a crop under 4 pixels, a missing or
     * wrongly sized output, low confidence, or a text length outside 5 to 10; otherwise it returns
     * Recognized with the decoded text and confidence.
     */
    @Override
    @NonNull
    public RecognitionResult recognize(@NonNull Bitmap bitmap) {
        if (bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return RecognitionResult.Rejected.INSTANCE;
        }
        PlateTextRegion textRegion = this.localizer.process(bitmap);
        if (textRegion == null) {
            return RecognitionResult.Rejected.INSTANCE;
        }
        Bitmap plate = this.cropPlate(bitmap, textRegion);
        if (plate == null) {
            return RecognitionResult.Rejected.INSTANCE;
        }
        RecognitionResult recognitionResult;
        try {
            // Only failures from tensor creation onward are caught below, logged by class name and
            // turned into Rejected; the localizer and crop steps run before this try.
            OnnxTensor input = OnnxTensor.createTensor(this.environment, this.fillInputBuffer(plate), INPUT_SHAPE);
            try {
                OrtSession.Result results = this.session.run(java.util.Collections.singletonMap(this.inputName, input));
                try {
                    Object value = results.get(this.outputName).orElse(null);
                    OnnxTensor output = value instanceof OnnxTensor ? (OnnxTensor)value : null;
                    if (output == null) {
                        recognitionResult = RecognitionResult.Rejected.INSTANCE;
                    } else {
                        // Rewinding first makes remaining count the whole buffer, which must hold
                        // 20 × 78 = 1560 floats.
                        FloatBuffer logits = output.getFloatBuffer();
                        logits.rewind();
                        if (logits.remaining() != 1560) {
                            recognitionResult = RecognitionResult.Rejected.INSTANCE;
                        } else {
                            // The decoder is given the step count, the class count and CHARSET,
                            // and returns text plus a confidence that is compared against 0.85.
                            DecodeResult decoded = ArgmaxDecoder.INSTANCE.decode(logits, 20, 78, CHARSET);
                            if (decoded.getConfidence() < MIN_CONFIDENCE) {
                                recognitionResult = RecognitionResult.Rejected.INSTANCE;
                            } else {
                                boolean lengthAccepted = MIN_TEXT_LENGTH <= decoded.getText().length() && decoded.getText().length() < 5 + 6;
                                recognitionResult = lengthAccepted ? new RecognitionResult.Recognized(decoded.getText(), decoded.getConfidence()) : RecognitionResult.Rejected.INSTANCE;
                            }
                        }
                    }
                }
                catch (Throwable throwable) {
                    // The results are closed before the input tensor; on failure each close error
                    // is added to the failure as suppressed, and the failure is rethrown to the
                    // outer catch.
                    closeFinally(results, throwable);
                    throw throwable;
                }
                closeFinally(results, null);
            }
            catch (Throwable throwable) {
                closeFinally(input, throwable);
                throw throwable;
            }
            closeFinally(input, null);
        }
        catch (Throwable failure) {
            Logger4.log("China plate recognition failed: " + failure.getClass().getSimpleName());
            recognitionResult = RecognitionResult.Rejected.INSTANCE;
        }
        finally {
            // The crop is recycled after every outcome unless it is the caller's own bitmap, which
            // cropping may return when the padded region covers the whole image.
            if (plate != bitmap && !plate.isRecycled()) {
                plate.recycle();
            }
        }
        return recognitionResult;
    }

    @Override
    @NonNull
    public RecognizerIdentity getIdentity() {
        return this.identity;
    }

    /** Closes resource; a close failure after cause is added to cause (Kotlin's use { } contract). */
    private static void closeFinally(AutoCloseable resource, Throwable cause) {
        if (resource == null) return;
        // Without a pending cause, a close failure is itself the error and is rethrown unchecked;
        // with a cause it is only recorded, so the cause stays the one that propagates.
        if (cause == null) {
            try {
                resource.close();
            }
            catch (Exception closeFailure) {
                throw sneakyThrow(closeFailure);
            }
            return;
        }
        try {
            resource.close();
        }
        catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }

    /**
     * Closes the session first, then the localizer. A session close failure is logged by class
     * name and does not stop the localizer release, and a localizer failure is dropped, so neither
     * failure reaches the caller.
     */
    @Override
    public void release() {
        Throwable failure = null;
        try {
            this.session.close();
        }
        catch (Throwable throwable) {
            failure = throwable;
        }
        if (failure != null) {
            Logger4.log("China plate recognizer release failed: " + failure.getClass().getSimpleName());
        }
        try {
            this.localizer.release();
        }
        catch (Throwable throwable) {
            // dropped, as the comment above says
        }
        Logger4.log("China plate recognizer released");
    }

    /**
     * The order matters: the localizer is created first and released if the model fails to load.
     * Once the session exists, a contract mismatch calls release, so both are closed before the
     * IllegalStateException.
     */
    private OrtChinaPlateRecognizer(Context context, String assetName) {
        this.assetName = assetName;
        this.identity = IDENTITY;
        // loadSession later uses this application context to open the model asset.
        this.appContext = context.getApplicationContext();
        this.environment = OrtEnvironment.getEnvironment();
        BitmapProcessor bitmapProcessor = OrtPlateTextRegionLocalizer.create(this.appContext);
        if (bitmapProcessor == null) {
            throw new IllegalArgumentException("plate text localizer unavailable".toString());
        }
        this.localizer = bitmapProcessor;
        OrtSession loadedSession;
        try {
            loadedSession = this.loadSession();
        }
        catch (Throwable throwable) {
            this.localizer.release();
            throw sneakyThrow(throwable);
        }
        this.session = loadedSession;
        // The model's first input and output names are used for every run and for the contract
        // check.
        this.inputName = kotlin.collections.CollectionsKt.first(this.session.getInputNames());
        this.outputName = kotlin.collections.CollectionsKt.first(this.session.getOutputNames());
        // 92160 bytes / 4 = 23040 floats, which is exactly 3 × 48 × 160.
        this.inputBuffer = ByteBuffer.allocateDirect(92160).order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (!this.hasValidContract()) {
            this.release();
            throw new IllegalStateException("unsupported plate recognition ONNX contract".toString());
        }
        Logger4.log("China plate recognizer ready implementation=" + this.getIdentity().getImplementation() + " asset=" + this.assetName);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    static {
        // These shapes match the tensor sizes used in fillInputBuffer and recognize; CHARSET index
        // 0 is the "blank" entry, passed to the decoder with the other labels.
        Companion = new Companion();
        IDENTITY = new RecognizerIdentity("ppocr-region-ort-plate-recognition", "rpv3-m-dict-160-r3-8fb08b5d", 0.85f);
        INPUT_SHAPE = new long[]{1L, 3L, 48L, 160L};
        OUTPUT_SHAPE = new long[]{1L, 20L, 78L};
        CHARSET = new String[]{"blank", "'", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "\u4e91", "\u4eac", "\u5180", "\u5409", "\u5b66", "\u5b81", "\u5ddd", "\u6302", "\u65b0", "\u664b", "\u6842", "\u6c11", "\u6caa", "\u6d25", "\u6d59", "\u6e1d", "\u6e2f", "\u6e58", "\u743c", "\u7518", "\u7696", "\u7ca4", "\u822a", "\u82cf", "\u8499", "\u85cf", "\u8b66", "\u8c6b", "\u8d35", "\u8d63", "\u8fbd", "\u9102", "\u95fd", "\u9655", "\u9752", "\u9c81", "\u9ed1", "\u9886", "\u4f7f", "\u6fb3"};
    }

    /** Companion.verifyAssets for Kotlin callers (the nested class name hides the field there). */
    public static void verifyAssets(@NonNull Context context) throws IOException {
        Companion.verifyAssets(context);
    }

    /** Companion.create with the default model asset, for Kotlin callers. */
    @NonNull
    public static OrtChinaPlateRecognizer create(@NonNull Context context) {
        return Companion.create(context, DEFAULT_MODEL_ASSET);
    }

    /**
     * Factory holder exposed through the static Companion field. Its create runs the private
     * constructor, which throws IllegalArgumentException when no localizer is available and
     * IllegalStateException on a contract mismatch, and also passes on asset or session failures.
     */
    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final RecognizerIdentity getIdentity2() {
            return OrtChinaPlateRecognizer.getDefaultIdentity();
        }

        @NonNull
        public final OrtChinaPlateRecognizer create(@NonNull Context context, @NonNull String modelAssetName) {
            return new OrtChinaPlateRecognizer(context, modelAssetName);
        }

        /**
         * When bit value 2 is set in the mask, the given model name is replaced by
         * DEFAULT_MODEL_ASSET before create runs.
         */
        public static OrtChinaPlateRecognizer create$default(Companion companion, Context context, String modelAssetName, int defaultsMask, Object marker) {
            if ((defaultsMask & 2) != 0) {
                modelAssetName = OrtChinaPlateRecognizer.DEFAULT_MODEL_ASSET;
            }
            return companion.create(context, modelAssetName);
        }

        /**
         * Opens the default recognizer model and the detector model in turn and reads one byte
         * from each. A missing asset fails in open, an empty one raises IllegalArgumentException,
         * and each stream is closed either way. The success message is logged only after both
         * assets pass.
         */
        public final void verifyAssets(@NonNull Context context) throws IOException {
            for (String assetName : Arrays.asList(OrtChinaPlateRecognizer.DEFAULT_MODEL_ASSET, "pp_ocrv6_tiny_det.onnx")) {
                InputStream inputStream = context.getApplicationContext().getAssets().open(assetName);
                try {
                    if (inputStream.read() < 0) {
                        String message = "empty model asset: " + assetName;
                        throw new IllegalArgumentException(message.toString());
                    }
                }
                catch (Throwable throwable) {
                    try {
                        throw throwable;
                    }
                    catch (Throwable throwable2) {
                        kotlin.io.CloseableKt.closeFinally(inputStream, throwable);
                        throw throwable2;
                    }
                }
                kotlin.io.CloseableKt.closeFinally(inputStream, null);
            }
            Logger4.log("China plate recognizer assets verified");
        }
    }
}
