/*
 * Maps RTS resolution codes to pixel sizes and back.
 */
package com.ld.wifi.dashcam.protocol.jieli.support;

public final class JieliRtsUtils {

    private JieliRtsUtils() {
    }

    /**
     * RTS Resolution
     * 0 VGA
     * 1 720P
     * 2 1080P
     */
    public static int[] getRtsResolution(int size) {
        // Any code other than 0 or 2 falls back to 1280x720, e.g. 5 gives {1280, 720}.
        if (size == 2) {
            return new int[]{1920, 1080};
        } else if (size == 0) {
            return new int[]{640, 480};
        } else {
            return new int[]{1280, 720};
        }
    }

    public static int adjustRtsResolution(int width, int height) {
        if (width == 1920 && height == 1080) {
            return 2;
        } else if (width == 640 && height == 480) {
            return 0;
        } else {
            // Any size but the two exact matches maps to 1, e.g. 800x600 gives 1.
            return 1;
        }
    }
}
