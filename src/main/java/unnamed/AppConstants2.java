/*
 * Supplies fixed settings to the rest of the app: a default PIN text, two key strings, two JSON
 * arrays that describe camera models, a method that picks one of those arrays by the running app's
 * package name, and three storage folder paths. The folder paths are computed once, in the static
 * initializer, and the device list is chosen on every call. Both read the application object
 * through AppHolder, so that object must be available the first time either runs. Each JSON entry
 * carries a model name, a Wi-Fi name prefix or null, a protocol number, a networking-type number
 * and two image addresses. Callers reach the instance methods through INSTANCE, because the
 * constructor is private.
 */
package unnamed;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.jalnenor.common_constant.AppHolder;

import java.io.File;

/**
 * 配置常量
 * */
public final class AppConstants2 {
    /**
     * Sole shared instance, through which getDeviceList and the three folder getters are called.
     * It is initialized before the static block assigns photoDir, movieDir and roDir. That order
     * is harmless because the empty constructor reads none of them.
     */
    @NonNull
    public static final AppConstants2 INSTANCE = new AppConstants2();

    /**
     * Static nested class with a private constructor and a single instance of its own type. The
     * JVM initializes it separately from the outer class, so touching Holder does not by itself
     * run the outer static block or need the application object.
     */
    public static final class Holder {
        /**
         * Only instance of Holder. No other can be made, because its constructor is private.
         */
        @NonNull
        public static final AppConstants2.Holder INSTANCE = new AppConstants2.Holder();

        /**
         * Private, so INSTANCE stays the single Holder object.
         */
        private Holder() {
        }
    }

    /**
     * Eight-character default PIN text. It is a compile-time constant, so the compiler copies its
     * value into each class that reads it. Reading it therefore does not run this class's static
     * initializer, and changing the value needs every reader recompiled.
     */
    @NonNull
    public static final String defaultPin = "12345678";
    /**
     * Key text, inlined into readers like defaultPin. Any value stored elsewhere under this exact
     * text will no longer be found if the text changes.
     */
    @NonNull
    public static final String huaweiPermissionNotify = "IS_HUAWEI_PERMISSION_NOTIFY";
    /**
     * Second key text, distinct from the one above so the two never address the same stored value.
     * The same inlining and rename caveat applies.
     */
    @NonNull
    public static final String huaweiPermissionRefused = "IS_HUA_WEI_USER_REFUSE_PERMISSION";
    /**
     * JSON array of 12 model descriptors, with the same entries in the same order as the first
     * list getDeviceList returns. In every entry, deviceNetworkingType 0 comes with a null
     * wifiPrefix and 1 with a non-null prefix. The parser reading this must therefore accept null
     * for wifiPrefix. Several entries reuse the same pair of image addresses, so an image address
     * does not identify a model. Because the whole expression is a concatenation of literals, it
     * is a compile-time constant that is stored once and read without running the static block.
     */
    @NonNull
    public static final String deviceListJson = "[\n" +
            "    {\n" +
            "      \"devModel\": \"S27\",\n" +
            "      \"wifiPrefix\": \"LNDU-S27\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A84K4G\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 2,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A988\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"DAI170C\",\n" +
            "      \"wifiPrefix\": \"DAI170C\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"Provision X4G\",\n" +
            "      \"wifiPrefix\": \"Provision X4G\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17 Pro\",\n" +
            "      \"wifiPrefix\": \"LNDU-S17 Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17\",\n" +
            "      \"wifiPrefix\": \"LNDU-S17\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S18\",\n" +
            "      \"wifiPrefix\": \"LNDU-S18\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671db.png\",\n" +
            "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce142c3.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"M2E\",\n" +
            "      \"wifiPrefix\": \"LNDU-M2E\",\n" +
            "      \"devProtocol\": 2,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671m2e.png\",\n" +
            "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14m2e.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"FHCam\",\n" +
            "      \"wifiPrefix\": \"FHCam\",\n" +
            "      \"devProtocol\": 4,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
            "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"V820\",\n" +
            "      \"wifiPrefix\": \"LNDU-V820\",\n" +
            "      \"devProtocol\": 4,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
            "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"V830\",\n" +
            "      \"wifiPrefix\": \"LNDU-V830\",\n" +
            "      \"devProtocol\": 4,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
            "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
            "    }\n" +
            "  ]";
    /**
     * JSON array of 14 model descriptors, matching entry for entry the list getDeviceList returns
     * when the package check succeeds. Two model names that also appear in deviceListJson carry
     * different wifiPrefix values here, so matching a network name against a prefix gives
     * different models depending on which list is in use. In one entry devModel and wifiPrefix
     * differ only in letter case. In another the prefix ends with a hyphen, so a name that begins
     * with the longer sibling prefix does not also begin with this one. One entry uses the same
     * address for both images.
     */
    @NonNull
    public static final String azdomeDeviceListJson = "[\n" +
            "    {\n" +
            "      \"devModel\": \"S27\",\n" +
            "      \"wifiPrefix\": \"LNDU-S27\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A84K4G\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 2,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A988\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"DAI170C\",\n" +
            "      \"wifiPrefix\": \"DAI170C\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17 Pro\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S17 Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S17\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S28\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S28\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S50\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S50\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/5ab52f184c8f4d749b4c2a608f3521d8.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/a34ac1e3bfc54dc49a546b968bae4a8a.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S58\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S58\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/218efe67d54844bbbc34f4ce1ca5055f.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/218efe67d54844bbbc34f4ce1ca5055f.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"Provision X4G\",\n" +
            "      \"wifiPrefix\": \"Provision X4G\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"AZDOME-M660Pro\",\n" +
            "      \"wifiPrefix\": \"AZDOME-M660Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"AZDOME-M580PRO\",\n" +
            "      \"wifiPrefix\": \"AZDOME-M580Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"AZDOME-M580\",\n" +
            "      \"wifiPrefix\": \"AZDOME-M580-\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"AZDOME-M660Max\",\n" +
            "      \"wifiPrefix\": \"AZDOME-M660Max\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    }\n" +
            "  ]";

