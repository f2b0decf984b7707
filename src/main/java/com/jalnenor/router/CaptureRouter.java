/*
 * Declares three entry points for opening capture screens, each needing only a Context.
 */
package com.jalnenor.router;

import android.content.Context;

public interface CaptureRouter {

    void startLiveActivity(Context context);

    void startTakePhotoActivity(Context context);

    void startTrackGPSActivity(Context context);

}
