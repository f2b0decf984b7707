/*
 * Holds app-wide constants: folder names and path fragments for saved media, absolute Photo, Movie
 * and RO paths under the app's download directory, two built-in JSON catalogs of device models,
 * and permission-related key strings. getDdevTypeStr chooses one of the two catalogs by checking
 * the running app's package name, so which catalog a build sees depends only on that name. The
 * computed paths and that method both rely on CommonApp.instance, which must be set before
 * anything reaches the object's non-const members. Const values are inlined at compile time and
 * can be read at any moment without touching CommonApp.
 */
package com.jalnenor.fourth

import android.os.Environment
import com.jalnenor.common_constant.CommonApp
import java.io.File

/**
 * As a Kotlin object this is a lazily created singleton. Reading a const val does not initialize
 * it, because the value is copied into the caller at compile time. Calling getDdevTypeStr or
 * reading PHOTO, MOVIE or RO does initialize it, and that runs all three path initializers. So
 * calling getDdevTypeStr before CommonApp.instance is set fails even though the method itself only
 * reads the package name.
 */
object Constants {
    /**
     * This name is the folder segment inside DASH_CACHE and inside the PHOTO, MOVIE and RO paths.
     * Changing it moves all of those locations at once, and files already saved under the old name
     * are left behind.
     */
    const val DASH_NAME = "Lingdu"
    /**
     * A separate name with the same stem; nothing in this object builds a path from it.
     */
    const val DASH_NAME_GPS = "LingduGps"
    /**
     * The template may use DASH_NAME inside a const because DASH_NAME is itself const. It yields
     * "/Lingdu/.cache", which starts with a slash and so needs a root directory prefixed to it.
     * The leading dot marks the last folder as hidden in ordinary Unix-style listings.
     */
    const val DASH_CACHE = "/$DASH_NAME/.cache"
    /**
     * This fragment has slashes on both ends, so joining it needs no extra separator. For example,
     * root + DASH_CAPTURE + "a.jpg" gives root/Screenshot/a.jpg. Adding a separator would produce
     * a doubled slash.
     */
    const val DASH_CAPTURE = "/Screenshot/"

    /**
     * PHOTO, MOVIE and RO are computed once, when the object is first initialized, not on each
     * read. getExternalFilesDir returns null when shared storage is unavailable; the Download
     * folder under the internal files directory is used then. CommonApp.instance must
     * already be set before that first access. For example, PHOTO ends in
     * .../Download/Lingdu/Photo under the app's external files directory.
     */
    val PHOTO = (CommonApp.instance.getExternalFilesDir(
        Environment.DIRECTORY_DOWNLOADS) ?: File(CommonApp.instance.filesDir, Environment.DIRECTORY_DOWNLOADS)).path + File.separator + DASH_NAME + File.separator + "Photo"
    /**
     * MOVIE, PHOTO and RO each repeat the whole base-directory expression instead of sharing one.
     * They share a parent and differ only in the last segment, so any change to the base or
     * fallback has to be made in all three to keep them side by side.
     */
    val MOVIE = (CommonApp.instance.getExternalFilesDir(
        Environment.DIRECTORY_DOWNLOADS) ?: File(CommonApp.instance.filesDir, Environment.DIRECTORY_DOWNLOADS)).path + File.separator + DASH_NAME + File.separator + "Movie"
    /**
     * Only path strings are built here; nothing creates these directories. Code that writes to RO,
     * PHOTO or MOVIE has to make sure the folders exist first.
     */
    val RO = (CommonApp.instance.getExternalFilesDir(
        Environment.DIRECTORY_DOWNLOADS) ?: File(CommonApp.instance.filesDir, Environment.DIRECTORY_DOWNLOADS)).path + File.separator + DASH_NAME + File.separator + "RO"

    /**
     * 按包名区分产线，返回对应的设备型号列表
     */
    fun getDdevTypeStr(): String {
        // The test is a case-sensitive substring match, not equality. Any package name that
        // contains the text, such as one with an added suffix like ".debug", also takes the first
        // branch.
        return if (CommonApp.instance.packageName.contains("cn.com.jalnenor.azdome")
            || CommonApp.instance.packageName.contains("cn.com.jalnenor.azdome")
        ) {
           // For a matching package the 13-entry catalog is returned. In it, S17 and S17 Pro have
           // Wi-Fi prefixes starting with "AZDOME-", and models such as S28, S50, S58 and the
           // three AZDOME-M models are listed.
           DEV_TYPES_STR_AZDOME
        } else {
            // Every other package name falls through to the 12-entry catalog, where S17 and S17
            // Pro use "LNDU-" prefixes and S18, M2E, FHCam, V820 and V830 appear instead.
            DEV_TYPES_STR
        }
    }

    object DashFilePath