    /**
     * Returns the built-in device model list; the AZDOME app package gets its own list.
     */
    @NonNull
    public final String getDeviceList() {
        // Reads the package name of the running application from AppHolder. That call needs the
        // application object to be available, otherwise this method cannot decide which list to
        // return.
        String packageName = AppHolder.Companion.getApplication().getPackageName();
        // Case-sensitive substring test, because the third argument is false. A package name that
        // contains the marker anywhere, such as the marker followed by a build suffix, counts as a
        // match. A name that differs only in letter case does not.
        if (!kotlin.text.StringsKt.contains(packageName, "cn.com.jalnenor.azdome", false)) {
            // Reads the package name again. Because the same process is running, this normally
            // yields the same text as the first read.
            packageName = AppHolder.Companion.getApplication().getPackageName();
            // Repeats the same case-sensitive test. Only when both tests fail does control reach
            // the 12-entry list. A match in either test falls through to the 14-entry list at the
            // end.
            if (!kotlin.text.StringsKt.contains(packageName, "cn.com.jalnenor.azdome", false)) {
                // Returned for any package name without the marker. It holds the same 12 entries
                // as deviceListJson, beginning with two wired entries whose prefix is null, and
                // then the Wi-Fi entries with protocol numbers from 1 to 4. Both this literal and
                // deviceListJson are constant expressions with equal text, so the JVM interns them
                // and they are the same String object. If one is edited and the other is not,
                // callers that read the field directly will see a different list from callers of
                // this method.
                return "[\n" +
                        "    {\n" +
                        "      \"devModel\": \"S27\",\n" +
                        "      \"wifiPrefix\": \"LNDU-S27\",\n" +
                        "      \"devProtocol\": 1,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://test.devimages.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png\",\n" +
                        "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"A84K4G\",\n" +
                        "      \"wifiPrefix\": null,\n" +
                        "      \"devProtocol\": 2,\n" +
                        "      \"deviceNetworkingType\": 0,\n" +
                        "      \"devImage\": \"http://test.devimages.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png\",\n" +
                        "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"A988\",\n" +
                        "      \"wifiPrefix\": null,\n" +
                        "      \"devProtocol\": 3,\n" +
                        "      \"deviceNetworkingType\": 0,\n" +
                        "      \"devImage\": \"http://test.devimages.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png\",\n" +
                        "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"DAI170C\",\n" +
                        "      \"wifiPrefix\": \"DAI170C\",\n" +
                        "      \"devProtocol\": 3,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                        "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"Provision X4G\",\n" +
                        "      \"wifiPrefix\": \"Provision X4G\",\n" +
                        "      \"devProtocol\": 3,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                        "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"S17 Pro\",\n" +
                        "      \"wifiPrefix\": \"LNDU-S17 Pro\",\n" +
                        "      \"devProtocol\": 1,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://test.devimages.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png\",\n" +
                        "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"S17\",\n" +
                        "      \"wifiPrefix\": \"LNDU-S17\",\n" +
                        "      \"devProtocol\": 3,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://test.devimages.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
                        "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"S18\",\n" +
                        "      \"wifiPrefix\": \"LNDU-S18\",\n" +
                        "      \"devProtocol\": 3,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671db.png\",\n" +
                        "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce142c3.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"M2E\",\n" +
                        "      \"wifiPrefix\": \"LNDU-M2E\",\n" +
                        "      \"devProtocol\": 2,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671m2e.png\",\n" +
                        "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14m2e.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"FHCam\",\n" +
                        "      \"wifiPrefix\": \"FHCam\",\n" +
                        "      \"devProtocol\": 4,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
                        "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"V820\",\n" +
                        "      \"wifiPrefix\": \"LNDU-V820\",\n" +
                        "      \"devProtocol\": 4,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
                        "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"devModel\": \"V830\",\n" +
                        "      \"wifiPrefix\": \"LNDU-V830\",\n" +
                        "      \"devProtocol\": 4,\n" +
                        "      \"deviceNetworkingType\": 1,\n" +
                        "      \"devImage\": \"http://cn.modelimages.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
                        "      \"devSmallImage\": \"http://cn.modelimages.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
                        "    }\n" +
                        "  ]";
            }
        }

        // Reached when the package name contains the marker. For example, a name with the marker
        // followed by a suffix skips both tests and returns these 14 entries, while any other name
        // returns the 12 entries above. The method returns a string literal on every path, so it
        // never returns null, which matches its NonNull annotation. The content equals
        // azdomeDeviceListJson, so edits to the model list must be made in both places to keep
        // them in step.
        return "[\n" +
                "    {\n" +
                "      \"devModel\": \"S27\",\n" +
                "      \"wifiPrefix\": \"LNDU-S27\",\n" +
                "      \"devProtocol\": 1,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"A84K4G\",\n" +
                "      \"wifiPrefix\": null,\n" +
                "      \"devProtocol\": 2,\n" +
                "      \"deviceNetworkingType\": 0,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"A988\",\n" +
                "      \"wifiPrefix\": null,\n" +
                "      \"devProtocol\": 3,\n" +
                "      \"deviceNetworkingType\": 0,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"DAI170C\",\n" +
                "      \"wifiPrefix\": \"DAI170C\",\n" +
                "      \"devProtocol\": 3,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"S17 Pro\",\n" +
                "      \"wifiPrefix\": \"AZDOME-S17 Pro\",\n" +
                "      \"devProtocol\": 1,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"S17\",\n" +
                "      \"wifiPrefix\": \"AZDOME-S17\",\n" +
                "      \"devProtocol\": 3,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"S28\",\n" +
                "      \"wifiPrefix\": \"AZDOME-S28\",\n" +
                "      \"devProtocol\": 3,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"S50\",\n" +
                "      \"wifiPrefix\": \"AZDOME-S50\",\n" +
                "      \"devProtocol\": 3,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/5ab52f184c8f4d749b4c2a608f3521d8.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/a34ac1e3bfc54dc49a546b968bae4a8a.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"S58\",\n" +
                "      \"wifiPrefix\": \"AZDOME-S58\",\n" +
                "      \"devProtocol\": 3,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/218efe67d54844bbbc34f4ce1ca5055f.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/218efe67d54844bbbc34f4ce1ca5055f.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"Provision X4G\",\n" +
                "      \"wifiPrefix\": \"Provision X4G\",\n" +
                "      \"devProtocol\": 3,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"AZDOME-M660Pro\",\n" +
                "      \"wifiPrefix\": \"AZDOME-M660Pro\",\n" +
                "      \"devProtocol\": 1,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"AZDOME-M580PRO\",\n" +
                "      \"wifiPrefix\": \"AZDOME-M580Pro\",\n" +
                "      \"devProtocol\": 1,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"AZDOME-M580\",\n" +
                "      \"wifiPrefix\": \"AZDOME-M580-\",\n" +
                "      \"devProtocol\": 1,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"devModel\": \"AZDOME-M660Max\",\n" +
                "      \"wifiPrefix\": \"AZDOME-M660Max\",\n" +
                "      \"devProtocol\": 1,\n" +
                "      \"deviceNetworkingType\": 1,\n" +
                "      \"devImage\": \"http://test.devimages.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
                "      \"devSmallImage\": \"http://test.devimages.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
                "    }\n" +
                "  ]";
    }

