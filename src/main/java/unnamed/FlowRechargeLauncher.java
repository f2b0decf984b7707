/*
 * Starts RechargeActivity with the ICCID, H5 URL, SIM manufacturer and a localized page title in
 * its extras; the key constants name those extras. launch null-checks its parameters, trims the
 * ICCID and returns without starting anything when the trimmed value is empty. All values are
 * gathered into one Bundle, which is copied onto the Intent. NEW_TASK is added only for an
 * Application context.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnenor.fourth.R;
import com.jalnenor.fourth.activity.RechargeActivity;

import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

@SourceDebugExtension("SMAP\nFlowRechargeLauncher.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlowRechargeLauncher.kt\ncom/blackview/fourth/flow/FlowRechargeLauncher\n+ 2 ToolUtils.kt\ncom/blackview/commen_tools/ToolUtilsKt\n*L\n1#1,39:1\n51#2,14:40\n51#2,14:54\n51#2,14:68\n51#2,14:82\n43#2,7:96\n*S KotlinDebug\n*F\n+ 1 FlowRechargeLauncher.kt\ncom/blackview/fourth/flow/FlowRechargeLauncher\n*L\n32#1:40,14\n33#1:54,14\n34#1:68,14\n35#1:82,14\n30#1:96,7\n*E\n")
public final class FlowRechargeLauncher {
    @NonNull
    public static final FlowRechargeLauncher instance = new FlowRechargeLauncher();

    @NonNull
    public static final String PAGE_TITLE_KEY = "page_title";

    @NonNull
    public static final String ICCID_KEY = "iccid";

    @NonNull
    public static final String H5_URL_KEY = "h5_url";

    @NonNull
    public static final String SIM_MANUFACTURER_KEY = "simManufacturer";

    private FlowRechargeLauncher() {
    }

    /**
     * Only the ICCID is trimmed; h5Url and simManufacturer are stored exactly as given.
     */
    public final void launch(@NonNull Context context, @NonNull String iccid, @NonNull String h5Url, @NonNull String simManufacturer) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(iccid, "iccid");
        NullChecks.checkNotNullParameter(h5Url, "h5Url");
        NullChecks.checkNotNullParameter(simManufacturer, "simManufacturer");
        String trimmedIccid = StringsKt.trim((CharSequence) iccid).toString();
        // Example: "  8986 " becomes "8986" and is stored, while "   " becomes "" and the method
        // returns with no activity started.
        if (trimmedIccid.length() == 0) {
            return;
        }
        Bundle extras = new Bundle();
        // trimmedIccid is a String, so the String branch is the one reached, and it stores the
        // value with putString. The keys here are literals matching the constants, so renaming a
        // constant does not change them.
        if ((Object) trimmedIccid instanceof Long) {
            extras.putLong("iccid", ((Number) (Object) trimmedIccid).longValue());
        } else if (trimmedIccid instanceof String) {
            extras.putString("iccid", trimmedIccid);
        } else if ((Object) trimmedIccid instanceof Character) {
            extras.putChar("iccid", ((Character) (Object) trimmedIccid).charValue());
        } else if ((Object) trimmedIccid instanceof Integer) {
            extras.putInt("iccid", ((Number) (Object) trimmedIccid).intValue());
        } else if ((Object) trimmedIccid instanceof Byte) {
            extras.putByte("iccid", ((Number) (Object) trimmedIccid).byteValue());
        } else if ((Object) trimmedIccid instanceof byte[]) {
            extras.putByteArray("iccid", (byte[]) (Object) trimmedIccid);
        } else if (trimmedIccid instanceof CharSequence) {
            extras.putCharSequence("iccid", (CharSequence) trimmedIccid);
        } else if ((Object) trimmedIccid instanceof Float) {
            extras.putFloat("iccid", ((Number) (Object) trimmedIccid).floatValue());
        } else if ((Object) trimmedIccid instanceof Double) {
            extras.putDouble("iccid", ((Number) (Object) trimmedIccid).doubleValue());
        } else if ((Object) trimmedIccid instanceof Boolean) {
            extras.putBoolean("iccid", ((Boolean) (Object) trimmedIccid).booleanValue());
        }
        if ((Object) h5Url instanceof Long) {
            extras.putLong("h5_url", ((Number) (Object) h5Url).longValue());
        } else {
            // h5Url is a String, so this else branch stores it with putString under "h5_url".
            extras.putString("h5_url", h5Url);
        }
        if ((Object) simManufacturer instanceof Long) {
            extras.putLong("simManufacturer", ((Number) (Object) simManufacturer).longValue());
        } else {
            extras.putString("simManufacturer", simManufacturer);
        }
        // The title is read from R.string.recharge through the given context, so it follows that
        // context's locale. It then goes through the same type cascade and lands in putString
        // under "page_title".
        String string = context.getString(R.string.recharge);
        if ((Object) string instanceof Long) {
            extras.putLong("page_title", ((Number) (Object) string).longValue());
        } else if (string instanceof String) {
            extras.putString("page_title", string);
        } else if ((Object) string instanceof Character) {
            extras.putChar("page_title", ((Character) (Object) string).charValue());
        } else if ((Object) string instanceof Integer) {
            extras.putInt("page_title", ((Number) (Object) string).intValue());
        } else if ((Object) string instanceof Byte) {
            extras.putByte("page_title", ((Number) (Object) string).byteValue());
        } else if ((Object) string instanceof byte[]) {
            extras.putByteArray("page_title", (byte[]) (Object) string);
        } else if (string instanceof CharSequence) {
            extras.putCharSequence("page_title", (CharSequence) string);
        } else if ((Object) string instanceof Float) {
            extras.putFloat("page_title", ((Number) (Object) string).floatValue());
        } else if ((Object) string instanceof Double) {
            extras.putDouble("page_title", ((Number) (Object) string).doubleValue());
        } else if ((Object) string instanceof Boolean) {
            extras.putBoolean("page_title", ((Boolean) (Object) string).booleanValue());
        }
        Intent intent = new Intent(context, RechargeActivity.class);
        // putExtras copies the bundle's entries into the intent.
        intent.putExtras(extras);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
        // started from a non-activity context such as the Application.
        if (context instanceof Application) {
            // setFlags replaces the flags instead of adding to them. No flags are set before this
            // point, so the result is NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
