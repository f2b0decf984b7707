package com.dalterex.libs.ar.model;

/**
 * The ego lane of one video frame: the corners of its left and right lines in frame fractions (0..1), and per line its type, status, pressure state and distance.
 */
public class LaneLineData {
    private long timeMs;
    private float leftTopX;
    private float leftTopY;
    private float leftBottomX;
    private float leftBottomY;
    private float rightTopX;
    private float rightTopY;
    private float rightBottomX;
    private float rightBottomY;
    private int lineTypeLeft;
    private int lineTypeRight;
    private int statusLeft;
    private int statusRight;
    private int pressStateLeft;
    private int pressStateRight;
    private float distanceLeft;
    private float distanceRight;
    private boolean valid;

    /** Play time of the frame in ms. */
    public long getTimeMs() {
        return timeMs;
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    public float getLeftTopX() {
        return leftTopX;
    }

    public void setLeftTopX(float leftTopX) {
        this.leftTopX = leftTopX;
    }

    public float getLeftTopY() {
        return leftTopY;
    }

    public void setLeftTopY(float leftTopY) {
        this.leftTopY = leftTopY;
    }

    public float getLeftBottomX() {
        return leftBottomX;
    }

    public void setLeftBottomX(float leftBottomX) {
        this.leftBottomX = leftBottomX;
    }

    public float getLeftBottomY() {
        return leftBottomY;
    }

    public void setLeftBottomY(float leftBottomY) {
        this.leftBottomY = leftBottomY;
    }

    public float getRightTopX() {
        return rightTopX;
    }

    public void setRightTopX(float rightTopX) {
        this.rightTopX = rightTopX;
    }

    public float getRightTopY() {
        return rightTopY;
    }

    public void setRightTopY(float rightTopY) {
        this.rightTopY = rightTopY;
    }

    public float getRightBottomX() {
        return rightBottomX;
    }

    public void setRightBottomX(float rightBottomX) {
        this.rightBottomX = rightBottomX;
    }

    public float getRightBottomY() {
        return rightBottomY;
    }

    public void setRightBottomY(float rightBottomY) {
        this.rightBottomY = rightBottomY;
    }

    public int getLineTypeLeft() {
        return lineTypeLeft;
    }

    public void setLineTypeLeft(int lineTypeLeft) {
        this.lineTypeLeft = lineTypeLeft;
    }

    public int getLineTypeRight() {
        return lineTypeRight;
    }

    public void setLineTypeRight(int lineTypeRight) {
        this.lineTypeRight = lineTypeRight;
    }

    public int getStatusLeft() {
        return statusLeft;
    }

    public void setStatusLeft(int statusLeft) {
        this.statusLeft = statusLeft;
    }

    public int getStatusRight() {
        return statusRight;
    }

    public void setStatusRight(int statusRight) {
        this.statusRight = statusRight;
    }

    public int getPressStateLeft() {
        return pressStateLeft;
    }

    public void setPressStateLeft(int pressStateLeft) {
        this.pressStateLeft = pressStateLeft;
    }

    public int getPressStateRight() {
        return pressStateRight;
    }

    public void setPressStateRight(int pressStateRight) {
        this.pressStateRight = pressStateRight;
    }

    public float getDistanceLeft() {
        return distanceLeft;
    }

    public void setDistanceLeft(float distanceLeft) {
        this.distanceLeft = distanceLeft;
    }

    public float getDistanceRight() {
        return distanceRight;
    }

    public void setDistanceRight(float distanceRight) {
        this.distanceRight = distanceRight;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
