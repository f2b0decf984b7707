package unnamed;

import android.content.Context;

/**
 * App-wide values set at start: the push registration id (rid) received by broadcast and the
 * build flag given to init.
 */
public class VersionConstants {
    /** Push registration id, set when the "cn.com.jalnenor.dashcam" broadcast carries one. */
    public static String rid;
    private static boolean domestic;
    private static Context appContext;

    public static void init(boolean isDomestic, Context context) {
        domestic = isDomestic;
        appContext = context.getApplicationContext();
    }
}
