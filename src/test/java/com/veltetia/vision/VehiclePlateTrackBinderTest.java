/*
 * Covers two steps of playback analysis. VehicleFrameTracker gives a car moving slightly between
 * frames one track id, and VehiclePlateTrackBinder gives each plate box inside a car that car's
 * track id. A second case has the same car reappear under a new id 5 s later, and expects the read
 * plate text to be bound to the new id.
 */
package com.veltetia.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import unnamed.BindingResult;
import unnamed.Detection;
import unnamed.PlateDetection;
import unnamed.PlateRecord;
import unnamed.VehicleRecord;

/** The playback analysis numbers a car across frames and binds the plate inside it to that track. */
public class VehiclePlateTrackBinderTest {

    /**
     * The car box is 0.40 wide from left and spans y 0.30 to 0.80, with no track id yet, so the
     * tracker has to assign one.
     */
    private static Detection car(float left, long timeMs) {
        return new Detection(0.9f, left, 0.30f, left + 0.40f, 0.80f, timeMs, VehicleLabel.Car, null);
    }

    /**
     * The plate box is 0.10 wide and spans y 0.65 to 0.70, which lies inside the car box for the
     * lefts used below.
     */
    private static PlateDetection plate(float left, long timeMs) {
        return new PlateDetection(0.8f, left, 0.65f, left + 0.10f, 0.70f, timeMs,
                null, null, null, true, null, null, null, PlateRecognitionState.RegionOnly, null);
    }

    @Test
    public void plateInsideTrackedCarIsBoundToTheCarTrack() {
        // The car shifts from 0.30 to 0.32 between frames 300 ms apart. With 1_600L passed to the
        // tracker, both detections are expected to share one track id.
        List<VehicleRecord> tracked = VehicleFrameTracker.INSTANCE.track(Arrays.asList(
                new VehicleRecord(0L, Collections.singletonList(car(0.30f, 0L))),
                new VehicleRecord(300L, Collections.singletonList(car(0.32f, 300L)))), 1_600L).getFrames();
        Long track = tracked.get(0).getVehicles().get(0).getTrackId();
        assertNotNull(track);
        assertEquals(track, tracked.get(1).getVehicles().get(0).getTrackId());

        // The plates at 0.45 and 0.47 span 0.45 to 0.55 and 0.47 to 0.57, inside cars spanning
        // 0.30 to 0.70 and 0.32 to 0.72. Each record should keep one box carrying the car's track.
        BindingResult result = VehiclePlateTrackBinder.INSTANCE.bindPlatesToVehicles(tracked, Arrays.asList(
                new PlateRecord(0L, Collections.singletonList(plate(0.45f, 0L))),
                new PlateRecord(300L, Collections.singletonList(plate(0.47f, 300L)))), 650L, 4_000L, 1_600L);

        assertEquals(2, result.getRecords().size());
        for (PlateRecord record : result.getRecords()) {
            assertEquals(1, record.getBoxes().size());
            assertEquals(track, record.getBoxes().get(0).getTrackId());
        }
    }

    @Test
    public void carBackUnderANewTrackLongAfterItsPlateWasLastSeenGetsThePlateAgain() {
        // These two identical car boxes 5 000 ms apart carry the ready-made track ids 1 and 2, so
        // the binder sees the car under a new track.
        List<VehicleRecord> vehicles = Arrays.asList(
                new VehicleRecord(0L, Collections.singletonList(
                        new Detection(0.9f, 0.30f, 0.30f, 0.70f, 0.80f, 0L, VehicleLabel.Car, 1L))),
                new VehicleRecord(5_000L, Collections.singletonList(
                        new Detection(0.9f, 0.30f, 0.30f, 0.70f, 0.80f, 5_000L, VehicleLabel.Car, 2L))));
        List<PlateRecord> plates = Arrays.asList(
                new PlateRecord(0L, Collections.singletonList(readPlate(0L))),
                new PlateRecord(5_000L, Collections.singletonList(readPlate(5_000L))));

        BindingResult result = VehiclePlateTrackBinder.INSTANCE.bindPlatesToVehicles(vehicles, plates, 650L, 4_000L, 1_600L);

        // Only the later record is checked. It must hold one box bound to track 2 and still carry
        // the text A12345 read at that frame.
        PlateRecord last = result.getRecords().get(result.getRecords().size() - 1);
        assertEquals(5_000L, last.getTimeMs());
        assertEquals(1, last.getBoxes().size());
        assertEquals(Long.valueOf(2L), last.getBoxes().get(0).getTrackId());
        assertEquals("A12345", last.getBoxes().get(0).getText());
    }

    private static PlateDetection readPlate(long timeMs) {
        return new PlateDetection(0.8f, 0.45f, 0.65f, 0.55f, 0.70f, timeMs,
                null, "A12345", null, true, null, null, null, PlateRecognitionState.RegionOnly, null);
    }
}
