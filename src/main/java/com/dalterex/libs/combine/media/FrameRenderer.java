/*
 * Copies each decoded video frame into the encoder's input surface, optionally with one picture
 * blended on top, using OpenGL ES 2.0. The decoder writes into getSurface(); the SurfaceTexture
 * listener raises a flag under frameLock, the GL thread's awaitNewImage waits for that flag and
 * latches the frame into an external texture, and drawImage then paints the frame and the overlay.
 * setOverlay only hands a bitmap over under overlayLock, and the GPU upload happens at the start
 * of the next drawImage. The constructor, awaitNewImage, drawImage and release all make GL calls,
 * so each needs the same EGL context current.
 */
package com.dalterex.libs.combine.media;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Receives the decoder's frames on a SurfaceTexture and draws each one, with the overlay bitmap
 * (if set) blended over the whole picture, into the EGL surface current on the calling thread
 * (the encoder's {@link InputSurface}). Made, used and released on that thread; the overlay may
 * be set from any thread and is uploaded at the next draw.
 */
public class FrameRenderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Upper bound for one awaitNewImage call; if no frame arrives within 2500 ms it throws instead
     * of blocking the encoder thread forever.
     */
    private static final long FRAME_WAIT_MS = 2500;

    /**
     * Positions pass straight through; texture coordinates go through uTexMatrix, which is the
     * SurfaceTexture transform for video and FLIP_V for the overlay.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";
    /**
     * A SurfaceTexture fills an external OES texture, which only a samplerExternalOES behind this
     * extension can read.
     */
    private static final String VIDEO_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";
    /**
     * Same output as the video shader but with an ordinary sampler2D, because the overlay is a
     * normal 2D texture.
     */
    private static final String OVERLAY_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";

    /** Full-screen quad: x, y, then u, v (v = 0 at the bottom). */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };
    /** Bitmaps are stored top row first, so the overlay's v runs the other way. */
    private static final float[] FLIP_V = {
            1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f,
    };

    /**
     * frameAvailable is set from the listener's thread and cleared by awaitNewImage on the GL
     * thread, so both sides touch it only while holding frameLock.
     */
    private final Object frameLock = new Object();
    private boolean frameAvailable;
    /**
     * pendingOverlay is the hand-off from setOverlay to the next draw; uploadPendingOverlay takes
     * and clears it under this lock.
     */
    private final Object overlayLock = new Object();
    private Bitmap pendingOverlay;

    /**
     * Direct buffer in native byte order, because GL reads the vertex data straight from this
     * memory.
     */
    private final FloatBuffer quad;
    /**
     * Refilled from the SurfaceTexture on every draw, since the transform can differ per frame.
     */
    private final float[] texMatrix = new float[16];
    private final int videoProgram;
    private final int overlayProgram;
    private final int videoTexture;
    /**
     * 0 means no overlay texture exists yet; drawImage skips the overlay pass until one is
     * uploaded.
     */
    private int overlayTexture;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    public FrameRenderer() {
        // Four bytes per float, so 16 floats need 64 bytes.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        videoProgram = createProgram(VERTEX_SHADER, VIDEO_FRAGMENT_SHADER);
        overlayProgram = createProgram(VERTEX_SHADER, OVERLAY_FRAGMENT_SHADER);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        videoTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Binds the SurfaceTexture to the external video texture, so updateTexImage writes each
        // decoded frame into videoTexture.
        surfaceTexture = new SurfaceTexture(videoTexture);
        // The frame callback may arrive on any thread, where no GL context is current; it
        // therefore only raises a flag, and the latch happens in awaitNewImage on the GL thread.
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    /** The surface the decoder renders into. */
    public Surface getSurface() {
        return surface;
    }

    /** The picture drawn over every following frame; null keeps the current one. */
    public void setOverlay(Bitmap overlay) {
        // A null here is taken and dropped at the next draw without a new upload, so the last
        // uploaded overlay keeps being drawn.
        synchronized (overlayLock) {
            pendingOverlay = overlay;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /** Waits for the decoder's next frame and latches it into the video texture. */
    public void awaitNewImage() {
        synchronized (frameLock) {
            // The deadline is fixed once, so spurious wake-ups do not extend the wait: waking
            // after 1000 ms with no frame leaves 1500 ms.
            long end = System.currentTimeMillis() + FRAME_WAIT_MS;
            while (!frameAvailable) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before failing, so callers further up can still
                    // see the interruption.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
            }
            // Cleared so the next call waits for a fresh frame; frames that arrived meanwhile
            // collapse into this one flag, and updateTexImage latches the newest.
            frameAvailable = false;
        }
        // Called outside the lock because it is a GL operation and must run on the thread with the
        // context current.
        surfaceTexture.updateTexImage();
    }

    /** Draws the latched frame, then the overlay over it. */
    public void drawImage() {
        // Uploads before drawing so an overlay set since the last frame already applies to this
        // one.
        uploadPendingOverlay();
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceTexture.getTransformMatrix(texMatrix);
        // Blending stays off for the video pass so the frame fully replaces the cleared black.
        GLES20.glDisable(GLES20.GL_BLEND);
        drawQuad(videoProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture, texMatrix);
        if (overlayTexture != 0) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE with ONE_MINUS_SRC_ALPHA is the rule for premultiplied-alpha bitmaps: an overlay
            // red of 0.5 at alpha 0.5 over a video red of 0.4 gives 0.5 + 0.4 × 0.5 = 0.7.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // FLIP_V maps (u, v) to (u, 1 − v), so v = 0 reads the bitmap's bottom row and the
            // overlay appears upright.
            drawQuad(overlayProgram, GLES20.GL_TEXTURE_2D, overlayTexture, FLIP_V);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    public void release() {
        GLES20.glDeleteProgram(videoProgram);
        GLES20.glDeleteProgram(overlayProgram);
        // The overlay texture is deleted only if one was ever made.
        int[] textures = overlayTexture != 0 ? new int[]{videoTexture, overlayTexture} : new int[]{videoTexture};
        GLES20.glDeleteTextures(textures.length, textures, 0);
        // After release, getSurface returns null and surfaceTexture is gone, so awaitNewImage and
        // drawImage can no longer be used on this object.
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surface = null;
        surfaceTexture = null;
        overlayTexture = 0;
    }

    private void uploadPendingOverlay() {
        Bitmap overlay;
        // Only the hand-off is locked; the slow GL upload below runs after the lock is released.
        synchronized (overlayLock) {
            overlay = pendingOverlay;
            pendingOverlay = null;
        }
        // A null or recycled bitmap is skipped, and any previously uploaded overlay texture stays
        // in place.
        if (overlay == null || overlay.isRecycled()) {
            return;
        }
        // The texture name is created once and reused for every later overlay.
        if (overlayTexture == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            overlayTexture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        // Reallocates the texture storage for this bitmap's size, so overlays of different sizes
        // can follow one another.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, overlay, 0);
    }

    private void drawQuad(int program, int target, int texture, float[] matrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        // Stride 16 bytes is four floats per vertex; positions start at float 0 and texture
        // coordinates at float 2.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        // Sampler unit 0 matches the GL_TEXTURE0 unit activated above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        // Four vertices as a triangle strip make two triangles covering the whole surface.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("program link failed: " + log);
        }
        // The shaders can be deleted once linked; the program keeps what it needs.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 means compilation failed; the shader is deleted and the GL log is carried
        // in the exception.
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("shader compile failed: " + log);
        }
        return shader;
    }
}
