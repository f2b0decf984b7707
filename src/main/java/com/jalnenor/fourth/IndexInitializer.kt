/*
 * One-time process start-up of shared services: key-value storage, app and controller holders,
 * preferences, network monitoring, night theme, the Coil image loader and, for most packages, the
 * database and push. initializeOnce guards initCore with a volatile flag checked before and inside
 * a lock, so concurrent callers run it only once. initCore ends by storing the built-in
 * device-type list as JSON under "devTypes", which FourthUtil's device helpers read with a
 * non-null assertion. It then copies the "pic" asset files into filesDir in the background.
 * ActivityTracker keeps AppHolder's current activity updated.
 */
package com.jalnenor.fourth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import coil.ImageLoader
import coil.request.CachePolicy
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_constant.ContextProvider
import com.jalnenor.common_repository.AppContext
import com.jalnenor.common_theme.AppThemeController
import com.jalnenor.repository.entity.DevTypes
import com.jalnenor.util.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import unnamed.AppConstants2
import unnamed.DatabaseManager
import coil.Coil
import unnamed.LogHelper
import unnamed.MobileNetworkManager
import unnamed.PreferenceStore

object IndexInitializer {
    private const val TAG = "IndexInitializer"

    /**
     * Volatile so the unlocked first check sees writes from other threads. It is set only after
     * initCore returns, so if initCore throws, a later call runs it again.
     */
    @Volatile
    private var initialized = false

    /**
     * Set inside the lock before the loader is built, so a concurrent second caller returns at
     * once.
     */
    @Volatile
    private var coilInitialized = false

    fun initializeOnce(application: Application) {
        if (initialized) {
            Log.d(TAG, "init skipped: already initialized")
            return
        }
        // The second check inside the lock stops a caller that waited on the lock from running
        // initCore again.
        synchronized(this) {
            if (initialized) return
            initCore(application)
            initialized = true
        }
    }

    private fun initCore(application: Application) {
        Log.d(TAG, "init start:")
        initMmkv(application)
        AppHolder.init(application)
        CommonController.init()
        AppContext.companion.setApplication(application)
        registerActivityCallbacks(application)
        PreferenceStore.init(application)
        SpUtil.init(application)
        NetworkUtil.init(application)
        NetworkUtil.registerDefaultCallback()
        applyNightTheme()
        initCoil(application)
        val appId = application.packageName
        Log.d("gooood", "init xxx:国内版本 ")
        // Package names containing either listed id skip initDatabase here, so neither
        // DatabaseManager nor the push object is touched at this step.
        if (appId.contains("cn.com.jalnenor.dashcam")||appId.contains("cn.com.lulushun.drivecam")) {
            // skipped for these package variants
        } else {
            initDatabase(application)
        }

        Log.d(TAG, "image data from local")
        // The device-type list comes from AppConstants2 rather than the network and is parsed
        // through DevTypeListType.
        val devTypeListStr = AppConstants2.INSTANCE.getDeviceList()
        val devTypeList: List<DevTypes> =
            Gson().fromJson(devTypeListStr, DevTypeListType().type)
        cacheDevTypes(application, devTypeList)
    }

    private fun initMmkv(application: Application) {
        // A blank MMKV root directory means MMKV is not initialized yet. MobileNetworkManager.init
        // runs only on that first-initialization path.
        if (MMKV.getRootDir().isNullOrBlank()) {
            MMKV.initialize(application)
            MobileNetworkManager.init(application)
        }
    }

    private fun registerActivityCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    fun initCoil(context: Context) {
        if (coilInitialized) return
        synchronized(this) {
            if (coilInitialized) return
            coilInitialized = true
        }
        LogHelper.logDebug("initCoil")
        val okHttpClient = OkHttpClient.Builder().build()
        Coil.setImageLoader(
            ImageLoader.Builder(context)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .crossfade(300)
                .okHttpClient { okHttpClient }
                .build()
        )
    }

    private fun applyNightTheme() {
        // If the theme controller already exists, only its bridge is re-established and the stored
        // mode is not read again.
        if (AppThemeController.isInitialized()) {
            AppThemeController.ensureBridge()
            return
        }

        AppThemeController.init(
                CommonController.mIsDashcamDark,
                object : AppThemeController.NightModeStore {
                    override fun save(isNight: Boolean) {
                        // The night-mode choice is saved under "pNightMode", and reading it falls
                        // back to false when nothing is saved.
                        PreferenceStore.putValue("pNightMode", isNight)
                    }

                    override fun read(): Boolean? {
                        return PreferenceStore.getBoolean("pNightMode", false)
                    }
                }
        )
    }

    fun initDatabase(application: Application) {
        DatabaseManager.init(application)
        // FlashActivity calls this once privacy is agreed; the first use of MixPushFourthPush
        // registers push then (its init block).
        MixPushFourthPush.hashCode()
    }

    /**
     * Copies files from the specified assets folder to internal storage for future use.
     *
     * This function iterates over the files within the given assets folder and copies
     * each file to the app's internal files directory. It supports copying multiple
     * files and maintains their original names.
     *
     * @param context The application context used to access assets and files directories.
     * @param folderName The name of the folder within the assets directory to copy files from.
     *                    Defaults to "pic" if not specified.
     *
     */
    fun copyAssetsFolder(context: Context, folderName: String = "pic") {
        val assetManager = context.assets
        try {
            // list returns only direct entries. The whole loop sits in one try, so the first
            // IOException, such as opening a subfolder entry, stops the remaining copies.
            val fileList = assetManager.list(folderName)
            if (fileList != null) {
                for (fileName in fileList) {
                    assetManager.open("$folderName/$fileName").use { inputStream ->

                        val outFile = File(context.filesDir, fileName)
                        FileOutputStream(outFile).use { outputStream ->

                            val buffer = ByteArray(1024)
                            var read: Int
                            while (inputStream.read(buffer).also { read = it } != -1) {
                                outputStream.write(buffer, 0, read)
                            }

                            outputStream.flush()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getAppContext(): Context {
        return ContextProvider.appContext
    }

    private fun cacheDevTypes(context: Context, devTypeList: List<DevTypes>) {
        // The preference is written synchronously before initCore returns. The picture copy runs
        // later on GlobalScope, so image files may not exist yet right after start-up.
        PreferenceStore.putValue("devTypes", Gson().toJson(devTypeList))
        GlobalScope.launch(Dispatchers.IO) {
            copyAssetsFolder(context)
        }
    }


    fun getPreference(key: String): String? {
        // Returns "" rather than null when the key is absent.
        return PreferenceStore.getString(key, "")
    }

    fun savePreference(key: String, value: String) {
        PreferenceStore.putValue(key, value)
    }

    /**
     * A named subclass so the generic List<DevTypes> type survives for Gson.
     */
    class DevTypeListType : TypeToken<List<DevTypes>>()
    /**
     * Records the activity as current on create, start and resume. The other callbacks leave
     * AppHolder unchanged.
     */
    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppHolder.setCurrentActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            AppHolder.setCurrentActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            AppHolder.setCurrentActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }
}
