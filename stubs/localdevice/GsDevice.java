/*
 * Stand-in for a "GS" Config.cgi dashcam (the MStar-based family the code reaches at 192.168.1.1),
 * for running and testing the app on this machine without a device (README "Running against the
 * device stand-ins"). Plain JDK httpserver.
 *
 * It answers "/cgi-bin/Config.cgi?action=get|set&property=NAME[&value=V]" in the forms the app's
 * parsers read (com/ld/wifi/dashcam/protocol/gs, data/bean/gs): "0\nOK\n" for a set, and
 * "0\nOK\nNAME=value\n" for a get; the menu (property CameraCapability) and the current values
 * (property getcameravalues) as JSON (an OFF/ON menu is a switch; cmd 1026 is the GPS fix of its device file). Settings (by property name) are kept after a set and
 * returned; the Wi-Fi name and password (Net.WIFI_AP.SSID / Net.WIFI_AP.CryptoKey) too; the card's
 * space comes from the folder of sample files it is given. Its files: a sub-folder per kind
 * (Normal, Event, Parking, Photo) with F (front camera) and R (rear camera) in it; "action=dir"
 * (front) or "reardir" (rear) with "property=KIND&from=K&count=N" lists them in the XML the app
 * reads (names /SD/KIND/F/file), "action=del&property=$SD$KIND$F$file" deletes one, the files
 * download from /SD/KIND/F/file; "action=gps&property=$SD$KIND$F$file" (or the file's name) answers
 * the GPS records the clip carries, a line each. What the device says about itself
 * (model, version, Wi-Fi, menu and settings) comes from its device file (stubs/localdevice/gs.txt).
 * The phone that registers itself (set register) gets the device's events (GPS data packs and
 * others, pushEvent) on its TCP port 9003, where the app's GSMessageService listens. A multipart POST
 * to /action/upload (the firmware tool's push) is taken in as the firmware to install ("action=check&property=fw&value=SIZE"
 * answers "0\nOK\n" when that is its size, "set&property=updateFw" when it has one). Its internal
 * log ("action=download&property=devlog") is the list of the Config.cgi requests it answered. No live stream.
 *
 * Start: java -cp target/classes localdevice.GsDevice [port] [sample folder] [device file]
 */
