/*
 * Receives the result of the device access request made after connecting, and only logs the
 * returned code.
 */
package cn.com.jalnenor.ota_tool.jieli.service;

import android.util.Log;

import com.jieli.lib.dv.control.connect.response.SendResponse;

class SendResponseHandler implements SendResponse {
    final CommunicationService service;

    SendResponseHandler(final CommunicationService service) {
        this.service = service;
    }

    @Override public void onResponse(Integer code) {
        Log.e("杰理", "Send !!! " + code);
    }
}