    /**
     * This is a JSON array of 12 objects. Each object has the keys devModel, wifiPrefix,
     * devProtocol, deviceNetworkingType, devImage and devSmallImage. Edits must keep it a valid
     * JSON array, with a comma between objects and none after the last one. The two entries whose
     * wifiPrefix is null (A84K4G and A988) are also the only ones with deviceNetworkingType 0.
     * Every other entry pairs a non-null prefix with 1. Because the value is const, a changed
     * catalog reaches other modules only once they are recompiled.
     */
    const val DEV_TYPES_STR = "[\n" +
            "    {\n" +
            "      \"devModel\": \"S27\",\n" +
            "      \"wifiPrefix\": \"LNDU-S27\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A84K4G\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 2,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A988\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"DAI170C\",\n" +
            "      \"wifiPrefix\": \"DAI170C\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"Provision X4G\",\n" +
            "      \"wifiPrefix\": \"Provision X4G\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17 Pro\",\n" +
            "      \"wifiPrefix\": \"LNDU-S17 Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17\",\n" +
            "      \"wifiPrefix\": \"LNDU-S17\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S18\",\n" +
            "      \"wifiPrefix\": \"LNDU-S18\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-b.example:8802//modelImage/053e88423a5c418bb77f8a97f44671db.png\",\n" +
            "      \"devSmallImage\": \"http://images-b.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce142c3.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"M2E\",\n" +
            "      \"wifiPrefix\": \"LNDU-M2E\",\n" +
            "      \"devProtocol\": 2,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-b.example:8802//modelImage/053e88423a5c418bb77f8a97f44671m2e.png\",\n" +
            "      \"devSmallImage\": \"http://images-b.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14m2e.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"FHCam\",\n" +
            "      \"wifiPrefix\": \"FHCam\",\n" +
            "      \"devProtocol\": 4,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-b.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
            "      \"devSmallImage\": \"http://images-b.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"V820\",\n" +
            "      \"wifiPrefix\": \"LNDU-V820\",\n" +
            "      \"devProtocol\": 4,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-b.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
            "      \"devSmallImage\": \"http://images-b.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"V830\",\n" +
            "      \"wifiPrefix\": \"LNDU-V830\",\n" +
            "      \"devProtocol\": 4,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-b.example:8802//modelImage/053e88423a5c418bb77f8a97f44671FH.png\",\n" +
            "      \"devSmallImage\": \"http://images-b.example:8802//modelImage/0c9ecbe3ee8149a78d977d57fce14FH.png\"\n" +
            "    }\n" +
            "  ]"


    /**
     * Uses the same six-key object layout as DEV_TYPES_STR, but with 13 entries. The first four
     * (S27, A84K4G, A988 and DAI170C) match the other catalog field for field. The last three have
     * devModel values that carry the "AZDOME-" prefix themselves and use devProtocol 1. Because
     * the two strings are maintained separately, a change to a model shared by both catalogs, such
     * as S27, has to be made in each one.
     */
    const val DEV_TYPES_STR_AZDOME = "[\n" +
            "    {\n" +
            "      \"devModel\": \"S27\",\n" +
            "      \"wifiPrefix\": \"LNDU-S27\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A84K4G\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 2,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"A988\",\n" +
            "      \"wifiPrefix\": null,\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 0,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"DAI170C\",\n" +
            "      \"wifiPrefix\": \"DAI170C\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17 Pro\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S17 Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S17\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S17\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S28\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S28\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S50\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S50\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/5ab52f184c8f4d749b4c2a608f3521d8.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/a34ac1e3bfc54dc49a546b968bae4a8a.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"S58\",\n" +
            "      \"wifiPrefix\": \"AZDOME-S58\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/5ab52f184c8f4d749b4c2a608f3521d8.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/a34ac1e3bfc54dc49a546b968bae4a8a.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"Provision X4G\",\n" +
            "      \"wifiPrefix\": \"Provision X4G\",\n" +
            "      \"devProtocol\": 3,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"AZDOME-M660Pro\",\n" +
            "      \"wifiPrefix\": \"AZDOME-M660Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"AZDOME-M580PRO\",\n" +
            "      \"wifiPrefix\": \"AZDOME-M580Pro\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"devModel\": \"AZDOME-M660Max\",\n" +
            "      \"wifiPrefix\": \"AZDOME-M660Max\",\n" +
            "      \"devProtocol\": 1,\n" +
            "      \"deviceNetworkingType\": 1,\n" +
            "      \"devImage\": \"http://images-a.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png\",\n" +
            "      \"devSmallImage\": \"http://images-a.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png\"\n" +
            "    }\n" +
            "  ]"
    /**
     * The value spells out the constant's own name. Because it is a const, every use site compiles
     * in the literal text, so renaming the constant leaves the key text unchanged, while editing
     * the text changes the key everywhere after a rebuild.
     */
    const val IS_HUAWEI_PERMISSION_NOTIFY = "IS_HUAWEI_PERMISSION_NOTIFY"

    /**
     * 记录用户拒绝了华为权限前拒绝权限设置
     */
    const val IS_HUA_WEI_USER_REFUSE_PERMISSION = "IS_HUA_WEI_USER_REFUSE_PERMISSION"
}
