// Stand-in for the app's build of dkplayer's StandardVideoController (dkplayer is not on Maven
// Central). Only the members the app calls: the edit and download buttons' switches.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;

public class StandardVideoController extends FrameLayout {
    private boolean videoEdit;
    private boolean videoDownload;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setVideoEdit(boolean videoEdit) {
        this.videoEdit = videoEdit;
    }

    public void setVideoDownload(boolean videoDownload) {
        this.videoDownload = videoDownload;
    }
}
