/*
 * Takes the device's reply to a delete sent through the client manager. It either reports the
 * deleted position back with result code -8 and closes the screen, or shows the failure toast.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.content.Intent;
import android.util.Log;

import cn.com.jalnenor.dashcam.R;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import unnamed.ToastUtils2;

class DeleteResponseCallback implements SendResponse {

    final NewCameraImageActivity activity;

    DeleteResponseCallback(NewCameraImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Integer integer) {
        Log.d("ltnq", String.valueOf(integer));
        // Only a reply of exactly 1 counts as success. Any other value shows the failure toast and
        // leaves the activity open.
        if (integer == 1) {
            ToastUtils2.show(activity.getResources().getString(R.string.album_del_done));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("index", NewCameraImageActivity.getFilePos(activity));
            activity.setResult(-8, resultIntent);
            activity.finish();
        } else {
            ToastUtils2.show(activity.getResources().getString(R.string.album_del_failed));
        }
    }

}
