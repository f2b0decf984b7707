/*
 * Serves the app's fleet requests from in-memory state. route() runs under the object's lock and
 * takes requests in this order. It first records push-id and tracking reports. It then returns
 * null for paths it does not handle. Next it answers any seed entry keyed by method and path
 * before checking the login. Last, it hands the logged-in user's id to one handler per path.
 * Binding creates a Device record that its owner controls, and a valid share code lets another
 * user see it through a share entry. Most handlers find the device through visible() or owned(),
 * and unbinding by the owner drops the whole record, including its shares and fences. Events,
 * tracks and fence alarms are parsed from seed JSON once, in the constructor. After that they are
 * only filtered, marked or removed, never added.
 */
package localcloud;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in, part of {@link LocalCloudServer}: the 4G fleet API (paths under /lingdu-app/api/).
 * It keeps what the app sends (bound devices, plates, speeding settings, fences, shares, read and
 * deleted alarms and captures, deleted tracks) and answers from it. What a back office makes comes
 * from seed.txt: the devices that exist ("DEVICE sn = {...}"), alarms and captures ("EVENTS"),
 * tracks ("TRACKS"), SIM plans ("SIM iccid"), fence alarms ("FENCE-ALARMS") and plain GET answers.
 * No device is connected to this server: live view, snapshots and wake-up answer that it is offline.
 */
final class FleetApi {

    static final int NOT_LOGGED_IN = 1013;
    static final int DEVICE_OFFLINE = 500;
    /**
     * A live view, snapshot or channel call to a device that is not connected: the code the 4G
     * screens read as the device not answering (the live view shows its set-up tip, the home
     * page its snapshot-failed state).
     */
    static final int CHANNEL_UNAVAILABLE = 3003;

    /** A device that is bound: its catalogue entry (seed) and what users set. */
    static final class Device {
        final int id;
        final String sn;
        final Map<String, Object> catalogue;
        int owner;
        String carName = "";
        String bindTime = "";
        String shareCode;
        int osAlert;
        int osThreshold;
        int osUnit;
        final List<Map<String, Object>> shares = new ArrayList<>();
        final List<Map<String, Object>> fences = new ArrayList<>();

        Device(int id, String sn, Map<String, Object> catalogue) {
            this.id = id;
            this.sn = sn;
            this.catalogue = catalogue;
            this.osAlert = intOf(catalogue.get("osAlert"), 0);
            this.osThreshold = intOf(catalogue.get("osThreshold"), 0);
            this.osUnit = intOf(catalogue.get("osUnit"), 0);
        }
    }

    private final LocalCloudServer server;
    private final Map<String, String> seed;
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final List<Map<String, Object>> tracks = new ArrayList<>();
    private final List<Map<String, Object>> fenceAlarms = new ArrayList<>();
    /** What the app reported without a screen to show it (uploaded tracking, APN, push ids). */
    private final List<Map<String, String>> kept = new ArrayList<>();
    private int nextDeviceId = 1;
    private int nextShareId = 1;
    private int nextFenceId = 1;

    @SuppressWarnings("unchecked")
    FleetApi(LocalCloudServer server, Map<String, String> seed) {
        this.server = server;
        this.seed = seed;
        for (String key : new String[] {"EVENTS", "TRACKS", "FENCE-ALARMS"}) {
            if (seed.containsKey(key)) {
                List<Map<String, Object>> into = key.equals("EVENTS") ? events
                        : key.equals("TRACKS") ? tracks : fenceAlarms;
                for (Object o : (List<Object>) Json.parse(seed.get(key))) {
                    into.add((Map<String, Object>) o);
                }
            }
        }
    }