    /**
     * Leading and trailing separators let it sit directly between a base path and a file name. For
     * example, "/base" + this + "a.png" gives "/base/Screenshot/a.png". Adding another separator
     * before or after it would produce a doubled slash.
     */
    @NonNull
    public static final String screenshotDirName = "/Screenshot/";
    /**
     * Starts with a separator and has none at the end, so it is appended to a base path that has
     * no trailing slash. Its last segment begins with a dot, which file listings on Unix-like
     * systems treat as hidden.
     */
    @NonNull
    public static final String cacheDirName = "/Lingdu/.cache";
    /**
     * Same text as the folder segment in the static block below. That block writes the literal
     * rather than reading this field, so renaming the value here does not move photoDir, movieDir
     * or roDir.
     */
    @NonNull
    public static final String lingduDirName = "Lingdu";
    /**
     * Bare folder name without separators. Callers must add their own separator when they join it
     * to a path.
     */
    @NonNull
    public static final String lingduGpsDirName = "LingduGps";
    /**
     * Assigned once in the static block, as the base folder plus the folder segment plus Photo,
     * with no trailing separator. It is never null because it is built by concatenation.
     */
    @NonNull
    private static final String photoDir;
    /**
     * Assigned once in the static block like photoDir, but ending in Movie.
     */
    @NonNull
    private static final String movieDir;
    /**
     * Assigned once in the static block like photoDir, but ending in RO.
     */
    @NonNull
    private static final String roDir;

