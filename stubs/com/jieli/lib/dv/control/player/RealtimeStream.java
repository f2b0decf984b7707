// Stand-in for the JieLi DV SDK (vendor device SDK, not served): the device's real-time stream
// receiver. There is no device here: create/configure fail, so nothing is received.
package com.jieli.lib.dv.control.player;

public class RealtimeStream {
    public RealtimeStream(int mode) {
    }

    public void registerStreamListener(OnRealTimeListener listener) {
    }

    public void unregisterStreamListener(OnRealTimeListener listener) {
    }

    public void setResolution(int width, int height) {
    }

    public void setFrameRate(int frameRate) {
    }

    public void setSampleRate(int sampleRate) {
    }

    public boolean create(int port) {
        return false;
    }

    public void setSoTimeout(int timeoutMs) {
    }

    public void useDeviceTimestamp(boolean use) {
    }

    public boolean configure(int videoPort, int audioPort) {
        return false;
    }

    public boolean isReceiving() {
        return false;
    }

    public void close() {
    }

    public void release() {
    }
}
