/*
 * Parses dashcam GPS text line by line into a GsGpsParseResult holding GpsInfoBean points and the
 * upper-cased speed units seen. A line counts only if the whole line matches gpsLineRegex. Each
 * line is deduplicated on its date-time text, then rejected if a number fails to parse, a
 * coordinate is out of range, or the point is (0, 0). Every parse call builds its own collections,
 * so the shared INSTANCE keeps no state between calls.
 */
package com.ld.wifi.dashcam.data.gps.gs;

import com.ld.wifi.dashcam.data.gps.GpsInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * GPS 文本行级解析。
 * <p>
 * 行格式（单行即可，文本用换行分隔多行）：
 * {@code 2025/04/10 08:08:50  N:  39.703510  E: 115.836189     0 km/h}<br>
 * 字段顺序：日期时间、南北半球 + 纬度（度）、东西半球 + 经度（度）、速度 + 单位词。<br>
 * 速度：按上报速度 {@code MathKt.roundToInt(v)} 取整且不小于 0，单位（大写）加入集合。
 */
public final class GsGpsTextParser {

    public static final GsGpsTextParser INSTANCE = new GsGpsTextParser();

    private GsGpsTextParser() {
    }

    /**
     * 逐行扫描文本中的 GPS 记录，按日期时间去重，跳过越界坐标与 (0, 0)。
     */
    public GsGpsParseResult parse(String text) {
        // Blank or whitespace-only text returns an empty result without scanning any lines.
        if (StringsKt.isBlank(text)) {
            return new GsGpsParseResult(CollectionsKt.emptyList(), SetsKt.emptySet());
        }
        List<GpsInfoBean> out = new ArrayList<>();
        LinkedHashSet<String> units = new LinkedHashSet<>();
        Set<String> seenDateTime = new LinkedHashSet<>();
        for (Iterator<String> iterator = StringsKt.lineSequence(text).iterator(); iterator.hasNext();) {
            String line = iterator.next();
            MatchResult m = gpsLineRegex.matchEntire(line);
            if (m == null) {
                continue;
            }
            String dt = m.getGroupValues().get(1);
            // The timestamp is recorded before any coordinate or speed check, so a rejected line
            // still blocks a later line with the same date-time text.
            if (!seenDateTime.add(dt)) {
                continue;
            }
            Double latAbs = StringsKt.toDoubleOrNull(m.getGroupValues().get(3));
            Double lonAbs = StringsKt.toDoubleOrNull(m.getGroupValues().get(5));
            if (latAbs == null || lonAbs == null) {
                continue;
            }
            // The sign comes only from the hemisphere letter and the magnitude is made absolute,
            // so "S: -39.7" and "S: 39.7" both give -39.7.
            double lat = (StringsKt.equals(m.getGroupValues().get(2), "S", true) ? -1 : 1) * Math.abs(latAbs);
            double lon = (StringsKt.equals(m.getGroupValues().get(4), "W", true) ? -1 : 1) * Math.abs(lonAbs);
            // Latitude must lie within ±90 and longitude within ±180; the bounds themselves are
            // accepted.
            if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
                continue;
            }
            if ((lat == 0.0 && lon == 0.0)) {
                continue;
            }
            Double speedVal = StringsKt.toDoubleOrNull(m.getGroupValues().get(6));
            if (speedVal == null) {
                continue;
            }
            // roundToInt rounds halves upward and negatives are clamped to zero, so 12.5 gives 13
            // and -0.6 gives 0.
            int roundedSpeed = RangesKt.coerceAtLeast(MathKt.roundToInt(speedVal), 0);
            String unitRaw = m.getGroupValues().get(7);
            // Locale.US keeps upper-casing independent of the device locale, so "km/h" and "KM/h"
            // both become "KM/H" and appear once in the set.
            String unit = unitRaw.toUpperCase(Locale.US);
            units.add(unit);
            out.add(new GpsInfoBean(lat, lon, 0, roundedSpeed));
        }
        return new GsGpsParseResult(out, units);
    }

    /**
     * 匹配单条 GPS 行；分组：1 日期时间，2 N/S，3 纬值，4 E/W，5 经值，6 速度数值文本，7 单位词。
     */
    private static final Regex gpsLineRegex = new Regex(
        "^\\s*(\\d{4}/\\d{2}/\\d{2}\\s+\\d{2}:\\d{2}:\\d{2})\\s+([NS]):\\s*([-+]?\\d+(?:\\.\\d+)?)\\s+([EW]):\\s*([-+]?\\d+(?:\\.\\d+)?)\\s+([-+]?\\d+(?:\\.\\d+)?)\\s+(km/h|mph)\\s*$",
        RegexOption.IGNORE_CASE);
}
