/*
 * Holds one recording as six parallel float series plus segment lists grouped by category, and
 * converts all of it to and from a JSON object in which each series is stored as one comma-joined
 * string. The constructor sizes every series to the given count, and fromJson may then replace any
 * of them with arrays sized by the parsed text, so count and the array lengths can differ.
 * fromJson also rebuilds the merged events list that findEventAt searches. toJson reads all six
 * arrays, so each must be non-null when it is called.
 */
package com.dalterex.libs.ar.gyro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category lists are also merged into events, so a segment can be reached through two lists.
 */
public class GyroData {
	// count
	public int count;
	// time
	public long startTime;
	// rate
	public int rate = 50;
	/**
	 * The constructor allocates all six series to the same length, with one entry per sample
	 * index.
	 */
	public float[] axisX;
	public float[] axisY;
	public float[] gX;
	public float[] gY;
	public float[] yaw;
	// velocity
	public float[] velocity;

	// all events
	public List<GyroSegment> events;
	/**
	 * Stays null until fromJson finds a non-empty "accEvent" array; toJson skips it while it is
	 * null or empty.
	 */
	public List<GyroSegment> accEvents;
	// turn
	public List<GyroSegment> turnEvents;
	// 掉头
	public List<GyroSegment> turnAroundEvents;
	// change lane
	public List<GyroSegment> changeLaneEvents;

	public GyroData(int number) {
		this.count = number;
		axisX = new float[number];
		axisY = new float[number];
		gX = new float[number];
		gY = new float[number];
		yaw = new float[number];
		velocity = new float[number];
	}

	/**
	 * find event seg at index time
	 */
	public GyroSegment findEventAt(int time) {
		for (GyroSegment seg : events) {
			if (seg.startIndex <= time && time <= seg.endIndex) {
				return seg;
			}
		}

		return null;
	}

