/*
 * Relays the outcome of a camera HTTP request to the user: success and failure each post a toast
 * runnable onto the fragment's activity, so the toast shows on the UI thread whatever thread
 * delivers the response.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import unnamed.CameraHttpClient;

class CgiResultCallback
        implements CameraHttpClient.CameraResponseCallback {
    final NewHiSettingsFragment fragment;

    CgiResultCallback(final NewHiSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object resultPayload) {
        fragment.getActivity().runOnUiThread(new ToastSuccessRunnable(this));
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        fragment.getActivity().runOnUiThread(new ToastErrorRunnable(this));
    }
}
