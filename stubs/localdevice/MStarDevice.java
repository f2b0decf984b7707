/*
 * Stand-in for an MStar-type dashcam (the Config.cgi family the code reaches at 192.72.1.1 and at
 * its variant address), for running and testing the app on this machine without a device (README
 * "Running against the device stand-ins"). Served by RawHttpServer (the app sends a plate's Chinese
 * letters as backslash-u escapes, which the JDK httpserver refuses).
 *
 * It answers "/cgi-bin/Config.cgi?action=get|set|del|dir&property=NAME[&value=V]..." in the forms
 * the app reads: "0\nOK\n" for a set (one or several property/value pairs) and a delete,
 * "0\nOK\nNAME=value\n" for a get, and for "action=dir&property=FOLDER&count=N&from=K" the XML
 * list (file: name, format, size, attr, time; amount) of the sample folder's subfolder of that name
 * (any case), "action=reardir" the same of the rear camera (files in that subfolder's "R" folder); file names are "/SD/FOLDER/file". Settings are kept after a set and returned; a
 * deleted file leaves the next list; a set of SD0 formats the card, of FactoryReset or addRestset
 * puts the settings back to the device file. Downloads ("/SD/...") and thumbnails ("/thumb/SD/...") are
 * served from the sample folder. What the device says about itself comes from its device file
 * (stubs/localdevice/mstar.txt). A multipart POST to /action/upload (the firmware tool's push) is
 * taken in as the firmware. No live stream.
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
        if (path.startsWith("/thumb/")) {
            path = path.substring(6);
        }
        return RawHttpServer.file(card, cardPath(path));
    }

    private synchronized String answer(List<String[]> q) {
        String action = RawHttpServer.first(q, "action");
        List<String> properties = RawHttpServer.all(q, "property");
        List<String> values = RawHttpServer.all(q, "value");
        if ("set".equals(action)) {
            for (int i = 0; i < properties.size() && i < values.size(); i++) {
                String p = properties.get(i);
                if (p.equals("SD0")) {
                    card.format();
                } else if (p.equals("FactoryReset") || p.equals("addRestset")) {
                    settings.clear();
                    settings.putAll(device);
                } else {
                    settings.put(p, values.get(i));
                }
            }
            return properties.isEmpty() || values.isEmpty() ? "713\nError\n" : "0\nOK\n";
        }
        if ("get".equals(action)) {
            StringBuilder sb = new StringBuilder("0\nOK\n");
            for (String p : properties) {
                sb.append(p).append('=').append(settings.getOrDefault(p, "")).append('\n');
            }
            return sb.toString();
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
