/*
 * Checks that the manifest declares exactly one service for each of the two push message actions
 * and that they are the two receiver service classes. Each service is then started with title,
 * content and notifyID extras. The test reads Robolectric's captured log for the "bieji" tag and
 * needs one formatted line from each service; the second service's line is prefixed with "Q ".
 */
package com.jalnenor.mixpush.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Both OPPO services are declared for the push service's actions; a data message started at them
 * reaches their processMessage, whose only handling is the log line (nothing routes it on).
 */
@RunWith(RobolectricTestRunner.class)
public class OppoPushReceiverServiceTest {

    /**
     * Resolves the services in this app's package that handle the action. Asserting a count of 1,
     * with the action as the message, fails on a missing or duplicated declaration before get(0)
     * runs.
     */
    private static String declaredFor(Context context, String action) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(action).setPackage(context.getPackageName()), 0);
        assertEquals(action, 1, found.size());
        return found.get(0).serviceInfo.name;
    }

    @Test
    public void dataMessageStartedAtEitherDeclaredServiceReachesProcessMessage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(OppoPushReceiverService.class.getName(),
                declaredFor(context, "com.coloros.mcs.action.RECEIVE_MCS_MESSAGE"));
        assertEquals(OppoQPushReceiverService.class.getName(),
                declaredFor(context, "com.heytap.msp.push.RECEIVE_MCS_MESSAGE"));

        List<Class<? extends Service>> services = new ArrayList<>();
        services.add(OppoPushReceiverService.class);
        services.add(OppoQPushReceiverService.class);
        for (Class<? extends Service> service : services) {
            Intent intent = new Intent(context, service)
                    .putExtra("title", "Vibration alarm")
                    .putExtra("content", "Your car was bumped")
                    .putExtra("notifyID", 7);
            // create() then startCommand(0, 1) runs onCreate and onStartCommand on this thread,
            // with flags 0 and start id 1, so the log lines exist once the loop ends.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bieji")) {
            logged.add(item.msg);
        }
        // The expected text has two spaces before "notifyID" and the fields in this order; any
        // change to the service's format string breaks the match. The whole captured list is used
        // as the failure message.
        assertTrue(logged.toString(), logged.contains(
                "oppo content:Your car was bumped  notifyID:7 getTitle:Vibration alarm"));
        assertTrue(logged.toString(), logged.contains(
                "Q oppo content:Your car was bumped  notifyID:7 getTitle:Vibration alarm"));
    }
}
