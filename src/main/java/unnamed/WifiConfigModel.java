/*
 * Sends Wi-Fi settings to a device as HTTP GET requests to a fixed CGI base URL. setWifiConfig
 * sets the access-point key from the given info. Only when the status message of that response is
 * accepted as "OK" does it call switchToApMode, whose response ApModeResetCallback reports to the
 * caller's WifiCallback. fetchWifiInfo returns null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.util.Log;

import com.jalnenor.fourth.entity.DeviceWifiInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class WifiConfigModel implements WifiProtocolHandler {
    @NonNull
    private String baseUrl = "http://203.0.113.1/cgi-bin/";
    @NonNull
    private final String tag = "WifiModifyNovaModel";

    /**
     * A static accessor through which ApModeResetCallback reads the private log tag.
     */
    public static final String getTag(WifiConfigModel model) {
        return model.tag;
    }

    @Override
    @Nullable
    public Object fetchWifiInfo(@NonNull CoroutineContinuation<? super DeviceWifiInfo> completion) {
        // Returns null on every call and never uses completion.
        return null;
    }
    @Override
    public void setWifiConfig(@NonNull Context context, @NonNull DeviceWifiInfo wifiInfo, @NonNull WifiCallback callback) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(wifiInfo, "wifiInfo");
        NullChecks.checkParameter(callback, "callback");
        // A new client is built on every call.
        OkHttpClient client = new OkHttpClient.Builder().build();
        // addQueryParameter percent-encodes the password, so characters such as & or spaces in it
        // do not break the query.
        Request request = new Request.Builder().url(HttpUrl.get(this.baseUrl + "Config.cgi?action=set&property=Net.WIFI_AP.CryptoKey").newBuilder().addQueryParameter("value", wifiInfo.getPass()).build()).build();
        Call call = client.newCall(request);
        // enqueue returns at once; the result arrives later on an OkHttp worker thread, so the
        // WifiCallback methods run off the calling thread.
        call.enqueue(new Callback(){
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                NullChecks.checkParameter(call,"call");
                NullChecks.checkParameter(e,"");
                Log.d(WifiConfigModel.this.tag, "device stalk:onFailure = " + e.getMessage());
                callback.onFailure(String.valueOf(e.getMessage()));
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                NullChecks.checkParameter(call,"call");
                NullChecks.checkParameter(response,"response");
                try {
                    String message_status = response.message();
                    NullChecks.checkValue(message_status, "message(...)");
                    // The AP-mode request is sent only after this status message passes, so a
                    // rejected key stops the chain here and the caller gets the message text.
                    if (kotlin.text.h.T2(message_status, "OK", false, 2, (Object) null)) {
                        WifiConfigModel.this.switchToApMode(callback);
                    } else {
                        WifiCallback wifiCallback = callback;
                        String message_status2 = response.message();
                        NullChecks.checkValue(message_status2, "message(...)");
                        wifiCallback.onFailure(message_status2);
                    }
                } catch (Exception e) {
                    Log.d(WifiConfigModel.this.tag, "device stalk:onFailure = " + e.getMessage());
                    callback.onFailure(String.valueOf(e.getMessage()));
                } finally {
                    // Closing in finally frees the response on success, on failure and on
                    // exception.
                    response.close();
                }
            }
        });
    }
    public final void switchToApMode(@NonNull WifiCallback callback) {
        NullChecks.checkParameter(callback, "callback");
        OkHttpClient client = new OkHttpClient.Builder().build();
        // One request carries two property/value pairs: one sets the device type to AP and the
        // other sets Net to reset.
        Request request = new Request.Builder().url(this.baseUrl + "Config.cgi?action=set&property=Net.Dev.1.Type&value=AP&property=Net&value=reset").build();
        Call call = client.newCall(request);
        // ApModeResetCallback turns this response into the caller's success or failure.
        call.enqueue(new ApModeResetCallback(callback, this));
    }
}
