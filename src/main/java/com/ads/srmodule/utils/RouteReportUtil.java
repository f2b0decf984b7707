/*
 * Derives route statistics from lists of fixes or turns; each method scans its own list and no
 * state is shared. calculateMileage builds a local TrackGpsEntity at the first fix and sums
 * projected straight-line steps through CoordinateUtil, the turn counters sort TurnEntity modes
 * into left or right groups, and the speed methods count sign changes in the difference between
 * consecutive speeds.
 */
package com.ads.srmodule.utils;

import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.TrackGpsEntity;
import com.ads.srmodule.entity.TurnEntity;

import java.util.List;

/**
 * 路线报告的数据统计工具类
 */
public class RouteReportUtil {

    /**
     * 计算最大高度
     */
    public static float calculateAltitude(List<RMCEntity> rmcEntityList) {
        // Starting at 0 means a route whose altitudes are all negative or null reports 0, as do
        // null and empty lists.
        float maxAltitude = 0;
        if (rmcEntityList != null && rmcEntityList.size() > 0) {
            for (int i = 0; i < rmcEntityList.size(); i++) {
                Float altitude = rmcEntityList.get(i).getAltitude();
                if (altitude != null && altitude > maxAltitude) {
                    maxAltitude = altitude;
                }
            }
        }
        return maxAltitude;
    }

    /**
     * 计算路程
     *
     * @return
     */
    public static int calculateMileage(List<RMCEntity> rmcEntityList) {
        // Needs a non-empty list: get(0) throws on an empty one, and a null list throws before the
        // first element is checked.
        TrackGpsEntity trackGpsEntity = new TrackGpsEntity();
        //以第一个点作为参考点进行初始化
        //首先得到第一个点
        RMCEntity rmcEntity1 = rmcEntityList.get(0);
        //判断第一个点是否为空
        if (rmcEntity1 == null) {
            return 0;
        }
        // Height is fixed at 10; a latitude outside ±90° leaves the entity uninitialised, so every
        // projection is -1 and the sum is 0.
        CoordinateUtil.coordInateMapRefInit(trackGpsEntity, rmcEntity1.getLongitude(), rmcEntity1.getLatitude(), 10);
        double sum = 0;
        for (int i = 1; i < rmcEntityList.size(); i++) {
            RMCEntity rmcEntityBefore = rmcEntityList.get(i - 1);
            RMCEntity rmcEntityEnd = rmcEntityList.get(i);
            //第一个点loc1
            float x1 = CoordinateUtil.coordInateMapprojectX(trackGpsEntity, rmcEntityBefore.getLongitude());
            float y1 = CoordinateUtil.coordinateMapProjectY(trackGpsEntity, rmcEntityBefore.getLatitude());
            //第二个点loc2
            float x2 = CoordinateUtil.coordInateMapprojectX(trackGpsEntity, rmcEntityEnd.getLongitude());
            float y2 = CoordinateUtil.coordinateMapProjectY(trackGpsEntity, rmcEntityEnd.getLatitude());
            // Straight-line plane distance between consecutive fixes; a single fix gives 0.
            double l = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
            // sum is a double, so each segment's fraction is kept; the total is truncated once
            // at return.
            sum += l;
        }
        return (int) sum;
    }

    /**
     * 计算左转弯的次数
     */
    public static int calculateTurnLeftCount(List<TurnEntity> turnEntityList) {
        // A null or empty list gives 0; modes outside the three left codes, including the default
        // 0, are not counted.
        int count = 0;
        if (turnEntityList != null && turnEntityList.size() > 0) {
            for (TurnEntity turnEntity : turnEntityList) {
                int turnMode = turnEntity.getTURN_MODE();
                if (turnMode == TurnEntity.TURN_LEFT_45 || turnMode == TurnEntity.TURN_LEFT_90
                        || turnMode == TurnEntity.TURN_LEFT_180) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 计算右转弯的次数
     */
    public static int calculateTurnRightCount(List<TurnEntity> turnEntityList) {
        int count = 0;
        if (turnEntityList != null && turnEntityList.size() > 0) {
            for (TurnEntity turnEntity : turnEntityList) {
                int turnMode = turnEntity.getTURN_MODE();
                if (turnMode == TurnEntity.TURN_RIGHT_45 || turnMode == TurnEntity.TURN_RIGHT_90
                        || turnMode == TurnEntity.TURN_RIGHT_180) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 计算减速次数：加速度由负变正时记一次
     */
    public static int slowdownCount(List<RMCEntity> rmcEntityList) {
        int count = 0;
        if (rmcEntityList != null && rmcEntityList.size() > 0) {
            // Starting at 0 means the first step can never count, and a step of exactly 0 breaks a
            // pair: speeds 10, 5, 5, 8 give −5/36, 0, 3/36 and no count, while 10, 5, 8 count
            // once.
            double lastAcceleration = 0;
            for (int i = 0; i < rmcEntityList.size() - 1; i++) {
                RMCEntity rmcEntity = rmcEntityList.get(i);
                double acceleration = (rmcEntityList.get(i + 1).getSpeed() - rmcEntity.getSpeed()) / 36.0f;
                if (lastAcceleration < 0 && acceleration > 0) {
                    count++;
                }
                lastAcceleration = acceleration;
            }
        }
        return count;
    }

    /**
     * 计算加速次数：加速度由正变负时记一次
     */
    public static int speedUpCount(List<RMCEntity> rmcEntityList) {
        int count = 0;
        if (rmcEntityList != null && rmcEntityList.size() > 0) {
            // Mirrors slowdownCount with the signs swapped: a positive step followed directly by a
            // negative one counts, e.g. speeds 5, 10, 8 count once.
            double lastAcceleration = 0;
            for (int i = 0; i < rmcEntityList.size() - 1; i++) {
                RMCEntity rmcEntity = rmcEntityList.get(i);
                double acceleration = (rmcEntityList.get(i + 1).getSpeed() - rmcEntity.getSpeed()) / 36.0f;
                if (lastAcceleration > 0 && acceleration < 0) {
                    count++;
                }
                lastAcceleration = acceleration;
            }
        }
        return count;
    }
}
