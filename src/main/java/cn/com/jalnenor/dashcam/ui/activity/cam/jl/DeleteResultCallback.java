/*
 * Receives the result of a delete request made through CameraUtilsKt.deleteFile for the photo
 * activity. On success it shows a toast, passes the file's position back to the caller as "index"
 * with RESULT_DELETED, and finishes the activity.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

import android.content.Intent;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs.JlDashCameraFragment;

import unnamed.HttpRequest2;
import unnamed.ToastUtils2;
import unnamed.Logger4;

class DeleteResultCallback implements HttpRequest2.DeleteCallback {
    final JLNewCameraImageActivity activity;

    DeleteResultCallback(final JLNewCameraImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Logger4.log("delete OnSuccess");
        ToastUtils2.show(activity.getResources().getString(R.string.album_del_done));
        Intent resultIntent = new Intent();
        resultIntent.putExtra("index", JLNewCameraImageActivity.getFilePos(activity));
        activity.setResult(JlDashCameraFragment.RESULT_DELETED, resultIntent);
        activity.finish();
    }

    @Override
    public void onError(int status_code, String message) {
        // A failure is only logged with its status code and message; no toast is shown and the
        // activity stays open.
        Logger4.log("delete OnError: message" + message + "status_code" + status_code);
    }
}
