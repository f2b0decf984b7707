/*
 * Checks that ArVideoCanvasOverlay paints the lane guide that its seek-point source returns for a
 * frame time. The source gives every time the same left and right lanes in coordinates normalised
 * to the frame. The overlay renders a 320×180 bitmap, and the test samples one pixel where no lane
 * lies and one between the lanes.
 */
package com.veltetia.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.veltetia.overlay.ArHudSkin;
import com.veltetia.vision.LaneSide;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.LaneCandidate;
import unnamed.LanePoint;
import unnamed.Request2;
import unnamed.SeekPointSource;
import unnamed.SeekPoints;

/** The share screen's AR compose draws the engine's lanes of each frame time into the frame overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArVideoCanvasOverlayTest {

    @Test
    public void drawsTheLaneGuideOfTheFrameTime() {
        // The source echoes the requested time into SeekPoints. Both lanes span y 0.40 to 0.95 and
        // converge upward: x moves from 0.20 to 0.35 on the left and from 0.80 to 0.65 on the
        // right.
        SeekPointSource engineResult = timeMs -> new SeekPoints(timeMs, Collections.emptyList(), Collections.emptyList(),
                Arrays.asList(
                        new LaneCandidate(LaneSide.Left, Arrays.asList(new LanePoint(0.35f, 0.40f), new LanePoint(0.20f, 0.95f)), 0.9f),
                        new LaneCandidate(LaneSide.Right, Arrays.asList(new LanePoint(0.65f, 0.40f), new LanePoint(0.80f, 0.95f)), 0.9f)));
        Request2 request = new Request2(Uri.parse("file:///clip.mp4"), "/tmp/clip-ar.mp4", engineResult, null,
                (cropRef, anchorTimeMs, timeMs) -> null, new ArHudSkin());

        Bitmap frame = new ArVideoCanvasOverlay(RuntimeEnvironment.getApplication(), request, 320, 180)
                .getBitmap(500_000L);

        // Pixel (5,5) lies above both lanes, whose top is row 72 (0.40 × 180), so it must stay
        // fully transparent.
        assertEquals(0, Color.alpha(frame.getPixel(5, 5)));
        // Pixel (160,140) sits at about (0.50, 0.78). At that height the left lane is near x 79
        // and the right near x 241, so this point between them is expected to be painted.
        assertTrue(Color.alpha(frame.getPixel(160, 140)) > 0);
    }
}
