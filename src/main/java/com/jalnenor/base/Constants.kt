/*
 * Builds absolute storage paths for photos, videos and RO files under one CamApp folder, and holds
 * the built-in device model list as a JSON string. All three paths share the same base directory
 * and differ only in their last segment, e.g. <downloads dir>/CamApp/Photo. Only strings are built
 * here; no directory is created, so writers must create the folders themselves.
 */
package com.jalnenor.base

import android.os.Environment

import com.jalnenor.base.base.ContextProvider

import java.io.File

/**
 * These paths are computed on first access to this object, so ContextProvider.context must already
 * be set. Without external storage at that moment, the Download folder under the internal files
 * directory is used.
 */
object Constants {

    //用于保存图片的绝对路径
    val PHOTO = (ContextProvider.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(ContextProvider.context.filesDir, Environment.DIRECTORY_DOWNLOADS)).path + File.separator + "CamApp" + File.separator + "Photo"
    //用于保存视频的绝对路径
    val MOVIE = (ContextProvider.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(ContextProvider.context.filesDir, Environment.DIRECTORY_DOWNLOADS)).path + File.separator + "CamApp" + File.separator + "Movie"
    /**
     * Each of the three paths resolves the base directory on its own, so getExternalFilesDir runs
     * three times during object initialization.
     */
    val RO = (ContextProvider.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(ContextProvider.context.filesDir, Environment.DIRECTORY_DOWNLOADS)).path + File.separator + "CamApp" + File.separator + "RO"

    /**
     * A raw string holding a JSON array of six device entries, each with devModel, wifiPrefix
     * (null for A84K4G and A988), devProtocol, deviceNetworkingType and two image URLs, in the
     * shape that jsonToList can parse. Because it is a const val, reads are inlined at compile
     * time and do not trigger this object's initialization, so they do not need ContextProvider.
     */
    const val DEV_TYPES_STR = """[
    {
      "devModel": "S27",
      "wifiPrefix": "LNDU-S27",
      "devProtocol": 1,
      "deviceNetworkingType": 1,
      "devImage": "http://test.devices.example:8802//modelImage/82ee4dbd90384d1080435d37b5f922d8.png",
      "devSmallImage": "http://test.devices.example:8802//modelImage/40c4179931064d02829b2ea82352f077.png"
    },
    {
      "devModel": "A84K4G",
      "wifiPrefix": null,
      "devProtocol": 2,
      "deviceNetworkingType": 0,
      "devImage": "http://test.devices.example:8802//modelImage/52bc959ecd02458eb419c45b6cbb4836.png",
      "devSmallImage": "http://test.devices.example:8802//modelImage/b71918198c53432ebc08ddc2ec52c08c.png"
    },
    {
      "devModel": "A988",
      "wifiPrefix": null,
      "devProtocol": 3,
      "deviceNetworkingType": 0,
      "devImage": "http://test.devices.example:8802//modelImage/1d660ee0981c4083a249b72695f38100.png",
      "devSmallImage": "http://test.devices.example:8802//modelImage/0cf36e751406419784f3aac432f00493.png"
    },
    {
      "devModel": "DAI170C",
      "wifiPrefix": "DAI170C",
      "devProtocol": 3,
      "deviceNetworkingType": 1,
      "devImage": "http://test.devices.example:8802//modelImage/b15ddbd34d7a4891a3d8908dfd0d21ae.png",
      "devSmallImage": "http://test.devices.example:8802//modelImage/4fce3afa1658491793a2ff559ffe98ea.png"
    },
    {
      "devModel": "S17 Pro",
      "wifiPrefix": "LNDU-S17 Pro",
      "devProtocol": 1,
      "deviceNetworkingType": 1,
      "devImage": "http://test.devices.example:8802//modelImage/455efd13fb25402e93c4e3753ee5f795.png",
      "devSmallImage": "http://test.devices.example:8802//modelImage/9e44600f60314319bade5a995491ac1a.png"
    },
    {
      "devModel": "S17",
      "wifiPrefix": "LNDU-S17",
      "devProtocol": 3,
      "deviceNetworkingType": 1,
      "devImage": "http://test.devices.example:8802//modelImage/ea56dccbd58645889dbaae4e2becb67a.png",
      "devSmallImage": "http://test.devices.example:8802//modelImage/bbca4a0a117c46d8a01e6593ae798bd5.png"
    }
  ]"""
}
