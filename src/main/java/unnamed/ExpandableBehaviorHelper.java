package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps the expanded state and expanded component id hint of a host view and notifies its
 * CoordinatorLayout parent when the state changes.
 */
public final class ExpandableBehaviorHelper {

  @NonNull private final View hostView;
  private boolean expanded = false;
  @IdRes private int expandedComponentIdHint = 0;

  /**
   * expandableWidget must itself be a View; anything else fails this cast with a
   * ClassCastException.
   */
  public ExpandableBehaviorHelper(nw2 expandableWidget) {
    hostView = (View) expandableWidget;
  }

  /**
   * Does nothing unless the direct parent is a CoordinatorLayout. A detached host has no parent
   * and is skipped as well.
   */
  private void dispatchDependentChange() {
    ViewParent parent = hostView.getParent();
    if (parent instanceof CoordinatorLayout) {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
      // Let the CoordinatorLayout notify views that depend on the host.
      coordinatorLayout.dispatchDependentViewsChanged(hostView);
    }
  }

  /**
   * Returns the resource identifier hint for the expanded component.
   *
   * @return @IdRes resource identifier for expanded component.
   */
  @IdRes
  public int getExpandedComponentIdHint() {
    return expandedComponentIdHint;
  }

  /**
   * Returns true if the host view is currently expanded.
   *
   * @return true only if expanded
   */
  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Restore the component from the saved bundle. This should be directly passed through the bundle
   * from {@link #saveState()}.
   */
  public void restoreState(@NonNull Bundle savedState) {
    // Missing keys fall back to collapsed and id 0, the same values a new helper starts with.
    this.expanded = savedState.getBoolean("expanded", false);
    this.expandedComponentIdHint = savedState.getInt("expandedComponentIdHint", 0);
    // Only an expanded state is dispatched; restoring a collapsed state notifies nobody.
    if (expanded) {
      dispatchDependentChange();
    }
  }

  /**
   * Returns a bundle with the current expanded state and component id hint.
   *
   * @return a saved expanded state bundle
   */
  @NonNull
  public Bundle saveState() {
    Bundle bundle = new Bundle();
    // Key names must match the ones read in restoreState.
    bundle.putBoolean("expanded", expanded);
    bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
    return bundle;
  }

  /**
   * Set the new expanded state of the component, returning true if the expanded state changed. If
   * the expanded state changed, the CoordinatorLayout parent is notified.
   *
   * @param expanded true if expanding, false otherwise
   * @return true if expanded state changed, false otherwise
   */
  public boolean setExpanded(boolean expanded) {
    // Notifies only on a real change, so setting the same value again neither dispatches nor
    // returns true.
    if (this.expanded != expanded) {
      this.expanded = expanded;
      dispatchDependentChange();
      return true;
    }
    return false;
  }

  /**
   * Set the id of the expanded component.
   *
   * @param expandedComponentIdHint resource id of the expanded component
   */
  public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
    // Only stored; no dependents are notified, and the value is not checked against expanded.
    this.expandedComponentIdHint = expandedComponentIdHint;
  }
}
