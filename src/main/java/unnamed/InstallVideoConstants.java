/*
 * Groups constant strings as static fields with one INSTANCE. The private constructor prevents any
 * other instance from being created.
 */
package unnamed;

public final class InstallVideoConstants {
    @r17
    public final static String KEY_OPEN_INSTALL_VIDEO = "is_open_install_video";

    @r17
    public final static String KEY_INSTALL_VIDEO_IMAGE = "install_video_entry_image";

    @r17
    public final static String APP_PACKAGE = "com.example.camera";

    @r17
    public final static String VIDEO_GUIDE_PATH = "/app/video_guide";

    @r17
    public final static InstallVideoConstants INSTANCE = new InstallVideoConstants();

    private InstallVideoConstants() {
    }
}
