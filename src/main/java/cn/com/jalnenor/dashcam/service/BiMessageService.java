/*
 * Keeps a TCP connection to the host from DeviceHost.host on port 5000 and posts each chunk it
 * reads to EventBus2 under code 9004. onStartCommand starts one background thread that connects
 * and reads. On any IOException that thread waits 100 ms and reconnects, until the volatile
 * stopService flag is set. When the device model or pending path contains "LNDU", onCreate also
 * starts a Timer that sends a "rec" heartbeat through the repository every five seconds. onDestroy
 * stops both: it cancels the timer, sets the flag and closes the socket.
 */
package cn.com.jalnenor.dashcam.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.IOException;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConstants;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.BaseObserver;
import unnamed.EventBus2;
import unnamed.Logger4;

/**
 * TCP 消息服务接口
 * 已添加心跳包发送逻辑
 */
public class BiMessageService extends Service implements LifecycleObserver {
    private static final String TAG = "BiMessageService";
    /**
     * Volatile so the socket thread sees the value written on the main thread by onDestroy and
     * onStartCommand.
     */
    private volatile boolean stopService = false;
    /**
     * Assigned by the socket thread on each connect and read in onDestroy to close the current
     * connection.
     */
    private Socket socket;

    private Timer timer;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The result and any failure are only logged; a failed heartbeat neither stops the timer nor
     * touches the socket.
     */
    private void sendHeartbeat(){
        GlobalVariables.getInstance().getRepository()
                .sendHeartBeat2("rec", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        Logger4.log(TAG+ AppConstants.pendingPath+"心跳包发送失败");
                    }

                    @Override
                    protected void handleNext(String s) {
                        Logger4.log(TAG+ AppConstants.pendingPath+"心跳包发送结果："+s);

                    }
                });
    }

    private void startHeartbeat(){
            if (timer == null){
                timer = new Timer();
            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    sendHeartbeat();
                }
            };
            // First run after 5000 ms, then every 5000 ms on the Timer's single thread.
            timer.schedule(task,5000,5000);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Logger4.debug(TAG,"onCreate");
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (AppConstants.deviceModel.contains("LNDU") ||AppConstants.pendingPath.contains("LNDU")|| AppConstants.deviceModel.contains("LNDU-M200S")){
            Logger4.info(TAG+"心跳包初始化成功");
            startHeartbeat();
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null){
            timer.cancel();
        }
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        stopService = true;
      Logger4.log(TAG+"心跳包停止");
        try {
            // Closing the socket makes a read blocked in the socket thread throw. The loop then
            // sleeps, sees stopService set and ends.
            if (socket != null && !socket.isClosed()) {
                Log.d(TAG, "声明周期挂了" + " ---> " + "closed");
                socket.getOutputStream().close();
                socket.close();
            }
            if (socketThread.isAlive()) {
               socketThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger4.debug(TAG,"onStartCommand");
        stopService = false;
        // The thread object exists once per service instance, so repeated start commands never
        // start a second reader.
        if (!socketThread.isAlive()) {
            socketThread.start();
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    private final Thread socketThread = new Thread(TAG) {
        public void run() {
            super.run();
            do {
                try {
                    // Closes the previous connection before each reconnect attempt.
                    if (socket != null) {
                        socket.close();
                    }
                    socket = new Socket(com.jalnenor.common_repository.DeviceHost.host("192.168.169.1"), 5000);
                    Log.d(TAG, "bStopService data --->" + stopService);
                    byte[] bytes = new byte[4096];
                    while (!stopService) {
                        TrafficStats.setThreadStatsTag(2);
                        // Blocks until data arrives; -1 means the peer closed the stream, and it
                        // is turned into an IOException so the reconnect path runs.
                        int len = socket.getInputStream().read(bytes);
                        if (len < 0) {
                            throw new IOException("end of stream");
                        }
                        if (len > 0) {
                            socket.getOutputStream().flush();
                            // One event is posted per read, so a message split over several reads
                            // reaches subscribers in several parts; bytes are decoded with the
                            // platform default charset.
                            String data = new String(bytes, 0, len);
                            //socket数据通知
                            EventBus2.getInstance().post(9004, data);
                            Log.d(TAG, "socket data --->" + data);
                        }
                    }
                } catch (IOException e) {
                    if (socket != null) {
                        Log.d(TAG, "， --->" + socket.isConnected());
                        Log.d(TAG, "Error --->" + e.getMessage());
                    }
                    e.printStackTrace();
                    try {
                        // Waits 100 ms between connection attempts so a refused connection is not
                        // retried in a tight loop.
                        sleep(100);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            } while (!stopService);
        }
    };
}
