/*
 * One detected turn, stored as a direction-and-angle code plus start and end indexes into a point
 * list; RouteReportUtil counts left and right codes.
 */
package com.ads.srmodule.entity;

public class TurnEntity {
    //转弯方式
    public static final int TURN_LEFT_45 = 0x01;
    public static final int TURN_LEFT_90 = 0x02;
    public static final int TURN_LEFT_180 = 0x03;

    public static final int TURN_RIGHT_45 = 0x04;
    public static final int TURN_RIGHT_90 = 0x05;
    public static final int TURN_RIGHT_180 = 0x06;
    //转弯类型的标志
    int TURN_MODE = 0;
    //发生转弯时候的开始点位置，与列表的位置对应
    int startPosition = 0;
    //发生转弯的结束位置，与列表的位置对应
    int endPosition = 0;

    public int getEndPosition() {
        return endPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getTURN_MODE() {
        return TURN_MODE;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Any int is accepted; the default 0 or any value outside the six constants is counted as
     * neither left nor right by RouteReportUtil.
     */
    public void setTURN_MODE(int TURN_MODE) {
        this.TURN_MODE = TURN_MODE;
    }
}
