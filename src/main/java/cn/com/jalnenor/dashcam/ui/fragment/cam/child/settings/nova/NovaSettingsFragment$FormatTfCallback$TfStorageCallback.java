/*
 * Finishes the format flow that FormatTfCallback starts. After command 3017 answers, it redraws
 * the storage label held by the parent callback. It reaches the fragment's preferences through
 * NovaSettingsFragment.getPreferences.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import cn.com.jalnenor.dashcam.utils.DownloadUtils;
import android.text.TextUtils;

import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveNovaActivity;

import unnamed.BaseObserver;
import unnamed.LogUtil;

/**
 * Reads free bytes from the 3017 reply, formats them, and caches them in
 * LiveNovaActivity.tfCardStorage and preferences. A non-numeric value makes parseLong throw.
 * Errors leave the label unchanged.
 */
class NovaSettingsFragment$FormatTfCallback$TfStorageCallback extends BaseObserver<NovaCamSDBean> {
    /**
     * Gives access to the fragment and to the storage TextView captured when formatting began.
     */
    final NovaSettingsFragment$FormatTfCallback parent;

    NovaSettingsFragment$FormatTfCallback$TfStorageCallback(final NovaSettingsFragment$FormatTfCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    protected void handleNext(NovaCamSDBean novaCamSDBean) {
        // The static field is shared with LiveNovaActivity, so that screen also sees the new
        // free-space text.
        LiveNovaActivity.tfCardStorage = DownloadUtils.formatFileSize(Long.parseLong(novaCamSDBean.getValue()));
        NovaSettingsFragment.getPreferences(parent.fragment).putString("TF card storage", LiveNovaActivity.tfCardStorage);
        // The total is only read here and never refreshed. An empty total shows free space alone;
        // otherwise the label is "free/total", so stored "3GB" and "32GB" give "3GB/32GB".
        String tf_total_storage = NovaSettingsFragment.getPreferences(parent.fragment).getString("TF card total storage", "");
        if (TextUtils.isEmpty(tf_total_storage)) {
            parent.view.setText(LiveNovaActivity.tfCardStorage);
        } else {
            parent.view.setText(LiveNovaActivity.tfCardStorage + "/" + tf_total_storage);
        }
    }

    @Override
    protected void handleError(Throwable e) {
    }
}
