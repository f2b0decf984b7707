/*
 * Handles the record-audio runtime permission. requestRecordAudioPermission asks for it under
 * request code 10086, or shows a toast when it is already granted. The activity's permission
 * result must be forwarded to onRequestPermissionsResult, which runs either the granted or the
 * denied callback. openAppSettings opens this app's system details page.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnenor.fourth.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * 权限处理类
 *
 */
public final class PermissionHelper {
    /**
     * Must match the code checked in onRequestPermissionsResult; another request using the same
     * code would have its result routed here.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 10086;

    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }


    /**
     * 跳转到当前应用的系统设置页面
     *
     */
    public final void openAppSettings(Context context) {
        // Throws on a null context, as the matching checks in the other methods do for their
        // arguments.
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI carrying the app's own name scopes the settings screen to this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 权限请求结果处理
     *
     * @param requestCode the request code, passed in to requestPermissions
     * @param grantResults the grant results for the corresponding permissions which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     * @param onGranted callback when permission granted
     * @param onDenied callback when permission denied
     */
    public final void onRequestPermissionsResult(int requestCode,
                                                 int[] grantResults,
                                                 Function0<Unit> onGranted,
                                                 Function0<Unit> onDenied) {
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        Intrinsics.checkNotNullParameter(onGranted, "onGranted");
        Intrinsics.checkNotNullParameter(onDenied, "onDenied");
        // Results for other request codes are ignored and neither callback runs.
        if (requestCode == REQUEST_CODE_RECORD_AUDIO) {
            // Only the first entry is read because a single permission is requested; an empty
            // array counts as denied.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGranted.invoke();
            } else {
                onDenied.invoke();
            }
        }
    }

    public final boolean hasRecordAudioPermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestRecordAudioPermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // When the permission is already granted, no request is made and the result callbacks
        // never fire; only the toast shows.
        if (!hasRecordAudioPermission(activity)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_CODE_RECORD_AUDIO);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.talkie_tips_three), Toast.LENGTH_SHORT).show();
        }
    }
}
