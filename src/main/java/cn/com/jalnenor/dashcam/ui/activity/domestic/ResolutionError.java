/*
 * Shows the generic settings-error tip when a resolution request fails, and leaves the video,
 * labels and stored index unchanged.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

class ResolutionError implements Runnable {
        final ResolutionCallback callback;

        ResolutionError(final ResolutionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            LiveHiActivity.showTipDialog(callback.activity, callback.activity.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
        }
    }
