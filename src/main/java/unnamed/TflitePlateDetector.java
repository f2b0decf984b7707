/*
 * Finds license plates in camera frames with a TensorFlow Lite model. The constructor loads the
 * model asset, memory-mapped where possible and otherwise copied into a direct buffer. It also
 * preallocates one bitmap, pixel array, input buffer and set of output arrays that every detect
 * call reuses. detect letterboxes the frame into a gray-padded 640 by 640 square, writes
 * normalized RGB floats, runs the interpreter, flattens the [1][5][8400] output channel by channel
 * and passes it with the letterbox transform to PlateParser. Because this state is shared, detect
 * calls must not overlap, and none may follow release.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Objects;

import kotlin.io.ByteStreamsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import org.tensorflow.lite.Interpreter;

/**
 * TFLite YOLOv8n license plate detector.
 *
 * Its output is [1, 5, 8400], flattened channel by channel before parsing.
 */
public final class TflitePlateDetector implements PlateDetector {
    @NonNull
    public static final String MODEL_ASSET_NAME = "license_plate_detector_yolov8n_float16.tflite";
    @NonNull
    public static final String MODEL_SHA256 = "B3F8A4A265C427F53DA1A28E666280154C2D694DF381929B3555E590C813C6E0";
    /**
     * Side of the square model input; the input buffer needs 640 * 640 * 3 * 4 = 4,915,200 bytes.
     */
    private static final int INPUT_SIZE = 640;
    private static final int INPUT_CHANNELS = 3;
    private static final int BYTES_PER_FLOAT = 4;
    /**
     * Gray level written to all three channels of the letterbox padding.
     */
    private static final int PAD_COLOR = 114;
    private static final int NUM_THREADS = 2;
    @NonNull
    public static final Companion Companion = new Companion();
    @NonNull
    private final PlateParser parser;
    @NonNull
    private final Interpreter interpreter;
    private final Context appContext;
    @NonNull
    private final Bitmap inputBitmap;
    @NonNull
    private final Canvas inputCanvas;
    @NonNull
    private final Paint paint;
    @NonNull
    private final int[] pixels;
    /**
     * Direct, native-order buffer rewritten on every detect call and read by the interpreter.
     */
    private final ByteBuffer inputBuffer;
    /**
     * Shaped [1][5][8400] so the interpreter can write its batch of one straight into it.
     */
    @NonNull
    private final float[][][] outputs;
    /**
     * Holds 5 * 8400 = 42000 values, all of channel 0 first, then channel 1, and so on.
     */
    @NonNull
    private final float[] flatOutputs;

    public TflitePlateDetector(@NonNull Context context, @NonNull String modelAssetName, @NonNull PlateParser parser) {
        this.parser = parser;
        this.appContext = context.getApplicationContext();
        this.inputBitmap = Bitmap.createBitmap(INPUT_SIZE, INPUT_SIZE, Bitmap.Config.ARGB_8888);
        this.inputCanvas = new Canvas(this.inputBitmap);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.pixels = new int[INPUT_SIZE * INPUT_SIZE];
        this.inputBuffer = ByteBuffer.allocateDirect(INPUT_SIZE * INPUT_SIZE * INPUT_CHANNELS * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder());
        float[][] channels = new float[5][];
        for (int channel = 0; channel < 5; channel++) {
            channels[channel] = new float[8400];
        }
        // The outer single-element array supplies the batch dimension the output shape expects.
        this.outputs = new float[][][]{channels};
        this.flatOutputs = new float[42000];
        DebugLog.log("TflitePlateDetector loading model: " + modelAssetName);
        // Any loading failure propagates out of the constructor unchecked, so no half-built
        // detector exists.
        ByteBuffer modelBuffer = this.loadModelBuffer(modelAssetName);
        Interpreter.Options options = new Interpreter.Options();
        options.setNumThreads(NUM_THREADS);
        options.setUseXNNPACK(true);
        this.interpreter = new Interpreter(modelBuffer, options);
        DebugLog.log("TflitePlateDetector model ready threads=2 delegate=xnnpack");
    }

