/*
 * Keeps one DeviceClient for the whole app, built from the application context the first time
 * getClient() runs and shared by every later caller; release() frees it and empties the slot, so
 * the next getClient() builds a new one.
 */
package cn.com.jalnenor.dashcam.jieli.bean;

import android.util.Log;

import cn.com.jalnenor.dashcam.global.DashCamApplication;

import com.jieli.lib.dv.control.DeviceClient;

public class ClientManager {

    private static volatile DeviceClient instance;

    public static DeviceClient getClient() {
        DeviceClient client = instance;
        if(client == null){
            synchronized(ClientManager.class) {
                // Read the field again under the lock, because another thread may have created the
                // client between the first check and entering this block.
                client = instance;
                if(client == null){
                    Log.e("ltnq ClientImpl","create client instance");
                    client = new DeviceClient(DashCamApplication.getContext());
                    instance = client;
                }
            }
        }
        return client;
    }

    /**
     * Uses the same class lock as creation, so release cannot run while a client is being built.
     */
    public static synchronized void release(){
        if(instance != null){
            instance.release();
            instance = null;
        }
    }


}
