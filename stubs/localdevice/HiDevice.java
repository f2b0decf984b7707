/*
 * Stand-in for a HiSilicon-type ("Hi", "HaiSi") dashcam, for running and testing the app on this
 * machine without a device (README "Running against the device stand-ins"). Plain JDK httpserver.
 *
 * It answers the device's CGI requests "/cgi-bin/hisnet/NAME.cgi?-key=value" in the forms the
 * app's parsers read: script variables (var name="value";CRLF, unnamed/ScriptVarUtils), JSON for
 * getcameracapability (a 0/1 menu is a switch; MEDIAMODE's resolutions are the front camera's recording
 * list, RecFront) / getcameravalues (com/ld/wifi/dashcam/data/bean/haisi), "Success" for a set.
 * The card is a folder of sample files it is given, one sub-folder a card folder (front_norm,
 * back_emr, photo, ...): getdircapability, getdirfilecount, getdirfilelist list them, a deleted file
 * leaves the next list, the files download from /sd//FOLDER/NAME. Settings (by menu type) are kept
 * after setcommparam / setcamparam and returned by getcameravalues / getcommparam / getcamparam;
 * Wi-Fi name, password and channel after setwifi; SD state and space (also as getcameravalues' item
 * 1028; model and firmware version as item 1032), device attributes, work
 * state, the work mode (setworkmode; getcameravalues' item 1001), a snapshot (workmodecmd trigger:
 * a photo in the shown camera's photo folder), the picture switch (voswitch.cgi, getpreviewcamid),
 * a menu's options (get*paramcapability), SD format and
 * factory reset, the phone's client registration (client.cgi) and the live stream channel (getcamchnl). The phone that registers itself (client.cgi) gets the device's
 * events (pushEvent: one connection per event to its TCP port 9002, where the app's
 * HiMessageService listens). What the device says about itself (model, version, Wi-Fi,
 * menu and settings) comes from its device file (see stubs/localdevice/hisi.txt). The firmware
 * push: checkupgradepktinfo and otafiledownload (parameters after "&" in the path, as the firmware
 * tool sends them) answer Success for the device's own model, a multipart POST to /sd is taken in
 * as the firmware, updateFw answers Success. No live stream.
 *
 * Start: java -cp target/classes localdevice.HiDevice [port] [sample folder] [device file]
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HiDevice {

    private static final String CGI = "/cgi-bin/hisnet/";

    private final HttpServer server;
    private final DeviceFolder card;
    private final Map<String, String> device;
    /** Menus by command number: type, name, then option ids. */
    private final Map<Integer, String[]> menus = new LinkedHashMap<>();
    /** Current values by menu type. */
    private final Map<String, String> values = new LinkedHashMap<>();
    private String ssid;
    private String password;
    private String channel;
    private String clock;
    private boolean recording = true;
    /** The work mode (setworkmode.cgi): NORM_REC, PLAYBACK, ... */
    private String workMode;
    /** The camera the device shows (voswitch.cgi switches it): "0" front, "1" rear. */
    private String camera = "0";

    private HiDevice(HttpServer server, File folder, File deviceFile) throws IOException {
        this.server = server;
        this.card = new DeviceFolder(folder);
        this.device = DeviceFolder.readConfig(deviceFile);
        reset();
        server.createContext("/", this::handle);
        server.start();
    }

    public static HiDevice start(int port, File folder, File deviceFile) throws IOException {
        return new HiDevice(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), folder, deviceFile);
    }

    /** Started on a free port of 127.0.0.1 (tests). */
    public static HiDevice startOnFreePort(File folder, File deviceFile) throws IOException {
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
    }

    /** The phone's event port (the app's HiMessageService, dashcam mode). */
    public static final int EVENT_PORT = 9002;
    private InetAddress phone;

    private synchronized void registered(InetAddress address) {
        phone = address;
    }

    /** Sends one event to the registered phone, as the device does: connect, write, close. */
    public void pushEvent(String text) throws IOException, InterruptedException {
        InetAddress to;
        synchronized (this) {
            to = phone;
        }
        if (to == null) {
            throw new IOException("no phone registered");
        }
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket(to, EVENT_PORT)) {
                socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
                return;
            } catch (IOException notListening) {
                if (tries > 50) {
                    throw notListening;
                }
                Thread.sleep(100);
            }
        }
    }

    /** The Wi-Fi name the device now has. */
    public synchronized String ssid() {
        return ssid;
    }

    /** The camera the device shows: "0" front, "1" rear. */
    public synchronized String camera() {
        return camera;
    }

    /** The clock the phone last set (setsystime.cgi), null before. */
    public synchronized String clock() {
        return clock;
    }

    /** A setting as the device keeps it, by its type (e.g. APP_SET_PAGE), or null. */
    public synchronized String value(String type) {
        return values.get(type);
    }

    private synchronized void reset() {
        menus.clear();
        values.clear();
        ssid = device.getOrDefault("ssid", "");
        password = device.getOrDefault("password", "");
        channel = device.getOrDefault("channel", "6");
        workMode = "NORM_REC";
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
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/sd")) {
                takeFirmware(exchange);
                return;
            }
            if (!path.startsWith(CGI)) {
                String file = path.replaceAll("/+", "/");
                if (file.startsWith("/sd/")) {
                    file = file.substring(3);
                }
                if (!card.serve(exchange, file)) {
                    DeviceFolder.send(exchange, 404, "text/plain", "not found");
                }
                return;
            }
            // The app names the channel request "getcamchnl..cgi"; the device's server reads it as
            // getcamchnl.cgi.
            String name = path.substring(CGI.length()).replace("..cgi", ".cgi");
            String raw = exchange.getRequestURI().getRawQuery();
            Map<String, String> q = DeviceFolder.query(exchange);
            int amp = name.indexOf('&');
            if (amp > 0) {
                for (String pair : name.substring(amp + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    q.putIfAbsent(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
                name = name.substring(0, amp);
            }
            if (name.equals("client.cgi") && "register".equals(q.get("-operation"))) {
                registered(exchange.getRemoteAddress().getAddress());
            }
            String answer = answer(name, q, raw == null ? "" : raw);
            if (answer == null) {
                DeviceFolder.send(exchange, 404, "text/plain", "not found");
            } else {
                DeviceFolder.send(exchange, 200, name.equals("getcameracapability.cgi") || name.equals("getcameravalues.cgi")
                        ? "application/json" : "text/plain", answer);
            }
        } finally {
            exchange.close();
        }
    }

    private static String var(String name, Object value) {
        return "var " + name + "=\"" + value + "\";\r\n";
    }

    /** A set request's answer: the bare word (the gallery's delete takes nothing else). */
    private static final String SUCCESS = "Success";

    private synchronized String answer(String name, Map<String, String> q, String raw) throws IOException {
        switch (name) {
            case "getdeviceattr.cgi":
                return var("model", device.getOrDefault("model", "")) + var("softversion", device.getOrDefault("softversion", ""))
                        + var("netctrlmodel", device.getOrDefault("netctrlmodel", device.getOrDefault("model", "")));
            case "getwifi.cgi":
                return var("wifissid", ssid) + var("wifikey", password) + var("wifichannel", channel);
            case "setwifi.cgi":
                if (q.containsKey("-wifissid")) {
                    ssid = q.get("-wifissid");
                }
                if (q.containsKey("-wifikey")) {
                    password = q.get("-wifikey");
                }
                if (q.containsKey("-wifichannel")) {
                    channel = q.get("-wifichannel");
                }
                return SUCCESS;
            case "getcameracapability.cgi":
                return capability();
            case "getcameravalues.cgi":
                return currentValues();
            case "setcommparam.cgi":
            case "setcamparam.cgi":
                if (q.get("-type") == null || q.get("-value") == null) {
                    return var("SvrFuncResult", "-1");
                }
                values.put(q.get("-type"), q.get("-value"));
                return SUCCESS;
            case "getcommparam.cgi":
            case "getcamparam.cgi": {
                String v = values.get(q.get("-type"));
                return v == null ? var("SvrFuncResult", "-1") : var("value", v);
            }
            case "getsdstatus.cgi":
                return var("sdstatus", "1") + var("sdfreespace", card.freeBytes()) + var("sdtotalspace", card.totalBytes());
            case "sdcommand.cgi":
                if (raw.contains("format")) {
                    card.format();
                }
                return SUCCESS;
            case "reset.cgi":
                reset();
                return SUCCESS;
            case "getworkstate.cgi":
                return var("brecing", recording) + var("emrrecord", false);
            case "workmodecmd.cgi":
                String cmd = q.getOrDefault("-cmd", "");
                if (cmd.equalsIgnoreCase("start")) {
                    recording = true;
                } else if (cmd.equalsIgnoreCase("stop")) {
                    recording = false;
                } else if (cmd.equalsIgnoreCase("trigger")) {
                    // Snapshot: the camera shown saves a photo in its photo folder.
                    card.photo("1".equals(camera) ? "back_photo/" : "front_photo/", "yyyy_MM_dd_HHmmss", "1".equals(camera) ? "_R.JPG" : "_F.JPG");
                }
                return SUCCESS;
            case "setworkmode.cgi":
                workMode = q.getOrDefault("-workmode", workMode);
                return SUCCESS;
            case "setsystime.cgi":
                // The clock the phone sets ("-time=yyyyMMddHHmmss").
                clock = q.get("-time");
                return SUCCESS;
            case "client.cgi":
                // The phone registers (or unregisters) itself as the device's client.
                return SUCCESS;
            case "voswitch.cgi":
                // Picture switch: the device shows the other camera and names it.
                camera = "1".equals(camera) ? "0" : "1";
                return SUCCESS + "\r\n" + var("camera", camera);
            case "getpreviewcamid.cgi":
                return var("previewcamid", camera);
            case "getcamparamcapability.cgi":
            case "getcommparamcapability.cgi": {
                // The options of the menu of that type (device file), e.g. the resolutions of MEDIAMODE.
                for (String[] menu : menus.values()) {
                    if (menu[0].equals(q.get("-type")) && menu.length > 2) {
                        return var("capability", String.join(",", List.of(menu).subList(2, menu.length)));
                    }
                }
                return var("SvrFuncResult", "-1");
            }
            case "getcamchnl.cgi":
                // The stream channel of the camera asked for (-camid), else of the front camera.
                return var("camchnl", q.getOrDefault("-camid", "0"));
            case "getdircapability.cgi":
                return var("capability", String.join(",", folders()));
            case "getdirfilecount.cgi":
                return var("count", filesIn(q.getOrDefault("-dir", "")).size());
            case "getdirfilelist.cgi": {
                List<String> files = filesIn(q.getOrDefault("-dir", ""));
                int start = Math.max(0, parse(q.get("-start"), 0));
                int end = Math.min(files.size() - 1, parse(q.get("-end"), files.size() - 1));
                StringBuilder sb = new StringBuilder();
                for (int i = start; i <= end; i++) {
                    sb.append("sd//").append(files.get(i)).append(';');
                }
                return sb.toString();
            }
            case "deletefile.cgi": {
                String file = q.getOrDefault("-name", "").replaceAll("/+", "/");
                if (file.startsWith("sd/")) {
                    file = file.substring(3);
                }
                return card.delete(file) ? SUCCESS : var("SvrFuncResult", "-1");
            }
            case "getvideogpshs.cgi": {
                // The GPS track of a clip (-property: its path as the list names it): the records
                // the clip carries, each closed by ';', then the line end.
                String file = q.getOrDefault("property", "").replaceAll("/+", "/");
                StringBuilder sb = new StringBuilder();
                for (String record : card.gpsRecords(file.startsWith("sd/") ? file.substring(3) : file)) {
                    sb.append(record).append(';');
                }
                return sb.append("\r\n").toString();
            }
            case "checkupgradepktinfo.cgi":
            case "otafiledownload.cgi":
                return device.getOrDefault("model", "").equals(q.get("-model")) ? SUCCESS : var("SvrFuncResult", "-1");
            case "updateFw.cgi":
                return firmware != null ? SUCCESS : var("SvrFuncResult", "-1");
            default:
                return null;
        }
    }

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
        DeviceFolder.send(exchange, 200, "text/plain", SUCCESS);
    }

    /** The firmware file last uploaded, or null. */
    public synchronized byte[] firmware() {
        return firmware;
    }

    /** The name the last firmware upload gave its file. */
    public synchronized String firmwareName() {
        return firmwareName;
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    /** The device's own folders (device file "folders", in its order), then any other card folder (the first path part of a file). */
    private List<String> folders() {
        List<String> out = new ArrayList<>(List.of(device.getOrDefault("folders", "").split(",")));
        out.remove("");
        for (String f : card.files()) {
            int slash = f.indexOf('/');
            if (slash > 0 && !out.contains(f.substring(0, slash))) {
                out.add(f.substring(0, slash));
            }
        }
        return out;
    }

    private List<String> filesIn(String dir) {
        List<String> out = new ArrayList<>();
        for (String f : card.files()) {
            if (f.startsWith(dir + "/") && f.indexOf('/', dir.length() + 1) < 0) {
                out.add(f);
            }
        }
        return out;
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
                    .append(parts.length == 4 && parts[2].equals("0") && parts[3].equals("1") ? "\"1\"" : "\"0\"");
            // An item with no options in the device file (plate, card, about, ...) has no option list.
            // The resolutions are a list by work mode and camera; this device has the front camera's
            // recording ones (the app picks that list in work mode NORM_REC, item 1001).
            boolean resolutions = parts[0].equals("MEDIAMODE");
            for (int i = 2; i < parts.length; i++) {
                sb.append(i > 2 ? "," : resolutions ? ",\"RecFront\":[" : ",\"Option\":[").append(resolutions ? "{\"Type\":0,\"Index\":" : "{\"Index\":")
                        .append(i - 2).append(",\"Id\":").append(json(parts[i])).append('}');
            }
            sb.append(parts.length > 2 ? "]}" : "}");
            first = false;
        }
        return sb.append("]}]}").toString();
    }

    private String currentValues() {
        StringBuilder sb = new StringBuilder("{\"CurrentValues\":[");
        boolean first = true;
        for (Map.Entry<Integer, String[]> e : menus.entrySet()) {
            String v = values.get(e.getValue()[0]);
            if (v != null) {
                sb.append(first ? "" : ",").append("{\"Cmd\":").append(e.getKey()).append(",\"Id\":").append(json(v)).append('}');
                first = false;
            }
        }
        // The card's space (the settings' "SD card storage" item, 1028).
        sb.append(first ? "" : ",").append("{\"Cmd\":1028,\"TotalSpace\":").append(json(String.valueOf(card.totalBytes())))
                .append(",\"Used\":").append(json(String.valueOf(card.totalBytes() - card.freeBytes())))
                .append(",\"Available\":").append(json(String.valueOf(card.freeBytes()))).append("},");
        sb.append("{\"Cmd\":1001,\"Id\":").append(json(workMode)).append("},");
        sb.append("{\"Cmd\":1032,\"WifiSSID\":").append(json(ssid)).append(",\"Password\":")
                .append(json(password)).append(",\"Model\":").append(json(device.getOrDefault("model", "")))
                .append(",\"SoftWare\":").append(json(device.getOrDefault("softversion", ""))).append('}');
        return sb.append("]}").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File folder = new File(args.length > 1 ? args[1] : "stubs/localdevice/card");
        File deviceFile = new File(args.length > 2 ? args[2] : "stubs/localdevice/hisi.txt");
        HiDevice hi = start(port, folder, deviceFile);
        System.out.println("HiSilicon stand-in on 127.0.0.1:" + hi.port() + ", card " + folder.getAbsolutePath()
                + "; point the app at it with -D" + "device.host=" + hi.hostSetting());
    }
}