    /** What the app reported without a screen to show it, in order ("kind" = the path). */
    synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(kept);
    }

    /** The serials of the bound 4G devices, in order of binding. */
    synchronized List<String> bound() {
        List<String> out = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.owner != 0) out.add(d.sn);
        }
        return out;
    }

    synchronized String route(String method, String name, Map<String, String> p, String auth) {
        if (name.endsWith("app-user/registration-id") || name.equals("push-service/api/app/report")) {
            return keep(name, p);
        }
        if (!name.startsWith("lingdu-app/api/")) {
            return null;
        }
        String n = name.substring("lingdu-app/api/".length());
        Integer me = server.userIdOf(auth);
        String seeded = seed.get(method + " " + name);
        if (seeded != null) {
            // What the back office publishes (device models, banners): the same for everyone.
            return "{\"code\":200,\"message\":\"ok\",\"data\":" + seeded + "}";
        }
        if (me == null) {
            return LocalCloudServer.reply(NOT_LOGGED_IN, "not logged in", null);
        }
        switch (n) {
            case "user-device/my-devices":
                return myDevices(me);
            case "user-device/bind-state":
                return bindState(p.get("deviceSn"));
            case "user-device/bind-device":
                return bind(me, p);
            case "user-device/unbind-device":
                return unbind(me, p.get("sn"));
            case "user-device/plate-no": {
                Device d = owned(me, p.get("sn"));
                if (d == null) return noDevice();
                d.carName = p.getOrDefault("carNumber", "");
                return ok("");
            }
            case "user-device/os-settings":
                return "POST".equals(method) ? setSpeeding(me, p) : speeding(me, p.get("deviceSn"));
            case "user-device/device-wakeup":
                return LocalCloudServer.reply(DEVICE_OFFLINE, "device not connected", null);
            case "monitoring/online-status":
                return onlineStatus(me, p.get("deviceSn"));
            case "monitoring/snap":
            case "monitoring/photo/result":
            case "monitoring/start-live":
            case "monitoring/stream-url":
            case "monitoring/channel-check":
            case "monitoring/socket-address":
            case "monitoring/scan-channel":
            case "monitoring/voice-broadcast":
                return LocalCloudServer.reply(CHANNEL_UNAVAILABLE, "device not connected", null);
            case "monitoring/channel-close":
                return ok("");
            case "location/last-location":
                return lastLocation(me, p.get("deviceSn"));
            case "location/location-calendar":
            case "track/calendar":
                return trackCalendar(me, p);
            case "location/certain-day-locations":
                return dayLocations(me, p);
            case "track/pagination":
                return trackPage(me, p);
            case "track/get-track":
                return trackPoints(me, p);
            case "track/deletes":
                return deleteTracks(me, p);
            case "app-tracking/tracking-info":
            case "version/apn-report":
                return keep(n, p);
            case "event/pagination":
                return eventPage(me, p);
            case "event/calendar":
                return eventCalendar(me, p);
            case "event/read":
            case "event/reads":
                return readEvents(me, p);
            case "event/delete":
            case "event/deletes":
            case "event/deletes-by-time":
                return deleteEvents(me, n, p);
            case "share/qrcode":
                return shareQr(me, p.get("deviceSn"));
            case "share/list":
                return shareList(me, p.get("deviceSn"));
            case "share/unshare":
                return unshare(me, intOf(p.get("shareId"), 0));
            case "share/share-alias":
                return shareAlias(me, p);
            case "flow/sim-info":
            case "eCar-overseas/sim-info":
                return simInfo(me, p);
            case "fence/list": {
                Device d = visible(me, p.get("deviceSn"));
                return d == null ? noDevice() : ok(d.fences);
            }
            case "fence/save":
            case "fence/update":
                return saveFence(me, p, n.equals("fence/save"));
            case "fence/opened":
                return switchFence(me, p);
            case "fence/ids":
                return deleteFence(me, intOf(p.get("ids"), 0));
            case "fence-alarm/list":
                return fenceAlarmList(me, p.get("terminalPhone"));
            case "fence-alarm/detail":
                return fenceAlarmDetail(me, intOf(p.get("id"), 0));
            case "fence-alarm/read":
            case "fence-alarm/ids":
                return markFenceAlarms(me, n, p);
            case "ad/click":
            case "ad/exposure":
                // Ads never count as shown or clicked for money here.
                return ok("");
            default:
                return null;
        }
    }

    // ---- devices ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> catalogue(String sn) {
        String line = sn == null ? null : seed.get("DEVICE " + sn.trim());
        return line == null ? null : (Map<String, Object>) Json.parse(line);
    }

    Device visible(int me, String sn) {
        Device d = sn == null ? null : devices.get(sn.trim());
        if (d == null || d.owner == 0) return null;
        if (d.owner == me) return d;
        for (Map<String, Object> s : d.shares) {
            if (intOf(s.get("userId"), 0) == me) return d;
        }
        return null;
    }

    private Device owned(int me, String sn) {
        Device d = visible(me, sn);
        return d != null && d.owner == me ? d : null;
    }

    private String myDevices(int me) {
        List<Object> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (visible(me, d.sn) == null) continue;
            Map<String, Object> m = new LinkedHashMap<>(d.catalogue);
            m.remove("osAlert");
            m.remove("osThreshold");
            m.remove("osUnit");
            m.put("id", d.id);
            m.put("deviceSn", d.sn);
            m.put("carName", d.carName);
            m.put("bindTime", d.bindTime);
            m.put("exist", 1);
            m.put("shareStatus", d.owner == me ? 0 : 1);
            m.put("shareCount", d.shares.size());
            list.add(m);
        }
        return ok(list);
    }

    private String bindState(String sn) {
        Map<String, Object> c = catalogue(sn);
        Map<String, Object> data = new LinkedHashMap<>();
        Device d = c == null ? null : devices.get(sn.trim());
        data.put("bindState", c == null ? 2 : d != null && d.owner != 0 ? 1 : 0);
        data.put("deviceModel", c == null ? null : c.get("deviceModel"));
        return ok(data);
    }

    String bind(int me, Map<String, String> p) {
        String sn = p.get("sn") == null ? null : p.get("sn").trim();
        Map<String, Object> c = catalogue(sn);
        if (c == null) {
            return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such device", null);
        }
        Device d = devices.get(sn);
        String shareCode = p.get("shareCode");
        if (shareCode != null && !shareCode.isEmpty()) {
            if (d == null || d.owner == 0 || d.shareCode == null || !d.shareCode.equals(shareCode.trim())) {
                return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "share code not valid", null);
            }
            if (visible(me, sn) == null) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("shareId", nextShareId++);
                s.put("deviceId", d.id);
                s.put("userId", me);
                s.put("account", server.phoneOf(me));
                s.put("shareAlias", "");
                d.shares.add(s);
            }
            return ok("");
        }
        if (d != null && d.owner != 0) {
            return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "device already bound", null);
        }
        d = new Device(nextDeviceId++, sn, c);
        d.owner = me;
        d.carName = p.getOrDefault("carNumber", "");
        d.bindTime = now();
        devices.put(sn, d);
        return ok("");
    }

    String unbind(int me, String sn) {
        Device d = visible(me, sn);
        if (d == null) return noDevice();
        if (d.owner == me) {
            devices.remove(d.sn);
        } else {
            d.shares.removeIf(s -> intOf(s.get("userId"), 0) == me);
        }
        return ok(null);
    }

    private String speeding(int me, String sn) {
        Device d = visible(me, sn);
        if (d == null) return noDevice();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("osAlert", d.osAlert);
        data.put("osThreshold", d.osThreshold);
        data.put("osUnit", d.osUnit);
        return ok(data);
    }

    private String setSpeeding(int me, Map<String, String> p) {
        Device d = owned(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        d.osAlert = intOf(p.get("osAlert"), d.osAlert);
        d.osThreshold = intOf(p.get("osThreshold"), d.osThreshold);
        d.osUnit = intOf(p.get("osUnit"), d.osUnit);
        return ok("");
    }

    private String onlineStatus(int me, String sn) {
        Device d = visible(me, sn);
        if (d == null) return noDevice();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceSn", d.sn);
        data.put("status", intOf(d.catalogue.get("status"), 0));
        return ok(data);
    }

    // ---- locations and tracks (back office) ----

    List<Map<String, Object>> tracksOf(String sn) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tracks) {
            if (sn.equals(t.get("deviceSn"))) out.add(t);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pointsOf(Map<String, Object> track) {
        Object pts = track.get("points");
        return pts instanceof List ? (List<Map<String, Object>>) pts : new ArrayList<>();
    }

    private static Map<String, Object> withoutPoints(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>(t);
        m.remove("points");
        m.remove("deviceSn");
        return m;
    }

    private String lastLocation(int me, String sn) {
        Device d = visible(me, sn);
        if (d == null) return noDevice();
        Map<String, Object> last = null;
        String lastTime = "";
        for (Map<String, Object> t : tracksOf(d.sn)) {
            for (Map<String, Object> pt : pointsOf(t)) {
                String time = String.valueOf(pt.get("time"));
                if (last == null || time.compareTo(lastTime) >= 0) {
                    last = pt;
                    lastTime = time;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceSn", d.sn);
        if (last != null) {
            data.put("latitude", last.get("latitude"));
            data.put("longitude", last.get("longitude"));
            data.put("speed", last.get("speed"));
            data.put("direction", last.get("direction"));
            data.put("gpsTime", last.get("time"));
            // The point's wall-clock time in epoch ms, in the zone the app shows it in (its
            // serverTimeZone, Asia/Shanghai, which nothing sets otherwise).
            data.put("time", LocalDateTime.parse(lastTime.replace(' ', 'T'))
                    .atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
            data.put("positioningState", last.get("positioningState"));
            data.put("formattedDateTime", last.get("formattedDateTime"));
        }
        data.put("onlineState", intOf(d.catalogue.get("status"), 0));
        return ok(last == null ? null : data);
    }

    private String trackCalendar(int me, Map<String, String> p) {
        Device d = visible(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        Map<String, Object> days = new TreeMap<>();
        for (Map<String, Object> t : tracksOf(d.sn)) {
            String day = day(t.get("startTime"));
            if (inRange(day, p.get("startDate"), p.get("endDate"))) days.put(day, true);
        }
        return ok(days);
    }

    private String dayLocations(int me, Map<String, String> p) {
        Device d = visible(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : tracksOf(d.sn)) {
            for (Map<String, Object> pt : pointsOf(t)) {
                if (day(pt.get("time")).equals(p.get("date"))) out.add(pt);
            }
        }
        return ok(out);
    }

    private String trackPage(int me, Map<String, String> p) {
        Device d = visible(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        List<Object> matched = new ArrayList<>();
        for (Map<String, Object> t : tracksOf(d.sn)) {
            String start = String.valueOf(t.get("startTime"));
            String from = p.get("startTime");
            String to = p.get("endTime");
            // The track screen sends days ("yyyy-MM-dd"): a bound compares with as much of the time.
            if ((from == null || from.isEmpty() || start.compareTo(from) >= 0)
                    && (to == null || to.isEmpty()
                    || start.substring(0, Math.min(start.length(), to.length())).compareTo(to) <= 0)) {
                matched.add(withoutPoints(t));
            }
        }
        int size = 20;
        int page = Math.max(1, intOf(p.get("pageNumber"), 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPage", (matched.size() + size - 1) / size);
        data.put("pageRecords", matched.subList(Math.min(matched.size(), (page - 1) * size),
                Math.min(matched.size(), page * size)));
        return ok(data);
    }

    private String trackPoints(int me, Map<String, String> p) {
        Device d = visible(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        for (Map<String, Object> t : tracksOf(d.sn)) {
            if (intOf(t.get("id"), -1) == intOf(p.get("trackId"), 0)) return ok(pointsOf(t));
        }
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such track", null);
    }

    private String deleteTracks(int me, Map<String, String> p) {
        Device d = visible(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        List<String> ids = lines(p.get("trackIds"));
        tracks.removeIf(t -> d.sn.equals(t.get("deviceSn")) && ids.contains(String.valueOf(intOf(t.get("id"), -1))));
        return ok("");
    }

    // ---- alarms and captures (events; back office) ----

    private List<Map<String, Object>> eventsFor(int me, Map<String, String> p) {
        List<String> sns = new ArrayList<>(lines(p.get("deviceSnS")));
        sns.addAll(lines(p.get("deviceSn")));
        if (sns.isEmpty()) {
            for (Device d : devices.values()) sns.add(d.sn);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Map<String, Object> e = events.get(i);
            String sn = String.valueOf(e.get("deviceSn"));
            if (!sns.contains(sn) || visible(me, sn) == null) continue;
            String type = p.get("eventType");
            if (type != null && !type.isEmpty() && intOf(e.get("eventType"), -1) != intOf(type, -2)) continue;
            String time = p.get("eventTime");
            if (time != null && !time.isEmpty() && !String.valueOf(e.get("eventTime")).startsWith(time)) continue;
            String read = p.get("readState");
            if (read != null && !read.isEmpty() && intOf(e.get("readState"), 0) != intOf(read, -2)) continue;
            out.add(e);
        }
        return out;
    }

    private String eventPage(int me, Map<String, String> p) {
        List<Map<String, Object>> all = eventsFor(me, p);
        int size = Math.max(1, intOf(p.get("pageSize"), 20));
        int page = Math.max(1, intOf(p.get("pageNumber"), 1));
        List<Object> records = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            records.add(listed(all.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", System.currentTimeMillis());
        data.put("total", all.size());
        data.put("current", page);
        data.put("totalPage", (all.size() + size - 1) / size);
        data.put("pageRecords", records);
        return ok(data);
    }

    /** An event as the app is sent it: with its device's plate and speed unit. */
    private Map<String, Object> listed(Map<String, Object> event) {
        Map<String, Object> e = new LinkedHashMap<>(event);
        Device d = devices.get(String.valueOf(e.get("deviceSn")));
        e.put("carName", d == null ? "" : d.carName);
        e.put("osUnit", d == null ? 0 : d.osUnit);
        return e;
    }

    private String eventCalendar(int me, Map<String, String> p) {
        Map<String, String> q = new LinkedHashMap<>(p);
        q.remove("eventTime");
        Map<String, Object> days = new TreeMap<>();
        for (Map<String, Object> e : eventsFor(me, q)) {
            String day = day(e.get("eventTime"));
            if (inRange(day, p.get("startDate"), p.get("endDate"))) days.put(day, true);
        }
        return ok(days);
    }

    private String readEvents(int me, Map<String, String> p) {
        List<String> ids = new ArrayList<>(lines(p.get("eventId")));
        ids.addAll(lines(p.get("eventIds")));
        Map<String, Object> last = null;
        for (Map<String, Object> e : events) {
            if (ids.contains(String.valueOf(intOf(e.get("id"), -1))) && visible(me, String.valueOf(e.get("deviceSn"))) != null) {
                e.put("readState", 1);
                last = e;
            }
        }
        // The read-all of the notification center reads a null data as done.
        return ok(last == null || p.containsKey("eventIds") ? null : listed(last));
    }

    private String deleteEvents(int me, String n, Map<String, String> p) {
        List<String> ids = lines(p.get("eventId"));
        String sn = p.get("deviceSn");
        String time = p.get("eventTime");
        String type = p.get("eventType");
        events.removeIf(e -> {
            String esn = String.valueOf(e.get("deviceSn"));
            if (visible(me, esn) == null) return false;
            if (n.equals("event/deletes-by-time")) {
                return esn.equals(sn) && String.valueOf(e.get("eventTime")).startsWith(String.valueOf(time))
                        && intOf(e.get("eventType"), -1) == intOf(type, -2);
            }
            return (sn == null || esn.equals(sn)) && ids.contains(String.valueOf(intOf(e.get("id"), -1)));
        });
        return ok(n.equals("event/deletes") ? null : "");
    }

    // ---- sharing ----

    private String shareQr(int me, String sn) {
        Device d = owned(me, sn);
        if (d == null) return noDevice();
        if (d.shareCode == null) {
            d.shareCode = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shareUrl", server.baseUrl() + "/lingdu-app/share?deviceSn=" + d.sn + "&shareCode=" + d.shareCode);
        return ok(data);
    }

    private String shareList(int me, String sn) {
        Device d = owned(me, sn);
        if (d == null) return noDevice();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : d.shares) {
            Map<String, Object> m = new LinkedHashMap<>(s);
            m.remove("userId");
            list.add(m);
        }
        return ok(list);
    }

    private String unshare(int me, int shareId) {
        for (Device d : devices.values()) {
            if (d.owner == me && d.shares.removeIf(s -> intOf(s.get("shareId"), 0) == shareId)) return ok(null);
        }
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such share", null);
    }

    private String shareAlias(int me, Map<String, String> p) {
        for (Device d : devices.values()) {
            if (d.owner != me) continue;
            for (Map<String, Object> s : d.shares) {
                if (intOf(s.get("shareId"), 0) == intOf(p.get("shareId"), -1)) {
                    s.put("shareAlias", p.getOrDefault("shareAlias", ""));
                    return ok(null);
                }
            }
        }
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such share", null);
    }

    // ---- SIM plan (back office) ----

    @SuppressWarnings("unchecked")
    private String simInfo(int me, Map<String, String> p) {
        Device d = visible(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        String iccid = p.get("iccid");
        if (iccid == null || iccid.isEmpty()) iccid = String.valueOf(d.catalogue.get("iccid"));
        String line = seed.get("SIM " + iccid.trim());
        if (line == null) {
            return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such SIM", null);
        }
        Map<String, Object> data = (Map<String, Object>) Json.parse(line);
        data.put("iccid", iccid.trim());
        return ok(data);
    }

    // ---- fences ----

    private String saveFence(int me, Map<String, String> p, boolean create) {
        Device d = owned(me, p.get("deviceSn"));
        if (d == null) return noDevice();
        Map<String, Object> f = null;
        if (create) {
            f = new LinkedHashMap<>();
            f.put("id", nextFenceId++);
            f.put("opened", 1);
            d.fences.add(f);
        } else {
            for (Map<String, Object> x : d.fences) {
                if (intOf(x.get("id"), 0) == intOf(p.get("id"), -1)) f = x;
            }
            if (f == null) return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such fence", null);
        }
        f.put("fenceName", p.getOrDefault("fenceName", ""));
        f.put("fenceType", intOf(p.get("fenceType"), 0));
        f.put("formattedAddress", p.getOrDefault("fenceAddress", ""));
        f.put("location", p.getOrDefault("location", ""));
        f.put("radius", intOf(p.get("radius"), 0));
        return ok("");
    }

    private Map<String, Object> fence(int me, int id) {
        for (Device d : devices.values()) {
            if (d.owner != me) continue;
            for (Map<String, Object> f : d.fences) {
                if (intOf(f.get("id"), 0) == id) return f;
            }
        }
        return null;
    }

    private String switchFence(int me, Map<String, String> p) {
        Map<String, Object> f = fence(me, intOf(p.get("id"), -1));
        if (f == null) return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such fence", null);
        f.put("opened", intOf(p.get("opened"), 0));
        return ok("");
    }

    private String deleteFence(int me, int id) {
        for (Device d : devices.values()) {
            if (d.owner == me && d.fences.removeIf(f -> intOf(f.get("id"), 0) == id)) return ok("");
        }
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such fence", null);
    }

    private boolean phoneVisible(int me, Object terminalPhone) {
        for (Device d : devices.values()) {
            if (String.valueOf(d.catalogue.get("terminalPhone")).equals(String.valueOf(terminalPhone))
                    && visible(me, d.sn) != null) return true;
        }
        return false;
    }

    private String fenceAlarmList(int me, String terminalPhone) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : fenceAlarms) {
            if (String.valueOf(a.get("terminalPhone")).equals(terminalPhone) && phoneVisible(me, terminalPhone)) {
                out.add(a);
            }
        }
        return ok(out);
    }

    private String fenceAlarmDetail(int me, int id) {
        for (Map<String, Object> a : fenceAlarms) {
            if (intOf(a.get("id"), 0) == id && phoneVisible(me, a.get("terminalPhone"))) return ok(a);
        }
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such fence alarm", null);
    }

    private String markFenceAlarms(int me, String n, Map<String, String> p) {
        List<String> ids = new ArrayList<>(lines(p.get("ids")));
        ids.addAll(lines(p.get("id")));
        for (java.util.Iterator<Map<String, Object>> it = fenceAlarms.iterator(); it.hasNext(); ) {
            Map<String, Object> a = it.next();
            if (!ids.contains(String.valueOf(intOf(a.get("id"), -1))) || !phoneVisible(me, a.get("terminalPhone"))) continue;
            if (n.equals("fence-alarm/ids")) it.remove();
            else a.put("read", 1);
        }
        return ok("");
    }

    // ---- helpers ----

    private String keep(String what, Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        m.put("kind", what);
        m.put("time", now());
        kept.add(m);
        return ok("");
    }

    /**
     * A done request. Unbind, share alias and revoke, batch delete and read-all answer null data
     * (their screens read null as done); other actions without data answer "".
     */
    static String ok(Object data) {
        return LocalCloudServer.reply(LocalCloudServer.OK, "ok", data);
    }

    static String noDevice() {
        return LocalCloudServer.reply(LocalCloudServer.BAD_REQUEST, "no such device of this user", null);
    }

    /** Repeated query fields and JSON lists arrive as lines; a bracketed list "[1, 2]" is split too. */
    private static List<String> lines(String v) {
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        for (String s : v.replace("[", "").replace("]", "").split("[\n,]")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private static String day(Object time) {
        String t = String.valueOf(time);
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    private static boolean inRange(String day, String from, String to) {
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    static int intOf(Object v, int fallback) {
        if (v instanceof Number) return ((Number) v).intValue();
        if (v == null) return fallback;
        try {
            return (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.space();
            if (j.i != j.s.length()) throw new IllegalArgumentException("trailing JSON text");
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            if (i >= s.length()) throw new IllegalArgumentException("JSON ends early");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    space();
                    String k = string();
                    space();
                    expect(':');
                    m.put(k, value());
                    space();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    space();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            for (String word : Arrays.asList("true", "false", "null")) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            if (num.contains(".") || num.contains("e") || num.contains("E")) return Double.valueOf(num);
            return Long.valueOf(num);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            i++;
            return sb.toString();
        }
    }
}
