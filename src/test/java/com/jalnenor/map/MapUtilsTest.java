package com.jalnenor.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline map names. The map screens themselves cannot open under Robolectric:
 * Mapbox.getInstance loads the SDK's native library. This checks the non-map part: a downloaded
 * region is stored as "name:millis" (MapActivity) and listed/renamed by its name part.
 */
@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    @Test
    public void regionNameKeepsTheUserNameAndTheDownloadTime() {
        String stored = "Home:12:1700000000000";
        assertEquals("Home:12", MapUtils.getMapName(stored));
        assertEquals(Long.valueOf(1700000000000L), MapUtils.getMapDownloadTime(stored));
        assertEquals(Long.valueOf(100000L), MapUtils.getMapDownloadTime("Home"));
    }
}
