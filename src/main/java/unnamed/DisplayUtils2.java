/*
 * Static display helpers. They convert dp and sp sizes to pixels using the system display metrics,
 * read the default display's width, and test a string type code.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class DisplayUtils2 {

    /**
     * 将dp值转换为px值
     *
     * @param dpValue dp值
     * @return 转换后的px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;  // 获取系统显示密度
        return (int) (dpValue * scale + 0.5f);  // 四舍五入后转换为 int 类型
    }

    public static int spToPx(float spValue) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel, e.g. 10sp
        // at scaledDensity 2.75 gives 27.5 + 0.5 = 28.
        return (int) (spValue * scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm ==null ){
            // -1 means no window manager was returned, so callers must check for it before using
            // the value as a width.
            return -1;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static boolean isTypeOneOrNine(String type) {
        // A null type throws NullPointerException, because a switch on a String dereferences it.
        switch (type) {
            case "1":
            case "9":
                return true;
            default:
                return false;
        }
    }


}
