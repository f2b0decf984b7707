// Stand-in for the JieLi DV SDK (vendor device SDK, not served): connection state callback.
package com.jieli.lib.dv.control.connect.listener;

public interface OnConnectStateListener {
    void onStateChanged(Integer state);
}
