/*
 * Converts between dp, sp and pixels using the display metrics of the application context from
 * AppContextHolder, except dp2px, which uses the given context. The Float variants return exact
 * products or quotients. The Int variants round by adding 0.5 before truncating.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics2(){
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static float dipToPx(float dipVal){
        return dipVal*getDisplayMetrics2().density;
    }

    public static int dipToPxInt(int dipVal){
        // Example: with density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28. Negative results
        // truncate toward zero, so -10 dp gives -27.
        return (int)(dipVal*getDisplayMetrics2().density+0.5f);
    }

    public static float pxToDip(float pxVal){
        return pxVal/getDisplayMetrics2().density;
    }

    public static int pxToDipInt(int pxVal){
        return (int)(pxVal/getDisplayMetrics2().density+0.5f);
    }

    public static float pxToSp(float pxVal){
        return pxVal/getDisplayMetrics2().scaledDensity;
    }

    public static int pxToSpInt(int pxVal){
        return (int)(pxVal/getDisplayMetrics2().scaledDensity+0.5f);
    }

    public static float spToPx(float spVal){
        return spVal*getDisplayMetrics2().scaledDensity;
    }

    public static int spToPxInt(int spVal){
        return (int)(spVal*getDisplayMetrics2().scaledDensity+0.5f);
    }

    public static int dp2px(Context context, float dpValue){
        return (int)(dpValue*context.getResources().getDisplayMetrics().density+0.5f);
    }
}
