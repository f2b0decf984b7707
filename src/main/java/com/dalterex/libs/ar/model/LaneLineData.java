/*
 * Holds one frame's lane result as plain fields owned separately by a detector buffer and a UI
 * buffer: clear empties a buffer before reuse, cloneFrom copies a finished buffer into another,
 * and toJson and fromJson carry one frame through a JSON object with snake_case keys.
 * lastValidTime sits outside that cycle: clear keeps it and the JSON methods leave it out, while
 * cloneFrom copies it, so it follows the last sighting across frames. Both JSON methods depend on
 * the same key names; a key spelt differently on one side reads back as 0 or false.
 */
package com.dalterex.libs.ar.model;

/**
 * The ego lane of one video frame: the corners of its left and right lines in frame fractions (0..1), and per line its type, status, pressure state and distance.
 */
public class LaneLineData {
    /**
     * Play time of the video, whereas lastValidTime is wall-clock time, so the two are not on the
     * same scale.
     */
    private long timeMs;
    /**
     * Eight coordinates, a top and a bottom point per line; no setter checks the 0..1 range or
     * that top lies above bottom.
     */
    private float leftTopX;
    private float leftTopY;
    private float leftBottomX;
    private float leftBottomY;
    private float rightTopX;
    private float rightTopY;
    private float rightBottomX;
    private float rightBottomY;
    /**
     * Type, status and press state are plain ints with no range check; a new, cleared or
     * unreadable value is 0.
     */
    private int lineTypeLeft;
    private int lineTypeRight;
    private int statusLeft;
    private int statusRight;
    private int pressStateLeft;
    private int pressStateRight;
    private float distanceLeft;
    private float distanceRight;
    /**
     * False in a new or cleared buffer; only setValid, cloneFrom or fromJson can make it true.
     */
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

    /** When the lanes were last seen (ms, System.currentTimeMillis); short losses are bridged from it (ObjDetLib). */
    public long lastValidTime;

    /** Empties the frame's lanes before the next detection; lastValidTime is kept. */
    public void clear() {
        // Resets every field toJson writes, so a cleared buffer serializes as all zeros with valid
        // false.
        timeMs = 0;
        leftTopX = 0;
        leftTopY = 0;
        leftBottomX = 0;
        leftBottomY = 0;
        rightTopX = 0;
        rightTopY = 0;
        rightBottomX = 0;
        rightBottomY = 0;
        distanceLeft = 0;
        distanceRight = 0;
        lineTypeLeft = 0;
        lineTypeRight = 0;
        statusLeft = 0;
        statusRight = 0;
        pressStateLeft = 0;
        pressStateRight = 0;
        valid = false;
    }

    /** Copies every value of other into this (the detector's buffer into the UI's). */
    public void cloneFrom(LaneLineData other) {
        // Unlike clear, this also carries lastValidTime, so after the copy the target reports the
        // source's last sighting; a null other throws NullPointerException.
        timeMs = other.timeMs;
        leftTopX = other.leftTopX;
        leftTopY = other.leftTopY;
        leftBottomX = other.leftBottomX;
        leftBottomY = other.leftBottomY;
        rightTopX = other.rightTopX;
        rightTopY = other.rightTopY;
        rightBottomX = other.rightBottomX;
        rightBottomY = other.rightBottomY;
        distanceLeft = other.distanceLeft;
        distanceRight = other.distanceRight;
        lineTypeLeft = other.lineTypeLeft;
        lineTypeRight = other.lineTypeRight;
        statusLeft = other.statusLeft;
        statusRight = other.statusRight;
        pressStateLeft = other.pressStateLeft;
        pressStateRight = other.pressStateRight;
        valid = other.valid;
        // Copied last; everything above it is a per-frame value, this one spans frames.
        lastValidTime = other.lastValidTime;
    }

    /** One frame's lanes as stored in the AR data file (ArDataUtils.saveArJson). */
    public org.json.JSONObject toJson() throws org.json.JSONException {
        // lastValidTime is not written, so a frame read back through fromJson has lastValidTime 0.
        // Floats widen to double, and a NaN or infinite value makes put throw JSONException.
        org.json.JSONObject json = new org.json.JSONObject();
        // Stored as a long, so the play time comes back exact, unlike the float fields, which pass
        // through double.
        json.put("time_ms", timeMs);
        json.put("left_top_x", leftTopX);
        json.put("left_top_y", leftTopY);
        json.put("left_bottom_x", leftBottomX);
        json.put("left_bottom_y", leftBottomY);
        json.put("right_top_x", rightTopX);
        json.put("right_top_y", rightTopY);
        json.put("right_bottom_x", rightBottomX);
        json.put("right_bottom_y", rightBottomY);
        json.put("distance_left", distanceLeft);
        json.put("distance_right", distanceRight);
        json.put("line_type_left", lineTypeLeft);
        json.put("line_type_right", lineTypeRight);
        json.put("status_left", statusLeft);
        json.put("status_right", statusRight);
        json.put("press_state_left", pressStateLeft);
        json.put("press_state_right", pressStateRight);
        json.put("valid", valid);
        return json;
    }

    /** Reads what toJson wrote; missing values are 0/false. */
    public static LaneLineData fromJson(org.json.JSONObject json) {
        // A null json throws NullPointerException; missing keys and values that cannot be read as
        // numbers fall back to 0, so {"time_ms":40,"valid":true} gives a valid frame at 40 ms with
        // all eight coordinates at 0.
        LaneLineData data = new LaneLineData();
        data.timeMs = json.optLong("time_ms");
        data.leftTopX = (float) json.optDouble("left_top_x", 0);
        data.leftTopY = (float) json.optDouble("left_top_y", 0);
        data.leftBottomX = (float) json.optDouble("left_bottom_x", 0);
        data.leftBottomY = (float) json.optDouble("left_bottom_y", 0);
        data.rightTopX = (float) json.optDouble("right_top_x", 0);
        data.rightTopY = (float) json.optDouble("right_top_y", 0);
        data.rightBottomX = (float) json.optDouble("right_bottom_x", 0);
        data.rightBottomY = (float) json.optDouble("right_bottom_y", 0);
        data.distanceLeft = (float) json.optDouble("distance_left", 0);
        data.distanceRight = (float) json.optDouble("distance_right", 0);
        data.lineTypeLeft = json.optInt("line_type_left");
        data.lineTypeRight = json.optInt("line_type_right");
        data.statusLeft = json.optInt("status_left");
        data.statusRight = json.optInt("status_right");
        data.pressStateLeft = json.optInt("press_state_left");
        data.pressStateRight = json.optInt("press_state_right");
        // optBoolean gives false when the key is missing, matching a cleared buffer.
        data.valid = json.optBoolean("valid");
        return data;
    }
}
