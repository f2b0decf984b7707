// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// The HY ad platform is not present here: init answers false, so the HY adapters load nothing.
package com.yd.saas.hy.config;

import android.content.Context;

import com.yd.saas.base.interfaces.AdMaterial;

public class HYAdManagerHolder {
    public interface InitCallback {
        void onResult(Boolean ready);
    }

    public static void init(Context context, String appId, InitCallback callback) {
        callback.onResult(Boolean.FALSE);
    }

    public static AdMaterial.AdMaterialData parseAdMaterialData(Object ad, String... fieldPath) {
        return null;
    }
}