	public void fromJson(JSONObject obj) throws JSONException {
		// A missing "count" or "rate" becomes 0 rather than keeping the current value.
		this.startTime = obj.optLong("start");
		this.count = obj.optInt("count");
		this.rate = obj.optInt("rate");

		// An empty or missing value leaves the current array untouched. A malformed
		// item throws NumberFormatException out of this method.
		String[] temps = obj.optString("axisX").split(",");
		// String.split returns [""] for an empty string, so this test tells a real single value
		// apart from an absent one. For example, "1.5,2" gives [1.5, 2.0], and split drops
		// trailing empty items, so "1,2," gives a length of 2.
		if (temps.length > 1 || temps[0].length() > 0) {
			this.axisX = new float[temps.length];
			for (int i = 0; i < temps.length; i++) {
				this.axisX[i] = Float.parseFloat(temps[i]);
			}
		}

		temps = obj.optString("axisY").split(",");
		if (temps.length > 1 || temps[0].length() > 0) {
			this.axisY = new float[temps.length];
			for (int i = 0; i < temps.length; i++) {
				this.axisY[i] = Float.parseFloat(temps[i]);
			}
		}

		temps = obj.optString("gX").split(",");
		if (temps.length > 1 || temps[0].length() > 0) {
			this.gX = new float[temps.length];
			for (int i = 0; i < temps.length; i++) {
				this.gX[i] = Float.parseFloat(temps[i]);
			}
		}

		temps = obj.optString("gY").split(",");
		if (temps.length > 1 || temps[0].length() > 0) {
			this.gY = new float[temps.length];
			for (int i = 0; i < temps.length; i++) {
				this.gY[i] = Float.parseFloat(temps[i]);
			}
		}

		temps = obj.optString("yaw").split(",");
		if (temps.length > 1 || temps[0].length() > 0) {
			this.yaw = new float[temps.length];
			for (int i = 0; i < temps.length; i++) {
				this.yaw[i] = Float.parseFloat(temps[i]);
			}
		}

		temps = obj.optString("velocity").split(",");
		if (temps.length > 1 || temps[0].length() > 0) {
			this.velocity = new float[temps.length];
			for (int i = 0; i < temps.length; i++) {
				this.velocity[i] = Float.parseFloat(temps[i]);
			}
		}

		// events is rebuilt on every call. Category lists that are missing or empty in the JSON
		// keep their old field value but are not merged into events.
		this.events = new ArrayList<GyroSegment>();

		// Each segment is decoded by GyroSegment.fromJson, and getJSONObject throws JSONException
		// if an item is not an object.
		JSONArray array = obj.optJSONArray("accEvent");
		if (array != null && array.length() > 0) {
			this.accEvents = new ArrayList<GyroSegment>(array.length());
			for (int i = 0; i < array.length(); i++) {
				GyroSegment segment = new GyroSegment();
				JSONObject temp = array.getJSONObject(i);
				segment.fromJson(temp);
				this.accEvents.add(segment);
			}

			this.events.addAll(this.accEvents);
		}

		array = obj.optJSONArray("turnEvent");
		if (array != null && array.length() > 0) {
			this.turnEvents = new ArrayList<GyroSegment>(array.length());
			for (int i = 0; i < array.length(); i++) {
				GyroSegment segment = new GyroSegment();
				JSONObject temp = array.getJSONObject(i);
				segment.fromJson(temp);
				this.turnEvents.add(segment);
			}

			this.events.addAll(this.turnEvents);
		}

		array = obj.optJSONArray("turnAround");
		if (array != null && array.length() > 0) {
			this.turnAroundEvents = new ArrayList<GyroSegment>(array.length());
			for (int i = 0; i < array.length(); i++) {
				GyroSegment segment = new GyroSegment();
				JSONObject temp = array.getJSONObject(i);
				segment.fromJson(temp);
				this.turnAroundEvents.add(segment);
			}

			this.events.addAll(this.turnAroundEvents);
		}

		array = obj.optJSONArray("changeLane");
		if (array != null && array.length() > 0) {
			this.changeLaneEvents = new ArrayList<GyroSegment>(array.length());
			for (int i = 0; i < array.length(); i++) {
				GyroSegment segment = new GyroSegment();
				JSONObject temp = array.getJSONObject(i);
				segment.fromJson(temp);
				this.changeLaneEvents.add(segment);
			}

			this.events.addAll(this.changeLaneEvents);
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject job = new JSONObject();
		job.put("count", this.count);
		job.put("start", this.startTime);
		job.put("rate", this.rate);
		// StringBuilder.append(float) writes Float.toString text, for example "1.0,-0.25", which
		// Float.parseFloat in fromJson reads back exactly. An empty array writes "", which
		// fromJson treats as absent.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.axisX.length; i++) {
			sb.append(this.axisX[i]);
			if (i < this.axisX.length - 1) {
				sb.append(",");
			}
		}
		job.put("axisX", sb.toString());

		sb = new StringBuilder();
		for (int i = 0; i < this.axisY.length; i++) {
			sb.append(this.axisY[i]);
			if (i < this.axisY.length - 1) {
				sb.append(",");
			}
		}
		job.put("axisY", sb.toString());

		sb = new StringBuilder();
		for (int i = 0; i < this.gX.length; i++) {
			sb.append(this.gX[i]);
			if (i < this.gX.length - 1) {
				sb.append(",");
			}
		}
		job.put("gX", sb.toString());

		sb = new StringBuilder();
		for (int i = 0; i < this.gY.length; i++) {
			sb.append(this.gY[i]);
			if (i < this.gY.length - 1) {
				sb.append(",");
			}
		}
		job.put("gY", sb.toString());

		sb = new StringBuilder();
		for (int i = 0; i < this.yaw.length; i++) {
			sb.append(this.yaw[i]);
			if (i < this.yaw.length - 1) {
				sb.append(",");
			}
		}
		job.put("yaw", sb.toString());

		sb = new StringBuilder();
		for (int i = 0; i < this.velocity.length; i++) {
			sb.append(this.velocity[i]);
			if (i < this.velocity.length - 1) {
				sb.append(",");
			}
		}
		job.put("velocity", sb.toString());

		// Empty or null lists are left out, and these keys match the ones fromJson reads.
		if (this.accEvents != null && this.accEvents.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < this.accEvents.size(); i++) {
				array.put(this.accEvents.get(i).toJson());
			}
			job.put("accEvent", array);
		}

		if (this.turnEvents != null && this.turnEvents.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < this.turnEvents.size(); i++) {
				array.put(this.turnEvents.get(i).toJson());
			}
			job.put("turnEvent", array);
		}

		if (this.turnAroundEvents != null && this.turnAroundEvents.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < this.turnAroundEvents.size(); i++) {
				array.put(this.turnAroundEvents.get(i).toJson());
			}
			job.put("turnAround", array);
		}
		if (this.changeLaneEvents != null && this.changeLaneEvents.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < this.changeLaneEvents.size(); i++) {
				array.put(this.changeLaneEvents.get(i).toJson());
			}
			job.put("changeLane", array);
		}
		return job;
	}
}
