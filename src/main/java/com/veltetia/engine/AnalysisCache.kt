package com.veltetia.engine

import android.content.Context
import com.veltetia.vision.LaneSide
import com.veltetia.vision.PlateRecognitionState
import com.veltetia.vision.VehicleLabel
import java.io.File
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Detection
import unnamed.LaneCandidate
import unnamed.LanePoint
import unnamed.LaneRecord
import unnamed.Logger4
import unnamed.PlateDetection
import unnamed.PlateRecord
import unnamed.VehicleRecord

/**
 * On-disk cache of analysed frame records. Each analysis is one JSON file under
 * cacheDir/lna-analysis-cache named after its kind and the SHA-256 of its settings (their
 * toString), so other settings or another video never read it. A file that cannot be read counts
 * as missing.
 */
internal object AnalysisCache {
    private const val DIR_NAME = "lna-analysis-cache"

    fun file(context: Context, kind: String, settings: Any): File {
        val digest = MessageDigest.getInstance("SHA-256").digest(settings.toString().toByteArray(Charsets.UTF_8))
        val key = digest.joinToString("") { "%02x".format(it) }
        return File(File(context.cacheDir, DIR_NAME), "$kind-$key.json")
    }

    /** True when the file is gone afterwards (a missing file counts as deleted). */
    fun delete(file: File): Boolean = !file.exists() || file.delete()

    fun saveVehicles(file: File, records: List<VehicleRecord>) = write(file, records) { record ->
        JSONObject().put("t", record.timeMs).put("items", JSONArray(record.vehicles.map { it.toJson() }))
    }

    fun loadVehicles(file: File): List<VehicleRecord>? = read(file) { json ->
        VehicleRecord(json.getLong("t"), json.getJSONArray("items").objects().map { it.toDetection() })
    }

    fun saveLanes(file: File, records: List<LaneRecord>) = write(file, records) { record ->
        JSONObject().put("t", record.timeMs).put("items", JSONArray(record.lanes.map { lane ->
            JSONObject()
                .put("side", lane.side.name)
                .put("confidence", lane.confidence.toDouble())
                .put("points", JSONArray(lane.points.map { JSONArray().put(it.x.toDouble()).put(it.y.toDouble()) }))
        }))
    }

    fun loadLanes(file: File): List<LaneRecord>? = read(file) { json ->
        LaneRecord(json.getLong("t"), json.getJSONArray("items").objects().map { lane ->
            val points = lane.getJSONArray("points")
            LaneCandidate(
                side = LaneSide.valueOf(lane.getString("side")),
                points = (0 until points.length()).map { index ->
                    val point = points.getJSONArray(index)
                    LanePoint(point.getDouble(0).toFloat(), point.getDouble(1).toFloat())
                },
                confidence = lane.getDouble("confidence").toFloat(),
            )
        })
    }

    fun savePlates(file: File, records: List<PlateRecord>) = write(file, records) { record ->
        JSONObject().put("t", record.timeMs).put("items", JSONArray(record.boxes.map { it.toJson() }))
    }

    fun loadPlates(file: File): List<PlateRecord>? = read(file) { json ->
        PlateRecord(json.getLong("t"), json.getJSONArray("items").objects().map { it.toPlate() })
    }

    private fun <T> write(file: File, records: List<T>, toJson: (T) -> JSONObject) {
        runCatching {
            file.parentFile?.mkdirs()
            val temp = File(file.path + ".tmp")
            temp.writeText(JSONArray(records.map(toJson)).toString(), Charsets.UTF_8)
            if (!temp.renameTo(file)) error("rename failed")
        }.onFailure { Logger4.log("Analysis cache write failed file=${file.name}: ${it.message}") }
    }

    private fun <T> read(file: File, fromJson: (JSONObject) -> T): List<T>? {
        if (!file.isFile) return null
        return runCatching { JSONArray(file.readText(Charsets.UTF_8)).objects().map(fromJson) }
            .onFailure { Logger4.log("Analysis cache read failed file=${file.name}: ${it.message}") }
            .getOrNull()
    }

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

    private fun JSONObject.optLongOrNull(key: String): Long? = if (has(key) && !isNull(key)) getLong(key) else null

    private fun JSONObject.optFloatOrNull(key: String): Float? = if (has(key) && !isNull(key)) getDouble(key).toFloat() else null

    private fun JSONObject.optStringOrNull(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null

    private fun JSONObject.putBox(confidence: Float, left: Float, top: Float, right: Float, bottom: Float, timestampMs: Long) =
        put("confidence", confidence.toDouble()).put("left", left.toDouble()).put("top", top.toDouble())
            .put("right", right.toDouble()).put("bottom", bottom.toDouble()).put("ts", timestampMs)

    private fun JSONObject.float(key: String): Float = getDouble(key).toFloat()

    private fun Detection.toJson(): JSONObject =
        JSONObject().putBox(confidence, left, top, right, bottom, timestampMs)
            .put("label", label.name).put("trackId", trackId)

    private fun JSONObject.toDetection() = Detection(
        confidence = float("confidence"),
        left = float("left"),
        top = float("top"),
        right = float("right"),
        bottom = float("bottom"),
        timestampMs = getLong("ts"),
        label = VehicleLabel.valueOf(getString("label")),
        trackId = optLongOrNull("trackId"),
    )

    private fun PlateDetection.toJson(): JSONObject =
        JSONObject().putBox(confidence, left, top, right, bottom, timestampMs)
            .put("trackId", trackId).put("text", text).put("textScore", textScore?.toDouble())
            .put("confirmed", confirmed).put("visualScore", visualScore?.toDouble()).put("cropRef", cropRef)
            .put("qualityScore", qualityScore?.toDouble()).put("state", recognitionState.name).put("stableId", stableId)

    private fun JSONObject.toPlate() = PlateDetection(
        confidence = float("confidence"),
        left = float("left"),
        top = float("top"),
        right = float("right"),
        bottom = float("bottom"),
        timestampMs = getLong("ts"),
        trackId = optLongOrNull("trackId"),
        text = optStringOrNull("text"),
        textScore = optFloatOrNull("textScore"),
        confirmed = getBoolean("confirmed"),
        visualScore = optFloatOrNull("visualScore"),
        cropRef = optStringOrNull("cropRef"),
        qualityScore = optFloatOrNull("qualityScore"),
        recognitionState = PlateRecognitionState.valueOf(getString("state")),
        stableId = optLongOrNull("stableId"),
    )
}
