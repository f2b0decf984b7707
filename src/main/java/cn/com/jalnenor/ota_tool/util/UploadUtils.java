/*
 * Uploads one file as a multipart/form-data POST and reports the outcome to an OtaModel as a
 * UIMessage2. The connection is opened over the Wi-Fi network from AppRuntime when one is
 * available. The file is streamed in chunks while the running percentage is logged. The request is
 * sent when the response code is read. A 200 response posts what code 14; any other status posts
 * 15. An exception posts 14 or 15 depending on the current Wi-Fi SSID and on how much of the file
 * was written.
 */
package cn.com.jalnenor.ota_tool.util;

import android.util.Log;

import cn.com.jalnenor.ota_tool.OtaModel;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import unnamed.AppRuntime;
import unnamed.DeviceUtilsKt;
import unnamed.UIMessage2;

public class UploadUtils {
    private static final String TAG = "uploadFile";
    /**
     * 10 * 10000000 is 100,000,000 ms (about 27.8 hours), used for both the connect and the read
     * timeout.
     */
    private static final int TIME_OUT = 10 * 10000000; // 超时
    private static final String CHARSET = "utf-8"; // 设置编码

    /**
     * Holds the connection opened by the latest uploadFile call; the getter returns null until the
     * first call.
     */
    private HttpURLConnection conn;

    public HttpURLConnection getHttpURLConnection() {
        return conn;
    }

    public void uploadFile(File file, String urlStr, OtaModel model) {
        // Each call uses a fresh random UUID as the multipart boundary; the closing line repeats
        // it with a trailing "--", as multipart framing requires.
        String BOUNDARY = UUID.randomUUID().toString();
        String boundarystr = "--" + BOUNDARY + "\r\n";
        String endBoundaryStr = "--" + BOUNDARY + "--\r\n";

        // Declared outside the try so the catch block can tell how much of the file was written
        // before a failure.
        int percentage = 0;
        try {
            URL url = new URL(urlStr); // 上传地址
            // When AppRuntime supplies a Wi-Fi network object, the connection is opened through
            // it; otherwise it uses the default URL handling.
            if (AppRuntime.INSTANCE.getWifiNetwork() != null) {
                conn = (HttpURLConnection) AppRuntime.INSTANCE.getWifiNetwork().openConnection(url); // 访问网络
            } else {
                conn = (HttpURLConnection) url.openConnection(); // 访问网络
            }
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // 设置请求方式默认GET
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            // With a null file nothing is sent and no message reaches the model.
            if (file != null) {
                OutputStream outputSteam = conn.getOutputStream();
                DataOutputStream dos = new DataOutputStream(outputSteam);
                StringBuilder sb = new StringBuilder();
                sb.append(boundarystr);
                sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"\r\n");
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + "\r\n\r\n");
                // getBytes() without an argument encodes the part headers in the platform default
                // charset.
                byte[] data = sb.toString().getBytes();
                dos.write(data);
                InputStream is = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                long totalBytesRead = 0; // 已读取的总字节数
                long totalBytes = file.length(); // 文件的总字节数
                try {
                    // An empty file ends the loop at once, so the division by file length never
                    // runs and percentage stays 0.
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                        totalBytesRead += len; // 更新已读取的总字节数
                        // Integer division truncates, e.g. 512 of 2048 bytes gives 51200 / 2048 =
                        // 25.
                        percentage = (int) ((totalBytesRead * 100) / totalBytes); // 计算上传进度百分比
                        LogUtils.e("上传进度: " + percentage + "%" + "uploadedBytes：" + totalBytesRead + " / " + "totalBytes:" + totalBytes);
                    }
                } finally {
                    is.close();
                }
                // The CRLF ends the file content before the closing boundary line.
                dos.write("\r\n".getBytes());
                byte[] end_data = endBoundaryStr.getBytes();// 定义最后数据分隔线
                dos.write(end_data);
                dos.flush();
                // 获取响应码 200=成功 当响应成功，获取响应的流
                int res = conn.getResponseCode();
                Log.e(TAG, "response code:" + res);
                if (res == 200) {
                    UIMessage2 uiMessage = new UIMessage2();
                    uiMessage.setWhat(14);
                    String currentWifiSSid = DeviceUtilsKt.getWifiSsid();
                    // The body is read only for SSIDs containing "M330MAX"; its lines are joined
                    // without separators and attached as the message object.
                    if (currentWifiSSid != null && currentWifiSSid.contains("M330MAX")) {
                        InputStream inputStream = conn.getInputStream();
                        // 读取输入流
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        StringBuilder response = new StringBuilder();
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                response.append(line);
                            }
                        } finally {
                            reader.close();
                            inputStream.close();
                        }
                        // 打印响应
                        String responseBody = response.toString();
                        Log.e(TAG, "服务器返回: " + responseBody);
                        uiMessage.setObj(responseBody);
                    }
                    model.navigate(uiMessage);
                    return;
                }
                UIMessage2 failMessage = new UIMessage2();
                failMessage.setWhat(15);
                model.navigate(failMessage);
            }
        } catch (Exception e) {
            LogUtils.e("上传文件失败：" + GsonUtils.toJson(e));
            e.printStackTrace();
            // For SSIDs containing "PG17PRO" or "D600", a failure after all bytes were written
            // (percentage 100) still posts 14; every other failure posts 15.
            String ssid = DeviceUtilsKt.getWifiSsid();
            if (ssid != null && (ssid.contains("PG17PRO") || ssid.contains("D600"))) {
                UIMessage2 uiMessage = new UIMessage2();
                if (percentage == 100) {
                    uiMessage.setWhat(14);
                } else {
                    uiMessage.setWhat(15);
                }
                model.navigate(uiMessage);
            } else {
                UIMessage2 uiMessage = new UIMessage2();
                uiMessage.setWhat(15);
                model.navigate(uiMessage);
            }
        }
    }
}
