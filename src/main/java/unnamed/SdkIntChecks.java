package unnamed;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.core.os.BuildCompat;

/**
 * Constant time checks against Build.VERSION.SDK_INT.
 */
@PublicApi
public final class SdkIntChecks {

    /**
     * Holds only static checks and is never instantiated.
     */
    private SdkIntChecks() {}

    /** SDK 11 and above, honeycomb */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.HONEYCOMB)
    @PublicApi
    public static boolean isAtLeastSdk11() {
        // This and the other checks up to SDK 24 return true without reading SDK_INT, so callers'
        // branches for older versions never run.
        return true;
    }

    /** SDK 12 and above */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.HONEYCOMB_MR1)
    @PublicApi
    public static boolean isAtLeastSdk12() {
        return true;
    }

    /** SDK 14 and above, icecream sandwich */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @PublicApi
    public static boolean isAtLeastSdk14() {
        return true;
    }

    /** SDK 15 and above */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @PublicApi
    public static boolean isAtLeastSdk15() {
        return true;
    }

    /** SDK 16 and above */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.JELLY_BEAN)
    @PublicApi
    public static boolean isAtLeastSdk16() {
        return true;
    }

    /** SDK 17 and above, jelly bean */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @PublicApi
    public static boolean isAtLeastSdk17() {
        return true;
    }

    /** SDK 18 and above, jelly bean mr2 */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @PublicApi
    public static boolean isAtLeastSdk18() {
        return true;
    }

    /** SDK 19 and above, kitkat */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.KITKAT)
    @PublicApi
    public static boolean isAtLeastSdk19() {
        return true;
    }

    /** SDK 20 and above */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.KITKAT_WATCH)
    @PublicApi
    public static boolean isAtLeastSdk20() {
        return true;
    }

    /** SDK 21 and above, lollipop */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.LOLLIPOP)
    @PublicApi
    public static boolean isAtLeastSdk21() {
        return true;
    }

    /** SDK 22 and above, lollipop mr1 */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @PublicApi
    public static boolean isAtLeastSdk22() {
        return true;
    }

    /** SDK 23 and above, M. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
    @PublicApi
    public static boolean isAtLeastSdk23() {
        return true;
    }

    /** SDK 24 and above, N. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
    @PublicApi
    public static boolean isAtLeastSdk24() {
        return true;
    }
    /** SDK 26 and above, oreo. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    @PublicApi
    public static boolean isAtLeastSdk26() {
        // From SDK 26 upward the checks compare Build.VERSION.SDK_INT against the named version
        // code.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** SDK 28 and above, P. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
    @PublicApi
    public static boolean isAtLeastSdk28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** SDK 29 and above, Q. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    @PublicApi
    public static boolean isAtLeastSdk29() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** SDK 30 and above. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
    @PublicApi
    public static boolean isAtLeastSdk30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** SDK 31 and above. Also known as Snow Cone. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    @PublicApi
    public static boolean isAtLeastSdk31() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** SDK 32 and above, Sv2. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S_V2)
    @PublicApi
    public static boolean isAtLeastSdk32() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2;
    }

    /** SDK 33 and above. Also known as Tiramisu. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
    @PublicApi
    public static boolean isAtLeastSdk33() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** SDK 33 and above with the "UpsideDownCake" preview. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU, codename = "UpsideDownCake")
    @PublicApi
    public static boolean isAtLeastSdk33UpsideDownCake() {
        // Returns false on anything below SDK 33 without consulting BuildCompat. Otherwise the
        // result is BuildCompat.isAtLeastU().
        if (!isAtLeastSdk33()) {
            return false;
        }
        return BuildCompat.isAtLeastU();
    }

    /** SDK 34 and above with the "VanillaIceCream" preview. */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE, codename = "VanillaIceCream")
    @PublicApi
    public static boolean isAtLeastSdk34VanillaIceCream() {
        // Chains through the UpsideDownCake check, so it is true only when both that check and
        // BuildCompat.isAtLeastV() hold.
        if (!isAtLeastSdk33UpsideDownCake()) {
            return false;
        }
        return BuildCompat.isAtLeastV();
    }
}
