/*
 * Handles the result of the JL record request sent by startRecording: result 1 opens the JL live
 * view with a fixed RTSP URL, and any other result does nothing.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.content.Intent;

import com.jieli.lib.dv.control.connect.response.SendResponse;

class LiveJlResponse implements SendResponse {
    final DomesticMainActivity activity;

    LiveJlResponse(final DomesticMainActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Integer result) {
        if (result == 1) {        //启动JL录像成功后进入JL相机实时画面
            Intent intent = new Intent();
            intent.putExtra("arg_key_file_browse_url", "rtsp://192.168.1.1:554/264_rt/XXX.sd");
            activity.startActivity(LiveJlActivity.class, intent);
        }
    }
}
