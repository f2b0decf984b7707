/*
 * Rewrites the band label inside an SSID. Both inputs are trimmed and stripped of surrounding
 * double quotes, and the requested band is normalized to a canonical label. The last occurrence of
 * the first matching known suffix in the SSID is then replaced with that label. A case-sensitive
 * search runs before a case-insensitive one. Null comes back for a blank SSID, a blank band, or an
 * SSID containing no known suffix.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Replaces the band marker (2.4G, 5.8G or 5G) inside an SSID with a normalized band.
 */
public final class SsidBandUtil {

    @NonNull
    public static final SsidBandUtil INSTANCE = new SsidBandUtil();

    @NonNull
    private static final List<String> BAND_SUFFIXES = java.util.Arrays.asList("2.4G", "2.4g", "5.8G", "5.8g", "5G", "5g");

    private SsidBandUtil() {
    }

    @Nullable
    public static final String replaceBand(@NonNull String ssid, @NonNull String band) {
        SsidBandUtil ssidBandUtil = INSTANCE;
        Object candidate;
        String hit;
        String stripped = ssidBandUtil.stripQuotes(ssid);
        // Example: ssid "\"Cafe_2.4G\"" with band "5.8 GHz" strips to Cafe_2.4G. The band
        // normalizes to 5.8G, and the result is Cafe_5.8G.
        String normalized = ssidBandUtil.normalizeBand(band);
        if (normalized == null) {
            return null;
        }
        if (stripped.trim().isEmpty()) {
            return null;
        }
        Iterator<String> it = BAND_SUFFIXES.iterator();
        while (true) {
            if (it.hasNext()) {
                candidate = it.next();
                if (stripped.contains((String) candidate)) {
                    break;
                }
            } else {
                candidate = null;
                break;
            }
        }
        String suffix = (String) candidate;
        int hitIndex;
        if (suffix != null) {
            // lastIndexOf replaces only the final occurrence. For example, "2.4G-2.4G" with band
            // "5" becomes "2.4G-5", because the unrecognized band is used as given.
            hitIndex = stripped.lastIndexOf(suffix);
            String before = stripped.substring(0, hitIndex);
            String after = stripped.substring(hitIndex + suffix.length());
            return before + normalized + after;
        }
        // Second pass ignores case.
        String upperCase = stripped.toUpperCase(Locale.ROOT);
        Iterator<String> it2 = BAND_SUFFIXES.iterator();
        String sfx;
        while (true) {
            if (it2.hasNext()) {
                candidate = it2.next();
                sfx = (String) candidate;
                String sfxCase = sfx.toUpperCase(Locale.ROOT);
                if (upperCase.contains(sfxCase)) {
                    hit = (String) candidate;
                    break;
                }
            } else {
                hit = null;
                break;
            }
        }
        if (hit == null) {
            return null;
        }
        String hitCase = hit.toUpperCase(Locale.ROOT);
        // Each suffix is ASCII, so its upper-cased form has the same length. An index found in the
        // upper-cased copy therefore cuts the original string at the same place.
        hitIndex = upperCase.lastIndexOf(hitCase);
        int end = hitIndex + hit.length();
        String before = stripped.substring(0, hitIndex);
        String after = stripped.substring(end);
        return before + normalized + after;
    }

    private final String normalizeBand(String band) {
        String cleaned = stripQuotes(band);
        if (cleaned.trim().isEmpty()) {
            return null;
        }
        // Upper-casing, dropping HZ and then removing spaces lets inputs such as "2.4", "5.8 GHz"
        // or "5ghz" map to the canonical label. Any other value is returned trimmed and unquoted
        // but otherwise unchanged, e.g. "5" stays "5".
        String upperCase = cleaned.toUpperCase(Locale.ROOT);
        upperCase = upperCase.replace("HZ", "");
        return switch (upperCase.replace(" ", "")) {
            case "2.4", "2.4G" -> {
                yield "2.4G";
            }
            case "5.8", "5.8G" -> {
                yield "5.8G";
            }
            case "5G" -> {
                yield "5G";
            }
            default -> {
                yield cleaned;
            }
        };
    }

    private final String stripQuotes(String value) {
        // Removes only leading and trailing runs of double quotes after trimming, so "  \"Home\"
        // " becomes Home. Quotes inside the text, and spaces that were inside the quotes, are
        // kept.
        return value.trim().replaceAll("^\"+|\"+$", "");
    }
}
