/*
 * Value object for a seek bar's tracking-start event, identified only by its non-null SeekBar.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

final class SeekBarTrackingStartEvent extends SeekBarTrackingStartEventBase {
    private final SeekBar view;

    SeekBarTrackingStartEvent(SeekBar view) {
        // Rejecting null here lets view(), equals and hashCode use the field without checks.
        if (view == null) {
            throw new NullPointerException("Null view");
        } else {
            this.view = view;
        }
    }

    @Override
    @NonNull
    public SeekBar view() {
        return this.view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof SeekBarTrackingStartEventBase) {
            SeekBarTrackingEvent other = (SeekBarTrackingStartEventBase) o;
            return this.view.equals(other.view());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal views give equal hashes, which keeps hashCode consistent with equals.
        return this.view.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString() {
        return "SeekBarStartChangeEvent{view=" + this.view + "}";
    }
}
