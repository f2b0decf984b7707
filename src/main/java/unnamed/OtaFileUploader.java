/*
 * Uploads a firmware file as one multipart/form-data POST and reports the outcome to an OtaModel
 * as a UIMessage2 whose what is 14 on success and 15 on failure. pushFirmware opens the connection
 * through the runtime's network object when one exists, otherwise through the default route. It
 * then streams the file in 1 KB chunks while logging progress and reads the status code. On
 * networks whose SSID contains one marker, the response body is attached to the success message.
 * On networks matching two other markers, a failure after every byte was written is still reported
 * as success.
 */
package unnamed;

import android.util.Log;

import cn.com.jalnenor.ota_tool.OtaModel;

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

public class OtaFileUploader {

    /**
     * Set as soon as a connection is opened and never cleared, so getConnection returns the latest
     * connection, or null before the first upload.
     */
    private HttpURLConnection connection;

    private static final String TAG = "uploadFile";
    /**
     * Used for both the connect and read timeouts, in milliseconds as HttpURLConnection expects.
     */
    private static final int TIMEOUT_MS = 100000000; //超时时间
    private static final String CHARSET = "utf-8"; //设置编码


    public OtaFileUploader() {
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public void pushFirmware(File otaFile, String url, OtaModel otaModel) {
        String realUrl = url;
        HttpURLConnection conn;
        DataOutputStream dos;
        FileInputStream fis;
        // A new random boundary per upload. It must match in the Content-Type header, the part
        // header and the closing delimiter, or the server cannot split the body.
        final String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
        final String PREFIX = "--", LINE_END = "\r\n";
        final String CONTENT_TYPE = "multipart/form-data";   //内容类型
        // 最近一次计算出的上传进度，失败时用于判断文件是否已全部发送
        int currentProgress = 0;
        try {
            // realUrl is passed through DeviceHost.url before parsing; a malformed result throws
            // here and the catch below posts a failure.
            URL requestUrl = new URL(com.jalnenor.common_repository.DeviceHost.url(realUrl));
            AppRuntime appRuntime = AppRuntime.INSTANCE;
            // When the runtime exposes a network object, the request is opened through it;
            // otherwise requestUrl.openConnection uses the process default route.
            if(appRuntime.getCellularNetwork()!=null){
                OtaLog.log("ota upload network: wifiNetwork, url: " + realUrl);
                conn = (HttpURLConnection) appRuntime.getCellularNetwork().openConnection(requestUrl);
            }else{
                OtaLog.log("ota upload network: defaultNetwork, url: " + realUrl);
                conn = (HttpURLConnection) requestUrl.openConnection();
            }
            connection = conn;
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setDoInput(true);  //允许输入
            conn.setDoOutput(true); //允许输出
            conn.setUseCaches(false);  //不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY); //设置与服务器端交互的参数类型

            // With a null file no body is written and no response is read, so nothing is posted to
            // otaModel.
            if (otaFile != null) {

                OutputStream outputStream = conn.getOutputStream();
                dos = new DataOutputStream(outputStream);
                // For a file named fw.bin the part header is the boundary line, a
                // Content-Disposition naming field img and filename fw.bin, the octet-stream
                // Content-Type, then an empty line before the raw bytes.
                StringBuffer header = new StringBuffer();
                header.append(PREFIX).append(BOUNDARY).append(LINE_END);
                //name为参数的名字，也就是你传到服务器的时候要对应这个，filename则是你上传的文件名
                header.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + otaFile.getName() + "\"" + LINE_END);  //固定报文头 加入边界
                header.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
                header.append(LINE_END);
                dos.write(header.toString().getBytes());

                fis = new FileInputStream(otaFile);  //创建一个文件流
                byte[] bytes = new byte[1024];  //缓冲字节
                int len = 0;
                // 获取文件总大小
                long totalBytes = otaFile.length();
                long uploadedBytes = 0;
                int progress = -1;
                try {
                    while ((len = fis.read(bytes)) != -1) {
                        dos.write(bytes, 0, len); //将缓冲字节写入到流对象当中
                        uploadedBytes += len;
                        // 计算当前进度
                        currentProgress = (int) ((uploadedBytes * 100) / totalBytes);
                        // 仅当进度变化且达到偶数或100时输出
                        if (currentProgress > progress && ((currentProgress % 2 == 0) || currentProgress == 100)) {
                            progress = currentProgress;
                            com.blankj.utilcode.util.LogUtils.e("上传进度: " + progress + "%" + "uploadedBytes：" + uploadedBytes + " / totalBytes:" + totalBytes);
                        }
                    }
                } finally {
                    // Runs even if writing to the socket throws, so the file handle is always
                    // released.
                    fis.close();
                }
                dos.write(LINE_END.getBytes());// 加入换行 数据已经写完

                byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();//数据末端需要用'--'标记并且要在'--'后面加 回车换行符
                dos.write(endData); //写入到流对象当中
                // Pushes any buffered bytes. getResponseCode then completes the request and blocks
                // until the status line arrives or the read timeout expires.
                dos.flush();

                /**
                 * 获取响应码 200=成功  当响应成功，获取响应的流
                 */
                int responseCode = conn.getResponseCode();

                // Any status other than 200 posts what 15.
                OtaLog.log("ota file push, response code: " + responseCode);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    UIMessage2 uiMessage = new UIMessage2();
                    // obj stays unset unless the SSID check below fills it with the response body.
                    uiMessage.setWhat(14);

                    String currentWifiName = DeviceUtilsKt.getWifiSsid();
                    // The body is read only when the current Wi-Fi SSID contains this marker; on
                    // other networks the 200 is posted without reading it.
                    if (currentWifiName != null && currentWifiName.contains("M330MAX")) {
                        // 获取响应内容
                        InputStream input = conn.getInputStream();
                        // readLine drops line terminators, so a multi-line body is joined into one
                        // string with no separators.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                        StringBuilder response = new StringBuilder();
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                response.append(line);
                            }
                        } finally {
                            reader.close();
                            input.close();
                        }

                        // 输出响应内容
                        String result = response.toString();
                        Log.e(TAG, "服务器返回: " + result);
                        uiMessage.setObj(result);
                    }

                    otaModel.postResult(uiMessage);
                } else {
                    UIMessage2 uiMessage = new UIMessage2();
                    uiMessage.setWhat(15);
                    otaModel.postResult(uiMessage);
                }
            }
        } catch (Exception throwable) {
            // This also catches failures after a 200 but before postResult, such as an error while
            // reading the body, so the model still receives a failure or success message.
            OtaLog.log("固件推送失败 " + com.blankj.utilcode.util.GsonUtils.toJson(throwable));

            throwable.printStackTrace();

            String currentWifiName = DeviceUtilsKt.getWifiSsid();
            // On these networks only, a full write counts as success even if the upload then
            // fails; for a 1000-byte file, 999 bytes give 99 because 99900 / 1000 rounds down, so
            // 14 is posted only after all 1000 bytes.
            if (currentWifiName != null && (currentWifiName.contains("PG17PRO") || currentWifiName.contains("D600"))) {
                UIMessage2 uiMessage = new UIMessage2();
                if (currentProgress == 100) {
                    uiMessage.setWhat(14);
                } else {
                    uiMessage.setWhat(15);
                }
                otaModel.postResult(uiMessage);
            } else {
                UIMessage2 uiMessage = new UIMessage2();
                uiMessage.setWhat(15);
                otaModel.postResult(uiMessage);

            }

        }

    }

}
