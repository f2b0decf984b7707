package com.ld.wifi.dashcam.event.rxbus;

/**
 * Picks the thread to run on: the caller's, main, or new.
 */
public enum ThreadMode {
    CURRENT_THREAD,  // 当前线程
    MAIN,            // 主线程
    NEW_THREAD       // 新线程
}
