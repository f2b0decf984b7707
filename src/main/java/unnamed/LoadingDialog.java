/*
 * Keeps one loading dialog for the whole app in a static field. The show methods all lead to
 * showCancelable, which dismisses any dialog still held there before building a new one for the
 * given activity. All static methods synchronize on the class, so a show and a dismiss never
 * interleave. dismissLoading hides the current dialog and clears the field even if dismissal
 * throws.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.privemex.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
    /**
     * Starts as an empty reference, so get returns null rather than failing when the theme-only
     * constructor was used.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(@NonNull Context context, CharSequence message) {
        super(context, R.style.DashProgressDialog);
        contextRef = new WeakReference<>(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dash_progress, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        // A null or empty message leaves the layout's own default text in place.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        // Inflated without a parent, so the match-parent layout parameters are supplied here
        // instead.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnCancelListener(this);
    }

    public static volatile LoadingDialog instance = null;

    public static synchronized void showLoading(Context context) {
        showWithMessage(context, context.getResources().getString(R.string.loading));
    }

    public static synchronized void showWithMessage(Context context, CharSequence message) {
        showCancelable(context, message, true);
    }

    public static synchronized void showCancelable(Context context, CharSequence message, boolean cancelable) {
        try {
            // The old dialog is dismissed before the field is replaced, so at most one tracked
            // dialog stays visible. Exceptions are logged so that a failed dismissal does not
            // block the new dialog.
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A dialog window needs an Activity context. For any other context, nothing is shown and
        // the field keeps pointing at the old, already dismissed dialog.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        instance = new LoadingDialog(context, message);
        instance.setCancelable(cancelable);

        // Showing is skipped while the activity is finishing. The field still holds the unshown
        // dialog, which dismissLoading later clears.
        if (instance != null && !instance.isShowing() && !((Activity) context).isFinishing()) {
            instance.show();
        }

    }

    public static synchronized void dismissLoading() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether dismissal succeeded or threw, so the next show always starts from an
            // empty field.
            instance = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Context context = contextRef.get();
    }

}
