package com.ld.wifi.dashcam.protocol.yizhi;

import kotlin.text.StringsKt;

import androidx.annotation.Nullable;
import unnamed.SourceMapInfo;
import kotlin.Metadata;

@Metadata(d1 = {"\0\u0012\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u0014\u0010\0\u001a\u0004\u0018\u00010\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0001H\0\u001a\u001e\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0001H\0\u00a8\u0006\u0007"}, d2 = {"normalizeYzGpsCoord", "", "raw", "parseValidYzGpsCoordinates", "Lcom/ld/wifi/dashcam/protocol/yizhi/YzGpsCoordinates;", "longitudeRaw", "latitudeRaw", "module-wifi-dashcam_domesticRelease"}, k = 2, mv = {1, 9, 0}, xi = 48)
@SourceMapInfo(value = "SMAP\nLDYZProtocolHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LDYZProtocolHandler.kt\ncom/ld/wifi/dashcam/protocol/yizhi/LDYZProtocolHandlerKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,1418:1\n1#2:1419\n*E\n")
public final class LDYZProtocolHandlerKt {
    
    /**
     * Normalize a raw GPS coordinate value to a signed decimal string.
     * Supports:
     *  - prefixed format: index 0 is the N / S / E / W direction, optionally followed by ':'
     *  - plain decimal format: 38.122487 (without a direction the value keeps its own sign)
     * Applies N/S/E/W sign at last, guaranteeing the result is never a
     * direction-prefixed raw string.
     */
    @Nullable
    public static final String normalizeYzGpsCoord(@Nullable
    String raw) {
        if (raw != null) {
            String value = StringsKt.trim(raw).toString();
            if (value.length() > 0) {
                Character first = StringsKt.firstOrNull(value);
                Character direction = null;
                if (first != null) {
                    char upper = Character.toUpperCase(first.charValue());
                    if (upper == 'N' || upper == 'S' || upper == 'E' || upper == 'W') {
                        direction = upper;
                    }
                }
                if (direction != null) {
                    value = StringsKt.trim(StringsKt.removePrefix(value.substring(1), ":")).toString();
                }
                Double parsed = StringsKt.toDoubleOrNull(value);
                if (parsed != null) {
                    double number = parsed;
                    if (!Double.isNaN(number) && !Double.isInfinite(number)) {
                        double abs = Math.abs(number);
                        return String.valueOf(direction == null ? number
                                : (direction.charValue() == 'S' || direction.charValue() == 'W') ? -abs : abs);
                    }
                }
            }
        }
        return null;
    }
    
    @Nullable
    public static final YzGpsCoordinates parseValidYzGpsCoordinates(@Nullable
    String longitudeRaw, @Nullable
    String latitudeRaw) {
        String longitude = normalizeYzGpsCoord(longitudeRaw);
        if (longitude == null) {
            return null;
        }
        String latitude = normalizeYzGpsCoord(latitudeRaw);
        if (latitude == null) {
            return null;
        }
        Double longitudeValue = StringsKt.toDoubleOrNull(longitude);
        if (longitudeValue == null) {
            return null;
        }
        Double latitudeValue = StringsKt.toDoubleOrNull(latitude);
        if (latitudeValue == null) {
            return null;
        }
        double lon = longitudeValue;
        double lat = latitudeValue;
        // A zero on either axis is rejected
        if (lon == 0.0 || lat == 0.0) {
            return null;
        }
        if (-180.0 <= lon && lon <= 180.0 && -90.0 <= lat && lat <= 90.0) {
            return new YzGpsCoordinates(longitude, latitude);
        }
        return null;
    }
}
