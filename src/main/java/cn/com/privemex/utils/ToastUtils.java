/*
 * Shows messages as toasts centered on the screen, taking either a string resource id or plain
 * text. Each public call first cancels and clears any toast held in the two static fields, then
 * posts work to the UI thread. That work builds a centered toast with the application context when
 * the field is empty, or updates the one already held. Plain messages use the short duration and
 * error messages the long one.
 */
package cn.com.privemex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.privemex.widgets.AZToast;
import unnamed.AndroidUtils;

/**
 * 描述：toast工具类.
 */
public class ToastUtils {
    /**
     * These fields hold the last toasts so the next call can cancel the one still on screen;
     * mToastCenter is only assigned inside the posted UI-thread actions.
     */
    private static AZToast mToast, mToastCenter;

    private static int textView_id;

    public static void showToast(int id) {
        showToast(ResourcesUtils.getString(id));
    }

    public static void showToastError(int id) {
        showToastError(ResourcesUtils.getString(id));
    }

    public static void showToast(String text) {
        showToastCenter(text);
    }

    public static void showToastError(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * 中间提示框
     */
    public static void showToastCenter(String text) {
        // Cancelling first makes a rapid second call replace the current message rather than wait
        // behind it.
        toastCancel();
        showToastGravityCenter(text);
    }

    /**
     * 取消显示
     */
    public static void toastCancel() {
        // Each field is nulled after cancel, so the next posted show finds null and builds a new
        // toast with makeText.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        if (mToastCenter != null) {
            mToastCenter.cancel();
            mToastCenter = null;
        }
    }

    private static void showToast(String text, int duration) {
        toastCancel();
        showToastLongGravityCenter(text);
    }

    private static void showToast(final Context context, final String text, final int duration) {
        AndroidUtils.runOnUiThread(() -> {
            if (null == mToast) {
                mToast = AZToast.makeText(context, text, duration);
            } else {
                mToast.setText(text);
                mToast.setDuration(duration);
            }
            mToast.show();
        });
    }

    /*** 在屏幕中间*/
    private static void showToastGravityCenter(final String text) {
        // The field is read when the action runs, not when it is posted, so a toast set by another
        // queued call is updated rather than created again.
        AndroidUtils.runOnUiThread(() -> {
            AZToast toast = mToastCenter;
            if (null == toast) {
                toast = AZToast.makeText(AndroidUtils.getAppContext(), text, Toast.LENGTH_SHORT);
                mToastCenter = toast;
            } else {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            if (textView_id == 0) {
                textView_id = Resources.getSystem().getIdentifier("message", "id", "android");
            }

            // Gravity is set on every show, for new and reused toasts alike, so the toast always
            // appears centered with zero offsets.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /*** 屏幕中间,LONG*/
    private static void showToastLongGravityCenter(final String text) {
        // This matches the short variant except that it uses LENGTH_LONG; the error path reaches
        // it.
        AndroidUtils.runOnUiThread(() -> {
            AZToast toast = mToastCenter;
            if (null == toast) {
                toast = AZToast.makeText(AndroidUtils.getAppContext(), text, Toast.LENGTH_LONG);
                mToastCenter = toast;
            } else {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            if (textView_id == 0) {
                textView_id = Resources.getSystem().getIdentifier("message", "id", "android");
            }

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
