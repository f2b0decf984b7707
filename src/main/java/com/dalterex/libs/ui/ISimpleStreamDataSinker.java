/*
 * Receives decoded video: a start call with width, height and frame rate, one call per frame with
 * its bytes and length, and an end call.
 */
package com.dalterex.libs.ui;

public interface ISimpleStreamDataSinker {
       /**
       * 回调解出的每一帧数据
       *
       * @param yuvData frame data.
       */
    void onVideo(byte[] yuvData, int len);
    void onVideoStart(int width, int height, int fps);
    void onVideoEnd();
}
