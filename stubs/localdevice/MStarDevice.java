/*
 * Stand-in for an MStar-type dashcam (the Config.cgi family the code reaches at 192.72.1.1 and at
 * its variant address), for running and testing the app on this machine without a device (README
 * "Running against the device stand-ins"). Served by RawHttpServer (the app sends a plate's Chinese
 * letters as backslash-u escapes, which the JDK httpserver refuses).
 *
 * It answers "/cgi-bin/Config.cgi?action=get|set|check|del|dir&property=NAME[&value=V]..." in the forms
 * the app reads: "0\nOK\n" for a set (one or several property/value pairs) and a delete,
 * "0\nOK\nNAME=value\n" for a get, and for "action=dir&property=FOLDER&count=N&from=K" the XML
 * list (file: name, format, size, attr, time; amount) of the sample folder's subfolder of that name
 * (any case), "action=reardir" the same of the rear camera (files in that subfolder's "R" folder); file names are "/SD/FOLDER/file". Settings are kept after a set and returned; a
 * deleted file leaves the next list; a set of SD0 formats the card, of FactoryReset or addRestset
 * puts the settings back to the device file. Downloads ("/SD/...") and thumbnails ("/thumb/SD/...") are
 * served from the sample folder. What the device says about itself comes from its device file
 * (stubs/localdevice/mstar.txt). A multipart POST to /action/upload (the firmware tool's push) is
 * taken in as the firmware ("action=check&property=fw&value=SIZE" answers "0\nOK\n" when that is its size, "set&property=updateFw" when it has one). Given "menu.PROPERTY = Title | option ..." lines in its device file, it
 * answers the settings menu "/cdv/cammenu.xml" (one menu per property with its options). No live stream. Optionally it also keeps the device's message channel (TCP,
 * the app's Z600MessageService connects to port 7878) and can push a message (a GPS report, an event) on it.
 *
 * Start: java -cp target/classes localdevice.MStarDevice [port] [sample folder] [device file]
 */
