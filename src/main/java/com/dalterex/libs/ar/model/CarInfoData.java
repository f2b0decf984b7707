package com.dalterex.libs.ar.model;

import android.graphics.Bitmap;

/**
 * One detected vehicle (or pedestrian) in a video frame: its box in frame fractions (0..1), distance, speeds, type and plate.
 */
public class CarInfoData {
    /** Tracking id of the vehicle across frames. */
    public long id;
    /** Plate image cut for the overlay, kept by the widget that draws it. */
    public Bitmap plateBitmap;
    /** Set when plateBitmap must be reloaded from platePath. */
    public boolean isNeedUpdatePlateBitmap;

    private float leftTopX;
    private float leftTopY;
    private float rightBottomX;
    private float rightBottomY;
    private int status;
    private float distanceM;
    private float relativeSpeed;
    private float absoluteSpeed;
    private float relativeCollisionTime;
    private float absoluteCollisionTime;
    private int type;
    private int subType;
    private String plate = "";
    private String platePath = "";
    private boolean valid;

    public long getId() {
        return id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getDistanceM() {
        return distanceM;
    }

    public void setDistanceM(float distanceM) {
        this.distanceM = distanceM;
    }

    public float getRelativeSpeed() {
        return relativeSpeed;
    }

    public void setRelativeSpeed(float relativeSpeed) {
        this.relativeSpeed = relativeSpeed;
    }

    public float getAbsoluteSpeed() {
        return absoluteSpeed;
    }

    public void setAbsoluteSpeed(float absoluteSpeed) {
        this.absoluteSpeed = absoluteSpeed;
    }

    public float getRelativeCollisionTime() {
        return relativeCollisionTime;
    }

    public void setRelativeCollisionTime(float relativeCollisionTime) {
        this.relativeCollisionTime = relativeCollisionTime;
    }

    public float getAbsoluteCollisionTime() {
        return absoluteCollisionTime;
    }

    public void setAbsoluteCollisionTime(float absoluteCollisionTime) {
        this.absoluteCollisionTime = absoluteCollisionTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlatePath() {
        return platePath;
    }

    public void setPlatePath(String platePath) {
        this.platePath = platePath;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
