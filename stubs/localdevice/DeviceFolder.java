/*
 * Part of the device stand-ins (stubs/localdevice, README "Running against the device stand-ins"):
 * the card of a stand-in dashcam. It is a folder of sample files the stand-in is given; the
 * stand-in lists them, serves them for download, and forgets a deleted or formatted file (the
 * sample files themselves are never removed). It also reads the stand-in's device file: lines
 * "key = value" telling what the device reports about itself, '#' starts a comment.
 */
package localdevice;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DeviceFolder {

    private final File root;
    private final Set<String> deleted = Collections.synchronizedSet(new HashSet<>());

    DeviceFolder(File root) {
        this.root = root;
    }

    /** The files on the card, as paths relative to the folder with '/' separators, sorted. */
    List<String> files() {
        List<String> out = new ArrayList<>();
        collect(root, "", out);
        Collections.sort(out);
        return out;
    }

    private void collect(File dir, String prefix, List<String> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String path = prefix + child.getName();
            if (child.isDirectory()) {
                collect(child, path + "/", out);
            } else if (!deleted.contains(path)) {
                out.add(path);
            }
        }
    }

    File file(String path) {
        return new File(root, path);
    }

    /** Forgets the file; false when the card has no such file. */
    boolean delete(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (!files().contains(path)) {
            return false;
        }
        deleted.add(path);
        return true;
    }

    /** Takes a photo (a snapshot): a new file in folder dir, named by the time and suffix as the devices name theirs. */
    void photo(String dir, String suffix) throws IOException {
        photo(dir, "yyyy_MMdd_HHmmss", suffix);
    }

    /** The same, the time written in the device's own pattern. */
    void photo(String dir, String pattern, String suffix) throws IOException {
        File f = file(dir + new java.text.SimpleDateFormat(pattern).format(new java.util.Date()) + suffix);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), "snapshot".getBytes(StandardCharsets.UTF_8));
    }

    /** Forgets every file (SD format). */
    void format() {
        deleted.addAll(files());
    }

    long freeBytes() {
        return root.getUsableSpace();
    }

    long totalBytes() {
        return root.getTotalSpace();
    }

    /** Answers GET of a file on the card (a download); false when the path names none. */
    boolean serve(HttpExchange exchange, String path) throws IOException {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.isEmpty() || path.contains("..") || !files().contains(path)) {
            return false;
        }
        byte[] body = Files.readAllBytes(file(path).toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    static void send(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, decoded; a repeated name keeps its first value. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(key, value);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The device file's "key = value" lines, in order. */
    static Map<String, String> readConfig(File file) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (file == null || !file.exists()) {
            return out;
        }
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                continue;
            }
            out.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        return out;
    }

    /** A GPS record as the Novatek and HiSilicon recorders keep them in a clip: N/S, 8 digits, E/W, 17 digits. */
    private static final Pattern GPS_RECORD = Pattern.compile("[NS][0-9]{8}[EW][0-9]{17}");

    /**
     * The GPS track a clip on the card carries, as the device reads it from the clip: the clip's
     * GPS records in order (none for a file not on the card, or a clip without GPS).
     */
    List<String> gpsRecords(String path) {
        return gpsRecords(path, GPS_RECORD);
    }

    /** The same, for records of the given form (a device's own). */
    List<String> gpsRecords(String path, Pattern record) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        List<String> out = new ArrayList<>();
        if (!files().contains(path)) {
            return out;
        }
        try {
            Matcher m = record.matcher(new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.ISO_8859_1));
            while (m.find()) {
                out.add(m.group());
            }
        } catch (IOException unreadable) {
            // an unreadable clip has no track
        }
        return out;
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
