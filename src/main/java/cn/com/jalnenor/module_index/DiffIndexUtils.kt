/*
 * Converts a point from the given coordinate type into AMap coordinates, building a new converter
 * on each call.
 */
package cn.com.jalnenor.module_index

import android.content.Context

import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng

fun convertLocation(context: Context, sourceLatLng: LatLng, coord:CoordinateConverter.CoordType):LatLng{
    val converter = CoordinateConverter(context)
// coord 待转换坐标类型
    converter.from(coord)
// sourceLatLng待转换坐标点 LatLng类型
    converter.coord(sourceLatLng)
// 执行转换操作
    return converter.convert()
}
