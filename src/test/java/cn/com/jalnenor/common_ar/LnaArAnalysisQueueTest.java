/*
 * Robolectric tests of LnaArAnalysisQueue against a local cloud server started on a free port for
 * each test. Clips filled with zero bytes are queued from the app's files directory, and every
 * ViewState the listener receives is collected. The main looper is idled in a loop until the phase
 * is COMPLETE, and then the server's AR reports are polled. Another test queues two clips and asks
 * for the second again after both listeners are removed. A third test checks the elevation gain of
 * DefaultCurDataPresenter from two GPS fixes.
 */
package cn.com.jalnenor.common_ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.gpstpl.location.Gnrmc;
import com.jalnenor.common_repository.CloudServer;
import localcloud.LocalCloudServer;

/**
 * A local clip queued for on-device AR analysis reports its progress, finishes, and
 * its licence use reaches the (local) cloud. Without the vision models every analysis part ends
 * with no records, so the queue still runs to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class LnaArAnalysisQueueTest {

    private LocalCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalCloudServer.startOnFreePort();
        System.setProperty(CloudServer.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(CloudServer.PROPERTY);
        server.stop();
    }

    @Test
    public void queuedClipIsAnalysedAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getFilesDir(), "2026_1215_101500_F.MP4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Writes 4096 zero bytes so that the queued path names an existing file.
            out.write(new byte[4096]);
        }
        List<LnaArAnalysisQueue.ViewState> states = new ArrayList<>();

        // The listener is a Kotlin Function1, so the Java lambda has to return Unit.INSTANCE.
        LnaArAnalysisQueue.INSTANCE.request(app, clip.getPath(), null, state -> {
            states.add(state);
            return kotlin.Unit.INSTANCE;
        });
        // Each round sleeps 20 ms for the analysis and then advances the main looper by 100 ms so
        // that posted state updates reach the listener, with at most 300 rounds.
        for (int i = 0; i < 300 && last(states).getPhase() != LnaArAnalysisQueue.Phase.COMPLETE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The order is checked by index: WAITING first, then ANALYZING with its engine set, and
        // the last state COMPLETE at 100 percent.
        assertEquals(LnaArAnalysisQueue.Phase.WAITING, states.get(0).getPhase());
        assertEquals(LnaArAnalysisQueue.Phase.ANALYZING, states.get(1).getPhase());
        assertNotNull(states.get(1).getEngine());
        assertEquals(LnaArAnalysisQueue.Phase.COMPLETE, last(states).getPhase());
        assertEquals(100, last(states).getPercent());
        // The licence report can follow the completion, so this polls for it up to 250 times at 20
        // ms each.
        for (int i = 0; i < 250 && server.arReports().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, server.arReports().size());
        // This is the same arImportResult prefix that ArReportCloudTest checks for a channel 1
        // upload.
        assertTrue(server.arReports().get(0).get("arImportResult").startsWith("1"));
    }

    /**
     * Two clips are analysed one after the other and then left by their screens: the clip analysed
     * last keeps its result, so asked for again it is complete at once.
     */
    @Test
    public void lastAnalysedClipKeepsItsResultWhenLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<LnaArAnalysisQueue.ViewState> firstStates = new ArrayList<>();
        List<LnaArAnalysisQueue.ViewState> secondStates = new ArrayList<>();
        kotlin.jvm.functions.Function1<LnaArAnalysisQueue.ViewState, kotlin.Unit> firstListener = state -> {
            firstStates.add(state);
            return kotlin.Unit.INSTANCE;
        };
        kotlin.jvm.functions.Function1<LnaArAnalysisQueue.ViewState, kotlin.Unit> secondListener = state -> {
            secondStates.add(state);
            return kotlin.Unit.INSTANCE;
        };
        File first = new File(app.getFilesDir(), "2026_1216_080000_F.MP4");
        File second = new File(app.getFilesDir(), "2026_1216_081000_F.MP4");
        for (File clip : new File[] {first, second}) {
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[4096]);
            }
        }

        LnaArAnalysisQueue.INSTANCE.request(app, first.getPath(), null, firstListener);
        // The second request is made while the first is still pending, so the wait below allows
        // 900 rounds, three times the single-clip limit.
        LnaArAnalysisQueue.INSTANCE.request(app, second.getPath(), null, secondListener);
        for (int i = 0; i < 900 && (last(firstStates).getPhase() != LnaArAnalysisQueue.Phase.COMPLETE
                || last(secondStates).getPhase() != LnaArAnalysisQueue.Phase.COMPLETE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(LnaArAnalysisQueue.Phase.COMPLETE, last(firstStates).getPhase());
        assertEquals(LnaArAnalysisQueue.Phase.COMPLETE, last(secondStates).getPhase());
        // Removing each clip's own listener is what its screen does when it is left, and the
        // second clip is asked for again only after both are gone.
        LnaArAnalysisQueue.INSTANCE.removeListener(first.getPath(), firstListener);
        LnaArAnalysisQueue.INSTANCE.removeListener(second.getPath(), secondListener);

        List<LnaArAnalysisQueue.ViewState> again = new ArrayList<>();
        // A new listener, so that only the states reported for this new request are collected.
        LnaArAnalysisQueue.INSTANCE.request(app, second.getPath(), null, state -> {
            again.add(state);
            return kotlin.Unit.INSTANCE;
        });
        // The phase is read from the first state this request reports. cancel runs before the
        // assertion, so it is called whether or not the check passes.
        LnaArAnalysisQueue.Phase phase = again.get(0).getPhase();
        LnaArAnalysisQueue.INSTANCE.cancel(second.getPath());
        assertEquals(LnaArAnalysisQueue.Phase.COMPLETE, phase);
    }

    /** The template's elevation gain adds the climbs between fixes: 100 m, then 110 m, gains 10 m. */
    @Test
    public void elevationGainCountsTheClimb() {
        // Constructed with null; only updateGpsData and upAltitude are used here.
        DefaultCurDataPresenter presenter = new DefaultCurDataPresenter(null);
        for (float altitude : new float[] {100f, 110f}) {
            Gnrmc fix = new Gnrmc();
            fix.altitude = altitude;
            presenter.updateGpsData(fix);
        }
        // upAltitude is kept as text, so the 10-metre climb reads "10.0".
        assertEquals("10.0", presenter.upAltitude);
    }

    /**
     * Gives the newest state; the list must not be empty.
     */
    private static LnaArAnalysisQueue.ViewState last(List<LnaArAnalysisQueue.ViewState> states) {
        return states.get(states.size() - 1);
    }
}
