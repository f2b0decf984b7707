/*
 * Throttles BLE scans to five within any 30-second window. It keeps the start times of the last
 * five accepted scans in a ring of slots. Each scan-state change first runs the delegate's check,
 * then compares the current scheduler time with the oldest slot. It either rejects the scan or
 * overwrites that slot with the current time.
 */
package unnamed;

import com.polidea.rxandroidble2.exceptions.BleScanException;

import io.reactivex.Scheduler;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ScanThrottler implements BleScanStateListener {

    private static final int MAX_SCANS = 5;
    private static final long SCAN_WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(30L);
    /**
     * All slots start at 0, so the first five scans pass whenever the scheduler clock reads at
     * least 30000 ms.
     */
    private final long[] scanTimestamps = new long[MAX_SCANS];
    private final Scheduler scheduler;
    private final ScanPrerequisiteChecker delegate;


    @InjectMarker
    public ScanThrottler(ScanPrerequisiteChecker scanStateListener, @NamedDependency("computation") Scheduler scheduler) {
        this.delegate = scanStateListener;
        this.scheduler = scheduler;
    }

    /**
     * Ties go to the lowest index, so empty slots fill from index 0 upward.
     */
    private int findOldestSlot() {
        int indexOfOldestValue = -1;
        long valueOfOldestValue = Long.MAX_VALUE;
        for (int i = 0; i < MAX_SCANS; i++) {
            long curValue = scanTimestamps[i];
            if (curValue < valueOfOldestValue) {
                indexOfOldestValue = i;
                valueOfOldestValue = curValue;
            }
        }
        return indexOfOldestValue;
    }


    @Override
    public void onScanStateChanged(boolean isInProgress) {
        // Runs before the throttle test, so an exception from the delegate leaves every slot
        // unchanged.
        delegate.check(isInProgress);
        final int slot = findOldestSlot();
        final long oldestScan = scanTimestamps[slot];
        final long now = scheduler.now(TimeUnit.MILLISECONDS);
        // Example: oldest 10000, now 25000 gives 15000 < 30000, which throws with a retry date of
        // 40000 and records nothing.
        if (now - oldestScan < SCAN_WINDOW_MILLIS) {
            throw new BleScanException(2147483646, new Date(oldestScan + SCAN_WINDOW_MILLIS));
        } else {
            scanTimestamps[slot] = now;
        }
    }
}
