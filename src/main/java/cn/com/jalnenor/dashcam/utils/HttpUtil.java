/*
 * Sends HTTP requests to the device's cgi-bin endpoint and returns the body as text or as an
 * object parsed from XML. The GET forms join a relative path onto a fixed base and pass the result
 * through DeviceHost.url; requestPostJson passes its full url through the same call. The Callback
 * forms run each request on a new thread and call back on it, while the Observable forms emit on
 * the Android main thread. A non-200 status is reported with its code and message.
 */
package cn.com.jalnenor.dashcam.utils;

import unnamed.LogHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.thoughtworks.xstream.XStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * Runs on a new thread and calls callback on that thread. With a non-null responseClass, the body is
     * read as XML into that class. Otherwise it stays a raw String.
     */
    public static void requestGet(String url, Class responseClass, Callback callback) {
        new Thread(()->{
            try {
                // The fixed base is joined with url before DeviceHost.url sees it. The log line
                // shows the joined address, not the one DeviceHost.url returns.
                URL mURL = new URL(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/cgi-bin/hisnet/" + url));
                HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
                LogHelper.logError("url："+"http://192.168.0.1/cgi-bin/hisnet/" + url);
                // 使用GET方法访问网络
                connection.setUseCaches(false);     //取消连接不使用缓存
                // Only connecting has a time limit; no read timeout is set.
                connection.setConnectTimeout(2000);         //超时时间
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");       //传送的内容是可序列化的
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestMethod("GET");

                // getResponseCode sends the request. A refused or timed-out connection throws here
                // and ends up in the catch block.
                int code = connection.getResponseCode();
                // With a null callback, a 200 body is never read and errors are not reported
                // either.
                if (code == HttpURLConnection.HTTP_OK && callback != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    try {
                    String line = null;
                    StringBuilder result = new StringBuilder();
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // line.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    Object response = result.toString();
                    if (responseClass != null) {
                        XStream xstream = new XStream();
                        xstream.processAnnotations(responseClass);
                        // allowTypes lets XStream build responseClass during fromXML; no other
                        // class is listed.
                        xstream.allowTypes(new Class[]{responseClass});
                        response = xstream.fromXML(result.toString());
                    }
                    LogHelper.logError("success:" + GsonUtils.toJson(response));
                    // An exception thrown from OnSuccess is caught below and also reported through
                    // OnError.
                    callback.OnSuccess(response);
                    } finally {
                        reader.close();
                        connection.disconnect();
                    }
                } else {
                    if (callback != null) {
                        callback.OnError(code, connection.getResponseMessage());
                        LogHelper.logError("error:" + connection.getResponseMessage());
                    }
                }
                connection.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (callback != null) {
                    // Exceptions are reported as code 500 with the localized message, so a caller
                    // cannot tell them from a real 500 status by the code alone.
                    callback.OnError(500, ex.getLocalizedMessage());
                    LogHelper.logError("error:" + ex.getLocalizedMessage());
                }
            }
        }).start();
    }

    /**
     * Sends the same request as the overload above but always delivers the raw body String. It
     * logs the address before building the URL.
     */
    public static void requestGet(String url, Callback callback) {
        new Thread(()->{
            try {
                LogHelper.logError("url："+"http://192.168.0.1/cgi-bin/hisnet/" + url);
                URL mURL = new URL(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/cgi-bin/hisnet/" + url));
                HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
                // 使用GET方法访问网络
                connection.setUseCaches(false);     //取消连接不使用缓存
                connection.setConnectTimeout(2000);         //超时时间
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");       //传送的内容是可序列化的
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestMethod("GET");

                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK && callback != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    try {
                    String line = null;
                    StringBuilder result = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    String response = result.toString();
                    LogHelper.logError("success:" + response);
                    callback.OnSuccess(response);
                    } finally {
                        reader.close();
                        connection.disconnect();
                    }
                } else {
                    if (callback != null) {
                        callback.OnError(code, connection.getResponseMessage());
                        LogHelper.logError("error:" + connection.getResponseMessage());
                    }
                }
                connection.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnError(500, ex.getLocalizedMessage());
                    LogHelper.logError("error:" + ex.getLocalizedMessage());
                }
            }
        }).start();
    }

    /**
     * Posts json, encoded as UTF-8, to url as given, with no base joined. callback must not be
     * null: unlike the GET forms, every path here calls it without a check.
     */
    public static void requestPostJson(String url, String json, Callback callback) {
        new Thread(()-> {
            try {

                LogHelper.logError("url："+url);
                URL u = new URL(com.jalnenor.common_repository.DeviceHost.url(url));
                HttpURLConnection con = (HttpURLConnection) u.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                con.setDoOutput(true);

                // Closing the output stream before getResponseCode completes the body; the reply
                // is read only after that.
                try (OutputStream os = con.getOutputStream()) {
                    byte[] input = json.getBytes("utf-8");
                    os.write(input, 0, input.length);
                }

                int code = con.getResponseCode();

                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream is = con.getInputStream();
                    try {
                    // The reply is decoded as UTF-8 here, while the GET forms use the platform
                    // default charset.
                    BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));

                    // http访问获取结果
                    StringBuilder data = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        data.append(inputLine);
                    }

                    LogHelper.logError("success:" + data);
                    callback.OnSuccess(data.toString());
                    } finally {
                        is.close();
                        con.disconnect();
                    }
                }else {
                    callback.OnError(code, con.getResponseMessage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // The error message comes from getMessage here, not getLocalizedMessage as in the
                // GET forms.
                callback.OnError(500, ex.getMessage());
                LogHelper.logError("error:" + ex.getMessage());
            }
        }).start();
    }

    /**
     * Nothing is sent until subscription, and each subscriber starts its own request. The work
     * runs on Schedulers.io and results arrive on the main thread. A 200 status emits exactly one
     * item and then completes; any other outcome is an error.
     */
    public static Observable<Object> requestGet(String url, Class responseClass) {

        return Observable.create(emitter -> {
            try {
                URL mURL = new URL(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/cgi-bin/hisnet/" + url));
                HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
                LogHelper.logError("url："+"http://192.168.0.1/cgi-bin/hisnet/" + url);
                // 使用GET方法访问网络
                connection.setUseCaches(false);     //取消连接不使用缓存
                connection.setConnectTimeout(2000);         //超时时间
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");       //传送的内容是可序列化的
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestMethod("GET");

                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    try {
                    String line = null;
                    StringBuilder result = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    Object response = result.toString();
                    if (responseClass != null) {
                        XStream xstream = new XStream();
                        xstream.processAnnotations(responseClass);
                        xstream.allowTypes(new Class[]{responseClass});
                        response = xstream.fromXML(result.toString());
                    }
                    LogHelper.logError("success:" + GsonUtils.toJson(response));
                    emitter.onNext(response);
                    } finally {
                        reader.close();
                        connection.disconnect();
                    }
                    emitter.onComplete();

                } else {
                    // A non-200 status is signalled with a bare Throwable that carries only the
                    // response message, not the code.
                    emitter.onError(new Throwable(connection.getResponseMessage()));
                    LogHelper.logError("error:" + connection.getResponseMessage());

                }
                connection.disconnect();

            } catch (Exception ex) {
                ex.printStackTrace();
                emitter.onError(ex);
                LogHelper.logError("error:" + ex.getLocalizedMessage());

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the callback-based requestGet. subscribeOn(io) only covers starting that request's own
     * thread. The callback fires on that thread, and observeOn moves emissions to the main thread.
     * Every error arrives as an Exception; a 404 whose message is Not Found reads "HTTP Error:
     * 404, Not Found", and exceptions carry code 500.
     */
    public static Observable<Object> requestGetObservable(String url, Class responseClass) {
        return Observable.create(emitter -> requestGet(url, responseClass, new Callback() {
            @Override
            public void OnSuccess(Object t) {
                emitter.onNext(t);
                emitter.onComplete();

            }

            @Override
            public void OnError(int code, String message) {
                emitter.onError(new Exception("HTTP Error: " + code + ", " + message));
            }
        }))
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * OnSuccess receives a String, or the parsed responseClass instance when one was given.
     * OnError receives the status code and message, or 500 and the exception's message.
     */
    public interface Callback {
        void OnSuccess(Object t);

        void OnError(int code, String message);
    }
}
