/*
 * Checks that a vivo receive-action broadcast reaches the push receiver set on the MixPushClient
 * instance. The broadcast's "method" extra names the callback, and title, content and a JSON
 * payload under "skipContent" ride along. After the main looper is idled, the receiver must hold
 * exactly one message equal to one built from those values with platform "vivo". A separate test
 * writes a message into an Intent, parcels it and reads it back to check the Parcelable round
 * trip.
 */
package com.jalnenor.mixpush.vivo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalnenor.mixpush.core.MixPushClient;
import com.jalnenor.mixpush.core.MixPushMessage;
import com.jalnenor.mixpush.core.MixPushPlatform;
import com.jalnenor.mixpush.core.MixPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A clicked vivo notification, broadcast to the declared receiver, reaches the app's push receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverImplTest {

    @Test
    public void clickedNotificationIsHandedToThePushReceiverSetOnTheClient() {
        Context context = RuntimeEnvironment.getApplication();
        List<MixPushMessage> clicked = new ArrayList<>();
        // Each test sets its own receiver on the client from getInstance before broadcasting, and
        // only the callback that test checks records anything.
        MixPushClient.getInstance().setPushReceiver(new MixPushReceiver() {
            @Override
            public void onRegisterSucceed(Context c, MixPushPlatform platform) {
            }

            @Override
            public void onNotificationMessageClicked(Context c, MixPushMessage message) {
                clicked.add(message);
            }
        });

        // The JSON payload travels unparsed: it goes out as "skipContent" and must come back
        // unchanged as the message's payload argument.
        String payload = "{\"contentType\":\"0\",\"deviceSn\":\"SN001\",\"eventId\":\"42\"}";
        // setPackage makes the broadcast reach only receivers in this app's package that are
        // declared for the action.
        context.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(context.getPackageName())
                .putExtra("method", "onNotificationMessageClicked")
                .putExtra("title", "Vibration alarm")
                .putExtra("content", "Your car was bumped")
                .putExtra("skipContent", payload));
        // sendBroadcast only queues delivery on the main looper; idle() runs the receiver before
        // the asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Requiring exactly one message means a duplicate delivery fails as surely as a missing
        // one.
        assertEquals(1, clicked.size());
        // assertEquals compares with MixPushMessage.equals, so every constructor field must match,
        // including the "vivo" platform name and the payload string.
        assertEquals(new MixPushMessage("Vibration alarm", "Your car was bumped", "vivo", payload, false),
                clicked.get(0));
    }

    @Test
    public void foregroundNotificationIsHandedToThePushReceiverAsArrived() {
        Context context = RuntimeEnvironment.getApplication();
        List<MixPushMessage> arrived = new ArrayList<>();
        MixPushClient.getInstance().setPushReceiver(new MixPushReceiver() {
            @Override
            public void onRegisterSucceed(Context c, MixPushPlatform platform) {
            }

            @Override
            public void onNotificationMessageClicked(Context c, MixPushMessage message) {
            }

            @Override
            public void onNotificationMessageArrived(Context c, MixPushMessage message) {
                arrived.add(message);
            }
        });

        // The payload and extras match the click test; only the "method" value differs, and it
        // decides which callback receives the message.
        String payload = "{\"contentType\":\"0\",\"deviceSn\":\"SN001\",\"eventId\":\"42\"}";
        context.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(context.getPackageName())
                .putExtra("method", "onForegroundMessageArrived")
                .putExtra("title", "Vibration alarm")
                .putExtra("content", "Your car was bumped")
                .putExtra("skipContent", payload));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only onNotificationMessageArrived records here, so a message routed to the click
        // callback would leave the list empty.
        assertEquals(1, arrived.size());
        assertEquals(new MixPushMessage("Vibration alarm", "Your car was bumped", "vivo", payload, false),
                arrived.get(0));
    }

    @Test
    public void messagePutInAnIntentReadsBackTheSame() {
        // The last argument is true, unlike the broadcast tests' false, so the round trip also
        // checks that this field survives.
        MixPushMessage message = new MixPushMessage("Vibration alarm", "Your car was bumped", "vivo", "{}", true);
        Parcel parcel = Parcel.obtain();
        // The whole Intent is written into the parcel, as when an Intent crosses a process
        // boundary.
        new Intent().putExtra("message", (Parcelable) message).writeToParcel(parcel, 0);
        // The read position is set back to 0 after writing; otherwise createFromParcel would start
        // reading past the written data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras class loader must be able to load MixPushMessage before getParcelableExtra
        // unparcels it, or the extra cannot be rebuilt.
        received.setExtrasClassLoader(MixPushMessage.class.getClassLoader());
        assertEquals(message, received.getParcelableExtra("message"));
    }
}
