/*
 * Shows an AMap map, turns a latitude/longitude pair into a readable address and marks that spot
 * with a label carrying the address. A caller starts with searchAddressByLatLng, which sends an
 * asynchronous reverse-geocode request through geocodeSearch. The listener installed in
 * onViewCreated receives the answer and hands the formatted address and the searched point to
 * showAddressMarker. showAddressMarker centres the camera and replaces any earlier marker with one
 * drawn from a layout. Both fields are filled in onViewCreated, so searches issued before the view
 * exists are dropped, and the lifecycle overrides keep the MapView in step with the fragment.
 */
package cn.com.jalnenor.community.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R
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
import unnamed.LogUtil

class MapFragment : Fragment() {
    /**
     * Assigned in onViewCreated and set back to null in onDestroyView; every use goes through ?.
     * so map calls outside the view's lifetime do nothing.
     */
    private var mapView: MapView? = null
    /**
     * Created with its result listener in onViewCreated; until then it is null and
     * searchAddressByLatLng silently sends nothing.
     */
    private var geocodeSearch: GeocodeSearch? = null

    /**
     * 根据经纬度搜索地址信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    fun searchAddressByLatLng(latitude: Double, longitude: Double) {
        // The search service takes its own LatLonPoint type rather than the map's LatLng; the
        // query built from it uses a range of 200 and AMap coordinates.
        val point = LatLonPoint(latitude, longitude)

        //逆地址编码查询条件：逆地址查询的地理坐标点、查询范围、坐标类型。
        //latLonType： 目前支持高德坐标（autonavi）、国测局坐标（gps）
        val query = RegeocodeQuery(point,
            (200).toFloat(), GeocodeSearch.AMAP)

        //此GPS坐标查询只被创建，不会被发送
        if (geocodeSearch == null) {
            RegeocodeQuery(point,
                (200).toFloat(), GeocodeSearch.GPS)
        }

        //异步查询
        geocodeSearch?.getFromLocationAsyn(query)
    }

    /**
     * 在地图上显示带有地址信息的点
     *
     * @param address   地址
     * @param latitude  纬度
     * @param longitude 经度
     */
    fun showAddressMarker(address: String, latitude: Double, longitude: Double) {
        // The map API needs LatLng, so the same coordinates are wrapped again for the camera and
        // the marker.
        val latLng = LatLng(latitude, longitude)

        //设置地图移动和放大
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().
        zoom(16f).target(latLng).build())
        // Jumps straight to zoom 16 centred on the point; if the map is gone this is skipped and
        // the method still runs until the activity check below.
        mapView?.getMap()?.moveCamera(cameraUpdate)

        //在地图上定位当前经纬度
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater ?: return
        // Inflated with no parent because the view is never attached; it only serves as the
        // picture for the marker icon.
        val view =
            inflater.inflate(R.layout.marker_layout, null)
        val tvAddress: TextView = view.findViewById(R.id.tv_address)
        tvAddress.setText(address)
        // fromView renders the filled-in label into the marker bitmap, so the address must be set
        // on tvAddress before this call; the map is then cleared so exactly one marker, this one,
        // remains.
        val markerOptions = MarkerOptions().position(latLng)
            .icon(BitmapDescriptorFactory.fromView(view))
        //先清除所有标记点
        mapView?.getMap()?.clear()
        mapView?.getMap()?.addMarker(markerOptions)
    }


    /**
     * MapView.onCreate must receive the saved state before the map can draw; the field itself is
     * assigned later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_baidumap,container,false)
        val mapView = view.findViewById<MapView>(R.id.fragment_map)
        mapView.onCreate(savedInstanceState)
        return view
    }

    /**
     * Destroys the map with the view and nulls the field, so later pause, resume or save calls
     * skip it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        mapView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    /**
     * Pause, resume and state saving are passed to the MapView, which relies on these calls
     * matching the fragment's own.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = view.findViewById(R.id.fragment_map)

        // The listener must be set here, before any search is sent, or results would have no
        // receiver.
        geocodeSearch = GeocodeSearch(activity)
        geocodeSearch!!.setOnGeocodeSearchListener(object :
            GeocodeSearch.OnGeocodeSearchListener {
            /**
             * 根据经纬度查询回调
             */
            @SuppressLint("SetTextI18n")
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                // A null result leaves the map unchanged.
                if (result != null) {

                    //地址
                    val address = result.regeocodeAddress.formatAddress
                    LogUtil.d("MapFragment", "address:$address")

                    //在地图上显示带有地址信息的点
                    showAddressMarker(
                        address,
                        result.regeocodeQuery.point.latitude,
                        result.regeocodeQuery.point.longitude
                    )
                }
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
            }
        })

    }
}
