package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;
import com.jalnenor.fourth.entity.TrackItemEntity;
import com.jalnenor.fourth.entity.TrackListRequestEntity;
import com.jalnenor.fourth.model.TrackListModel;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localcloud.LocalCloudServer;

/**
 * Job 4.10: the driving tracks of a bound 4G device (seeded) are listed for a day and one is
 * deleted, against the local cloud replacement, through the track list's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackCloudTest {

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
    public void tracksListAndDelete() throws Exception {
        FleetCloud.logIn(server, "13800000025");
        FleetCloud.bind(server, "B55555");
        TrackListModel tracks = new TrackListModel();
        // As the track list asks for a chosen day.
        tracks.loadTrackList(new TrackListRequestEntity(FleetCloud.SN, 1, "89860000000000000001", "2026-12-01", "2026-12-01", ""), false);
        FleetCloud.waitFor(() -> tracks.getTrackListData().getValue() != null);
        assertEquals(1, tracks.getTrackListData().getValue().getPageRecords().size());
        TrackItemEntity track = tracks.getTrackListData().getValue().getPageRecords().get(0);
        assertEquals(5.2, track.getMileage(), 1e-9);

        tracks.deleteTrack(FleetCloud.SN, Collections.singletonList(track.getId()));
        FleetCloud.waitFor(() -> tracks.getDeleteResult().getValue() != null);
        tracks.getTrackListData().setValue(null);
        tracks.loadTrackList(new TrackListRequestEntity(FleetCloud.SN, 1, "89860000000000000001", "2026-12-01", "2026-12-01", ""), false);
        FleetCloud.waitFor(() -> tracks.getTrackListData().getValue() != null);
        assertEquals(0, tracks.getTrackListData().getValue().getPageRecords().size());
    }
}
