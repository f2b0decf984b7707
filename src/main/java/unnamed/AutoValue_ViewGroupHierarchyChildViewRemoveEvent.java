/*
 * Immutable pair of a ViewGroup and a removed child View; both are required, and equals, hashCode
 * and toString cover both.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

final class AutoValue_ViewGroupHierarchyChildViewRemoveEvent extends ViewGroupHierarchyChildViewRemoveEvent {
    private final ViewGroup view;
    private final View child;

    /**
     * view is checked first, so if both are null the message names view.
     */
    AutoValue_ViewGroupHierarchyChildViewRemoveEvent(ViewGroup view, View child) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        if (child == null) {
            throw new NullPointerException("Null child");
        }
        this.child = child;
    }

    @Override
    @NonNull
    public View child() {
        return child;
    }

    @Override
    @NonNull
    public ViewGroup view() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any ViewGroupHierarchyChildViewRemoveEvent through its accessors, and requires
        // both the parent and the child to be equal.
        if (o instanceof ViewGroupHierarchyChildViewRemoveEvent) {
            ViewGroupHierarchyChildViewRemoveEvent that = (ViewGroupHierarchyChildViewRemoveEvent) o;
            return view.equals(that.view()) && child.equals(that.child());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so this is ((view hash ^ 1000003) * 1000003) ^ child
        // hash, with int overflow wrapping silently.
        return (view.hashCode() ^ 1000003) * 1000003 ^ child.hashCode();
    }

    @Override
    public String toString() {
        return "ViewGroupHierarchyChildViewRemoveEvent{view=" + view + ", child=" + child + "}";
    }
}
