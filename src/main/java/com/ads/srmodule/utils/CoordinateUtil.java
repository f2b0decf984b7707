/*
 * Turns GPS fixes into plane coordinates and fits a track into an r-by-r area.
 * coordInateMapRefInit stores ellipsoid distance-per-radian factors for a reference latitude in a
 * TrackGpsEntity; the two project methods multiply an angle in radians by those factors and need
 * that initialisation first. count chains them: it projects every fix, shifts the minimum to the
 * origin, scales, finds the longest segment between extreme points, then rescales and centres so
 * that segment spans r around (r/2, r/2).
 */
package com.ads.srmodule.utils;

import com.ads.srmodule.entity.Coord;
import com.ads.srmodule.entity.LineCood;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.TrackGpsEntity;

import java.util.ArrayList;
import java.util.List;

public class CoordinateUtil {

    //椭球长半轴
    static float E_a = 6378137.0f;
    //椭球短半轴
    static float E_b = 6356755.0f;
    /**
     * Float approximation of π shared by D2R and R2D; every degree/radian conversion here runs in
     * float, so double inputs are narrowed first.
     */
    static float M_PI_F = 3.14159250f;

    /**
     * Degrees to radians in float, e.g. 90 becomes 90 / 180 × M_PI_F ≈ 1.5707962.
     */
    public static float D2R(float Coordinate) {
        return Coordinate / 180.0f * M_PI_F;
    }

    public static float R2D(float radian) {
        return radian / M_PI_F * 180.0f;
    }

    /**
     * 初始化参考点参数
     *
     * @param coordInateMap 存放参数的对象
     * @param lon           经度
     * @param lat           纬度
     * @param h             高度
     */
    public static void coordInateMapRefInit(TrackGpsEntity coordInateMap, double lon,double lat,double h) {
        // Both angles are narrowed to float before conversion; h stays double and is added
        // straight to the radii, so it must be in the same unit as E_a.
        double lonRad = D2R((float) lon);
        double latRad = D2R((float) lat);
        // A latitude beyond ±90° returns without touching the entity, so a fresh TrackGpsEntity
        // keeps inited 0 and every projection from it returns -1.
        if (latRad > M_PI_F / 2 || latRad < -M_PI_F / 2) {
            return;
        }
        // 扁率
        double ff = (E_a - E_b) / E_a;
        // 由扁率求偏心率
        double ee = (2.0 - ff) * ff;
        // W² = 1 − e²·sin²φ; N0 below is E_a / W and M is N0·(1 − e²) / W².
        double wSquare = 1.0 - ee * Math.sin(latRad) * Math.sin(latRad);
        double w = StrictMath.sqrt(wSquare);
        // 卯酉圈曲率半径
        double N0 = E_a / w;
        // 子午圈曲率半径
        double M = N0 * (1.0 - ee) / wSquare;
        // Adding h lifts both radii to the point's height: m_mue is distance per radian of
        // latitude, m_lambda distance per radian of longitude along the reference parallel, which
        // shrinks with cos φ toward the poles.
        double m_mue = M + h;
        double m_lambda = (N0 + h) * Math.cos(latRad);
        coordInateMap.h_lat = latRad;
        coordInateMap.h_lon = lonRad;
        coordInateMap.dx_mue = m_mue;
        coordInateMap.dy_lambda = m_lambda;
        // Set last, so the flag becomes 1 only after all four values are stored.
        coordInateMap.inited = 1;
    }

    /**
     * 将经度映射为平面坐标的x值，未初始化时返回-1
     *
     * @param trackGpsEntity
     * @param lon
     * @return
     */
    public static float coordInateMapprojectX(TrackGpsEntity trackGpsEntity, double lon) {
        double lonRad = D2R((float) lon);
        if (trackGpsEntity.inited == 0) {
            return -1;
        }
        // x is the longitude factor times the absolute longitude in radians, not the offset from
        // h_lon, so only differences between projected values are meaningful; all points use the
        // reference latitude's factor.
        return (float) (trackGpsEntity.dy_lambda * (lonRad ));
    }

