/*
 * Parses whitespace-separated GPS lines into GpsInfoBean points. Only lines with exactly 8 or 12
 * fields are read, and of those only fields 0 to 4 are used. Fields 0 and 1 form the date-time key
 * for deduplication, fields 2 and 3 are hemisphere-prefixed coordinates, and field 4 is the speed.
 * Lines are rejected when a coordinate cannot be parsed or the point is (0, 0).
 */
package com.ld.wifi.dashcam.data.gps.yizhi;

import com.ld.wifi.dashcam.data.gps.GpsInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import androidx.annotation.NonNull;

/**
 * GPS 文本行级解析。
 * <p>
 * 空白分字段，支持 8 或 12 段，按前两段（日期 + 时间）去重。速度：取速度字段中的数字，无数字时为 0。
 */
public final class YizhiGpsTxtParser {

    public static final YizhiGpsTxtParser INSTANCE = new YizhiGpsTxtParser();

    private YizhiGpsTxtParser() {
    }

    @NonNull
    public List<GpsInfoBean> parse(@NonNull String text) throws IOException {
        if (StringsKt.isBlank(text)) {
            return CollectionsKt.emptyList();
        }
        List<GpsInfoBean> out = new ArrayList<>();
        Set<String> seenDateTime = new LinkedHashSet<>();
        for (Iterator<String> iterator = StringsKt.lineSequence(text).iterator(); iterator.hasNext();) {
            String line = iterator.next();
            String trimmed = StringsKt.trim(line).toString();
            if (trimmed.isEmpty()) {
                continue;
            }
            // Any run of spaces or tabs separates fields, so column alignment does not change the
            // field count.
            List<String> fields = new Regex("\\s+").split(trimmed, 0);
            if (fields.size() != 8 && fields.size() != 12) {
                continue;
            }
            String dateTime = fields.get(0) + " " + fields.get(1);
            // The date-time key is recorded before the coordinates are checked, so a rejected line
            // still suppresses a later line with the same timestamp.
            if (!seenDateTime.add(dateTime)) {
                continue;
            }
            String latTok = fields.get(2);
            String lonTok = fields.get(3);
            Double lat = parseHemisphereCoord(latTok);
            Double lon = parseHemisphereCoord(lonTok);
            if (lat == null || lon == null) {
                continue;
            }
            if (lat == 0.0 && lon == 0.0) {
                continue;
            }
            int speed = parseSpeed(fields.get(4));
            out.add(new GpsInfoBean(lat, lon, 0, speed));
        }
        return out;
    }

    private Double parseHemisphereCoord(String token) {
        // The first character is the hemisphere and the second is skipped, so "N:39.7" parses
        // "39.7". Tokens of two characters or fewer give null.
        if (token.length() <= 2) {
            return null;
        }
        String numeric = token.substring(2);
        Double val = StringsKt.toDoubleOrNull(numeric);
        if (val == null) {
            return null;
        }
        // The sign comes only from the hemisphere letter, so "S:-39.7" and "S:39.7" both give
        // -39.7.
        double magnitude = Math.abs(val);
        char hem = Character.toUpperCase(token.charAt(0));
        if (hem == 'S' || hem == 'W') {
            return -magnitude;
        }
        if (hem == 'N' || hem == 'E') {
            return magnitude;
        }
        // Any hemisphere letter other than N, S, E or W rejects the coordinate, and with it the
        // whole line.
        return null;
    }

    /** 提取字段中的数字（含小数点与负号）四舍五入为整数，无法解析时为 0 */
    private int parseSpeed(String raw) throws IOException {
        // Digits, the decimal point and the minus sign are kept and everything else is dropped,
        // so "45km/h" gives 45, "12.4" gives 12 and "-3" gives -3.
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (Character.isDigit(c) || c == '.' || c == '-') {
                digits.append(c);
            }
        }
        // If the filtered text is empty or not a valid number, such as "1.2.3" or "3-4", the speed
        // is 0. Negative speeds are kept, and 12.5 rounds to 13.
        Double v = StringsKt.toDoubleOrNull(digits.toString());
        return v != null ? MathKt.roundToInt(v) : 0;
    }
}
