// Stand-in for the JieLi DV SDK (vendor device SDK, not served): real-time stream callbacks.
package com.jieli.lib.dv.control.player;

public interface OnRealTimeListener {
    void onError(int code, String message);

    void onStateChanged(int state);

    void onAudio(int type, int channel, byte[] data, long timestamp, long sequence);

    void onVideo(int type, int channel, byte[] data, long timestamp, long sequence);
}
