package com.jalnenor.fourth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.jalnenor.module_index.activity.TrackActivity;
import com.haibin.calendarview.Calendar;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.entity.TrackItemEntity;
import com.jalnenor.fourth.entity.TrackListRequestEntity;
import com.jalnenor.fourth.model.TrackListModel;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localcloud.LocalCloudServer;

/**
 * The driving tracks of a bound 4G device (seeded) are listed for a day and one is
 * deleted, against the local cloud replacement, through the track list's view model; the older
 * track screen (module_index TrackActivity) shows a picked day's seeded track.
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

    @Test
    public void olderTrackScreenShowsPickedDay() throws Exception {
        FleetCloud.logIn(server, "13800000025");
        FleetCloud.bind(server, "B55555");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrackActivity.class)
                .putExtra("dev_info", "{\"deviceSn\":\"" + FleetCloud.SN + "\"}");
        TrackActivity screen = Robolectric.buildActivity(TrackActivity.class, open).setup().get();
        // The screen first loads the latest day of its calendar; then a day is picked as the calendar hands it back.
        FleetCloud.waitFor(() -> screen.viewModel.getDayTrackList().getValue() != null);
        Calendar day = new Calendar();
        day.setYear(2026);
        day.setMonth(12);
        day.setDay(1);
        screen.getValue(day);
        TextView start = screen.findViewById(R.id.tv_start_time);
        FleetCloud.waitFor(() -> "2026-12-01 08:00:00".contentEquals(start.getText()));
        assertEquals("2026-12-01 08:20:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals(3, ((SeekBar) screen.findViewById(R.id.seek_bar)).getMax());
    }
}
