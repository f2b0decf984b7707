/*
 * Implements CaptureRouter so callers can open capture screens through the interface. Only the GPS
 * track screen is actually started; the live and take-photo methods return without doing anything.
 */
package com.example.capture.router;

import android.content.Context;
import android.content.Intent;

import com.jalnenor.router.CaptureRouter;
import com.example.capture.ui.TrackGPSActivity;

public class CaptureRouterImplement implements CaptureRouter {

    @Override
    public void startTrackGPSActivity(Context context) {
        Intent intent = new Intent(context, TrackGPSActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startLiveActivity(Context context) {

    }

    @Override
    public void startTakePhotoActivity(Context context) {

    }
}
