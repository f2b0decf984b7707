/*
 * Performs one-time app start-up: base and storage setup, network callbacks, the global Coil image
 * loader, a server URL choice by build channel, push setup and an activity lifecycle handler. It
 * then parses a built-in JSON list of DevTypes and stores it as JSON in SpUtil under "devTypes".
 * Off the main thread, it then copies the bundled "pic" assets into the app's files directory.
 * SpUtil is shared state, so SpUtil.init must have run before getStrValue, setStrValue or
 * cacheDevTypesFromLocal touch it.
 */
package cn.com.jalnenor.module_index

import android.app.Application
import android.content.Context
import android.util.Log
import coil.Coil
import coil.ImageLoader
import coil.request.CachePolicy
import com.jalnenor.base.BaseInitializerx
import com.jalnenor.base.NetworkUtil
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.base.getMetaData
import com.jalnenor.repository.entity.DevTypes
import com.jalnenor.repository.setUrlByIndex
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

object IndexInitializer {

    public fun init(application: Application) {
        BaseInitializerx.init(application)

        Log.d("gooood", "init xxx: ")
        // SpUtil must be ready before the domainIndex read below and the devTypes write at the
        // end.
        SpUtil.init(application)
        NetworkUtil.initialize(application)
        NetworkUtil.startNetworkCallback()
        initCoil(application)
        // Only the meta-data value "domestic" counts as the domestic build. A missing or different
        // channel takes the other branch, which picks the base URL from the stored "domainIndex".
        val isCN = getMetaData("channel") == "domestic"
        if (!isCN) {
            LogHelper.d("!isCN")
            setUrlByIndex(SpUtil.decodeInt("domainIndex"))
            Log.d("gooood", "init xxx:国外版本 ")
        } else {
            LogHelper.d("国内版本")
            Log.d("gooood", "init xxx:国内版本 ")
        }
        DifferentThing.initFcm(application)
        DifferentThing.getFcmToken(application)
        application.registerActivityLifecycleCallbacks(MyLifecycleHandler())
        // Runs before cacheDevTypesFromLocal, so it logs the list stored by an earlier start, not
        // the one written below.
        LogHelper.d( "copyAssetsFolderToFilesDir SpUtil.decodeString(\"devTypes\")" + SpUtil.decodeString("devTypes"))
        LogHelper.d( "image data from local")
        // The TypeToken keeps the generic List<DevTypes> type at runtime, so Gson builds DevTypes
        // objects instead of untyped maps.
        val listType = object : TypeToken<List<DevTypes>>() {}.type
        cacheDevTypesFromLocal(
            application, Gson().fromJson("""[
    {
      "devModel": "S27",
      "wifiPrefix": "LNDU-S27",
      "devProtocol": 1,
      "deviceNetworkingType": 1,
      "devImage": "http://test.images.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png",
      "devSmallImage": "http://test.images.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png"
    },
    {
      "devModel": "A84K4G",
      "wifiPrefix": null,
      "devProtocol": 2,
      "deviceNetworkingType": 0,
      "devImage": "http://test.images.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png",
      "devSmallImage": "http://test.images.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png"
    },
    {
      "devModel": "A988",
      "wifiPrefix": null,
      "devProtocol": 3,
      "deviceNetworkingType": 0,
      "devImage": "http://test.images.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png",
      "devSmallImage": "http://test.images.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png"
    },
    {
      "devModel": "DAI170C",
      "wifiPrefix": "DAI170C",
      "devProtocol": 3,
      "deviceNetworkingType": 1,
      "devImage": "http://test.images.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png",
      "devSmallImage": "http://test.images.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png"
    },
    {
      "devModel": "S17 Pro",
      "wifiPrefix": "LNDU-S17 Pro",
      "devProtocol": 1,
      "deviceNetworkingType": 1,
      "devImage": "http://test.images.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png",
      "devSmallImage": "http://test.images.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png"
    },
    {
      "devModel": "S17",
      "wifiPrefix": "LNDU-S17",
      "devProtocol": 3,
      "deviceNetworkingType": 1,
      "devImage": "http://test.images.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png",
      "devSmallImage": "http://test.images.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png"
    }
  ]""".trimIndent(), listType)
        )
    }

    /**
     * Builds one ImageLoader with disk caching and a 300 ms crossfade and installs it as Coil's
     * process-wide loader. Coil image requests made afterwards use this loader and its OkHttp
     * client.
     */
    fun initCoil(context: Context) {
        LogHelper.d( "initCoil")

        val httpClient = OkHttpClient.Builder().build()
        val imageLoader = ImageLoader.Builder(context)
            .diskCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .crossfade(300)
            .okHttpClient { httpClient }
            .build()

        Coil.setImageLoader(imageLoader)
    }

    fun getStrValue(key: String): String? {
        return SpUtil.decodeString(key)
    }

    fun setStrValue(key: String, value: String) {
        SpUtil.encode(key, value)
    }

    /**
     * The list is written synchronously, so getStrValue("devTypes") sees it as soon as this
     * returns. The asset copy runs later on the IO dispatcher and may still be in progress when
     * init returns.
     */
    fun cacheDevTypesFromLocal(application: Application, list: List<DevTypes>) {
        LogHelper.d(  "cacheDevTypesFromLocal list = " + Gson().toJson(list))

        SpUtil.encode("devTypes", Gson().toJson(list))
        MainScope().launch(Dispatchers.IO) {
            LogHelper.d( "context stalk use")
            copyAssetsFolderToFilesDir(application)
        }
    }

    /**
     * Copies each entry of the assets folder to filesDir under the same name, replacing any file
     * already there. An IOException on one file ends the loop, so the remaining files are skipped
     * and only a log line and a stack trace are left.
     */
    fun copyAssetsFolderToFilesDir(context: Context, folderName: String = "pic") {
        val assetManager = context.assets
        try {

            val files = assetManager.list(folderName)
            if (files != null) {
                for (fileName in files) {
                    // use closes both streams even when copyTo throws.
                    assetManager.open("$folderName/$fileName").use { inputStream ->

                        val outFile = File(context.filesDir, fileName)
                        FileOutputStream(outFile).use { outputStream ->
                            inputStream.copyTo(outputStream)

                            outputStream.flush()
                        }
                    }
                    LogHelper.d( "copyAssetsFolderToFilesDir done")
                }
            }
        } catch (e: IOException) {
            LogHelper.d( "copyAssetsFolderToFilesDir e")
            e.printStackTrace()

        }
    }

    public fun initJPush(application: Application) {
        DifferentThing.initJPush(application)
    }

    fun getContext(): Context {
        return ContextProvider.context
    }


}
