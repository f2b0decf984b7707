/*
 * Converts a temporal value to an OffsetTime. It throws DateTimeException unless the value carries
 * both a time of day and an offset.
 */
package unnamed;

import java.time.OffsetTime;
import java.time.temporal.TemporalAccessor;

public final class TimeConverters {
    public static OffsetTime toOffsetTime(TemporalAccessor temporalAccessor) {
        return OffsetTime.from(temporalAccessor);
    }
}
