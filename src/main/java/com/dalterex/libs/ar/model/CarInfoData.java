/*
 * Holds one detection result as plain fields owned separately by a detector slot and a UI slot:
 * clear zeroes a slot before reuse, cloneFrom copies a finished slot into another, and toJson with
 * toCarJsonArray writes a list of them that fromJson reads back. Both JSON directions depend on
 * the same snake_case key names; a key spelt differently on one side reads back as 0, false or the
 * empty string. The plate image fields stay out of clearing, copying and JSON, so each slot keeps
 * its own bitmap state.
 */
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

    /**
     * Box corners are stored exactly as given: no setter checks the 0..1 range or that leftTop
     * lies above and left of rightBottom.
     */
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
    /**
     * Starts empty, and clear and fromJson set it back to empty, so a fresh or cleared slot
     * returns "" rather than null; only setPlate can store null.
     */
    private String plate = "";
    private String platePath = "";
    /**
     * False in a new or cleared slot; only setValid, cloneFrom or fromJson can make it true.
     */
    private boolean valid;

    /**
     * id is also a public field with no setter, so it is written directly or through cloneFrom and
     * fromJson.
     */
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

    /** Empties the slot before the next detection (plate bitmap kept for reuse). */
    public void clear() {
        // Neither plateBitmap nor isNeedUpdatePlateBitmap is touched here, so both carry over into
        // the slot's next detection.
        id = 0;
        leftTopX = 0;
        leftTopY = 0;
        rightBottomX = 0;
        rightBottomY = 0;
        distanceM = 0;
        relativeSpeed = 0;
        absoluteSpeed = 0;
        relativeCollisionTime = 0;
        absoluteCollisionTime = 0;
        status = 0;
        type = 0;
        subType = 0;
        plate = "";
        platePath = "";
        valid = false;
    }

    /** Copies every detected value of other into this (the detector's slot into the UI's). */
    public void cloneFrom(CarInfoData other) {
        // Only detected values are copied: this object's plateBitmap and update flag stay as they
        // were, and a null other throws NullPointerException at the first read. The plate strings
        // are shared, which needs no deep copy since String is immutable.
        id = other.id;
        leftTopX = other.leftTopX;
        leftTopY = other.leftTopY;
        rightBottomX = other.rightBottomX;
        rightBottomY = other.rightBottomY;
        distanceM = other.distanceM;
        relativeSpeed = other.relativeSpeed;
        absoluteSpeed = other.absoluteSpeed;
        relativeCollisionTime = other.relativeCollisionTime;
        absoluteCollisionTime = other.absoluteCollisionTime;
        status = other.status;
        type = other.type;
        subType = other.subType;
        plate = other.plate;
        platePath = other.platePath;
        valid = other.valid;
    }

    /** One vehicle as stored in the AR data file (ArDataUtils.saveArJson). */
    public org.json.JSONObject toJson() throws org.json.JSONException {
        // Floats are widened to double when stored, so 0.3f is written as 0.30000001192092896 and
        // fromJson's cast back to float restores 0.3f exactly; a NaN or infinite value makes put
        // throw JSONException.
        org.json.JSONObject json = new org.json.JSONObject();
        // Every key name written here must match the one fromJson reads.
        json.put("id", id);
        json.put("left_top_x", leftTopX);
        json.put("left_top_y", leftTopY);
        json.put("right_bottom_x", rightBottomX);
        json.put("right_bottom_y", rightBottomY);
        json.put("distance_m", distanceM);
        json.put("relative_speed", relativeSpeed);
        json.put("absolute_speed", absoluteSpeed);
        json.put("relative_collision_time", relativeCollisionTime);
        json.put("absolute_collision_time", absoluteCollisionTime);
        json.put("status", status);
        json.put("type", type);
        json.put("sub_type", subType);
        json.put("plate", plate);
        json.put("plate_path", platePath);
        json.put("valid", valid);
        return json;
    }

    /**
     * Writes the cars in list order; a null list or a null element throws NullPointerException and
     * nothing is returned.
     */
    public static org.json.JSONArray toCarJsonArray(java.util.List<CarInfoData> cars) throws org.json.JSONException {
        org.json.JSONArray array = new org.json.JSONArray();
        for (CarInfoData car : cars) {
            array.put(car.toJson());
        }
        return array;
    }

    /** Reads what toCarJsonArray wrote; missing values are 0/false/"". */
    public static java.util.List<CarInfoData> fromJson(org.json.JSONArray array) {
        // Builds new objects rather than filling existing slots, so each result starts with a null
        // plateBitmap and a false update flag.
        java.util.List<CarInfoData> cars = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            org.json.JSONObject json = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so [{"id":7},5] gives one car with id
            // 7 and every other value 0, false or empty.
            if (json == null) {
                continue;
            }
            CarInfoData data = new CarInfoData();
            // optLong and optInt fall back to 0 when a key is missing or its value cannot be read
            // as a number.
            data.id = json.optLong("id");
            data.leftTopX = (float) json.optDouble("left_top_x", 0);
            data.leftTopY = (float) json.optDouble("left_top_y", 0);
            data.rightBottomX = (float) json.optDouble("right_bottom_x", 0);
            data.rightBottomY = (float) json.optDouble("right_bottom_y", 0);
            data.distanceM = (float) json.optDouble("distance_m", 0);
            data.relativeSpeed = (float) json.optDouble("relative_speed", 0);
            data.absoluteSpeed = (float) json.optDouble("absolute_speed", 0);
            data.relativeCollisionTime = (float) json.optDouble("relative_collision_time", 0);
            data.absoluteCollisionTime = (float) json.optDouble("absolute_collision_time", 0);
            data.status = json.optInt("status");
            data.type = json.optInt("type");
            data.subType = json.optInt("sub_type");
            data.plate = json.optString("plate", "");
            data.platePath = json.optString("plate_path", "");
            data.valid = json.optBoolean("valid");
            cars.add(data);
        }
        return cars;
    }
}
