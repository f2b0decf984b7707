// Stand-in for the JPush/JCore SDK (cn.jiguang.sdk, not served by Maven Central): the service the app
// extends so the push SDK can run in the app's process. No JPush connection here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
