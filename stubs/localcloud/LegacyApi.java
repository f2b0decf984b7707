/*
 * Every call is answered while holding the fleet API object's monitor, so the device, event and
 * track lists read and changed here, and the per-user defaults, are used under that one lock. A
 * name this class does not know gives null, and the server then tries its own routes. Captures and
 * alarms both come from the fleet's single event list and are told apart by event type 1; the
 * capture and alarm pages walk that list from its end.
 */
package localcloud;

import static localcloud.FleetApi.noDevice;
import static localcloud.FleetApi.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in, part of {@link LocalCloudServer}: the older 4G calls of the community API (user-dev*,
 * capture/*, position, event-alarm/*, live-video-url) and of the older capture API (live/*, track),
 * which the community part's older 4G screens make. They answer from what the 4G fleet API
 * ({@link FleetApi}) keeps and seeds: a seeded device is bound by its IMEI, listed, named (the
 * fleet API's plate), made the user's default and unbound; the seeded captures (events of type 1,
 * photos and videos by their media type) and alarms (the other events) are listed by day, read
 * and deleted; the position is the last point of the device's tracks. No device is connected:
 * capture and live-stream requests answer that it is not, and no stream is served.
 */
final class LegacyApi {

    private static final int DEVICE_NOT_CONNECTED = 500;

    private final LocalCloudServer server;
    private final FleetApi fleet;
    private final Map<String, String> seed;
    /** Each user's default device (user id to device id); the first bound until one is chosen. */
    private final Map<Integer, Integer> defaults = new HashMap<>();

    LegacyApi(LocalCloudServer server, FleetApi fleet, Map<String, String> seed) {
        this.server = server;
        this.fleet = fleet;
        this.seed = seed;
    }

    /** The answer to a call of these APIs (path after /community/api/), or null for another path. */
    String route(String method, String name, Map<String, String> p, String auth) {
        synchronized (fleet) {
            Integer me = server.userIdOf(auth);
            switch (name) {
                case "user-dev":
                    if (me == null) return notLoggedIn();
                    switch (method) {
                        case "POST":
                            return bind(me, p);
                        case "PUT":
                            return rename(me, p);
                        case "DELETE": {
                            FleetApi.Device d = byId(me, p.get("userDevId"));
                            return d == null ? noDevice() : fleet.unbind(me, d.sn);
                        }
                        default:
                            return ok(devices(me, false));
                    }
                case "user-dev/online":
                    return me == null ? notLoggedIn() : ok(devices(me, true));
                case "user-dev/switch": {
                    FleetApi.Device d = me == null ? null : byId(me, p.get("userDevId"));
                    if (d == null) return me == null ? notLoggedIn() : noDevice();
                    defaults.put(me, d.id);
                    return ok(null);
                }
                case "position":
                    return me == null ? notLoggedIn() : position(me, p.get("iccid"));
                case "capture/picture":
                case "capture/video":
                    if ("POST".equals(method)) return notConnected();
                    if ("DELETE".equals(method)) return deleteCapture(FleetApi.intOf(p.get("id"), -1));
                    return me == null ? notLoggedIn() : capturePage(me, p, name.endsWith("picture"));
                case "capture/picture-result": {
                    // No capture was sent to a device, so there is no result to wait for.
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", LocalCloudServer.OK);
                    m.put("message", "no capture pending");
                    m.put("state", 204);
                    return LocalCloudServer.json(m);
                }
                case "capture/picture-date-list":
                case "capture/video-date-list":
                    return me == null ? notLoggedIn() : captureDays(me, p.get("iccid"), name.startsWith("capture/picture"));
                case "event-alarm/get-event-alarm-list":
                    return alarms(FleetApi.intOf(p.get("userId"), -1), FleetApi.intOf(p.get("pageNo"), 1),
                            FleetApi.intOf(p.get("pageSize"), 10));
                case "event-alarm/get-event-alarm-detail":
                    return alarmDetail(FleetApi.intOf(p.get("id"), -1));
                case "event-alarm/get-event-not-read-count":
                    return unreadAlarms(FleetApi.intOf(p.get("userId"), -1));
                case "live-video-url":
                    // No device streams to this server.
                    return ok(new ArrayList<>());
                case "live/start-streaming":
                case "live/stream-heartbeat":
                    return notConnected();
                case "live/stop-streaming":
                    return ok("");
                case "track/date-list":
                    return me == null ? notLoggedIn() : trackDays(me, p.get("iccid"));
                case "track":
                    if (me == null) return notLoggedIn();
                    return "DELETE".equals(method) ? deleteTrackDay(me, p) : trackDay(me, p);
                default:
                    return null;
            }
        }
    }

    // ---- devices ----

    @SuppressWarnings("unchecked")
    private String bind(int me, Map<String, String> p) {
        String imei = p.getOrDefault("imei", "").trim();
        String iccid = p.getOrDefault("iccid", "").trim();
        for (Map.Entry<String, String> e : seed.entrySet()) {
            if (!e.getKey().startsWith("DEVICE ")) continue;
            Map<String, Object> c = (Map<String, Object>) FleetApi.Json.parse(e.getValue());
            if (!imei.equals(String.valueOf(c.get("imei")))) continue;
            if (!iccid.isEmpty() && !iccid.equals(String.valueOf(c.get("iccid")))) {
                return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "ICCID does not match the device", null);
            }
            Map<String, String> q = new HashMap<>();
            q.put("sn", e.getKey().substring("DEVICE ".length()).trim());
            q.put("carNumber", p.getOrDefault("nickname", ""));
            return fleet.bind(me, q);
        }
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such device", null);
    }

    private String rename(int me, Map<String, String> p) {
        FleetApi.Device d = byId(me, p.get("userDevId"));
        if (d == null || d.owner != me) return noDevice();
        d.carName = p.getOrDefault("nickname", "").trim();
        return ok(null);
    }

    /** The user's devices, the default first (the control screen shows the first). */
    private List<Object> devices(int me, boolean onlineOnly) {
        List<FleetApi.Device> mine = new ArrayList<>();
        for (FleetApi.Device d : fleet.devices.values()) {
            if (fleet.visible(me, d.sn) != null) mine.add(d);
        }
        Integer chosen = defaults.get(me);
        int def = mine.isEmpty() ? -1 : mine.get(0).id;
        for (FleetApi.Device d : mine) {
            if (chosen != null && d.id == chosen) def = d.id;
        }
        int first = def;
        mine.sort((a, b) -> Boolean.compare(b.id == first, a.id == first));
        List<Object> out = new ArrayList<>();
        for (FleetApi.Device d : mine) {
            int online = FleetApi.intOf(d.catalogue.get("status"), 0);
            if (onlineOnly && online != 1) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", me);
            m.put("userDevId", d.id);
            m.put("online", online);
            m.put("cameraCount", FleetApi.intOf(d.catalogue.get("channelCount"), 1));
            m.put("iccid", String.valueOf(d.catalogue.get("iccid")));
            m.put("imei", String.valueOf(d.catalogue.get("imei")));
            m.put("nickname", name(d));
            m.put("createTime", d.bindTime);
            m.put("model", String.valueOf(d.catalogue.get("deviceModel")));
            m.put("defaultDev", d.id == def ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    private static String name(FleetApi.Device d) {
        return d.carName.isEmpty() ? String.valueOf(d.catalogue.get("deviceName")) : d.carName;
    }

    private FleetApi.Device byId(int me, String userDevId) {
        int id = FleetApi.intOf(userDevId, -1);
        for (FleetApi.Device d : fleet.devices.values()) {
            if (d.id == id && fleet.visible(me, d.sn) != null) return d;
        }
        return null;
    }

    private FleetApi.Device byIccid(int me, String iccid) {
        for (FleetApi.Device d : fleet.devices.values()) {
            if (String.valueOf(d.catalogue.get("iccid")).equals(iccid) && fleet.visible(me, d.sn) != null) return d;
        }
        return null;
    }

    /** The devices an alarm list's user sees, by serial. */
    private Map<String, FleetApi.Device> visibleTo(int user) {
        Map<String, FleetApi.Device> out = new HashMap<>();
        for (FleetApi.Device d : fleet.devices.values()) {
            if (fleet.visible(user, d.sn) != null) out.put(d.sn, d);
        }
        return out;
    }

    private String position(int me, String iccid) {
        FleetApi.Device d = byIccid(me, iccid);
        if (d == null) return noDevice();
        Map<String, Object> last = null;
        for (Map<String, Object> t : fleet.tracksOf(d.sn)) {
            for (Map<String, Object> pt : FleetApi.pointsOf(t)) {
                if (last == null || String.valueOf(pt.get("time")).compareTo(String.valueOf(last.get("time"))) >= 0) last = pt;
            }
        }
        if (last == null) return ok(null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("latitude", last.get("latitude"));
        data.put("longitude", last.get("longitude"));
        data.put("speed", metresPerSecond(last.get("speed")));
        data.put("date", last.get("time"));
        return ok(data);
    }

    // ---- captures (events of type 1) ----

    private static boolean isPhoto(Map<String, Object> e) {
        return FleetApi.intOf(e.get("mediaType"), 0) == 1;
    }

    private String capturePage(int me, Map<String, String> p, boolean photos) {
        FleetApi.Device d = byIccid(me, p.get("iccid"));
        if (d == null) return noDevice();
        String day = day(p.get("date"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = fleet.events.size() - 1; i >= 0; i--) {
            Map<String, Object> e = fleet.events.get(i);
            if (!d.sn.equals(e.get("deviceSn")) || FleetApi.intOf(e.get("eventType"), -1) != 1) continue;
            if (isPhoto(e) != photos || !String.valueOf(e.get("eventTime")).startsWith(day)) continue;
            all.add(e);
        }
        int size = Math.max(1, FleetApi.intOf(p.get("pageSize"), 10));
        int page = Math.max(1, FleetApi.intOf(p.get("pageNumber"), 1));
        List<Object> content = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            content.add(capture(all.get(i), photos));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("last", page * size >= all.size());
        data.put("content", content);
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> capture(Map<String, Object> e, boolean photo) {
        List<Object> files = new ArrayList<>();
        Object media = e.get("mediaInfo");
        String thumbnail = "";
        String url = "";
        if (media instanceof List) {
            for (Object o : (List<Object>) media) {
                Map<String, Object> m = (Map<String, Object>) o;
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("createTime", e.get("eventTime"));
                f.put("fileUrl", m.get("mediaUrl"));
                f.put("thumbnailUrl", m.get("thumbnail"));
                f.put("type", m.get("mediaType"));
                f.put("cameraId", m.get("channelNo"));
                files.add(f);
                if (url.isEmpty()) {
                    url = String.valueOf(m.get("mediaUrl"));
                    thumbnail = String.valueOf(m.get("thumbnail"));
                }
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", e.get("id"));
        c.put("createTime", e.get("eventTime"));
        c.put("thumbnail", thumbnail);
        c.put("url", url);
        c.put("speed", metresPerSecond(e.get("speed")));
        c.put("longitude", e.get("longitude"));
        c.put("latitude", e.get("latitude"));
        c.put(photo ? "pictureFileList" : "videoFileList", files);
        return c;
    }

    private String deleteCapture(int id) {
        boolean removed = fleet.events.removeIf(e -> FleetApi.intOf(e.get("id"), -2) == id
                && FleetApi.intOf(e.get("eventType"), -1) == 1);
        return removed ? ok(null) : LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such capture", null);
    }

    private String captureDays(int me, String iccid, boolean photos) {
        FleetApi.Device d = byIccid(me, iccid);
        if (d == null) return noDevice();
        TreeSet<String> days = new TreeSet<>();
        for (Map<String, Object> e : fleet.events) {
            if (d.sn.equals(e.get("deviceSn")) && FleetApi.intOf(e.get("eventType"), -1) == 1 && isPhoto(e) == photos) {
                days.add(day(String.valueOf(e.get("eventTime"))));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", new ArrayList<>(days.descendingSet()));
        return ok(data);
    }

    // ---- alarms (the other events) ----

    private String alarms(int user, int pageNo, int pageSize) {
        Map<String, FleetApi.Device> seen = visibleTo(user);
        List<Object> all = new ArrayList<>();
        for (int i = fleet.events.size() - 1; i >= 0; i--) {
            Map<String, Object> e = fleet.events.get(i);
            FleetApi.Device d = seen.get(String.valueOf(e.get("deviceSn")));
            if (d == null || FleetApi.intOf(e.get("eventType"), -1) == 1) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.get("id"));
            m.put("read", FleetApi.intOf(e.get("readState"), 0));
            m.put("devName", name(d));
            m.put("eventContent", e.get("alarmInfo"));
            m.put("eventTime", e.get("eventTime"));
            all.add(m);
        }
        int size = Math.max(1, pageSize);
        int page = Math.max(1, pageNo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return ok(data);
    }

    private String alarmDetail(int id) {
        for (Map<String, Object> e : fleet.events) {
            if (FleetApi.intOf(e.get("id"), -2) != id || FleetApi.intOf(e.get("eventType"), -1) == 1) continue;
            FleetApi.Device d = fleet.devices.get(String.valueOf(e.get("deviceSn")));
            if (d == null) break;
            e.put("readState", 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imei", String.valueOf(d.catalogue.get("imei")));
            m.put("devName", name(d));
            m.put("eventContent", e.get("alarmInfo"));
            m.put("eventTime", e.get("eventTime"));
            m.put("latitude", e.get("latitude"));
            m.put("longitude", e.get("longitude"));
            return ok(m);
        }
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such alarm", null);
    }

    private String unreadAlarms(int user) {
        Map<String, FleetApi.Device> seen = visibleTo(user);
        int n = 0;
        for (Map<String, Object> e : fleet.events) {
            if (seen.containsKey(String.valueOf(e.get("deviceSn"))) && FleetApi.intOf(e.get("eventType"), -1) != 1
                    && FleetApi.intOf(e.get("readState"), 0) == 0) n++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("eventNotReadCount", n);
        return ok(data);
    }

    // ---- tracks ----

    private String trackDays(int me, String iccid) {
        FleetApi.Device d = byIccid(me, iccid);
        if (d == null) return noDevice();
        TreeSet<String> days = new TreeSet<>();
        for (Map<String, Object> t : fleet.tracksOf(d.sn)) {
            for (Map<String, Object> pt : FleetApi.pointsOf(t)) days.add(day(String.valueOf(pt.get("time"))));
        }
        return ok(new ArrayList<>(days));
    }

    /**
     * A day's points as the track screen reads them: "date,latitude,longitude,direction,speed,
     * bearing" joined by ";", speed in m/s, the date in the form the day was asked in.
     */
    private String trackDay(int me, Map<String, String> p) {
        FleetApi.Device d = byIccid(me, p.get("iccid"));
        if (d == null) return noDevice();
        String asked = p.getOrDefault("date", "");
        String day = day(asked);
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> t : fleet.tracksOf(d.sn)) {
            for (Map<String, Object> pt : FleetApi.pointsOf(t)) {
                String time = String.valueOf(pt.get("time"));
                if (!time.startsWith(day)) continue;
                if (sb.length() > 0) sb.append(';');
                sb.append(asked).append(time.substring(day.length())).append(',')
                        .append(pt.get("latitude")).append(',').append(pt.get("longitude")).append(',')
                        .append(pt.get("direction")).append(',').append(metresPerSecond(pt.get("speed"))).append(',')
                        .append(pt.get("direction"));
            }
        }
        return ok(sb.toString());
    }

    private String deleteTrackDay(int me, Map<String, String> p) {
        FleetApi.Device d = byIccid(me, p.get("iccid"));
        if (d == null) return noDevice();
        String day = day(p.get("date"));
        fleet.tracks.removeIf(t -> d.sn.equals(t.get("deviceSn")) && String.valueOf(t.get("startTime")).startsWith(day));
        return ok("");
    }

    // ---- helpers ----

    /** A day as "yyyy-MM-dd", from that form or the "yyyyMMdd" the calendar picker gives. */
    private static String day(String date) {
        String d = date == null ? "" : date.trim();
        if (d.matches("\\d{8}")) return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
        return d.length() >= 10 ? d.substring(0, 10) : d;
    }

    /** The seeded speeds are km/h; these screens read m/s (and show it times 3.6). */
    private static double metresPerSecond(Object kmh) {
        double v = kmh instanceof Number ? ((Number) kmh).doubleValue() : 0;
        return Math.round(v / 3.6 * 100) / 100.0;
    }

    private static String notLoggedIn() {
        return LocalCloudServer.reply(LocalCloudServer.NOT_LOGGED_IN, "not logged in", null);
    }

    private static String notConnected() {
        return LocalCloudServer.reply(DEVICE_NOT_CONNECTED, "device not connected", null);
    }
}
