/*
 * Immutable pair of a window index and a position in milliseconds, with value equality on both
 * fields.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PlaybackPosition
{

    /** The start position. */
    public static final PlaybackPosition ZERO = new PlaybackPosition(0L, 0L);

    public final long windowIndex;
    public final long positionMs;

    public PlaybackPosition(long windowIndex, long positionMs)
    {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    @Override
    public boolean equals(@Nullable Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        PlaybackPosition other = (PlaybackPosition) obj;
        return windowIndex == other.windowIndex && positionMs == other.positionMs;
    }

    @Override
    public int hashCode()
    {
        // Each long is cut to its low 32 bits before mixing. For example, window 2 and position
        // 5000 give 2*31+5000 = 5062, so values that differ only above bit 31 hash alike.
        return (int) windowIndex * 31 + (int) positionMs;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(60);
        sb.append("[timeUs=").append(windowIndex).append(", position=").append(positionMs).append("]");
        return sb.toString();
    }

}