    /**
     * Writes source[0][channel][anchor] to index channel * 8400 + anchor, so channel 2, anchor 10
     * lands at 16810.
     */
    private final void copyOutputs(float[][][] source, float[] target) {
        int index = 0;

        for(int channel = 0; channel < 5; ++channel) {
            for(int anchor = 0; anchor < 8400; ++anchor) {
                target[index++] = source[0][channel][anchor];
            }
        }

    }

    /** Memory-maps the model asset, falling back to reading it into a direct buffer. */
    private final ByteBuffer loadModelBuffer(String assetName) {
        try {
            try (AssetFileDescriptor descriptor = this.appContext.getAssets().openFd(assetName);
                 FileChannel channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel()) {
                // Maps only the asset's own range inside the package file, starting at its offset
                // for its declared length.
                return channel.map(FileChannel.MapMode.READ_ONLY, descriptor.getStartOffset(),
                        descriptor.getDeclaredLength());
            } catch (Throwable failure) {
                // Any failure here, including openFd on a compressed asset, triggers the stream
                // fallback.
                DebugLog.log("TflitePlateDetector mmap failed, loading asset buffer: " + failure.getMessage());
            }
            // The fallback reads the whole asset onto the heap, then copies it into a direct
            // buffer the interpreter can use.
            try (InputStream stream = this.appContext.getAssets().open(assetName)) {
                byte[] bytes = ByteStreamsKt.readBytes(stream);
                ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
                buffer.put(bytes);
                ((Buffer) buffer).rewind();
                return buffer;
            }
        } catch (Throwable error) {
            // Rethrows the original throwable, checked ones included, without wrapping it.
            throw sneakyThrow(error);
        }
    }

    /** Letterboxes the bitmap into the model input, padded with gray, and fills the input buffer. */
    private final PreparedInput preprocess(Bitmap bitmap) {
        // The smaller ratio fits the whole frame inside the square: 1280 by 720 gives scale 0.5, a
        // 640 by 360 image, padX 0 and padY 140.
        float scale = Math.min((float) INPUT_SIZE / bitmap.getWidth(), (float) INPUT_SIZE / bitmap.getHeight());
        // Rounding is bounded so each scaled side is at least 1 and at most 640 pixels.
        int scaledWidth = RangesKt.coerceIn(MathKt.roundToInt(bitmap.getWidth() * scale), 1, INPUT_SIZE);
        int scaledHeight = RangesKt.coerceIn(MathKt.roundToInt(bitmap.getHeight() * scale), 1, INPUT_SIZE);
        int padX = (INPUT_SIZE - scaledWidth) / 2;
        int padY = (INPUT_SIZE - scaledHeight) / 2;
        Canvas canvas = this.inputCanvas;
        // Filling the whole canvas first overwrites the previous frame, so only fresh padding
        // surrounds the new image.
        canvas.drawColor(Color.rgb(PAD_COLOR, PAD_COLOR, PAD_COLOR));
        canvas.drawBitmap(bitmap, null, new RectF(padX, padY, padX + scaledWidth, padY + scaledHeight), this.paint);
        // Reads the square as ARGB ints, row by row.
        this.inputBitmap.getPixels(this.pixels, 0, INPUT_SIZE, 0, 0, INPUT_SIZE, INPUT_SIZE);
        ((Buffer) this.inputBuffer).clear();
        // Writes red, green and blue per pixel as floats from 0 to 1, dropping alpha, in
        // interleaved pixel order.
        for (int pixel : this.pixels) {
            this.inputBuffer.putFloat((pixel >> 16 & 0xff) / 255.0F);
            this.inputBuffer.putFloat((pixel >> 8 & 0xff) / 255.0F);
            this.inputBuffer.putFloat((pixel & 0xff) / 255.0F);
        }
        ((Buffer) this.inputBuffer).rewind();
        // Carries the padding and scaled size so the parser can map boxes back onto the original
        // frame.
        LetterboxTransform transform = new LetterboxTransform(INPUT_SIZE, padX, padY, scaledWidth, scaledHeight);
        return new PreparedInput(this.inputBuffer, transform);
    }

