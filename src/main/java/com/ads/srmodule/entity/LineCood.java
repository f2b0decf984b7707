/*
 * Plain holder for one line segment: its length plus the two Coord end points, used by
 * CoordinateUtil.count to compare candidate segments between extreme track points.
 */
package com.ads.srmodule.entity;

public class LineCood {
    //直线的长度
    private float line;
    //起点坐标（用来确定直线的位置）
    private Coord minCood;
    //终点坐标（用来确定直线的位置）
    private Coord maxCood;

    /**
     * The length is stored as given and never recomputed from the end points, so setMinCood or
     * setMaxCood leave line unchanged.
     */
    public LineCood(float line, Coord minCood, Coord maxCood) {
        this.line = line;
        this.minCood = minCood;
        this.maxCood = maxCood;
    }

    public float getLine() {
        return line;
    }

    public Coord getMaxCood() {
        return maxCood;
    }

    public Coord getMinCood() {
        return minCood;
    }

    public void setLine(float line) {
        this.line = line;
    }

    public void setMaxCood(Coord maxCood) {
        this.maxCood = maxCood;
    }

    public void setMinCood(Coord minCood) {
        this.minCood = minCood;
    }

    @Override
    public String toString() {
        return "LineCood{" +
                "line=" + line +
                ", minCood=" + minCood +
                ", maxCood=" + maxCood +
                '}';
    }
}
