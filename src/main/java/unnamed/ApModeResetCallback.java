/*
 * Receives the asynchronous result of the AP-mode switch request that
 * WifiConfigModel.switchToApMode enqueues and turns it into a call on the caller's WifiCallback.
 * The model is kept only so its log tag can be read through WifiConfigModel.getTag.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ApModeResetCallback implements Callback {
    final WifiCallback callback;
    final WifiConfigModel model;

    ApModeResetCallback(WifiCallback callback, WifiConfigModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        NullChecks.checkParameter(call, "call");
        NullChecks.checkParameter(e, "");
        callback.onSuccess();
    }
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        NullChecks.checkParameter(call, "call");
        NullChecks.checkParameter(response, "response");
        try {
            // The HTTP status message, not the status code, decides the outcome; a message that
            // kotlin.text.h.T2 does not accept with "OK" leads to onFailure with an empty text.
            String message_status = response.message();
            NullChecks.checkValue(message_status, "message(...)");
            if (kotlin.text.h.T2(message_status, "OK", false, 2, (Object) null)) {
                callback.onSuccess();
            } else {
                callback.onFailure("");
            }
        } catch (Exception e) {
            Log.d(WifiConfigModel.getTag(model), "onReconnectWifi:onFailure = " + e.getMessage());
            callback.onFailure(String.valueOf(e.getMessage()));
        } finally {
            // Closing in finally releases the response on every path, including the exception
            // path.
            response.close();
        }
    }
}
