package unnamed;

/**
 * File names taken from paths and URLs.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The part after the last '/', e.g. "/a/b/clip.mp4" gives "clip.mp4"; null gives "". */
    public static String getNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }
}
