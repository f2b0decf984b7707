/*
 * A record of a timestamp, a clock and a payload, whose instances come from create as ValueRecord
 * objects.
 */
package unnamed;

@AutoValue
public abstract class MediaRecord {
    public static MediaRecord create(long timestamp, Clock2 clock, EventPayload format) {
        return new ValueRecord(timestamp, clock, format);
    }

    public abstract long getTimeUs();
    public abstract Clock2 getClock();
    public abstract EventPayload getFormat();
}
