/*
 * Lets the OPPO SDK's compatible callback service process each data message, then logs its
 * content, notify ID and title.
 */
package com.jalnenor.mixpush.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushReceiverService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage message) {
        // The base handling gets the application context rather than the context passed in.
        super.processMessage(context.getApplicationContext(), message);
        Log.i("bieji", "oppo content:" + message.getContent() + "  notifyID:" + message.getNotifyID() + " getTitle:" + message.getTitle());
    }
}
