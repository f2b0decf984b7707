package unnamed;

import com.google.gson.Gson;

import org.simpleframework.xml.core.Persister;

/**
 * Parses a device message into a bean: XML text (Nova command answers, which start with '<') with
 * SimpleXML, anything else as JSON with Gson. Returns null when the text does not parse.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T parse(String text, Class<T> type) {
        if (text == null || type == null) {
            return null;
        }
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("<")) {
                return new Persister().read(type, trimmed, false);
            }
            return GSON.fromJson(trimmed, type);
        } catch (Exception e) {
            LogHelper.logDebug("JsonUtil parse failed: " + e.getMessage());
            return null;
        }
    }
}
