package com.brisarel.motorcyclelib.base;

import android.app.Activity;

import unnamed.NonNull2;

public interface PageHeadProvider {
    @NonNull2 PageHead getPageHead(@NonNull2 Activity activity);
    /**
     * Same as the first overload, plus a listener for the right-side action.
     */
    @NonNull2 PageHead getPageHead(@NonNull2 Activity activity, @NonNull2 PageHead.OnRightClickListener listener);
}