    /**
     * Returns the photo path fixed when the class initialized. If external storage becomes
     * available or goes away later, this value does not change. Nothing here creates the folder,
     * so callers must create it before writing to it.
     */
    @NonNull
    public final String getPhotoDir() {
        return photoDir;
    }

    /**
     * Returns the movie path, computed once like getPhotoDir and with the same rule that the
     * caller creates the folder.
     */
    @NonNull
    public final String getMovieDir() {
        return movieDir;
    }

    /**
     * Returns the RO path, computed once like getPhotoDir and with the same rule that the caller
     * creates the folder.
     */
    @NonNull
    public final String getRoDir() {
        return roDir;
    }

    /**
     * Private, so INSTANCE is the only instance and the static block runs before any caller can
     * use it.
     */
    private AppConstants2() {
    }

    static {
        // Runs once, on first use of INSTANCE, Holder excluded, or of any member that is not a
        // compile-time constant. Every path here is built on the app's external files directory
        // for DIRECTORY_DOWNLOADS, or on a Download folder under the internal files directory when
        // external storage is unavailable. For example, a
        // base of "<files>/Download" gives "<files>/Download/Lingdu/Photo".
        File externalFilesDir = AppHolder.Companion.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is not available. In that case the
        // base falls back to a Download folder inside internal app storage. Constructing the File
        // only names that folder and does not create it on disk.
        if (externalFilesDir == null) externalFilesDir = new File(AppHolder.Companion.getApplication().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // Joins the base path, the folder segment and Photo with the platform separator, and
        // leaves no trailing separator. Code that appends a file name must add one first.
        photoDir = externalFilesDir.getPath() + File.separator + "Lingdu" + File.separator + "Photo";
        // Queries storage again instead of reusing the base from the previous step. If storage
        // availability changes between these calls, the three paths can sit under different bases,
        // one external and another internal.
        externalFilesDir = AppHolder.Companion.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir == null) externalFilesDir = new File(AppHolder.Companion.getApplication().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // Builds the movie path from the fresh base in the same way as photoDir, ending in Movie.
        movieDir = externalFilesDir.getPath() + File.separator + "Lingdu" + File.separator + "Movie";
        // Third independent storage query, with the same null check and the same internal fallback
        // as the first two.
        externalFilesDir = AppHolder.Companion.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir == null) externalFilesDir = new File(AppHolder.Companion.getApplication().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // Builds the RO path from the latest base in the same way. After this line all three
        // private fields are set, and the getters return these values for the life of the process.
        roDir = externalFilesDir.getPath() + File.separator + "Lingdu" + File.separator + "RO";
    }
}
