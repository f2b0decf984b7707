package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnenor.fourth.apn.ApnReportUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localcloud.LocalCloudServer;
import unnamed.PreferenceStore;

/**
 * Against the local cloud replacement: the APN the APN screen set on the device is
 * reported (ApnReportUtil.reportOrCache, as the screen calls it); a report the server refuses
 * (not logged in to the 4G service) is kept on the phone, and the devices tab's later retry
 * (tryReportPending) delivers it, after which the server holds the APN name.
 */
@RunWith(RobolectricTestRunner.class)
public class ApnCloudTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = FleetCloud.start();
    }

    @After
    public void stopServer() {
        FleetCloud.stop(server);
    }

    @Test
    public void refusedReportIsCachedThenSent() throws Exception {
        PreferenceStore.INSTANCE.putValue("token", "");
        Boolean sent = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ApnReportUtil.INSTANCE.reportOrCache(" cmnet ", cont));
        assertFalse(sent);
        assertEquals("CMNET", ApnReportUtil.INSTANCE.getPendingApnName());
        assertTrue(server.fleetReports().isEmpty());

        FleetCloud.logIn(server, "13800000054");
        Boolean retried = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ApnReportUtil.INSTANCE.tryReportPending(cont));
        assertTrue(retried);
        assertEquals("", ApnReportUtil.INSTANCE.getPendingApnName());
        List<Map<String, String>> reports = server.fleetReports();
        assertEquals("version/apn-report", reports.get(reports.size() - 1).get("kind"));
        assertEquals("CMNET", reports.get(reports.size() - 1).get("apnName"));
    }
}
