/*
 * Public mutable projection state filled by CoordinateUtil.coordInateMapRefInit; inited stays 0
 * until then, and the project methods return -1 while it is 0.
 */
package com.ads.srmodule.entity;

public class TrackGpsEntity {
    public int inited = 0;
    public double h_lat;
    public double h_lon;
    public double dx_mue;
    public double dy_lambda;

    @Override
    public String toString() {
        return "TrackGpsEntity{" +
                "inited=" + inited +
                ", h_lat=" + h_lat +
                ", h_lon=" + h_lon +
                ", dx_mue=" + dx_mue +
                ", dy_lambda=" + dy_lambda +
                '}';
    }
}
