/*
 * JPush common service subclass that logs when it is constructed and shows a toast whenever a
 * client unbinds from it.
 */
package cn.com.jalnenor.module_index;

import android.content.ServiceConnection;
import android.util.Log;

import cn.com.privemex.utils.ToastUtils;
import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

    private static final String TAG = "PushService";

    public PushService() {
        Log.i(TAG, "onMessage 接收到了JPushMessageService的消息");
    }


    @Override
    public void unbindService(ServiceConnection conn) {
        // Delegates the unbind first and only then shows the toast.
        super.unbindService(conn);
        ToastUtils.showToast("解绑了服务");
    }
}
