/*
 * Stand-in for a Novatek-type ("Nova") dashcam, for running and testing the app on this machine
 * without a device (README "Running against the device stand-ins"). Plain JDK httpserver.
 *
 * It answers the device's HTTP commands "/?custom=1&cmd=N[&par=V][&str=S]" in the XML the app's
 * parsers read (com/ld/wifi/dashcam/data/bean/nova): the file list (3015) from a folder of sample
 * files it is given, delete (4003) so the file leaves the next list, downloads of the listed files,
 * settings kept after a set (par / str) and returned by 3014, the menu (3031), the video sizes
 * (3030: the device file's "size.N" lines), Wi-Fi name and
 * password (3003 / 3004, read by 3029), plate (6810), SD state / free / total (3024, 3017, 6825),
 * version (3012), heartbeat (3016), SD format (3010), factory reset (3011), its identity (6845: serial
 * "sn" of its device file, 4G module "4g.exist" / "4g.imei" / "4g.iccid"), the firmware upload
 * (3026 names the upload address; a multipart POST there is taken in as the firmware) and the live view links
 * (2019: an RTSP and an HTTP address on this host, where no stream answers). What the device says
 * about itself (version, Wi-Fi name, settings and menu) comes from its device file (see
 * stubs/localdevice/nova.txt). No live stream: a stream request finds nothing here.
 *
 * Optionally it also keeps the device's notification channel (TCP; the app's NovaMessageService
 * connects to port 3333) and sends notifications on it (pushEvent: XML as the device sends them).
 *
 * Start: java -cp target/classes localdevice.NovaDevice [port] [sample folder] [device file] [notification port]
 */
