/*
 * Exercises OrtPlateTextRegionLocalizer on a one-node-pair ONNX model that the test builds byte by
 * byte with a minimal protobuf writer. create first has to return null with the app's own assets.
 * The model is then zipped under assets/ and served through an AssetManager on a wrapped context,
 * and the localizer runs on a 16×8 crop with a white block. The returned region has to match that
 * block's bounds, as fractions of the crop.
 */
package com.veltetia.vision;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BitmapProcessor;
import unnamed.PlateTextRegion;

/**
 * No text model ships, so the test writes a tiny ONNX model (Sigmoid of the channel mean: bright
 * pixels give a high text probability) as the localizer's asset and runs the ONNX Runtime path on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrtPlateTextRegionLocalizerTest {

    @Test
    public void findsTheTextBandTheModelMaps() throws Exception {
        // The application's own assets hold no model, and create is expected to give null in that
        // case.
        assertNull(OrtPlateTextRegionLocalizer.create(RuntimeEnvironment.getApplication()));

        byte[] model = pb(1, 7, 8, pb(2, 13), 7, pb(
                1, pb(1, "x", 2, "m", 4, "ReduceMean", 5, pb(1, "axes", 8, 1, 20, 7)),
                1, pb(1, "m", 2, "y", 4, "Sigmoid"),
                2, "g", 11, value("x", 3), 12, value("y", 1)));
        File apk = File.createTempFile("model", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry goes under assets/ in a zip opened as an APK path, so getAssets can open
            // it by MODEL_ASSET.
            zip.putNextEntry(new ZipEntry("assets/" + OrtPlateTextRegionLocalizer.MODEL_ASSET));
            zip.write(model);
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // getApplicationContext returns the wrapper itself, so a localizer that reaches for the
        // application context still gets the model assets.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public Context getApplicationContext() { return this; }
            @Override public AssetManager getAssets() { return assets; }
        };

        Bitmap crop = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.BLACK);
        // The white block covers x 4 to 11 and y 2 to 5. As fractions of the 16×8 crop that gives
        // left 4/16 = 0.25, right 12/16 = 0.75, top 2/8 = 0.25 and bottom 6/8 = 0.75, the bounds
        // asserted below.
        for (int y = 2; y < 6; y++) for (int x = 4; x < 12; x++) crop.setPixel(x, y, Color.WHITE);
        BitmapProcessor localizer = OrtPlateTextRegionLocalizer.create(context);
        PlateTextRegion region = localizer.process(crop);
        // The localizer is released only after process has returned, and the region object is read
        // afterwards.
        localizer.release();

        assertEquals(0.25f, region.getLeft(), 1e-6f);
        assertEquals(0.25f, region.getTop(), 1e-6f);
        assertEquals(0.75f, region.getRight(), 1e-6f);
        assertEquals(0.75f, region.getBottom(), 1e-6f);
        assertEquals(0.92f, region.getConfidence(), 0.01f);
    }

    /** ValueInfoProto of a float tensor [1, channels, 8, 16]. */
    private static byte[] value(String name, int channels) {
        // The dims 1, channels, 8, 16 match the crop's 8 rows and 16 columns, so the model's input
        // and output line up with the bitmap.
        byte[] shape = pb(1, pb(1, 1), 1, pb(1, channels), 1, pb(1, 8), 1, pb(1, 16));
        return pb(1, name, 2, pb(1, pb(1, 1, 2, shape)));
    }

    /** Protobuf message of (field number, value) pairs: Integer as varint, String/byte[] length-delimited. */
    private static byte[] pb(Object... fields) {
        // Arguments alternate as field number and value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            int field = (Integer) fields[i];
            Object v = fields[i + 1];
            if (v instanceof Integer) {
                // An Integer uses wire type 0, which makes the key just field << 3, followed by
                // the varint value.
                varint(out, field << 3);
                varint(out, (Integer) v);
            } else {
                byte[] b = v instanceof String ? ((String) v).getBytes(UTF_8) : (byte[]) v;
                // Strings and byte arrays use wire type 2: the key, then the byte length, then the
                // bytes. For example, field 2 with "g" writes 0x12, 0x01, 'g'.
                varint(out, field << 3 | 2);
                varint(out, b.length);
                out.write(b, 0, b.length);
            }
        }
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, int v) {
        // Each pass writes the low 7 bits with the continuation bit set until at most 7 bits
        // remain; 300 becomes 0xAC then 0x02. The unsigned shift lets a negative int end after
        // five bytes.
        for (; (v & ~0x7F) != 0; v >>>= 7) out.write(v & 0x7F | 0x80);
        out.write(v);
    }
}