package localdevice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GsDevice {

    private final HttpServer server;
    private final DeviceFolder card;
    private final Map<String, String> device;
    /** Menus by command number: property, name, then option ids. */
    private final Map<Integer, String[]> menus = new LinkedHashMap<>();
    /** Current values by property name. */
    private final Map<String, String> values = new LinkedHashMap<>();
    /** The device's internal log: the Config.cgi requests it answered. */
    private final StringBuilder devlog = new StringBuilder();

    private GsDevice(HttpServer server, File folder, File deviceFile) throws IOException {
        this.server = server;
        this.card = new DeviceFolder(folder);
        this.device = DeviceFolder.readConfig(deviceFile);
        reset();
        server.createContext("/", this::handle);
        server.start();
    }

    public static GsDevice start(int port, File folder, File deviceFile) throws IOException {
        return new GsDevice(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), folder, deviceFile);
    }

    /** Started on a free port of 127.0.0.1 (tests). */
    public static GsDevice startOnFreePort(File folder, File deviceFile) throws IOException {
        return start(0, folder, deviceFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value of the app's device setting (device.host) that points it here. */
    public String hostSetting() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        try {
            if (events != null) {
                events.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The card's files (paths in the sample folder) the device now lists. */
    public synchronized java.util.List<String> files() {
        return card.files();
    }

    /** The Wi-Fi name the device now has. */
    public synchronized String ssid() {
        return values.get("Net.WIFI_AP.SSID");
    }

    /** A property as the device keeps it (e.g. Video recordon / recordoff, SoundRecord ON / OFF), or null. */
    public synchronized String value(String property) {
        return values.get(property);
    }

    private synchronized void reset() {
        menus.clear();
        values.clear();
        values.put("Net.WIFI_AP.SSID", device.getOrDefault("ssid", ""));
        values.put("Net.WIFI_AP.CryptoKey", device.getOrDefault("password", ""));
        // The card is in and ready (sdStatus 0; 1 is "no card").
        values.put("sdStatus", "0");
        for (Map.Entry<String, String> e : device.entrySet()) {
            if (e.getKey().matches("menu\\.[0-9]+")) {
                String[] parts = e.getValue().split("\\|");
                for (int i = 0; i < parts.length; i++) {
                    parts[i] = parts[i].trim();
                }
                menus.put(Integer.parseInt(e.getKey().substring(5)), parts);
            }
        }
        for (Map.Entry<Integer, String[]> e : menus.entrySet()) {
            String current = device.get(String.valueOf(e.getKey()));
            if (current != null) {
                values.put(e.getValue()[0], current);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/action/upload")) {
                takeFirmware(exchange);
                return;
            }
            if (!path.endsWith("/Config.cgi")) {
                if (!card.serve(exchange, path.startsWith(SD) ? path.substring(SD.length()) : path)) {
                    DeviceFolder.send(exchange, 404, "text/plain", "not found");
                }
                return;
            }
            Map<String, String> q = DeviceFolder.query(exchange);
            String property = q.getOrDefault("property", "");
            boolean json = property.equals("CameraCapability") || property.equals("getcameravalues");
            String action = q.getOrDefault("action", "");
            if (action.equals("download") && property.equals("devlog")) {
                DeviceFolder.send(exchange, 200, "application/octet-stream", devlog());
                return;
            }
            synchronized (devlog) {
                devlog.append(exchange.getRequestURI()).append('\n');
            }
            if (action.equals("set") && property.equals("register")) {
                registered(exchange.getRemoteAddress().getAddress());
            }
            if (action.equals("dir") || action.equals("reardir")) {
                DeviceFolder.send(exchange, 200, "text/xml", dir(property + (action.equals("dir") ? "/F/" : "/R/"),
                        number(q.get("from"), 0), number(q.get("count"), 100)));
                return;
            }
            DeviceFolder.send(exchange, 200, json ? "application/json" : "text/plain", answer(action, property, q.get("value")));
        } finally {
            exchange.close();
        }
    }

    private static final String SD = "/SD/";
    /** A GPS record as the device keeps it in a clip: "2024/01/01 12:00:00 N: 22.543210 E: 113.917345 40 km/h". */
    private static final java.util.regex.Pattern GPS_RECORD = java.util.regex.Pattern.compile(
            "[0-9]{4}/[0-9]{2}/[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2} +[NS]: *[0-9.]+ +[EW]: *[0-9.]+ +[0-9.]+ (km/h|mph)");

    private String firmwareName;
    private byte[] firmware;

    /** A multipart upload (the firmware tool's push): the file part is kept as the firmware to install. */
    private void takeFirmware(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int head = b < 0 ? -1 : text.indexOf("\r\n\r\n");
        int end = b < 0 ? -1 : text.indexOf("\r\n--" + type.substring(b + 9).trim(), head);
        if (head < 0 || end < 0) {
            DeviceFolder.send(exchange, 400, "text/plain", "not a multipart upload");
            return;
        }
        String headers = text.substring(0, head);
        int name = headers.indexOf("filename=\"");
        synchronized (this) {
            firmwareName = name < 0 ? "" : headers.substring(name + 10, headers.indexOf('"', name + 10));
            firmware = java.util.Arrays.copyOfRange(body, head + 4, end);
        }
        DeviceFolder.send(exchange, 200, "text/plain", "0\nOK\n");
    }

    /** The firmware file last uploaded, or null. */
    public synchronized byte[] firmware() {
        return firmware;
    }

    /** The name the last firmware upload gave its file. */
    public synchronized String firmwareName() {
        return firmwareName;
    }

    /** The phone's event port (the app's GSMessageService). */
    public static final int EVENT_PORT = 9003;
    private InetAddress phone;
    private Socket events;

    private synchronized void registered(InetAddress address) {
        phone = address;
        try {
            if (events != null) {
                events.close(); // a phone that registers again gets its events on a new connection
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Sends one event to the registered phone's event port, as the device does (connects at first use after a register). */
    public synchronized void pushEvent(String text) throws IOException, InterruptedException {
        if (phone == null) {
            throw new IOException("no phone registered");
        }
        for (int tries = 0; events == null || events.isClosed(); tries++) {
            try {
                events = new Socket(phone, EVENT_PORT);
            } catch (IOException notListening) {
                if (tries > 50) {
                    throw notListening;
                }
                Thread.sleep(100);
            }
        }
        events.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        events.getOutputStream().flush();
    }

    /** The files of one card folder ("Normal/F/"), from..from+count, as the device's XML list. */
    private synchronized String dir(String folder, int from, int count) {
        List<String> files = new ArrayList<>();
        for (String path : card.files()) {
            if (path.startsWith(folder) && path.indexOf('/', folder.length()) < 0) {
                files.add(path);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DCIM>\n");
        for (int i = from; i < files.size() && i < from + count; i++) {
            File f = card.file(files.get(i));
            sb.append("<file>\n<name>").append(DeviceFolder.xml(SD + files.get(i))).append("</name>\n<format>all</format>\n<size>")
                    .append(f.length()).append("</size>\n<attr>RW</attr>\n<time>")
                    .append(format.format(new Date(f.lastModified()))).append("</time>\n</file>\n");
        }
        return sb.append("<amount>").append(files.size()).append("</amount>\n</DCIM>\n").toString();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** The device's internal log as it hands it out. */
    public String devlog() {
        synchronized (devlog) {
            return devlog.toString();
        }
    }

    private synchronized String answer(String action, String property, String value) throws IOException {
        if (action.equals("del")) {
            String path = property.replace('$', '/');
            return card.delete(path.startsWith(SD) ? path.substring(SD.length()) : path) ? "0\nOK\n" : "713\nError\n";
        }
        if (action.equals("set")) {
            if (property.equals("FactoryReset")) {
                reset();
            } else if (property.equals("SD0")) {
                card.format();
            } else if (property.equals("Video") && "capture".equals(value)) {
                // Snapshot: the camera saves a photo on its card (recording goes on as it was).
                card.photo("Photo/F/", "_F.JPG");
            } else if (property.equals("updateFw")) {
                // The firmware tool's upgrade command: the device installs the firmware it took in.
                return firmware != null ? "0\nOK\n" : "713\nError\n";
            } else {
                values.put(property, value == null ? "" : value);
            }
            return "0\nOK\n";
        }
        if (action.equals("check")) {
            // The firmware tool's size check: the size the phone sent against the firmware taken in.
            return property.equals("fw") && firmware != null && String.valueOf(firmware.length).equals(value)
                    ? "0\nOK\n" : "713\nError\n";
        }
        if (action.equals("gps")) {
            // A clip's GPS track (property: its path with '$' for '/', or its name alone): the
            // records the clip carries, a line each.
            String path = property.replace('$', '/');
            for (String file : path.indexOf('/') < 0 ? card.files() : new ArrayList<String>()) {
                if (file.endsWith("/" + property)) {
                    path = file;
                }
            }
            return String.join("\n", card.gpsRecords(path.startsWith(SD) ? path.substring(SD.length()) : path, GPS_RECORD)) + "\n";
        }
        if (!action.equals("get")) {
            return "709\n?\n";
        }
        switch (property) {
            case "CameraCapability":
                return capability();
            case "getcameravalues":
                return currentValues();
            case "Camera.Menu.OTAversion":
            case "FWversion":
                return "0\nOK\n" + property + "=" + device.getOrDefault("softversion", "") + "\n";
            default:
                String v = values.get(property);
                return v == null ? "0\nOK\n" : "0\nOK\n" + property + "=" + v + "\n";
        }
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private String capability() {
        StringBuilder sb = new StringBuilder("{\"MainTopic\":[{\"SubTopic\":\"Setting\",\"Item\":[");
        boolean first = true;
        for (Map.Entry<Integer, String[]> e : menus.entrySet()) {
            String[] parts = e.getValue();
            sb.append(first ? "" : ",").append("{\"Cmd\":").append(e.getKey()).append(",\"Name\":")
                    .append(json(parts.length > 1 ? parts[1] : parts[0])).append(",\"Valid\":\"ON\",\"Switch\":")
                    .append(parts.length == 4 && parts[2].equals("OFF") && parts[3].equals("ON") ? "\"1\"" : "\"0\"")
                    .append(",\"Option\":[");
            for (int i = 2; i < parts.length; i++) {
                sb.append(i > 2 ? "," : "").append("{\"Index\":").append(i - 2).append(",\"Id\":").append(json(parts[i])).append('}');
            }
            sb.append("]}");
            first = false;
        }
        return sb.append("]}]}").toString();
    }

    private String currentValues() {
        StringBuilder sb = new StringBuilder("{\"CurrentValues\":[");
        for (Map.Entry<Integer, String[]> e : menus.entrySet()) {
            String v = values.get(e.getValue()[0]);
            if (v != null) {
                sb.append("{\"Cmd\":\"").append(e.getKey()).append("\",\"Id\":").append(json(v)).append("},");
            }
        }
        long mb = 1024L * 1024L;
        long total = card.totalBytes() / mb;
        long free = card.freeBytes() / mb;
        sb.append("{\"Cmd\":\"1028\",\"TotalSpace\":\"").append(total).append("\",\"Available\":\"").append(free)
                .append("\",\"Used\":\"").append(total - free).append("\"},");
        // The GPS fix the device has (its device file's gps.* values), as the GPS screen reads cmd 1026.
        sb.append("{\"Cmd\":\"1026\",\"Number\":").append(json(device.getOrDefault("gps.satellites", "0")))
                .append(",\"Longitude\":").append(json(device.getOrDefault("gps.longitude", "")))
                .append(",\"Latitude\":").append(json(device.getOrDefault("gps.latitude", "")))
                .append(",\"Speed\":").append(json(device.getOrDefault("gps.speed", ""))).append("},");
        sb.append("{\"Cmd\":\"1031\",\"WifiSSID\":").append(json(values.get("Net.WIFI_AP.SSID")))
                .append(",\"Password\":").append(json(values.get("Net.WIFI_AP.CryptoKey"))).append("},");
        sb.append("{\"Cmd\":\"1032\",\"Model\":").append(json(device.getOrDefault("model", "")))
                .append(",\"SoftWare\":").append(json(device.getOrDefault("softversion", "")))
                .append(",\"Kernel\":").append(json(device.getOrDefault("kernel", ""))).append('}');
        return sb.append("]}").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File folder = new File(args.length > 1 ? args[1] : "stubs/localdevice/card");
        File deviceFile = new File(args.length > 2 ? args[2] : "stubs/localdevice/gs.txt");
        GsDevice gs = start(port, folder, deviceFile);
        System.out.println("GS stand-in on 127.0.0.1:" + gs.port() + ", card " + folder.getAbsolutePath()
                + "; point the app at it with -D" + "device.host=" + gs.hostSetting());
    }
}
