package unnamed;

/**
 * JieLi camera helpers: the width and height of a video resolution level, and the address of the
 * device's description file.
 */
public class ResolutionParser {

    /** Video levels of the JieLi camera, in level order: VGA, HD 720p, FHD 1080p. */
    private static final int[][] VIDEO_SIZES = {{640, 480}, {1280, 720}, {1920, 1080}};

    /** {width, height} of the level; a level outside the table gives 1280 x 720. */
    public static int[] getResolution(int level) {
        if (level < 0 || level >= VIDEO_SIZES.length) {
            return new int[]{1280, 720};
        }
        return new int[]{VIDEO_SIZES[level][0], VIDEO_SIZES[level][1]};
    }

    /** Address of a file the device serves, e.g. http://ip:8080/mnt/spiflash/res/dev_desc.txt. */
    public static String downloadDeviceDesc(String ip, int port, String path) {
        return "http://" + ip + ":" + port + "/" + path;
    }
}