    @Override
    @NonNull
    public List<PlateDetection> detect(@NonNull VisionFrame frame) {
        long startMs = SystemClock.elapsedRealtime();
        PreparedInput prepared = this.preprocess(frame.getBitmap());
        // The interpreter writes its results into the reused outputs array, overwriting the
        // previous call's values.
        this.interpreter.run(prepared.getBuffer(), this.outputs);
        this.copyOutputs(this.outputs, this.flatOutputs);
        // The channel and anchor counts take the parser's defaults.
        List<PlateDetection> results = this.parser.decode(this.flatOutputs, prepared.getTransform(), frame.getTimeMs());
        DebugLog.log("TflitePlateDetector detect time=" + frame.getTimeMs() + " count=" + results.size() + " elapsedMs=" + (SystemClock.elapsedRealtime() - startMs));
        return results;
    }

    @Override
    public void release() {
        // Closes the interpreter and recycles the shared bitmap; detect must not be called
        // afterwards.
        this.interpreter.close();
        this.inputBitmap.recycle();
        DebugLog.log("TflitePlateDetector released");
    }

    /** The default model asset and parser. */
    public TflitePlateDetector(@NonNull Context context) {
        // Uses the bundled model asset and a default PlateParser.
        this(context, MODEL_ASSET_NAME, new PlateParser());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Pairs the filled input buffer with the letterbox transform that produced it, with
     * value-style equality, hashing and copying.
     */
    private static final class PreparedInput {
        @NonNull
        private final ByteBuffer buffer;
        @NonNull
        private final LetterboxTransform transform;

        public PreparedInput(@NonNull ByteBuffer buffer, @NonNull LetterboxTransform transform) {
            this.buffer = buffer;
            this.transform = transform;
        }

        @NonNull
        public final ByteBuffer getBuffer() {
            return this.buffer;
        }

        @NonNull
        public final LetterboxTransform getTransform() {
            return this.transform;
        }

        @NonNull
        public final ByteBuffer component1() {
            return this.buffer;
        }

        @NonNull
        public final LetterboxTransform component2() {
            return this.transform;
        }

        @NonNull
        public final TflitePlateDetector.PreparedInput copy(@NonNull ByteBuffer buffer, @NonNull LetterboxTransform transform) {
            return new TflitePlateDetector.PreparedInput(buffer, transform);
        }

        /**
         * Bit 1 of the mask keeps the existing buffer and bit 2 keeps the existing transform, so a
         * mask of 3 copies both unchanged.
         */
        public static TflitePlateDetector.PreparedInput copy$default(TflitePlateDetector.PreparedInput input, ByteBuffer buffer, LetterboxTransform transform, int defaultsMask, Object marker) {
            if ((defaultsMask & 1) != 0) {
                buffer = input.buffer;
            }

            if ((defaultsMask & 2) != 0) {
                transform = input.transform;
            }

            return input.copy(buffer, transform);
        }

        @Override
        @NonNull
        public String toString() {
            return "PreparedInput(buffer=" + this.buffer + ", transform=" + this.transform + ")";
        }

        @Override
        public int hashCode() {
            // Combines the two hash codes as buffer * 31 + transform.
            return this.buffer.hashCode() * 31 + this.transform.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof TflitePlateDetector.PreparedInput)) {
                return false;
            } else {
                TflitePlateDetector.PreparedInput that = (TflitePlateDetector.PreparedInput)other;
                if (!Objects.equals(this.buffer, that.buffer)) {
                    return false;
                } else {
                    return Objects.equals(this.transform, that.transform);
                }
            }
        }
    }

    /**
     * Empty holder with a private constructor; its one instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
