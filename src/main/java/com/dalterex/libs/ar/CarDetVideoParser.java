// Stand-in for the Dalterex AR SDK's detector front (the SDK is not served; its native library
// "cardet", which ObjDetLib loads, is not shipped). Only the members the app calls. No detector is
// ever created here, so detectImage finds nothing and no video is being analysed.
package com.dalterex.libs.ar;

public class CarDetVideoParser {

    private static volatile CarDetVideoParser instance;

    /** The native detector; null while the native library is absent. */
    public ObjDetLib detector;

    /** Plate rule for ArDataUtils.isValidPlate (ArDataUtils.PLATE_CN / PLATE_GENERAL). */
    public int detectMode = ArDataUtils.PLATE_CN;

    /** The stream or video the detector is running on, or null. */
    private String currentSource;

    public static CarDetVideoParser getInstance() {
        if (instance == null) {
            synchronized (CarDetVideoParser.class) {
                if (instance == null) {
                    instance = new CarDetVideoParser();
                }
            }
        }
        return instance;
    }

    /** True while a video file is being analysed; this stand-in analyses none. */
    public boolean isAnalyzing(String source) {
        return false;
    }

    /** True when source is what the detector is running on now. */
    public synchronized boolean isCurrentSource(String source) {
        return source != null && source.equals(currentSource);
    }

    /** Waits for a running file analysis to end; none runs here. */
    public void waitForFinish() {
    }

    /** Starts stream detection of frames of the given size on the detector, if there is one. */
    public synchronized void startStreamDet(int videoId, int width, int height, boolean realStream) {
        currentSource = String.valueOf(videoId);
        if (detector != null) {
            detector.startDet(ArDataUtils.FORMAT_I420, width, height, 0, true, false, "", realStream);
        }
    }

    /** Runs the detector on one frame; false (nothing found) without a detector. */
    public boolean detectImage(byte[] data, int width, int height) {
        ObjDetLib det = detector;
        return det != null && det.detectImg(data, 0, 0);
    }

    public synchronized void stopStreamDet() {
        currentSource = null;
        if (detector != null) {
            detector.stopDet();
        }
    }
}
