/*
 * Handles the reply to a delete request sent over the camera client connection. A status of 1
 * shows a success toast, passes the deleted file's position back to the caller as "index" with
 * RESULT_DELETED, and closes the activity. Any other status only shows a failure toast, and the
 * activity stays open.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

import android.content.Intent;
import android.util.Log;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs.JlDashCameraFragment;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import unnamed.ToastUtils2;

class DeleteResponseListener implements SendResponse {
    final JLNewCameraImageActivity activity;

    DeleteResponseListener(final JLNewCameraImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Integer status) {
        Log.d("ltnq", String.valueOf(status));
        if (status == 1) {
            ToastUtils2.show(activity.getResources().getString(R.string.album_del_done));
            Intent result = new Intent();
            // The position comes from the activity's private field through the package-level
            // getFilePos accessor.
            result.putExtra("index", JLNewCameraImageActivity.getFilePos(activity));
            activity.setResult(JlDashCameraFragment.RESULT_DELETED, result);
            activity.finish();
        } else {
            ToastUtils2.show(activity.getResources().getString(R.string.album_del_failed));
        }
    }
}
