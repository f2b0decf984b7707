/*
 * Downloads one file over HTTP into external storage and reports progress to a caller callback and
 * to a status bar notification. A client binds, gets the service from DownloadBinder and calls
 * startDownload. OkHttp reads the body on its own thread and passes each state to the main-thread
 * handler as a message: 0 prepare, 1 fail, 2 progress, 3 done. The handler updates the
 * notification, calls the callback and stops the service on failure or success. Once
 * notificationManager is null, after onDestroy or unbindService, the handler drops every message.
 */
package cn.com.jalnenor.dashcam.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cn.com.jalnenor.dashcam.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.IpLogger;

public class DownloadService extends Service {
    private static final String UPDATE_KEY = "update";

    /**
     * Every notification of a download shares this id, so each notify replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 0;

    /**
     * Binder
     */
    private DownloadBinder binder = new DownloadBinder();

    /**
     * 当前进度
     */
    private float progress = 0;

    /**
     * Set by startDownload and invoked only from the handler, so every callback method runs on the
     * main thread.
     */
    private DownloadCallback callback;

    private String fileName;

    private String folderName;

    /**
     * 用于显示通知栏
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Created while the service is constructed, so it runs on the main looper while messages
     * arrive from the OkHttp thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This early return also skips the callback, so a caller hears nothing once the
            // service is destroyed or unbound.
            if (notificationManager == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    //准备
                    callback.onPrepare();
                    break;
                case 1:
                    //下载失败
                    notificationManager.cancel(NOTIFICATION_ID);
                    callback.onFail((String) msg.obj);
                    stopSelf();
                    break;
                case 2:
                    //更新进度
                    int progress = (int) msg.obj;
                    callback.onProgress(progress);

                    notificationBuilder.setContentTitle(getResources().getString(R.string.dash_download_down) + fileName)
                            .setContentText(String.format(Locale.CHINESE, "%d%%", progress))
                            .setProgress(100, progress, false)
                            .setWhen(System.currentTimeMillis());
                    Notification notification = notificationBuilder.build();
                    // Assigning flags replaces those set by the builder, including the ongoing
                    // flag from showStartNotification, so the user can swipe the notification
                    // away.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(NOTIFICATION_ID, notification);

                    break;
                case 3:
                    //完成
                    callback.onSuccess((File) msg.obj);

                    // In the foreground the notification is removed; in the background the last
                    // built progress notification stays, now dismissible.
                    if (isAppInForeground()) {
                        notificationManager.cancel(NOTIFICATION_ID);
                    } else {
                        Notification downloadFinishNotification = notificationBuilder.build();
                        downloadFinishNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(NOTIFICATION_ID, downloadFinishNotification);
                    }

                    stopSelf();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Called only for an empty path; if no download has built a notification yet, the service just
     * stops.
     */
    private void showFailure(String error) {
        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle(getResources().getString(R.string.dash_download_new))
                    .setContentText(error);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        stopSelf();
    }

    /**
     * Builds ExampleBrand/folderName under external storage, creating missing folders, and
     * replaces any same-named file with an empty one. It returns null if creation fails; the
     * FileOutputStream in onResponse then throws and the catch block reports a failure.
     */
    private File createDownloadFile() {
        IpLogger.log(fileName);
        IpLogger.log(folderName);
        File destDir = new File(Environment.getExternalStorageDirectory(), "/ExampleBrand/" + folderName);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        String localPath =
                Environment.getExternalStorageDirectory().getPath() + "/ExampleBrand/" + folderName;
        File destFile = new File(localPath, fileName);
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            destFile.createNewFile();
            IpLogger.log(destFile + "");
            return destFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the file in a FileProvider content URI under the package name plus ".fileProvider" and
     * returns an ACTION_VIEW intent typed as a package archive, or null if building the URI
     * throws.
     */
    private Intent buildInstallIntent(String filePath) {
        try {
            File file = new File(filePath);
            String authority = getApplicationContext().getPackageName() + ".fileProvider";
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), authority, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only if a process named like this package is listed with IMPORTANCE_FOREGROUND; a null
     * or empty process list counts as background.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showStartNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        // Rebuilt for each download; the progress and finish notifications reuse this builder, so
        // they keep its icons.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.dash_download_start))
                .setContentText(getResources().getString(R.string.dash_download_connect))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * 开始下载
     */
    public void startDownload(String path, String fileName, String folderName, DownloadCallback callback) {
        // Arguments are stored before the empty-path check, so showFailure and the handler see
        // this download's name and callback. The request is enqueued, and the method returns
        // before any data arrives.
        this.callback = callback;
        this.fileName = fileName;
        this.folderName = folderName;
        if (TextUtils.isEmpty(path)) {
            showFailure(getResources().getString(R.string.dash_download_path_error));
            return;
        }
        showStartNotification();
        // Sent through the handler so onPrepare runs on the main thread after the start
        // notification is shown.
        handler.sendEmptyMessage(0);
        Request request = new Request.Builder().url(path).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //执行在子线程 失败
                Message message = Message.obtain();
                message.what = 1;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //执行在子线程
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    if (response.body() == null) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = getResources().getString(R.string.dash_download_error);
                        handler.sendMessage(message);
                        return;
                    }
                    inputStream = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; the totalLenth > 0
                    // check then suppresses every progress message.
                    long totalLenth = response.body().contentLength();
                    byte[] bytes = new byte[1024 * 2];
                    int len = 0;
                    long total = 0;
                    File file = createDownloadFile();
                    fileOutputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                        total += len;
                        // E.g. 512 of 2048 bytes gives 0.25 * 100 = 25. A message goes out only
                        // when the whole percentage changes, so there are at most about 100 per
                        // download, and since the field starts at 0, 0% is not sent.
                        int progress = (int) ((total * 1.0f / totalLenth) * 100);
                        if (totalLenth > 0 && (DownloadService.this.progress) != progress) {
                            DownloadService.this.progress = progress;
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = progress;
                            handler.sendMessage(message);
                        }
                    }

                    // The done message is sent only after the whole body is written, carrying the
                    // absolute file.
                    fileOutputStream.flush();
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = file.getAbsoluteFile();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // Any exception becomes a failure message with the exception text, including
                    // the null file case from createDownloadFile.
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                } finally {
                    // Both streams are closed on every path; an error while closing is only
                    // printed.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each client gets the same binder, whose getService returns this instance for direct
        // calls.
        return binder;
    }

    @Override
    public void onDestroy() {
        notificationManager = null;
        super.onDestroy();
    }

    /**
     * 下载回调
     */
    public interface DownloadCallback {
        void onSuccess(File file);

        /**
         * 下载失败
         */
        void onFail(String err);

        /**
         * 准备下载
         */
        void onPrepare();

        /**
         * 更新下载进度
         */
        void onProgress(int progress);

    }

    /**
     * Runs when this service itself unbinds a connection. It clears all of this app's
     * notifications and drops manager and builder, so the handler ignores later messages.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);

        notificationManager.cancelAll();
        notificationManager = null;
        notificationBuilder = null;
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
