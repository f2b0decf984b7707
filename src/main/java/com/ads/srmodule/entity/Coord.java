package com.ads.srmodule.entity;

/**
 * One track point projected onto the track component's plane (x, y in pixels after scaling),
 * with the date-time of the GPS sample it came from.
 */
public class Coord {
    public float x;
    public float y;
    public String dateTime;

    public Coord(float x, float y, String dateTime) {
        this.x = x;
        this.y = y;
        this.dateTime = dateTime;
    }
}
