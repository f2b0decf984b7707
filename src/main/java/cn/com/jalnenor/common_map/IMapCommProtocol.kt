/*
 * Map contract for hosts: set up the map, draw a GPS track, step a marker along it by index,
 * forward lifecycle events by name and receive result callbacks.
 */
package cn.com.jalnenor.common_map

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import cn.com.privemex.gps.GpsInfoBean

interface  IMapCommProtocol{

    fun initMap(savedInstanceState: Bundle?, fm: FragmentManager)
    fun drawLine(list : MutableList<GpsInfoBean>)
    fun updateLine(index: Int)
    fun updateUiState(isVisibility: Int)
    fun initMap()
    fun setNotifyResult(listener: ((Int?, Int?, String?) -> Unit?))
    fun mapLifecycle(name: String)

}
