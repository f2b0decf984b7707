/*
 * Immutable value wrapping the AdapterView of a nothing-selected event; the constructor rejects
 * null, and equals, hashCode and toString all derive from that one view.
 */
package unnamed;

import android.widget.AdapterView;

import androidx.annotation.NonNull;

final class AutoValue_AdapterViewNothingSelectionEvent extends AdapterViewNothingSelectionEvent {
    private final AdapterView<?> view;

    AutoValue_AdapterViewNothingSelectionEvent(AdapterView<?> view) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
    }

    @Override
    @NonNull
    public AdapterView<?> view() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any AdapterViewNothingSelectionEvent, not only this class, comparing through the
        // other's view().
        if (o instanceof AdapterViewNothingSelectionEvent) {
            AdapterViewEvent that = (AdapterViewNothingSelectionEvent) o;
            return view.equals(that.view());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal views give equal hashes, matching equals.
        return view.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "AdapterViewNothingSelectionEvent{view=" + view + "}";
    }
}