package localdevice;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MStarDevice {

    private static final String SD = "/SD/";

    private final RawHttpServer server;
    private final DeviceFolder card;
    private final Map<String, String> device;
    private final Map<String, String> settings = new LinkedHashMap<>();

    private MStarDevice(int port, File folder, File deviceFile) throws IOException {
        this.card = new DeviceFolder(folder);
        this.device = DeviceFolder.readConfig(deviceFile);
        settings.putAll(device);
        this.server = new RawHttpServer(port, "mstar", this::handle);
        this.server.onPost(this::takeFirmware);
    }

    public static MStarDevice start(int port, File folder, File deviceFile) throws IOException {
        return new MStarDevice(port, folder, deviceFile);
    }

    /** Started on a free port of 127.0.0.1 (tests). */
    public static MStarDevice startOnFreePort(File folder, File deviceFile) throws IOException {
        return start(0, folder, deviceFile);
    }

    public int port() {
        return server.port();
    }

    /** The value of the app's device setting (device.host) that points it here. */
    public String hostSetting() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop();
        try {
            if (eventServer != null) {
                eventServer.close();
            }
            for (java.net.Socket s : eventClients) {
                s.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    private final java.util.List<java.net.Socket> eventClients = new java.util.concurrent.CopyOnWriteArrayList<>();
    private java.net.ServerSocket eventServer;

    /** Accepts the app's message channel on the port (the app uses 7878). */
    public void openEventChannel(int eventPort) throws IOException {
        eventServer = new java.net.ServerSocket();
        eventServer.setReuseAddress(true);
        eventServer.bind(new java.net.InetSocketAddress(java.net.InetAddress.getByName("127.0.0.1"), eventPort), 4);
        Thread accept = new Thread(() -> {
            while (!eventServer.isClosed()) {
                try {
                    eventClients.add(eventServer.accept());
                } catch (IOException e) {
                    return;
                }
            }
        }, "mstar-events");
        accept.setDaemon(true);
        accept.start();
    }

    /** Pushes one message to every connected app. */
    public void sendEvent(String text) {
        for (java.net.Socket s : eventClients) {
            try {
                s.getOutputStream().write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                s.getOutputStream().flush();
            } catch (IOException e) {
                eventClients.remove(s);
            }
        }
    }

    /** A property as the device keeps it, null when it has none. */
    public synchronized String value(String property) {
        return settings.get(property);
    }

    /** The card's files (paths in the sample folder) the device now lists. */
    public synchronized List<String> files() {
        return card.files();
    }

    private String firmwareName;
    private byte[] firmware;

    /** A multipart POST to /action/upload (the firmware tool's push): the file part is kept as the firmware. */
    private RawHttpServer.Reply takeFirmware(String path, byte[] body, String type) {
        if (!path.equals("/action/upload")) {
            return null;
        }
        int b = type.indexOf("boundary=");
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int head = b < 0 ? -1 : text.indexOf("\r\n\r\n");
        int end = b < 0 ? -1 : text.indexOf("\r\n--" + type.substring(b + 9).trim(), head);
        if (head < 0 || end < 0) {
            return RawHttpServer.Reply.text(400, "text/plain", "not a multipart upload");
        }
        String headers = text.substring(0, head);
        int name = headers.indexOf("filename=\"");
        synchronized (this) {
            firmwareName = name < 0 ? "" : headers.substring(name + 10, headers.indexOf('"', name + 10));
            firmware = java.util.Arrays.copyOfRange(body, head + 4, end);
        }
        return RawHttpServer.Reply.text(200, "text/plain", "0\nOK\n");
    }

    /** The firmware file last uploaded, or null. */
    public synchronized byte[] firmware() {
        return firmware;
    }

    /** The name the last firmware upload gave its file. */
    public synchronized String firmwareName() {
        return firmwareName;
    }

    private RawHttpServer.Reply handle(String path, List<String[]> q, String host) throws IOException {
        if (path.endsWith("/Config.cgi")) {
            String answer = answer(q);
            return RawHttpServer.Reply.text(200, answer.startsWith("<") ? "text/xml" : "text/plain", answer);
        }
        if (path.endsWith("/cammenu.xml") && device.keySet().stream().anyMatch(k -> k.startsWith(MENU))) {
            return RawHttpServer.Reply.text(200, "text/xml", camMenu());
        }
        if (path.startsWith("/thumb/")) {
            path = path.substring(6);
        }
        return RawHttpServer.file(card, cardPath(path));
    }

    private static final String MENU = "menu.";
    private static final String MENU_GROUP = "Camera.Menu.";

    /**
     * The settings menu ("/cdv/cammenu.xml"), from the device file's "menu.PROPERTY = Title | option
     * | option ..." lines: one menu per property with its options. A device file without such lines
     * has no menu (the request fails as on the older models).
     */
    private String camMenu() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<camera>\n");
        for (Map.Entry<String, String> e : device.entrySet()) {
            if (!e.getKey().startsWith(MENU)) {
                continue;
            }
            String[] parts = e.getValue().split("\\|");
            sb.append("<menu id=\"").append(DeviceFolder.xml(e.getKey().substring(MENU.length())).replace("\"", "&quot;"))
                    .append("\" title=\"").append(DeviceFolder.xml(parts[0].trim()).replace("\"", "&quot;")).append("\">\n");
            for (int i = 1; i < parts.length; i++) {
                String option = DeviceFolder.xml(parts[i].trim());
                sb.append("<item id=\"").append(option.replace("\"", "&quot;")).append("\">").append(option).append("</item>\n");
            }
            sb.append("</menu>\n");
        }
        return sb.append("</camera>\n").toString();
    }

    private synchronized String answer(List<String[]> q) {
        String action = RawHttpServer.first(q, "action");
        List<String> properties = RawHttpServer.all(q, "property");
        List<String> values = RawHttpServer.all(q, "value");
        if ("set".equals(action)) {
            if (properties.equals(List.of("updateFw"))) {
                // The firmware tool's upgrade command (no value): the device installs the firmware it took in.
                return firmware != null ? "0\nOK\n" : "713\nError\n";
            }
            for (int i = 0; i < properties.size() && i < values.size(); i++) {
                String p = properties.get(i);
                if (p.equals("SD0")) {
                    card.format();
                } else if (p.equals("FactoryReset") || p.equals("addRestset")) {
                    settings.clear();
                    settings.putAll(device);
                } else {
                    settings.put(p, values.get(i));
                    // A set names a menu property without its group ("Videores" for
                    // "Camera.Menu.VideoRes", any case); the menu reads it back changed.
                    String menu = MENU_GROUP + p;
                    for (String key : new ArrayList<>(settings.keySet())) {
                        if (key.equalsIgnoreCase(menu)) {
                            settings.put(key, values.get(i));
                        }
                    }
                }
            }
            return properties.isEmpty() || values.isEmpty() ? "713\nError\n" : "0\nOK\n";
        }
        if ("get".equals(action)) {
            StringBuilder sb = new StringBuilder("0\nOK\n");
            for (String p : properties) {
                if (p.endsWith(".*")) {
                    // A group ("Camera.Menu.*"): every property of it the device keeps.
                    for (Map.Entry<String, String> e : settings.entrySet()) {
                        if (e.getKey().startsWith(p.substring(0, p.length() - 1))) {
                            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                        }
                    }
                    continue;
                }
                sb.append(p).append('=').append(settings.getOrDefault(p, "")).append('\n');
            }
            return sb.toString();
        }
        if ("check".equals(action)) {
            // The firmware tool's size check: the size the phone sent against the firmware taken in.
            return properties.contains("fw") && firmware != null && String.valueOf(firmware.length).equals(RawHttpServer.first(q, "value"))
                    ? "0\nOK\n" : "713\nError\n";
        }
        if ("del".equals(action)) {
            return !properties.isEmpty() && card.delete(cardPath(properties.get(0))) ? "0\nOK\n" : "713\nError\n";
        }
        if (("dir".equals(action) || "reardir".equals(action)) && !properties.isEmpty()) {
            return dir(properties.get(0), "reardir".equals(action), number(RawHttpServer.first(q, "count"), 100),
                    number(RawHttpServer.first(q, "from"), 0));
        }
        return "713\nError\n";
    }

    /** The front camera's files of the folder, or the rear camera's (those in its "R" sub-folder). */
    private String dir(String folder, boolean rear, int count, int from) {
        List<String> files = new ArrayList<>();
        for (String path : card.files()) {
            int slash = path.indexOf('/');
            if (slash > 0 && path.substring(0, slash).equalsIgnoreCase(folder)
                    && path.startsWith("R/", slash + 1) == rear) {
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

    /** "/SD/Normal/x.MP4" (as the list names it) or its download URL to the path in the sample folder. */
    private static String cardPath(String file) {
        String p = file.replace('$', '/');
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int path = p.indexOf('/', scheme + 3);
            p = path < 0 ? "" : p.substring(path);
        }
        return p.startsWith(SD) ? p.substring(SD.length()) : p;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File folder = new File(args.length > 1 ? args[1] : "stubs/localdevice/card");
        File deviceFile = new File(args.length > 2 ? args[2] : "stubs/localdevice/mstar.txt");
        MStarDevice mstar = start(port, folder, deviceFile);
        System.out.println("MStar stand-in on 127.0.0.1:" + mstar.port() + ", card " + folder.getAbsolutePath()
                + "; point the app at it with -D" + "device.host=" + mstar.hostSetting());
        Thread.currentThread().join();
    }
}
