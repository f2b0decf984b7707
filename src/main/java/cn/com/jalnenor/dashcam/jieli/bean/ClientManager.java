package cn.com.jalnenor.dashcam.jieli.bean;

import android.util.Log;

import cn.com.jalnenor.dashcam.global.DashCamApplication;

import com.jieli.lib.dv.control.DeviceClient;

public class ClientManager {

    private static DeviceClient instance;

    /**
     * Lazily creates one shared DeviceClient on the application context. The second null check
     * under the lock stops two racing threads from both creating one.
     */
    public static DeviceClient getClient() {
        if(instance == null){
            synchronized(ClientManager.class) {
                if(instance == null){
                    Log.e("ltnq ClientImpl","create client instance");
                    instance = new DeviceClient(DashCamApplication.getContext());
                }
            }
        }
        return instance;
    }

    public static void release(){
        if(instance != null){
            instance.release();
            // After release, the next getClient call builds a fresh client.
            instance = null;
        }
    }


}
