/*
 * Runs a TensorFlow Lite detection model on video frames. The constructor loads the model asset
 * and allocates every working buffer once. detect() stretches each frame bitmap into a 640×640
 * bitmap and packs its RGB values as floats into a direct input buffer. It then runs the
 * interpreter into a [1][84][8400] output array, flattens that array and hands it to the
 * DetectionParser together with the frame time. All calls share those buffers, so detect() calls
 * must not overlap, and none may follow release(), which closes the interpreter and recycles the
 * bitmap.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.List;

import org.tensorflow.lite.Interpreter;

public final class TfliteVehicleDetector implements FrameSource {
    private final android.content.Context context;
    @org.jetbrains.annotations.NotNull()
    private final DetectionParser parser;
    @org.jetbrains.annotations.NotNull()
    private final org.tensorflow.lite.Interpreter interpreter;
    @org.jetbrains.annotations.NotNull()
    private final android.graphics.Bitmap outputBitmap;
    @org.jetbrains.annotations.NotNull()
    private final android.graphics.Canvas canvas;
    @org.jetbrains.annotations.NotNull()
    private final android.graphics.Paint paint;
    private final java.nio.ByteBuffer inputBuffer;
    @org.jetbrains.annotations.NotNull()
    private final int[] pixels;
    @org.jetbrains.annotations.NotNull()
    private final float[][][] outputTensor;
    @org.jetbrains.annotations.NotNull()
    private final float[] outputFlat;
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String MODEL_ASSET_NAME = "vehicle_yolo11n_float16.tflite";
    private static final int INPUT_SIZE = 640;
    private static final int CHANNELS = 3;
    private static final int BYTES_PER_FLOAT = 4;
    private static final int THREAD_COUNT = 2;
    @org.jetbrains.annotations.NotNull()
    public static final TfliteVehicleDetector.Companion Companion = new TfliteVehicleDetector.Companion();
    
    /** The default model asset and parser. */
    public TfliteVehicleDetector(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        this(context, MODEL_ASSET_NAME, new DetectionParser());
    }

    public TfliteVehicleDetector(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.lang.String modelAssetName, @org.jetbrains.annotations.NotNull()
    DetectionParser parser) {
        super();
        this.parser = parser;
        this.context = context.getApplicationContext();
        outputBitmap = Bitmap.createBitmap(INPUT_SIZE, INPUT_SIZE, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(outputBitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Holds 3 floats of 4 bytes per pixel, so 640 × 640 × 3 × 4 = 4,915,200 bytes; it is
        // direct and in native order, as the interpreter expects for raw ByteBuffer input.
        inputBuffer = ByteBuffer.allocateDirect(INPUT_SIZE * INPUT_SIZE * CHANNELS * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder());
        pixels = new int[INPUT_SIZE * INPUT_SIZE];
        // Model output shape is [1][84][8400]
        float[][] rows = new float[84][];
        for (int row = 0; row < 84; row++) {
            rows[row] = new float[8400];
        }
        outputTensor = new float[][][]{rows};
        // Holds 84 × 8400 = 705,600 floats, the same element count as the output tensor.
        outputFlat = new float[84 * 8400];
        LogHelper.logDebug("TfliteVehicleDetector loading model: " + modelAssetName);
        ByteBuffer modelBuffer = loadModelBuffer(modelAssetName);
        Interpreter.Options options = new Interpreter.Options();
        options.setNumThreads(THREAD_COUNT);
        options.setUseXNNPACK(true);
        interpreter = new Interpreter(modelBuffer, options);
        LogHelper.logDebug("TfliteVehicleDetector model ready threads=2 delegate=xnnpack");
    }
    
    /**
     * Scales the bitmap to the model input size and writes its RGB values, normalized to 0..1,
     * into the input buffer.
     */
    private final java.nio.ByteBuffer toInputBuffer(android.graphics.Bitmap bitmap) {
        // A null source rectangle draws the whole bitmap, stretched to 640×640 without keeping its
        // aspect ratio.
        canvas.drawBitmap(bitmap, null, new RectF(0.0F, 0.0F, INPUT_SIZE, INPUT_SIZE), paint);
        ((Buffer) inputBuffer).clear();
        outputBitmap.getPixels(pixels, 0, INPUT_SIZE, 0, 0, INPUT_SIZE, INPUT_SIZE);
        for (int pixel : pixels) {
            // Pixels are ARGB ints; shifts of 16, 8 and 0 pick red, green and blue, and alpha is
            // dropped. For 0xFF8040C0 the floats written are 128/255 ≈ 0.502, 64/255 ≈ 0.251 and
            // 192/255 ≈ 0.753, interleaved per pixel.
            inputBuffer.putFloat((pixel >> 16 & 0xff) / 255.0F);
            inputBuffer.putFloat((pixel >> 8 & 0xff) / 255.0F);
            inputBuffer.putFloat((pixel & 0xff) / 255.0F);
        }
        ((Buffer) inputBuffer).rewind();
        // clear() reset the position so this frame overwrote the last one from the start, and
        // rewind() set it back to 0, so the interpreter reads all 4,915,200 bytes from the first
        // float.
        return inputBuffer;
    }
    
    /**
     * Copies the first batch of the output tensor into a flat array, row by row.
     */
    private final void flattenOutput(float[][][] output, float[] flat) {
        int index = 0;
        for (int row = 0; row < 84; row++) {
            for (int column = 0; column < 8400; column++) {
                // Row-major: element (row, column) lands at row × 8400 + column, so row 4, column
                // 10 goes to 33,610.
                flat[index] = output[0][row][column];
                index++;
            }
        }
    }
    
    /**
     * Memory-maps the model asset; if that fails, reads the asset into a direct buffer.
     */
    private final java.nio.ByteBuffer loadModelBuffer(java.lang.String assetName) {
        ByteBuffer modelBuffer;
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(assetName);
             FileChannel channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel()) {
            // Maps only the asset's own byte range in the package file, from its start offset for
            // its declared length; openFd throws for assets stored compressed, which sends control
            // to the fallback.
            modelBuffer = channel.map(FileChannel.MapMode.READ_ONLY, descriptor.getStartOffset(),
                    descriptor.getDeclaredLength());
        } catch (Throwable e) {
            // Any failure in the mapping, not only an IOException, falls back to reading the whole
            // asset into memory.
            LogHelper.logDebug("TfliteVehicleDetector mmap failed, loading asset buffer: " + e.getMessage());
            try (InputStream stream = context.getAssets().open(assetName)) {
                byte[] bytes = readBytes(stream);
                modelBuffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
                modelBuffer.put(bytes);
                ((Buffer) modelBuffer).rewind();
            } catch (IOException ioException) {
                // An IOException here escapes unchecked through sneakyThrow, so the constructor
                // fails with it.
                throw sneakyThrow(ioException);
            }
        }
        return modelBuffer;
    }
    
    private static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        // Loops until read() returns -1 at end of stream; a read of 0 bytes just loops again.
        while ((read = stream.read(chunk)) >= 0) {
            output.write(chunk, 0, read);
        }
        return output.toByteArray();
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original checked exception is thrown unchanged. The RuntimeException return type only
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.util.List<Detection> detect(@org.jetbrains.annotations.NotNull()
    VisionFrame frame) {
        long startMs = SystemClock.elapsedRealtime();
        ByteBuffer input = toInputBuffer(frame.getBitmap());
        // Overwrites outputTensor in place on each call.
        interpreter.run(input, outputTensor);
        flattenOutput(outputTensor, outputFlat);
        // The row and column counts take the parser's defaults.
        List<Detection> detections = parser.parse(outputFlat, frame.getTimeMs());
        LogHelper.logDebug("TfliteVehicleDetector detect time=" + frame.getTimeMs() + " count=" + detections.size()
                + " elapsedMs=" + (SystemClock.elapsedRealtime() - startMs));
        return detections;
    }
    
    @java.lang.Override()
    public void release() {
        interpreter.close();
        outputBitmap.recycle();
        LogHelper.logDebug("TfliteVehicleDetector released");
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
