/*
 * Holds one detected interval of the sample stream: its index range, start time, rate, type code
 * and summary values. fromJson and toJson map these to short keys such as "sIndex" and "eIndex";
 * name is never read or written.
 */
package com.dalterex.libs.ar.gyro;

import org.json.JSONException;
import org.json.JSONObject;

public class GyroSegment {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_STATIC = 1;
    public static final int TYPE_TURN = 2;
    public static final int TYPE_ROTATE = 3;
    public static final int TYPE_ROTATE_ALT = 4;
    public static final int TYPE_TURN_LEFT = 5;
    public static final int TYPE_TURN_RIGHT = 6;
    public static final int TYPE_UTURN_LEFT = 7;
    public static final int TYPE_UTURN_RIGHT = 8;
    public float avg;
    /**
     * -1 marks an index as not set; findStillSegments relies on this for runs with one sample.
     */
    public int endIndex = -1;
    public float max;
    public String name;
    public float rate;
    public int startIndex = -1;
    public long startTime;
    public int type;
    public float total;

    /**
     * Missing int and long keys become 0, and missing double keys become NaN.
     */
    public void fromJson(JSONObject json) {
        this.type = json.optInt("type");
        this.startTime = json.optLong("start");
        this.startIndex = json.optInt("sIndex");
        this.endIndex = json.optInt("eIndex");
        this.total = (float) json.optDouble("total");
        this.avg = (float) json.optDouble("avg");
        this.max = (float) json.optDouble("max");
        this.rate = (float) json.optDouble("rate");
    }

    /**
     * NaN or infinite values, such as the avg of an empty range, make put throw JSONException.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", this.type);
        json.put("start", this.startTime);
        json.put("sIndex", this.startIndex);
        json.put("eIndex", this.endIndex);
        json.put("total", this.total);
        json.put("avg", this.avg);
        json.put("max", this.max);
        json.put("rate", this.rate);
        return json;
    }
}