package localdevice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NovaDevice {

    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";

    private final HttpServer server;
    private final DeviceFolder card;
    private final Map<String, String> device;
    /** Settings by command number, as the device keeps them. */
    private final Map<Integer, String> settings = new LinkedHashMap<>();
    /** Menus by command number: name, then option labels. */
    private final Map<Integer, String[]> menus = new LinkedHashMap<>();
    private String ssid;
    private String password;
    private String plate = "";

    private NovaDevice(HttpServer server, File folder, File deviceFile) throws IOException {
        this.server = server;
        this.card = new DeviceFolder(folder);
        this.device = DeviceFolder.readConfig(deviceFile);
        reset();
        server.createContext("/", this::handle);
        server.start();
    }

    public static NovaDevice start(int port, File folder, File deviceFile) throws IOException {
        return new NovaDevice(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), folder, deviceFile);
    }

    /** Started on a free port of 127.0.0.1 (tests). */
    public static NovaDevice startOnFreePort(File folder, File deviceFile) throws IOException {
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
            if (eventServer != null) {
                eventServer.close();
            }
            synchronized (listeners) {
                for (Socket phone : listeners) {
                    phone.close();
                }
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Settings, Wi-Fi and menu back to what the device file says (factory reset). */
    private synchronized void reset() {
        settings.clear();
        menus.clear();
        ssid = device.getOrDefault("ssid", "");
        password = device.getOrDefault("password", "");
        for (Map.Entry<String, String> e : device.entrySet()) {
            String key = e.getKey();
            if (key.matches("[0-9]+")) {
                settings.put(Integer.parseInt(key), e.getValue());
            } else if (key.matches("menu\\.[0-9]+")) {
                String[] parts = e.getValue().split("\\|");
                for (int i = 0; i < parts.length; i++) {
                    parts[i] = parts[i].trim();
                }
                menus.put(Integer.parseInt(key.substring(5)), parts);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                takeFirmware(exchange);
                return;
            }
            Map<String, String> q = DeviceFolder.query(exchange);
            String cmdText = q.get("cmd");
            if (cmdText == null || !cmdText.matches("-?[0-9]+")) {
                if (!card.serve(exchange, exchange.getRequestURI().getPath())) {
                    DeviceFolder.send(exchange, 404, "text/plain", "not found");
                }
                return;
            }
            int cmd = Integer.parseInt(cmdText);
            String host = exchange.getRequestHeaders().getFirst("Host");
            DeviceFolder.send(exchange, 200, "text/xml", HEAD + (cmd == 2019 ? liveLinks(host)
                    : cmd == 3026 ? uploadAddress(host) : answer(cmd, q.get("par"), q.get("str"))));
        } finally {
            exchange.close();
        }
    }

    private synchronized String answer(int cmd, String par, String str) throws IOException {
        switch (cmd) {
            case 3015:
                return fileList();
            case 4003:
                return status(cmd, str != null && card.delete(cardPath(str)) ? 0 : -1);
            case 3014: {
                StringBuilder sb = new StringBuilder("<Function>\n");
                for (Map.Entry<Integer, String> e : settings.entrySet()) {
                    sb.append("<Cmd>").append(e.getKey()).append("</Cmd>\n<Status>")
                            .append(DeviceFolder.xml(e.getValue())).append("</Status>\n");
                }
                return sb.append("</Function>\n").toString();
            }
            case 9945:
                return gpsTrack(par);
            case 3031:
                return menuList();
            case 3030:
                return sizeList();
            case 3029:
                return "<LIST>\n<SSID>" + DeviceFolder.xml(ssid) + "</SSID>\n<PASSPHRASE>"
                        + DeviceFolder.xml(password) + "</PASSPHRASE>\n</LIST>\n";
            case 3003:
                if (str != null) {
                    ssid = str;
                }
                return status(cmd, str != null ? 0 : -1);
            case 3004:
                if (str != null) {
                    password = str;
                }
                return status(cmd, str != null ? 0 : -1);
            case 6810:
                if (str != null) {
                    plate = str;
                }
                return "<LIST>\n</LIST>\n";
            case 3012:
                return "<Function>\n<Cmd>3012</Cmd>\n<Status>0</Status>\n<String>"
                        + DeviceFolder.xml(device.getOrDefault("version", "")) + "</String>\n</Function>\n";
            case 3024:
                return value(cmd, "1");
            case 3017:
                return value(cmd, String.valueOf(card.freeBytes()));
            case 6825:
                return value(cmd, String.valueOf(card.totalBytes()));
            case 3010:
                card.format();
                return status(cmd, 0);
            case 3011:
                reset();
                return status(cmd, 0);
            case 3016:
                return status(cmd, 0);
            case 2017:
                // Snapshot: the camera saves a photo on its card.
                card.photo("CARDV/Photo/", "_F.JPG");
                return status(cmd, 0);
            case 6845:
                // The device's identity (4G module or not, serial, IMEI, SIM), from its device file.
                return "<Function>\n<Cmd>6845</Cmd>\n<Status>0</Status>\n<exist>" + DeviceFolder.xml(device.getOrDefault("4g.exist", "0"))
                        + "</exist>\n<deviceSn>" + DeviceFolder.xml(device.getOrDefault("sn", "")) + "</deviceSn>\n<imei>"
                        + DeviceFolder.xml(device.getOrDefault("4g.imei", "")) + "</imei>\n<iccid>"
                        + DeviceFolder.xml(device.getOrDefault("4g.iccid", "")) + "</iccid>\n</Function>\n";
            default:
                if (par != null || str != null) {
                    settings.put(cmd, par != null ? par : str);
                    return status(cmd, 0);
                }
                String v = settings.get(cmd);
                return v == null ? status(cmd, 0) : value(cmd, v);
        }
    }

    /** The live view links (2019), named on the host the app called; no stream answers there. */
    private static String liveLinks(String hostHeader) {
        String host = hostHeader == null ? "127.0.0.1" : hostHeader.replaceAll(":[0-9]+$", "");
        return "<LIST>\n<MovieLiveViewLink>rtsp://" + host + "/xxx.mov</MovieLiveViewLink>\n<PhotoLiveViewLink>http://"
                + host + ":8192</PhotoLiveViewLink>\n</LIST>\n";
    }

    private ServerSocket eventServer;
    private final List<Socket> listeners = new ArrayList<>();

    /** Opens the notification channel on 127.0.0.1:eventPort (the device's is 3333). */
    public void openEventChannel(int eventPort) throws IOException {
        ServerSocket channel = new ServerSocket();
        channel.setReuseAddress(true);
        channel.bind(new InetSocketAddress("127.0.0.1", eventPort));
        eventServer = channel;
        Thread accept = new Thread(() -> {
            while (!channel.isClosed()) {
                try {
                    Socket phone = channel.accept();
                    synchronized (listeners) {
                        listeners.add(phone);
                    }
                } catch (IOException closed) {
                    return;
                }
            }
        }, "nova-notify");
        accept.setDaemon(true);
        accept.start();
    }

    /** Sends one notification to every connected phone (waits up to 5 s for the first one). */
    public void pushEvent(String xml) throws IOException, InterruptedException {
        for (int i = 0; i < 50 && listeners.isEmpty(); i++) {
            Thread.sleep(100);
        }
        synchronized (listeners) {
            for (Socket phone : listeners) {
                phone.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
                phone.getOutputStream().flush();
            }
        }
    }

    private String firmwareName;
    private byte[] firmware;

    /** Where the app uploads a firmware file (3026), on the host the app called. */
    private String uploadAddress(String hostHeader) {
        String host = hostHeader == null ? "127.0.0.1" : hostHeader;
        return "<Function>\n<Cmd>3026</Cmd>\n<Status>0</Status>\n<String>http://" + host + "/"
                + DeviceFolder.xml(device.getOrDefault("firmware", "FW.bin")) + "</String>\n</Function>\n";
    }

    /** A multipart upload (the app's firmware push): the file part is kept as the firmware to install. */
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
            firmwareName = name < 0 ? exchange.getRequestURI().getPath() : headers.substring(name + 10, headers.indexOf('"', name + 10));
            firmware = java.util.Arrays.copyOfRange(body, head + 4, end);
        }
        DeviceFolder.send(exchange, 200, "text/xml", HEAD + status(3026, 0));
    }

    /** The firmware file last uploaded, or null. */
    public synchronized byte[] firmware() {
        return firmware;
    }

    /** The name the last firmware upload gave its file. */
    public synchronized String firmwareName() {
        return firmwareName;
    }

    /** The Wi-Fi name the device now has. */
    public synchronized String ssid() {
        return ssid;
    }

    /** The card's files (paths in the sample folder) the device now lists. */
    public synchronized java.util.List<String> files() {
        return card.files();
    }

    /** A setting as the device keeps it (e.g. 2001 recording, 2007 audio recording), or null. */
    public synchronized String setting(int cmd) {
        return settings.get(cmd);
    }

    /** The plate last set (what the device shows on its recordings). */
    public synchronized String plate() {
        return plate;
    }

    private static String status(int cmd, int status) {
        return "<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n</Function>\n";
    }

    private static String value(int cmd, String value) {
        return "<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>0</Status>\n<Value>" + DeviceFolder.xml(value)
                + "</Value>\n</Function>\n";
    }

    /** "A:\CARDV\Movie\x.MP4" (as the list names it) or its download URL to the card path. */
    private static String cardPath(String fpath) {
        String p = fpath.replace('\\', '/');
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int path = p.indexOf('/', scheme + 3);
            p = path < 0 ? "" : p.substring(path);
        }
        return p.startsWith("A:") ? p.substring(2) : p;
    }

    private String fileList() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (String path : card.files()) {
            File f = card.file(path);
            String name = path.substring(path.lastIndexOf('/') + 1);
            Date time = new Date(f.lastModified());
            sb.append("<ALLFile><File>\n<NAME>").append(DeviceFolder.xml(name)).append("</NAME>\n<FPATH>A:\\")
                    .append(DeviceFolder.xml(path.replace('/', '\\'))).append("</FPATH>\n<SIZE>").append(f.length())
                    .append("</SIZE>\n<TIMECODE>").append(timeCode(time)).append("</TIMECODE>\n<TIME>")
                    .append(format.format(time)).append("</TIME>\n<ATTR>").append(f.canWrite() ? 32 : 33)
                    .append("</ATTR>\n</File>\n</ALLFile>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    /** The GPS track of a clip (9945, par: its FPATH): the records the clip carries, one RMCInfo each. */
    private String gpsTrack(String fpath) {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (String record : card.gpsRecords(cardPath(fpath == null ? "" : fpath))) {
            sb.append("<RMCInfo>").append(record).append("</RMCInfo>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    /** The FAT date-time word of the file's time. */
    private static int timeCode(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return ((c.get(Calendar.YEAR) - 1980) << 25) | ((c.get(Calendar.MONTH) + 1) << 21)
                | (c.get(Calendar.DAY_OF_MONTH) << 16) | (c.get(Calendar.HOUR_OF_DAY) << 11)
                | (c.get(Calendar.MINUTE) << 5) | (c.get(Calendar.SECOND) / 2);
    }

    /** The video sizes (3030): "size.N = Name | width*height | frame rate" of the device file, N the index 2002 takes. */
    private String sizeList() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (Map.Entry<String, String> e : device.entrySet()) {
            if (e.getKey().matches("size\\.[0-9]+")) {
                String[] parts = e.getValue().split("\\|");
                sb.append("<Item>\n<Name>").append(DeviceFolder.xml(parts[0].trim())).append("</Name>\n<Index>")
                        .append(e.getKey().substring(5)).append("</Index>\n<Size>").append(DeviceFolder.xml(parts[1].trim()))
                        .append("</Size>\n<FrameRate>").append(DeviceFolder.xml(parts[2].trim())).append("</FrameRate>\n</Item>\n");
            }
        }
        return sb.append("</LIST>\n").toString();
    }

    private String menuList() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (Map.Entry<Integer, String[]> e : menus.entrySet()) {
            String[] parts = e.getValue();
            sb.append("<Item>\n<Cmd>").append(e.getKey()).append("</Cmd>\n<Name>")
                    .append(DeviceFolder.xml(parts[0])).append("</Name>\n<MenuList>\n");
            for (int i = 1; i < parts.length; i++) {
                sb.append("<Option>\n<Index>").append(i - 1).append("</Index>\n<Id>")
                        .append(DeviceFolder.xml(parts[i])).append("</Id>\n</Option>\n");
            }
            sb.append("</MenuList>\n</Item>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File folder = new File(args.length > 1 ? args[1] : "stubs/localdevice/card");
        File deviceFile = new File(args.length > 2 ? args[2] : "stubs/localdevice/nova.txt");
        NovaDevice nova = start(port, folder, deviceFile);
        if (args.length > 3) {
            nova.openEventChannel(Integer.parseInt(args[3]));
        }
        System.out.println("Nova stand-in on 127.0.0.1:" + nova.port() + ", card " + folder.getAbsolutePath()
                + "; point the app at it with -D" + "device.host=" + nova.hostSetting());
    }
}
