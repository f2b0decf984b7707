/*
 * Shows an AMap map inside a fragment, looks up the address for a coordinate, and marks that spot
 * with a single labelled marker. onCreateView calls initdata, which sets up the map and a
 * GeocodeSearch that reports back to this fragment. A caller then passes a coordinate to
 * setMapOption, which stores it and starts an asynchronous address search. The result arrives in
 * onRegeocodeSearched, which saves the address and calls setLocation with the stored coordinate.
 * The lifecycle methods forward resume, pause and destroy to the MapView.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.com.jalnenor.community.R
import unnamed.LogHelper

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult

class BaiduMapFragment : Fragment(), GeocodeSearch.OnGeocodeSearchListener {

    private lateinit var mMapView: MapView
    private lateinit var aMap: AMap

    private var geocoderSearch: GeocodeSearch? = null
    /**
     * Holds the last accepted coordinate so the asynchronous callback knows where to place the
     * marker.
     */
    private var mlat: Double = 0.0
    private var mlong: Double = 0.0
    private var mTvAddress: TextView? = null
    /**
     * Overwritten by each search result and read as the marker label.
     */
    var addr = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_baidumap, null)
        initdata(root, savedInstanceState)
        return root
    }

    fun initdata(root: View, savedInstanceState: Bundle?) {
        mMapView = root.findViewById(R.id.fragment_map)
        // The MapView must receive onCreate with the saved state before its map is read.
        mMapView.onCreate(savedInstanceState)
        aMap = mMapView.map
        var settings = aMap.uiSettings
        settings.isZoomControlsEnabled = false//是否显示地图中放大缩小按钮
        settings.isScaleControlsEnabled = false//是否显示地图中的比例尺

        aMap.uiSettings.setAllGesturesEnabled(true)
        geocoderSearch = GeocodeSearch(activity)
        geocoderSearch?.setOnGeocodeSearchListener(this)
    }

    fun setMapOption(lat: Double, lon: Double) {
        LogHelper.logDebugTagged("setMapOption", "lat: " + lat + "\n" + "lon: " + lon)
        // Zero or negative values stop here. For example, lat 39.9 with lon -0.1 returns without
        // searching.
        if (lat <= 0 || lon <= 0) {
            return
        }
        mlat = lat
        mlong = lon
        val latLonPoint = LatLonPoint(lat, lon)
        val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")
        // If initdata has not run, geocoderSearch is null and no search starts.
        geocoderSearch?.getFromLocationAsyn(query)
    }

    /**
     * 设置坐标点
     */
    private fun setLocation(lat: Double, lon: Double) {
        val latlnt = LatLng(lat, lon)
        //移动镜头到当前的位置
        val cu = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().zoom(16f).target(latlnt).build())
        aMap.moveCamera(cu)
        var activity = activity
        if (activity != null) {
            var inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The marker icon is drawn from this inflated layout, so the label shows the current
            // addr.
            var layout = inflater.inflate(R.layout.marker_layout, null)
            mTvAddress = layout.findViewById(R.id.tv_address)
            mTvAddress?.setText(addr)
            val markerOption = MarkerOptions()
                    .position(latlnt)
                    .icon(BitmapDescriptorFactory.fromView(layout))
            // Clearing first leaves only the newest marker on the map.
            aMap.clear()
            aMap.addMarker(markerOption)
        }
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume();
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause();
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener keeps a late result from reaching the fragment after its map is
        // destroyed.
        geocoderSearch?.setOnGeocodeSearchListener(null)
        mMapView.onDestroy()
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // The view check skips results that arrive after onDestroyView. rCode is not examined.
        if (result != null && view != null) {
            addr = result.regeocodeAddress.formatAddress
            LogHelper.logError("address:" + addr)
            // Runs only when the search returns a non-null result while the view exists.
            setLocation(mlat, mlong)
        }

    }

    /**
     * Required by the listener interface; forward geocoding is never requested here.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }
}
