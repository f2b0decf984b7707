/*
 * Immutable value pairing a millisecond time with a payload, where equals and hashCode cover both
 * fields. Copies come from the instance copy or from the static one, which picks each field by
 * bitmask.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
public final class SequentialFrameTarget<T> {
	private final long timeMs;
	private final T payload;
	
	public SequentialFrameTarget(long timeMs, T payload) {
		this.timeMs = timeMs;
		this.payload = payload;
	}
	
	public final long getTimeMs() {
		return timeMs;
	}
	
	 public final T getPayload() {
		return payload;
	}
	
	@NonNull
	public final SequentialFrameTarget<T> copy(long timeMs, T payload) {
		return new SequentialFrameTarget<T>(timeMs, payload);
	}
	
	/**
	 * Bit 1 keeps the target's timeMs and bit 2 keeps its payload. A mask of 3 gives an equal
	 * copy.
	 */
	public static <T> SequentialFrameTarget<T> copy(SequentialFrameTarget<T> target, long timeMs, T payload, int mask, Object marker) {
		// Example: mask 1 with timeMs 500 and payload p returns the target's time with p; mask 0
		// uses both arguments as given. The marker is not read.
		if((mask & 1) != 0) {
			timeMs = target.timeMs;
		}
		if((mask & 2) != 0) {
			payload = target.payload;
		}
		return target.copy(timeMs, payload);
	}
	
	/**
	 * Returns the same field as getPayload.
	 */
	public final T getPayloadValue() {
		return payload;
	}
	
	@Override
	public boolean equals(@Nullable Object o) {
		if(this == o) {
			return true;
		}
		if(!(o instanceof SequentialFrameTarget)) {
			return false;
		}
		SequentialFrameTarget<T> other = (SequentialFrameTarget<T>) o;
		if(this.timeMs != other.timeMs) {
			return false;
		}
		if(!Intrinsics.areEqual(this.payload, other.payload)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the same field as getTimeMs.
	 */
	public final long getTimeMillis() {
		return timeMs;
	}
	
	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal instances hash alike; a null payload counts
		// as 0.
		int result = Long.hashCode(timeMs);
		result = 31 * result + (payload == null ? 0 : payload.hashCode());
		return result;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "SequentialFrameTarget(timeMs=" + timeMs + ", payload=" + payload + ')';
	}
}
