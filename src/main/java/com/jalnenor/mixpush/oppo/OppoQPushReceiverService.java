/*
 * Lets the OPPO SDK's DataMessageCallbackService process each data message, then logs its content,
 * notify ID and title under a "Q" prefix.
 */
package com.jalnenor.mixpush.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoQPushReceiverService extends DataMessageCallbackService {


    @Override
    public void processMessage(Context context, DataMessage message) {
        // The context goes to the base class unchanged.
        super.processMessage(context, message);
        Log.i("bieji", "Q oppo content:" + message.getContent() + "  notifyID:" + message.getNotifyID() + " getTitle:" + message.getTitle());
    }
}
