/*
 * Supplies a page header for an activity, optionally wired to a listener for right-side clicks.
 */
package com.brisarel.motorcyclelib.base;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface PageHeadProvider {
    @NonNull PageHead getPageHead(@NonNull Activity activity);
    @NonNull PageHead getPageHead(@NonNull Activity activity, @NonNull PageHead.OnRightClickListener listener);
}
