/*
 * Observes the result of one "set" request sent by ItemClickListener and delays its outcome onto
 * the activity's Handler. An error posts a DelayedErrorRunnable after 800 ms. A response posts a
 * DelayedSuccessRunnable after 1000 ms and carries the raw response string. Both runnables read
 * item, itemId and listener back from this object.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.os.Handler;

import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;

import unnamed.BaseObserver;

class DelayedSettingCallback
extends BaseObserver<String> {
    final MstarMenuItem item;
    final ItemClickListener listener;
    /**
     * Id of the clicked item as it was sent to the camera; the success path later saves it to
     * preferences.
     */
    final String itemId;

    DelayedSettingCallback(ItemClickListener itemClickListener, MstarMenuItem mstarMenuItem, String itemId) {
        this.listener = itemClickListener;
        this.item = mstarMenuItem;
        this.itemId = itemId;
    }

    @Override
    protected void handleError(Throwable throwable) {
        Handler handler = MstarSettingItemActivity.getHandler(this.listener.settingActivity);
        DelayedErrorRunnable delayedErrorRunnable = new DelayedErrorRunnable(this);
        handler.postDelayed(delayedErrorRunnable, 800L);
    }

    @Override
    protected void handleNext(String response) {
        Handler handler = MstarSettingItemActivity.getHandler(this.listener.settingActivity);
        Runnable runnable = new DelayedSuccessRunnable(this, response);
        handler.postDelayed(runnable, 1000L);
    }
}
