package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the HiSilicon camera's file-list answers for the older Hi time line
 * (cn/com/privemex/exoplayer/hi). parseCount: the getdirfilecount answer ("var count=..."), null
 * without a count. parseNormalVideoResponse / parseEmrNormalVideoResponse: a getdirfilelist answer,
 * entries "sd//FOLDER/NAME[-END[-N]]" separated by ';', as a map from each clip's play address
 * (through the device host setting) to [name, folder, start, end, size], times as yyyyMMddHHmmss
 * and size null (the list gives none). The start is the time in the file name (yyyy_MM_dd_HHmmss
 * or yyyyMMddHHmmss); the end is END when the entry has one, else the next clip's start, and for
 * the last clip 3 minutes after its start (as the Hi time line's list callbacks end a clip).
 * Entries without a time in their name are left out.
 */
public final class ResponseParser {
    private static final Pattern DASHED = Pattern.compile("\\d{4}_\\d{2}_\\d{2}_\\d{6}");
    private static final Pattern PLAIN = Pattern.compile("\\d{14}");

    private ResponseParser() {
    }

    public static NameCount parseCount(String answer) {
        Map<String, String> vars = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(answer, vars);
        String count = vars.get("count");
        return count == null ? null : new NameCount(count);
    }

    public static Map<String, List<String>> parseEmrNormalVideoResponse(String answer) {
        return parseNormalVideoResponse(answer);
    }

    public static Map<String, List<String>> parseNormalVideoResponse(String answer) {
        List<String[]> entries = new ArrayList<>();
        List<Date> starts = new ArrayList<>();
        for (String entry : answer == null ? new String[0] : answer.split(";")) {
            String[] fields = entry.trim().split("-");
            Date start = time(fields[0].substring(fields[0].lastIndexOf('/') + 1));
            if (start != null) {
                entries.add(fields);
                starts.add(start);
            }
        }
        SimpleDateFormat out = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Map<String, List<String>> clips = new LinkedHashMap<>();
        for (int i = 0; i < entries.size(); i++) {
            String[] fields = entries.get(i);
            String file = fields[0].replaceFirst("^/+", "");
            Date end = fields.length > 1 ? time(fields[1]) : null;
            if (end == null) {
                end = i + 1 < starts.size() ? starts.get(i + 1) : new Date(starts.get(i).getTime() + 180_000L);
            }
            String folder = file.substring(0, file.lastIndexOf('/') + 1).replaceAll("^sd/+|/$", "");
            clips.put(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + file),
                    Arrays.asList(file.substring(file.lastIndexOf('/') + 1), folder,
                            out.format(starts.get(i)), out.format(end), null));
        }
        return clips;
    }

    private static Date time(String text) {
        Matcher dashed = DASHED.matcher(text);
        Matcher plain = PLAIN.matcher(text);
        try {
            if (dashed.find()) {
                return new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.US).parse(dashed.group());
            }
            return plain.find() ? new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(plain.group()) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
