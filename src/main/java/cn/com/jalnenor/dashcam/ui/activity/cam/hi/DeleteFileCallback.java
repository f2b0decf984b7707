/*
 * Handles the reply to a photo delete made through CameraUtilsKt. On success it shows the done
 * toast, returns the photo's position under "index" with result code -8 and closes the activity;
 * on error it only logs the status code and message, and the screen stays open.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.content.Intent;

import cn.com.jalnenor.dashcam.R;

import unnamed.HttpRequest2;
import unnamed.Logger4;
import unnamed.ToastUtils2;

class DeleteFileCallback implements HttpRequest2.DeleteCallback {

    final NewCameraImageActivity activity;

    DeleteFileCallback(NewCameraImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Logger4.info("delete OnSuccess");
        ToastUtils2.show(activity.getResources().getString(R.string.album_del_done));
        Intent resultIntent = new Intent();
        // filePos is private to the activity, so it is read through the activity's static
        // accessor.
        resultIntent.putExtra("index", NewCameraImageActivity.getFilePos(activity));
        activity.setResult(-8, resultIntent);
        activity.finish();
    }

    @Override
    public void onError(int statusCode, String e) {
        Logger4.info("delete OnError: message" + e + "status_code" + statusCode);
    }

}
