/*
 * Application class for the community module whose only extra work is one debug log call after the
 * platform onCreate.
 */
package cn.com.jalnenor.community;

import android.app.Application;

import com.tencent.mm.opensdk.utils.Log;

/**
 * community 模块的 Application。
 */
public class CommuniModeApplication extends Application {

    public static final String TAG = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "CommuniModeApplication");
    }
}
