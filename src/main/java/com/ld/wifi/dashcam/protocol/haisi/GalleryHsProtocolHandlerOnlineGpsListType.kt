/*
 * Subclassing TypeToken keeps List<GpsInfoBean> available to Gson at runtime.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.google.gson.reflect.TypeToken
import com.ld.wifi.dashcam.data.gps.GpsInfoBean

class GalleryHsProtocolHandlerOnlineGpsListType : TypeToken<List<GpsInfoBean>>()
