/*
 * Declares four resource identifier constants and the grant, deny, resource-listing and origin
 * operations of a web permission request.
 */
package unnamed;

import android.net.Uri;

public interface PermissionRequest2 {
    String RESOURCE_AUDIO_CAPTURE = "android.webkit.resource.AUDIO_CAPTURE";
    String RESOURCE_MIDI_SYSEX = "android.webkit.resource.MIDI_SYSEX";
    String RESOURCE_PROTECTED_MEDIA_ID = "android.webkit.resource.PROTECTED_MEDIA_ID";
    String RESOURCE_VIDEO_CAPTURE = "android.webkit.resource.VIDEO_CAPTURE";

    void deny();

    void grant(String[] resources);

    String[] getResources();

    Uri getOrigin();
}
