package unnamed;

import android.app.Activity;
import android.view.Gravity;

import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;

public class PopupHelper {
    /**
     * Builds and shows a new notice tip on every call. Duration is 1000L and gravity is Gravity.BOTTOM.
     */
    public static void showStatusPopup(Activity activity,int msgResId){
        new NoticeTip.Builder(activity)
                .setMessage(msgResId)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }
}