    /**
     * 将纬度映射为平面坐标的y值，未初始化时返回-1
     *
     * @param trackGpsEntity
     * @param lat
     * @return
     */
    public static float coordinateMapProjectY(TrackGpsEntity trackGpsEntity, double lat) {
        double latRad = D2R((float) lat);
        if (trackGpsEntity.inited == 0) {
            return -1;
        }
        // Same scheme as X with the meridian factor; count shifts by a minimum and
        // calculateMileage takes differences, so the large absolute value cancels in both.
        return (float) (trackGpsEntity.dx_mue * (latRad ));
    }

    /**
     * rmCentities must be non-empty, since get(0) throws otherwise; with an uninitialised
     * trackGpsEntity every point projects to (-1, -1) and all end at (r/2, r/2). Each Coord is
     * created once and mutated in place by every stage, so all intermediate lists share the same
     * instances; results are appended to coords, which is not cleared.
     */
    public static void count(TrackGpsEntity trackGpsEntity, List<RMCEntity> rmCentities, int r, List<Coord> coords) {
        //添加所有转换后的坐标点的集合
        List<Coord> coordInateMaps = new ArrayList<>();
        //将所有的Gps点转换为平面坐标
        for (int i = 0; i < rmCentities.size(); i++) {
            RMCEntity rmCentity = rmCentities.get(i);
            float x = coordInateMapprojectX(trackGpsEntity, rmCentity.getLongitude());
            float y = coordinateMapProjectY(trackGpsEntity, rmCentity.getLatitude());
            coordInateMaps.add(new Coord(x, y, rmCentity.getDateTime()));
        }
        //得到x和y的最小值
        float minX = coordInateMaps.get(0).x;
        // Both minimums are seeded from the first point; the x and y minimums may come from
        // different points.
        float minY = coordInateMaps.get(0).y;
        //查找x,y的最小值，做原点
        for (int i = 0; i < coordInateMaps.size(); i++) {
            Coord coordInateMap = coordInateMaps.get(i);
            if (coordInateMap.x < minX) {
                minX = coordInateMap.x;
            }
            if (coordInateMap.y < minY) {
                minY = coordInateMap.y;
            }
        }
        //减去得到的极小值，使坐标从原点开始
        ArrayList<Coord> tempCoordInateMaps = new ArrayList<>();
        for (int i = 0; i < coordInateMaps.size(); i++) {
            Coord coordInateMap = coordInateMaps.get(i);
            // After this shift the smallest x and the smallest y are both 0 and every coordinate
            // is ≥ 0.
            coordInateMap.x = coordInateMap.x - minX;
            coordInateMap.y = coordInateMap.y - minY;
            tempCoordInateMaps.add(coordInateMap);
        }
        //查找x，y的最大值
        float maxX = tempCoordInateMaps.get(0).x;
        float maxY = tempCoordInateMaps.get(0).y;
        for (int i = 0; i < tempCoordInateMaps.size(); i++) {
            Coord coordInateMap = tempCoordInateMaps.get(i);
            if (coordInateMap.x > maxX) {
                maxX = coordInateMap.x;
            }
            if (coordInateMap.y > maxY) {
                maxY = coordInateMap.y;
            }
        }
        //根据r进行计算得到变换的比例系数
        //获取最大值
        float max = maxX > maxY ? maxX : maxY;
        //得到最大值对应的比例系数
        max = max == 0 ? 0 : (float) r / max;
        //将每个值乘于这个比例系数
        ArrayList<Coord> coordInateMapArrayList2 = new ArrayList<>();
        // One factor for both axes keeps the aspect ratio: r over the larger extent. E.g. r = 100
        // with extents 200 by 50 gives factor 0.5 and extents 100 by 25; if all points coincide
        // the extent is 0 and factor 0 collapses them onto the origin.
        for (int i = 0; i < tempCoordInateMaps.size(); i++) {
            Coord coordInateMap = tempCoordInateMaps.get(i);
            coordInateMap.x = coordInateMap.x * max;
            coordInateMap.y = coordInateMap.y * max;
            coordInateMapArrayList2.add(coordInateMap);
        }
        //为了求得x，y的最大值与最小值，定义4个数组记录

        //进行x轴的最大值与最小值计算
        ArrayList<Coord> minXList = new ArrayList<>();
        ArrayList<Coord> maxXList = new ArrayList<>();
        // All four extremes are seeded with the first point; the strict comparisons below keep the
        // earliest point among equals.
        Coord minXCoordMapMax = coordInateMapArrayList2.get(0);
        Coord maxXCoordMapMax = coordInateMapArrayList2.get(0);
        //进行y轴的最大值与最小值计算
        ArrayList<Coord> minYList = new ArrayList<>();
        ArrayList<Coord> maxYList = new ArrayList<>();
        Coord minYCoordMapMax = coordInateMapArrayList2.get(0);
        Coord maxYCoordMapMax = coordInateMapArrayList2.get(0);
        //获取XMax和yMax
        for (int i = 0; i < coordInateMapArrayList2.size(); i++) {
            Coord coordInateMap = coordInateMapArrayList2.get(i);
            if (coordInateMap.x > maxXCoordMapMax.x) {
                maxXCoordMapMax = coordInateMap;
            }
            if (coordInateMap.y > maxYCoordMapMax.y) {
                maxYCoordMapMax = coordInateMap;
            }
        }
        //将最大值点添加进去
        maxXList.add(maxXCoordMapMax);
        maxYList.add(maxYCoordMapMax);
        //循环一次里面的值，将与Xmax或yMax相等的其他点添加进去
        for (int i = 0; i < coordInateMapArrayList2.size(); i++) {
            Coord coordInateMap = coordInateMapArrayList2.get(i);
            // Adds other points sharing the extreme x but with a different y; the extreme itself
            // is not added twice, and any other point equal to it in both x and y is skipped.
            if (coordInateMap.x == maxXCoordMapMax.x && coordInateMap.y != maxXCoordMapMax.y) {
                maxXList.add(coordInateMap);
            }
            if (coordInateMap.y == maxYCoordMapMax.y && coordInateMap.x != maxYCoordMapMax.x) {
                maxYList.add(coordInateMap);
            }
        }
        //获取XMin和yMin
        for (int i = 0; i < coordInateMapArrayList2.size(); i++) {
            Coord coordInateMap = coordInateMapArrayList2.get(i);
            if (coordInateMap.x < minXCoordMapMax.x) {
                minXCoordMapMax = coordInateMap;
            }
            if (coordInateMap.y < minYCoordMapMax.y) {
                minYCoordMapMax = coordInateMap;
            }
        }
        //将最小值点添加进去
        minXList.add(minXCoordMapMax);
        minYList.add(minYCoordMapMax);
        //循环一次里面的值，将与Xmin或yMin相等的其他点添加进去
        for (int i = 0; i < coordInateMapArrayList2.size(); i++) {
            Coord coordInateMap = coordInateMapArrayList2.get(i);
            if (coordInateMap.x == minXCoordMapMax.x && coordInateMap.y != minXCoordMapMax.y) {
                minXList.add(coordInateMap);
            }
            if (coordInateMap.y == minYCoordMapMax.y && coordInateMap.x != minYCoordMapMax.x) {
                minYList.add(coordInateMap);
            }
        }
        //计算线段的位置和长度
        ArrayList<LineCood> xList = new ArrayList<>();
        ArrayList<LineCood> yList = new ArrayList<>();
        //经过两次循环，得到所有边界的线段值
        //计算x轴方向上的所有线段值
        for (int i = 0; i < minXList.size(); i++) {
            // Every min-x point is paired with every max-x point, so n and m tied points give n ×
            // m candidate segments, each measured by Euclidean distance.
            Coord coordInateMapS = minXList.get(i);
            for (int j = 0; j < maxXList.size(); j++) {
                Coord coordInateMapE = maxXList.get(j);
                float l = (float) Math.sqrt(Math.pow(coordInateMapS.x - coordInateMapE.x, 2) + Math.pow(coordInateMapS.y - coordInateMapE.y, 2));
                LineCood lineCood = new LineCood(l, coordInateMapS, coordInateMapE);
                xList.add(lineCood);
            }
        }
        //计算y轴方向上的所有线段值
        for (int i = 0; i < minYList.size(); i++) {
            Coord coordInateMapS = minYList.get(i);
            for (int j = 0; j < maxYList.size(); j++) {
                Coord coordInateMapE = maxYList.get(j);
                float l = (float) (Math.sqrt(Math.pow((coordInateMapS.x - coordInateMapE.x), 2) + Math.pow((coordInateMapS.y - coordInateMapE.y), 2)));
                LineCood lineCood = new LineCood(l, coordInateMapS, coordInateMapE);
                yList.add(lineCood);
            }
        }
        //进行最大X轴的搜索，找到符合要求的线段
        LineCood xMaxLine = xList.get(0);
        // lMax starts at 0 with a strict >, so if every segment has length 0 the first entry of
        // xList is kept.
        float lMax = 0;
        for (int i = 0; i < xList.size(); i++) {
            LineCood lineCood = xList.get(i);
            if (lineCood.getLine() > lMax) {
                lMax = lineCood.getLine();
                xMaxLine = lineCood;
            }
        }
        //进行最大Y轴的搜索，找到符合要求的线段
        LineCood yMaxLine = yList.get(0);
        float lyMax = 0;
        for (int i = 0; i < yList.size(); i++) {
            LineCood lineCood = yList.get(i);
            if (lineCood.getLine() > lyMax) {
                lyMax = lineCood.getLine();
                yMaxLine = lineCood;
            }
        }
        //最长线段的长度
        float maxL = 0.0f;
        //最长线段中点的坐标
        float x0, y0;
        //移动后的中心坐标
        float x1, y1;
        //取x方向与y方向中较长的线段
        if (xMaxLine.getLine() > yMaxLine.getLine()) {
            // Ties go to the y segment. After the first scaling the chosen segment is at least r
            // long, because the wider axis joins a point at 0 to a point at r.
            maxL = xMaxLine.getLine();
            x0 = (xMaxLine.getMinCood().x + xMaxLine.getMaxCood().x) / 2;
            y0 = (xMaxLine.getMinCood().y + xMaxLine.getMaxCood().y) / 2;
        } else {
            maxL = yMaxLine.getLine();
            x0 = (yMaxLine.getMinCood().x + yMaxLine.getMaxCood().x) / 2;
            y0 = (yMaxLine.getMinCood().y + yMaxLine.getMaxCood().y) / 2;
        }
        // Hence max2 ≤ 1: this pass shrinks or keeps the track so the chosen segment measures
        // exactly r; a zero-length segment gives factor 0.
        float max2 = maxL == 0 ? 0 : r / maxL;
        //计算移动后的中心坐标
        x1 = (float) r / 2;
        y1 = (float) r / 2;
        //将每个值乘于这个比例系数
        ArrayList<Coord> coordInateMapArrayList3 = new ArrayList<>();
        //先缩放所有的点的坐标
        for (int i = 0; i < coordInateMapArrayList2.size(); i++) {
            Coord coordInateMap = coordInateMapArrayList2.get(i);
            coordInateMap.x = coordInateMap.x * max2;
            coordInateMap.y = coordInateMap.y * max2;
            coordInateMapArrayList3.add(coordInateMap);
        }

        // These shifts carry the scaled midpoint (x0·max2, y0·max2) to (r/2, r/2). E.g. r = 100
        // and segment (0,20)-(100,80): length ≈ 116.6, max2 ≈ 0.857, midpoint (50,50) scales to ≈
        // (42.9, 42.9), so both shifts are ≈ 7.1.
        float moveX = (x1 - x0 * max2);
        float moveY = (y1 - y0 * max2);
        for (int i = 0; i < coordInateMapArrayList3.size(); i++) {
            Coord coordInateMap = coordInateMapArrayList3.get(i);
            coordInateMap.x = coordInateMap.x + moveX;
            coordInateMap.y = coordInateMap.y + moveY;
            coords.add(coordInateMap);
        }
    }
}
