package cn.com.jalnenor.dashcam.service;

/**
 * Run flag of the F500H UDP loop kept by OLService. The live screen clears it when it closes, so
 * the loop stops talking to the camera.
 */
public final class UdpService {

    private static volatile boolean running;

    private UdpService() {
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        UdpService.running = running;
    }
}
