/*
 * Logs a user in and binds the seeded 4G device, then calls the fence view model's create, switch
 * and delete methods and checks each change by asking for the fence list again. listedNow clears
 * the list LiveData before each request so that an old value is never taken for the new answer,
 * and FleetCloud.waitFor repeats those requests until the expected state appears.
 */
package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;

import com.jalnenor.fourth.entity.FenceEntity;
import com.jalnenor.fourth.entity.FenceSwitchBody;
import com.jalnenor.fourth.model.VirtualFenceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localcloud.LocalCloudServer;

/**
 * Geo-fences of a bound 4G device against the local cloud replacement, through the
 * fence screens' view model: a fence is created, listed, switched off and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceCloudTest {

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
    public void fenceIsCreatedSwitchedAndDeleted() throws Exception {
        FleetCloud.logIn(server, "13800000022");
        FleetCloud.bind(server, "B22222");
        VirtualFenceModel fences = new VirtualFenceModel();

        fences.createFence(FleetCloud.SN, "B22222", "14800000001", "Home", 0, 1, "113.93,22.54", "Home street");
        // createFence reports through its operation result LiveData, and the wait ends when that
        // holds true.
        FleetCloud.waitFor(() -> Boolean.TRUE.equals(fences.getOperationResult().getValue()));
        List<FenceEntity> list = listed(fences, 1);
        FenceEntity fence = list.get(0);
        assertEquals("Home", fence.getFenceName());
        assertEquals(1000, fence.getRadius());
        assertEquals(1, fence.getOpened());

        // Switches the fence off (opened 0); the next wait re-lists until the server's copy shows
        // the change.
        fences.fenceSwitch(new FenceSwitchBody(fence.getId(), 0));
        FleetCloud.waitFor(() -> listedNow(fences).get(0).getOpened() == 0);

        fences.deleteFence(fence.getId());
        FleetCloud.waitFor(() -> listedNow(fences).isEmpty());
    }

    /** Asks for the list (as the fence screen does on resume) until it holds count fences. */
    private static List<FenceEntity> listed(VirtualFenceModel fences, int count) throws InterruptedException {
        FleetCloud.waitFor(() -> listedNow(fences).size() == count);
        // Returns the value left by the last listedNow call, the one that met the count.
        return fences.getFenceList().getValue();
    }

    private static List<FenceEntity> listedNow(VirtualFenceModel fences) {
        // Cleared so that the loop below can tell when the new answer has arrived.
        fences.getFenceList().setValue(null);
        fences.getFenceList(FleetCloud.SN);
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper so the answer can
        // be delivered; with no answer an empty list is returned.
        for (int i = 0; i < 100 && fences.getFenceList().getValue() == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        List<FenceEntity> now = fences.getFenceList().getValue();
        return now == null ? java.util.Collections.emptyList() : now;
    }
}
