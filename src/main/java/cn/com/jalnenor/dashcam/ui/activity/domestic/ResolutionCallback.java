/*
 * Carries the requested resolution index through a camera request and posts the outcome to the UI
 * thread: ResolutionError on failure, or ResolutionSuccess with the raw reply.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import unnamed.CameraHttpClient;

/**
 * 分辨率回调
 */
class ResolutionCallback implements CameraHttpClient.CameraResponseCallback {
    final LiveHiActivity activity;
    /**
     * Position in the activity's resolution list. It is stored only after a confirmed reply.
     */
    final int resolutionIndex;

    ResolutionCallback(final LiveHiActivity activity, final int resolutionIndex) {
        this.activity = activity;
        this.resolutionIndex = resolutionIndex;
    }


    @Override
    public void onFailure(int code, String message) {
        activity.runOnUiThread(new ResolutionError(this));
    }

    @Override
    public void onSuccess(Object object) {
        activity.runOnUiThread(new ResolutionSuccess(this,object));
    }

}
