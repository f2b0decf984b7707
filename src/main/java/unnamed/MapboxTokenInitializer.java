package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.util.Log;

import com.mapbox.mapboxsdk.Mapbox;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Reads the {@code access_token} string resource from the host application package
 * and installs it into the Mapbox SDK.
 */
public final class MapboxTokenInitializer {

    @NonNull
    private static final String TAG = "MapboxAccessToken";

    /** String resource name expected in the host app. */
    @NonNull
    private static final String ACCESS_TOKEN_RESOURCE = "access_token";

    @NonNull
    public static final MapboxTokenInitializer INSTANCE = new MapboxTokenInitializer();

    private MapboxTokenInitializer() {
    }

    /**
     * Resolve the access token from the host package resources and pass it to Mapbox.
     * Skips initialization when the token is missing; exceptions thrown by
     * {@link Mapbox#getInstance(android.content.Context, String)} are logged and ignored.
     */
    public static final void initialize(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String token = readAccessToken(context);
        if (token == null) {
            return;
        }
        // Any exception from getInstance is logged at debug level and dropped, so it never reaches
        // the caller.
        try {
            // Passing the application context keeps Mapbox from holding an Activity.
            Mapbox.getInstance(context.getApplicationContext(), token);
        } catch (Exception e) {
            Log.d(TAG, "Mapbox already initialized, skip: " + e.getMessage());
        }
    }

    /**
     * @return the trimmed {@code access_token} string from the host package, or null if it is missing or empty.
     */
    @Nullable
    public static final String readAccessToken(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context app = context.getApplicationContext();
        // The resource is looked up by name in the host package at runtime, so no compile-time R
        // reference is needed. A result of 0 means it is absent.
        int resId = app.getResources().getIdentifier(ACCESS_TOKEN_RESOURCE, "string", app.getPackageName());
        if (resId == 0) {
            Log.w(TAG, "access_token not found in host package=" + app.getPackageName());
            return null;
        }
        String token = StringsKt.trim((CharSequence) app.getString(resId)).toString();
        // An empty string here is treated the same as a missing resource, and the caller skips
        // Mapbox setup.
        if (token.length() == 0) {
            Log.w(TAG, "access_token is empty in host package=" + app.getPackageName());
            return null;
        }
        return token;
    }
}
