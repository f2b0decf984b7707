package localcloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in: a small working replacement of the app's REST services (plain JDK). It keeps what
 * the app sends in memory and answers from it, in the JSON form the app's Retrofit beans parse.
 * Log-in codes are made and checked here (no SMS is sent: the code is printed and returned in the
 * answer the app reads). What a back office makes comes from seed.txt next to this file. It also
 * stands for the object store (OSS) the upload screens put files into, with the STS credentials
 * it issues.
 * <p>
 * Start: java -cp target/classes localcloud.LocalCloudServer [port] [seed file]
 * then point the app at it with the setting com.jalnenor.common_repository.CloudServer
 * (system property cloud.server=http://127.0.0.1:port).
 */
public final class LocalCloudServer {

    /** Answer codes the app reads: 200 ok; 1004 not logged in (the app then logs out). */
    static final int OK = 200;
    static final int WRONG_CODE = 1001;
    static final int NOT_LOGGED_IN = 1004;
    static final int WECHAT_NOT_BOUND = 1005;
    static final int BAD_REQUEST = 400;
    /** The picture a new account has (default-avatar.png beside the seed file). */
    static final String DEFAULT_AVATAR = "/avatar/default.png";

    /** One account. */
    static final class Account {
        final int userId;
        final String phone;
        String nickname;
        String headImgUrl = "";
        String sign = "";
        int gender;
        String birthday = "";
        String address = "";
        String carModel = "";
        String unionId = "";
        final List<Integer> follows = new ArrayList<>();

        Account(int userId, String phone) {
            this.userId = userId;
            this.phone = phone;
            this.nickname = "user" + userId;
        }
    }

    /** One post (a "topic"); examine 1 = shown, 2 = draft. */
    static final class Topic {
        final int topicId;
        final int userId;
        int kind;
        int tag;
        int examine = 1;
        int videoDuration;
        String content = "";
        String coverUrl = "";
        String url = "";
        String locationInfo = "";
        String resolution = "";
        List<String> imgUrlArr = new ArrayList<>();
        final String createTime;
        final List<Integer> likes = new ArrayList<>();
        final List<Integer> favorites = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        int browseCount;
        int shareCount;

        Topic(int topicId, int userId, String createTime) {
            this.topicId = topicId;
            this.userId = userId;
            this.createTime = createTime;
        }
    }

    static final class Comment {
        final int commentId;
        final int topicId;
        final int userId;
        final String content;
        final String createTime;
        /** Replies to this comment, oldest first (each the fields the app sent, plus id and time). */
        final List<Map<String, Object>> replies = new ArrayList<>();

        Comment(int commentId, int topicId, int userId, String content, String createTime) {
            this.commentId = commentId;
            this.topicId = topicId;
            this.userId = userId;
            this.content = content;
            this.createTime = createTime;
        }
    }

    /** A file in the object store, with its type and ETag (the MD5 of its bytes). */
    static final class StoredObject {
        final byte[] data;
        final String type;
        final String etag;

        StoredObject(byte[] data, String type, String etag) {
            this.data = data;
            this.type = type;
            this.etag = etag;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** What follows a bucket's name in the store's host name (the app's endpoint, oss-cn-shenzhen). */
    private static final String STORE_HOST = ".oss-cn-shenzhen.aliyuncs.com";
    /** The object store: files put by path (OSS path style, /bucket/key), and the STS tokens issued to users. */
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final Set<String> stsTokens = ConcurrentHashMap.newKeySet();
    /** One-time WeChat sign-in codes and the unionId each stands for. */
    private final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    private final Map<Integer, Account> accountsById = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> seed = new LinkedHashMap<>();
    private int nextUserId = 1000;
    private final List<Topic> topics = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> arReports = new ArrayList<>();
    private int nextTopicId = 1;
    private int nextCommentId = 1;
    private final FleetApi fleet;
    private final File avatarFile;
    /** host[:port] the current request was sent to, for the picture links the server makes. */
    private final ThreadLocal<String> requestHost = new ThreadLocal<>();
    private final LegacyApi legacy;
    /** Messages for users (box "comment" or "follow"), made when others act on them or their posts. */
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private int nextNoticeId = 1;

    public LocalCloudServer(int port, File seedFile) throws IOException {
        if (seedFile != null && seedFile.isFile()) {
            readSeed(seedFile);
        }
        fleet = new FleetApi(this, seed);
        avatarFile = new File((seedFile == null ? defaultSeed() : seedFile).getAbsoluteFile().getParentFile(), "default-avatar.png");
        legacy = new LegacyApi(this, fleet, seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** The server on a free port, with the seed file of the checkout when it is found. */
    public static LocalCloudServer startOnFreePort() throws IOException {
        LocalCloudServer s = new LocalCloudServer(0, defaultSeed());
        s.start();
        return s;
    }

    public static File defaultSeed() {
        return new File("stubs/localcloud/seed.txt");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to put into the setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last code made for a phone (what an SMS would have carried). */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    /**
     * What the WeChat app hands the app after a user agrees to sign in: a one-time code for that
     * WeChat user (the WeChat app is a host that can't be had; a test stands in for it).
     */
    public String wechatCode(String unionId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, unionId);
        return code;
    }

    /** What users reported (each the fields the app sent), in order. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** AR licence reports and failure logs the app sent ("kind" = report or upload-failure-log). */
    public synchronized List<Map<String, String>> arReports() {
        return new ArrayList<>(arReports);
    }

    /** The feedback the app sent (community form and log upload), in order. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** What the app reported to the 4G fleet API (APN names, push ids, tracking), in order. */
    public List<Map<String, String>> fleetReports() {
        return fleet.reports();
    }

    /** The serials of the 4G devices users bound. */
    public List<String> fleetDevices() {
        return fleet.bound();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seedFile = args.length > 1 ? new File(args[1]) : defaultSeed();
        LocalCloudServer s = new LocalCloudServer(port, seedFile);
        s.start();
        System.out.println("local cloud on " + s.baseUrl() + " (set -Dcloud.server=" + s.baseUrl() + ")");
    }

    // ---- seed: lines "METHOD path = json payload" for what a back office makes ----

    private void readSeed(File f) throws IOException {
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) {
                continue;
            }
            int eq = t.indexOf(" = ");
            if (eq > 0) {
                seed.put(t.substring(0, eq).trim(), t.substring(eq + 3).trim());
            }
        }
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals(DEFAULT_AVATAR) && avatarFile.isFile()) {
            byte[] png = Files.readAllBytes(avatarFile.toPath());
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        requestHost.set(host == null ? "127.0.0.1:" + port() : host);
        if (objectStore(ex)) {
            return;
        }
        String answer;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null && type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (body.length > 0 && type != null && type.contains("multipart/form-data")) {
                parseMultipart(body, type, params);
            } else if (body.length > 0 && type != null && type.contains("json")) {
                parseJsonObject(new String(body, StandardCharsets.UTF_8), params);
            }
            publishObjects(params, requestHost.get());
            String path = ex.getRequestURI().getPath();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            answer = route(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), params,
                    auth == null ? null : auth.trim());
        } catch (RuntimeException e) {
            answer = reply(BAD_REQUEST, String.valueOf(e.getMessage()), null);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        String page = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Content-Type", page.endsWith(".htm") || page.endsWith(".html")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String route(String method, String path, String query, Map<String, String> p, String auth) {
        // Files a back office publishes as they are (OTA firmware indexes): "RAW GET path = file text".
        String raw = seed.get("RAW " + method + " " + path.substring(1));
        if (raw != null) {
            return raw;
        }
        if (path.equals("/wifi-ota/api/wifi-firmware-version/list")) {
            return firmwareList(p.get("fwIdentifi"), p.get("ver"));
        }
        if (path.equals("/app-feedback/api/app/feedback")) {
            return keepAnyone(p, feedback);
        }
        if (path.startsWith("/ops-service/ar-license/")) {
            p.put("kind", path.substring("/ops-service/ar-license/".length()));
            return keepAnyone(p, arReports);
        }
        if (!path.startsWith("/community/api/")) {
            String fleetAnswer = fleet.route(method, path.substring(1), p, auth);
            if (fleetAnswer != null) {
                return fleetAnswer;
            }
        }
        String name = path.startsWith("/community/api/") ? path.substring("/community/api/".length()) : path.substring(1);
        String legacyAnswer = legacy.route(method, name, p, auth);
        if (legacyAnswer != null) {
            return legacyAnswer;
        }
        switch (name) {
            case "user/get-token":
                return fleetToken(auth);
            case "verification-code/sms":
                return sendCode(p.get("phone"));
            case "user/login-by-phone":
                return login(p.get("account"), p.get("smsCode"));
            case "user/profile":
                return "POST".equals(method) ? editProfile(auth, p) : profile(auth);
            case "user/profile-by-userId":
                return profileById(auth, p.get("userId"));
            case "user/unionId":
                return wechatLogin(p.get("unionId"));
            case "user/login-by-unionid":
                return wechatBind(p.get("unionId"), p.get("account"), p.get("smsCode"));
            case "user/user-wechat":
                return wechatInfo(p);
            case "sns/oauth2/access_token":
                return wechatToken(p.get("appid"), p.get("code"));
            case "user/phone-info":
                return reply(OK, "ok", null);
            case "user/user-logout":
                return logout(auth);
            case "user/user-cancel":
                return cancel(auth);
            case "topic":
                return "DELETE".equals(method) ? deleteTopic(p) : publish(auth, p);
            case "topic/new-topic-list":
                return pageOfWith(feed(null, null), p, "pageNumber", caller(auth));
            case "tag/tag-list":
                return tagList(p);
            case "tag/topic-list":
                return pageOfWith(feed(intOr(p.get("tagId"), 0), null), p, "pageNumber", caller(auth));
            case "topic/action-topic-list":
                return followsFeed(auth, p);
            case "topic/topic-detail":
                return topicDetail(auth, p.get("id"));
            case "user/user-topic-list":
                return userTopics(auth, p);
            case "user/user-favorite-topic-list":
                return userFavorites(auth, p);
            case "topic/more-info":
                return moreInfo(auth, p);
            case "liked/head-list":
                return likeHeads(p);
            case "reply/get-not-reviewed-comment-replies":
                return reply(OK, "ok", emptyPage());
            case "liked":
                return mark(method, auth, p, true);
            case "favorite":
                return mark(method, auth, p, false);
            case "comment":
                return "POST".equals(method) ? comment(auth, p) : comments(p);
            case "reply":
                return "POST".equals(method) ? replyTo(auth, p) : replies(p);
            case "share":
                return share(p);
            case "product/find-product-1":
                return findProducts(p.get("productName"));
            case "product-info/get-product-share-url":
                return productShare(intOr(p.get("productId"), 0));
            case "follow":
                return follow(method, auth, p);
            case "massage/comment-massage":
                return "DELETE".equals(method) ? deleteNotice(auth, p, "comment") : notices(auth, p, "comment");
            case "massage/follow-massage":
                return "DELETE".equals(method) ? deleteNotice(auth, p, "follow") : notices(auth, p, "follow");
            case "massage/unread/count":
                return unread(auth, p.get("currentCommentNoticeId"), p.get("currentFollowNoticeId"),
                        p.get("currentSystemNoticeId"), false);
            case "massage/max-massage":
                return unread(auth, p.get("commentNoticeId"), p.get("followNoticeId"), p.get("systemNoticeId"), true);
            case "follow/follow-users":
                return followedIds(auth);
            case "follow/follow-list":
                return followList(auth, p, false);
            case "follow/fans-list":
                return followList(auth, p, true);
            case "oss/sts-credentials":
                return stsCredentials(auth);
            case "report":
                return keep(auth, p, reports);
            case "feedback/submit-feedback":
                return keep(auth, p, feedback);
            default:
                // By path and query first (a product's page), else by path alone.
                // (a path written with "?", as "product-info?", gives a query starting with "&")
                String seeded = seed.get(method + " " + name + "?" + (query == null ? "" : query.replaceAll("^&+", "")));
                if (seeded == null) seeded = seed.get(method + " " + name);
                if (seeded != null) {
                    return "{\"code\":200,\"message\":\"ok\",\"data\":" + seeded + "}";
                }
                return reply(404, "not found: " + method + " " + path, null);
        }
    }

    // ---- accounts ----

    private String sendCode(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return reply(BAD_REQUEST, "phone missing", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone.trim(), code);
        System.out.println("log-in code for " + phone.trim() + ": " + code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        return reply(OK, "ok", data);
    }

    private synchronized String login(String phone, String code) {
        if (phone == null || code == null) {
            return reply(BAD_REQUEST, "account and smsCode needed", null);
        }
        String expected = codes.get(phone.trim());
        if (expected == null || !expected.equals(code.trim())) {
            return reply(WRONG_CODE, "验证码错误", null);
        }
        codes.remove(phone.trim());
        Account a = accountsByPhone.get(phone.trim());
        if (a == null) {
            a = new Account(nextUserId++, phone.trim());
            a.headImgUrl = "http://" + requestHost.get() + DEFAULT_AVATAR;
            accountsByPhone.put(a.phone, a);
            accountsById.put(a.userId, a);
        }
        return newToken(a);
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return reply(OK, "ok", data);
    }

    /**
     * WeChat sign-in stand-in (the unionId comes from the code exchange, wechatToken):
     * a unionId bound to an account logs it in; an unknown one is refused, so that the app asks
     * for a phone and code to bind it.
     */
    private synchronized String wechatLogin(String unionId) {
        for (Account a : accountsById.values()) {
            if (unionId != null && !unionId.isEmpty() && unionId.equals(a.unionId)) {
                return newToken(a);
            }
        }
        return reply(WECHAT_NOT_BOUND, "WeChat account not bound to a phone", null);
    }

    /** Binds a unionId to the account of a phone, checked by its log-in code, and logs it in. */
    private synchronized String wechatBind(String unionId, String phone, String code) {
        if (unionId == null || unionId.trim().isEmpty()) {
            return reply(BAD_REQUEST, "unionId needed", null);
        }
        String answer = login(phone, code);
        if (answer.startsWith("{\"code\":" + OK + ",")) {
            accountsByPhone.get(phone.trim()).unionId = unionId.trim();
        }
        return answer;
    }

    /**
     * WeChat's code exchange (stand-in, in WeChat's own answer form): a code made by wechatCode is
     * good once and answers its user's openid and unionid; any other is refused.
     */
    private String wechatToken(String appId, String code) {
        String unionId = code == null ? null : wechatCodes.remove(code);
        Map<String, Object> m = new LinkedHashMap<>();
        if (appId == null || appId.isEmpty() || unionId == null) {
            m.put("errcode", 40029);
            m.put("errmsg", "invalid code");
            return json(m);
        }
        m.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        m.put("expires_in", 7200);
        m.put("openid", "o-" + unionId);
        m.put("scope", "snsapi_userinfo");
        m.put("unionid", unionId);
        return json(m);
    }

    /** The WeChat profile the app sends: nickname and picture go to the account of that unionId. */
    private synchronized String wechatInfo(Map<String, String> p) {
        for (Account a : accountsById.values()) {
            if (a.unionId.equals(p.get("unionId"))) {
                if (p.containsKey("nickname")) a.nickname = p.get("nickname");
                if (p.containsKey("headImgUrl")) a.headImgUrl = p.get("headImgUrl");
            }
        }
        return reply(OK, "ok", null);
    }

    /**
     * The firmware of the seed's list ("FIRMWARE = [...]") for one firmware identifier. The app
     * sends the device's build number as ver (when it knows it): then only newer builds are
     * answered (the firmware page offers whatever entry it gets).
     */
    private String firmwareList(String fwIdentifi, String ver) {
        List<Object> out = new ArrayList<>();
        String all = seed.get("FIRMWARE");
        long current = ver == null ? -1 : longOr(ver, -1);
        if (all != null) {
            for (Object o : (List<?>) FleetApi.Json.parse(all)) {
                Map<?, ?> m = (Map<?, ?>) o;
                if (fwIdentifi != null && !fwIdentifi.equals(m.get("fwIdentifi"))) continue;
                if (current >= 0 && longOr(String.valueOf(m.get("ver")), -1) <= current) continue;
                out.add(o);
            }
        }
        return reply(OK, "ok", out);
    }

    private static long longOr(String s, long or) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return or;
        }
    }

    /** A token for the 4G fleet API, for the logged-in caller of the community API. */
    private String fleetToken(String auth) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.userId);
        return reply(OK, "ok", token);
    }

    /** The user id a token belongs to, or null (used by the 4G fleet API). */
    Integer userIdOf(String auth) {
        return auth == null ? null : tokens.get(auth);
    }

    /** The phone (account name) of a user. */
    String phoneOf(int userId) {
        Account a = accountsById.get(userId);
        return a == null ? "" : a.phone;
    }

    private Account caller(String auth) {
        if (auth == null) {
            return null;
        }
        Integer id = tokens.get(auth);
        return id == null ? null : accountsById.get(id);
    }

    private String profile(String auth) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", a.userId);
        data.put("gender", a.gender);
        data.put("account", a.phone);
        data.put("nickname", a.nickname);
        data.put("headImgUrl", a.headImgUrl);
        data.put("sign", a.sign);
        data.put("address", a.address);
        data.put("birthday", a.birthday);
        data.put("unionId", a.unionId);
        data.put("carModel", a.carModel);
        return reply(OK, "ok", data);
    }

    private String editProfile(String auth, Map<String, String> p) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        synchronized (a) {
            if (p.containsKey("nickname")) a.nickname = p.get("nickname");
            if (p.containsKey("headImgUrl")) a.headImgUrl = p.get("headImgUrl");
            if (p.containsKey("sign")) a.sign = p.get("sign");
            if (p.containsKey("gender")) a.gender = Integer.parseInt(p.get("gender").trim());
            if (p.containsKey("birthday")) a.birthday = p.get("birthday");
            if (p.containsKey("address")) a.address = p.get("address");
            if (p.containsKey("carModel")) a.carModel = p.get("carModel");
        }
        return reply(OK, "ok", null);
    }

    private String profileById(String auth, String userId) {
        Account a = userId == null ? null : accountsById.get(Integer.parseInt(userId.trim()));
        if (a == null) {
            return reply(BAD_REQUEST, "no such user", null);
        }
        Account me = caller(auth);
        int fans = 0;
        for (Account other : accountsById.values()) {
            if (other.follows.contains(a.userId)) fans++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gender", a.gender);
        data.put("followState", me != null && me.follows.contains(a.userId) ? 1 : 0);
        data.put("followCount", a.follows.size());
        data.put("fansCount", fans);
        int topicCount = 0;
        int favoriteCount = 0;
        synchronized (this) {
            for (Topic t : topics) {
                if (t.userId == a.userId && t.examine == 1) topicCount++;
                if (t.favorites.contains(a.userId)) favoriteCount++;
            }
        }
        data.put("topicCount", topicCount);
        data.put("favoriteCount", favoriteCount);
        data.put("nickname", a.nickname);
        data.put("headImgUrl", a.headImgUrl);
        data.put("sign", a.sign);
        data.put("address", a.address);
        data.put("birthday", a.birthday);
        return reply(OK, "ok", data);
    }

    private String logout(String auth) {
        if (auth == null || tokens.remove(auth) == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        return reply(OK, "ok", new LinkedHashMap<String, Object>());
    }

    private synchronized String cancel(String auth) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        tokens.values().removeIf(id -> id == a.userId);
        accountsById.remove(a.userId);
        accountsByPhone.remove(a.phone);
        return reply(OK, "ok", null);
    }

    // ---- posts, likes, favourites, comments, follows, reports, feedback ----

    private static int intOr(String v, int fallback) {
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        return Integer.parseInt(v.trim());
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private synchronized String publish(String auth, Map<String, String> p) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        // Each publish is a new post: the photo post's "id" field names no post to edit.
        Topic t = new Topic(nextTopicId++, a.userId, now());
        topics.add(t);
        t.kind = intOr(p.get("kind"), t.kind);
        t.tag = intOr(p.get("tag"), t.tag);
        t.examine = intOr(p.get("examine"), 0) == 2 ? 2 : 1;
        t.videoDuration = intOr(p.get("videoDuration"), t.videoDuration);
        if (p.containsKey("content")) t.content = p.get("content");
        if (p.containsKey("coverUrl")) t.coverUrl = p.get("coverUrl");
        if (p.containsKey("url")) t.url = p.get("url");
        if (p.containsKey("locationInfo")) t.locationInfo = p.get("locationInfo");
        if (p.containsKey("resolution")) t.resolution = p.get("resolution");
        if (p.containsKey("imgUrlArr")) {
            t.imgUrlArr = new ArrayList<>();
            for (String u : p.get("imgUrlArr").split("\n")) {
                if (!u.isEmpty()) t.imgUrlArr.add(u);
            }
        }
        // A photo post (the app sends it no cover) has its first picture as its cover.
        if (t.coverUrl.isEmpty() && !t.imgUrlArr.isEmpty()) t.coverUrl = t.imgUrlArr.get(0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topicId", t.topicId);
        return reply(OK, "ok", data);
    }

    /** The app deletes a post by its author's id and its id (it sends no token for this). */
    private synchronized String deleteTopic(Map<String, String> p) {
        Topic t = topic(intOr(p.get("topicId"), 0));
        if (t == null || t.userId != intOr(p.get("userId"), 0)) {
            return reply(BAD_REQUEST, "no such post of this user", null);
        }
        topics.remove(t);
        return reply(OK, "ok", null);
    }

    private Map<String, Object> topicJson(Topic t, Account viewer) {
        Account owner = accountsById.get(t.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", t.userId);
        m.put("topicId", t.topicId);
        m.put("kind", t.kind);
        m.put("grade", 0);
        m.put("nickname", owner == null ? "" : owner.nickname);
        m.put("headImgUrl", owner == null ? "" : owner.headImgUrl);
        m.put("gender", owner == null ? 0 : owner.gender);
        m.put("content", t.content);
        m.put("coverUrl", t.coverUrl);
        m.put("url", t.url);
        m.put("createTime", t.createTime);
        m.put("locationInfo", t.locationInfo);
        m.put("imgUrlArr", t.imgUrlArr);
        m.put("shareCount", t.shareCount);
        m.put("commentCount", t.comments.size());
        m.put("approvedCommentCount", t.comments.size());
        m.put("likedCount", t.likes.size());
        m.put("favoriteCount", t.favorites.size());
        m.put("browseCount", t.browseCount);
        m.put("videoDuration", t.videoDuration);
        m.put("examine", t.examine);
        m.put("tag", t.tag);
        m.put("tagInfo", tagName(t.tag));
        m.put("topValue", 0);
        m.put("like", viewer != null && t.likes.contains(viewer.userId));
        return m;
    }

    /** The seeded tags ("GET tag/tag-list"), each with its newest shown posts (showNum of them). */
    @SuppressWarnings("unchecked")
    private synchronized String tagList(Map<String, String> p) {
        List<Object> tags = (List<Object>) FleetApi.Json.parse(seed.getOrDefault("GET tag/tag-list", "[]"));
        int show = intOr(p.get("showNum"), 4);
        for (Object o : tags) {
            Map<String, Object> tag = (Map<String, Object>) o;
            Number id = (Number) ((Map<String, Object>) tag.get("tagInfo")).get("tagId");
            List<Object> posts = new ArrayList<>();
            for (Topic t : feed(id.intValue(), null)) {
                if (posts.size() < show) posts.add(topicJson(t, null));
            }
            tag.put("topicList", posts);
        }
        return reply(OK, "ok", tags);
    }

    /** A post's tag as the feeds name it: the seeded tag's name, "" when it names none. */
    @SuppressWarnings("unchecked")
    private String tagName(int tagId) {
        for (Object o : (List<Object>) FleetApi.Json.parse(seed.getOrDefault("GET tag/tag-list", "[]"))) {
            Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) o).get("tagInfo");
            if (((Number) info.get("tagId")).intValue() == tagId) return String.valueOf(info.get("name"));
        }
        return "";
    }

    /** Shown posts, newest first; by tag when tag > 0, by authors when authors is given. */
    private synchronized List<Topic> feed(Integer tag, List<Integer> authors) {
        List<Topic> out = new ArrayList<>();
        for (int i = topics.size() - 1; i >= 0; i--) {
            Topic t = topics.get(i);
            if (t.examine != 1) continue;
            if (tag != null && tag > 0 && t.tag != tag) continue;
            if (authors != null && !authors.contains(t.userId)) continue;
            out.add(t);
        }
        return out;
    }

    /** One page of posts as {isLastPage, total, list}, "like" as seen by viewer. */
    private String pageOfWith(List<Topic> all, Map<String, String> p, String pageKey, Account viewer) {
        int page = Math.max(1, intOr(p.get(pageKey), 1));
        int size = Math.max(1, intOr(p.get("pageSize"), 10));
        List<Object> list = new ArrayList<>();
        synchronized (this) {
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(topicJson(all.get(i), viewer));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", page * size >= all.size());
        data.put("total", all.size());
        data.put("list", list);
        return reply(OK, "ok", data);
    }

    private String followsFeed(String auth, Map<String, String> p) {
        Account a = caller(auth);
        if (a == null) {
            // Logged out (no token): nobody is followed, an empty page; an unknown token is not logged in.
            return auth == null ? reply(OK, "ok", emptyPage()) : reply(NOT_LOGGED_IN, "not logged in", null);
        }
        return pageOfWith(feed(null, new ArrayList<>(a.follows)), p, "pageNumber", a);
    }

    private synchronized Topic topic(int id) {
        for (Topic t : topics) {
            if (t.topicId == id) return t;
        }
        return null;
    }

    private String topicDetail(String auth, String id) {
        Topic t = topic(intOr(id, 0));
        if (t == null) {
            return reply(BAD_REQUEST, "no such post", null);
        }
        synchronized (this) {
            t.browseCount++;
            return reply(OK, "ok", topicJson(t, caller(auth)));
        }
    }

    private String userTopics(String auth, Map<String, String> p) {
        int userId = intOr(p.get("userId"), 0);
        int examine = intOr(p.get("examine"), 1);
        List<Topic> out = new ArrayList<>();
        synchronized (this) {
            for (int i = topics.size() - 1; i >= 0; i--) {
                Topic t = topics.get(i);
                if (t.userId == userId && t.examine == (examine == 2 ? 2 : 1)) out.add(t);
            }
        }
        return pageOfWith(out, p, "pageNumber", caller(auth));
    }

    private String userFavorites(String auth, Map<String, String> p) {
        int userId = intOr(p.get("userId"), 0);
        List<Topic> out = new ArrayList<>();
        synchronized (this) {
            for (int i = topics.size() - 1; i >= 0; i--) {
                if (topics.get(i).favorites.contains(userId)) out.add(topics.get(i));
            }
        }
        return pageOfWith(out, p, "pageNumber", caller(auth));
    }

    /** POST sets a like (or favourite) of the caller on a post, DELETE takes it back, GET lists the posts. */
    private synchronized String mark(String method, String auth, Map<String, String> p, boolean like) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        if ("GET".equals(method)) {
            List<Integer> ids = new ArrayList<>();
            for (Topic t : topics) {
                if ((like ? t.likes : t.favorites).contains(a.userId)) ids.add(t.topicId);
            }
            return reply(OK, "ok", ids);
        }
        Topic t = topic(intOr(p.get("topicId"), 0));
        if (t == null) {
            return reply(BAD_REQUEST, "no such post", null);
        }
        List<Integer> marks = like ? t.likes : t.favorites;
        marks.remove(Integer.valueOf(a.userId));
        if (!"DELETE".equals(method)) {
            marks.add(a.userId);
            notice(t.userId, "follow", like ? 3 : 2, a, t, p.get("coverUrl"));
        }
        return reply(OK, "ok", null);
    }

    private static Map<String, Object> emptyPage() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", true);
        data.put("total", 0);
        data.put("list", new ArrayList<>());
        return data;
    }

    /** Whether the caller follows the post's author, likes and keeps the post. */
    private synchronized String moreInfo(String auth, Map<String, String> p) {
        Account a = caller(auth);
        Topic t = topic(intOr(p.get("topicId"), 0));
        int author = intOr(p.get("topicUserId"), t == null ? 0 : t.userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isFollowed", a != null && a.follows.contains(author));
        data.put("isLiked", a != null && t != null && t.likes.contains(a.userId));
        data.put("isFavorite", a != null && t != null && t.favorites.contains(a.userId));
        return reply(OK, "ok", data);
    }

    /** Who liked a post, newest first. */
    private synchronized String likeHeads(Map<String, String> p) {
        Topic t = topic(intOr(p.get("topicId"), 0));
        if (t == null) {
            return reply(BAD_REQUEST, "no such post", null);
        }
        int page = Math.max(1, intOr(p.get("pageNumber"), 1));
        int size = Math.max(1, intOr(p.get("pageSize"), 10));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(t.likes.size(), page * size); i++) {
            Account by = accountsById.get(t.likes.get(t.likes.size() - 1 - i));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("likeHeadVOId", by == null ? 0 : by.userId);
            m.put("gender", by == null ? 0 : by.gender);
            m.put("nickname", by == null ? "" : by.nickname);
            m.put("headImgUrl", by == null ? "" : by.headImgUrl);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", page * size >= t.likes.size());
        data.put("total", t.likes.size());
        data.put("list", list);
        return reply(OK, "ok", data);
    }

    private synchronized String comment(String auth, Map<String, String> p) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        Topic t = topic(intOr(p.get("topicId"), 0));
        String content = p.get("content");
        if (t == null || content == null || content.trim().isEmpty()) {
            return reply(BAD_REQUEST, "post and content needed", null);
        }
        t.comments.add(new Comment(nextCommentId++, t.topicId, a.userId, content, now()));
        notice(t.userId, "comment", 1, a, t, content);
        return reply(OK, "ok", null);
    }

    private synchronized String comments(Map<String, String> p) {
        Topic t = topic(intOr(p.get("topicId"), 0));
        if (t == null) {
            return reply(BAD_REQUEST, "no such post", null);
        }
        int page = Math.max(1, intOr(p.get("pageNumber"), 1));
        int size = Math.max(1, intOr(p.get("pageSize"), 10));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(t.comments.size(), page * size); i++) {
            Comment c = t.comments.get(t.comments.size() - 1 - i);
            Account by = accountsById.get(c.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentId", c.commentId);
            m.put("replyCount", c.replies.size());
            m.put("topicId", c.topicId);
            m.put("userId", c.userId);
            m.put("nickname", by == null ? "" : by.nickname);
            m.put("headImgUrl", by == null ? "" : by.headImgUrl);
            m.put("content", c.content);
            m.put("createTime", c.createTime);
            m.put("autid", false);
            m.put("commentReplies", new ArrayList<>(c.replies));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", page * size >= t.comments.size());
        data.put("total", t.comments.size());
        data.put("list", list);
        return reply(OK, "ok", data);
    }

    private Comment commentById(int id) {
        for (Topic t : topics) {
            for (Comment c : t.comments) {
                if (c.commentId == id) return c;
            }
        }
        return null;
    }

    /** A reply to a comment (or to another reply of it): kept under the comment. */
    private synchronized String replyTo(String auth, Map<String, String> p) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        Comment c = commentById(intOr(p.get("commentId"), 0));
        String content = p.get("content");
        if (c == null || content == null || content.trim().isEmpty()) {
            return reply(BAD_REQUEST, "comment and content needed", null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentReplyId", nextCommentId++);
        m.put("commentId", c.commentId);
        m.put("topicId", c.topicId);
        m.put("userId", a.userId);
        m.put("repliedUserId", intOr(p.get("repliedUserId"), c.userId));
        m.put("userNickname", a.nickname);
        m.put("repliedUserNickname", p.getOrDefault("repliedUserNickname", ""));
        m.put("headImgUrl", a.headImgUrl);
        m.put("content", content);
        m.put("createTime", now());
        c.replies.add(m);
        return reply(OK, "ok", null);
    }

    private synchronized String replies(Map<String, String> p) {
        Comment c = commentById(intOr(p.get("commentId"), 0));
        if (c == null) {
            return reply(BAD_REQUEST, "no such comment", null);
        }
        int page = Math.max(1, intOr(p.get("pageNumber"), 1));
        int size = Math.max(1, intOr(p.get("pageSize"), 10));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", page * size >= c.replies.size());
        data.put("total", c.replies.size());
        data.put("list", new ArrayList<>(c.replies.subList(Math.min((page - 1) * size, c.replies.size()),
                Math.min(page * size, c.replies.size()))));
        return reply(OK, "ok", data);
    }

    /** The seeded products (the catalogue pages "product/product-list-N") whose name holds the words. */
    @SuppressWarnings("unchecked")
    private String findProducts(String words) {
        String q = words == null ? "" : words.trim().toUpperCase(java.util.Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (Map.Entry<String, String> e : seed.entrySet()) {
            if (!e.getKey().startsWith("GET product/product-list-")) continue;
            for (Object o : (List<Object>) FleetApi.Json.parse(e.getValue())) {
                Map<String, Object> item = (Map<String, Object>) o;
                String name = String.valueOf(item.get("productName"));
                if (Boolean.TRUE.equals(item.get("isTitle")) || q.isEmpty()
                        || !name.toUpperCase(java.util.Locale.ROOT).contains(q)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("productId", item.get("productId"));
                m.put("productName", name);
                m.put("pdfUrl", item.get("pdfUrl"));
                // As in the catalogue: type 0 opens the manual (released 1), any other the product page (2).
                m.put("released", ((Number) item.get("type")).intValue() == 0 ? 1 : 2);
                found.add(m);
            }
        }
        return reply(OK, "ok", found);
    }

    /** A post was shared: its share count goes up, and the answer is the post's link here. */
    private synchronized String share(Map<String, String> p) {
        Topic t = topic(intOr(p.get("topicId"), 0));
        if (t == null) {
            return reply(BAD_REQUEST, "no such post", null);
        }
        t.shareCount++;
        return reply(OK, "ok", "http://" + requestHost.get() + "/community/api/topic/topic-detail?id=" + t.topicId);
    }

    /** What a share of a seeded product carries, with the link to that product's page here (its first tab). */
    @SuppressWarnings("unchecked")
    private String productShare(int productId) {
        String seeded = seed.get("GET product-info/get-product-share-url?productId=" + productId);
        if (seeded == null) {
            return reply(404, "no such product", null);
        }
        Map<String, Object> data = (Map<String, Object>) FleetApi.Json.parse(seeded);
        data.put("productShareUrl", "http://" + requestHost.get() + "/community/api/product-info?productId=" + productId + "&type=1");
        return reply(OK, "ok", data);
    }

    /**
     * A message to user "to" about what "from" did (type as the message pages read it); sent is
     * what the request carried for it: a comment's text, or the cover a like or favourite names.
     */
    private void notice(int to, String box, int type, Account from, Topic t, String sent) {
        if (to == from.userId) {
            return;
        }
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("box", box);
        n.put("to", to);
        n.put("noticeId", nextNoticeId++);
        n.put("userId", from.userId);
        n.put("type", type);
        n.put("nickname", from.nickname);
        n.put("headImgUrl", from.headImgUrl);
        n.put("createTime", now());
        if (box.equals("comment")) {
            n.put("deleted", false);
            n.put("commentUserId", from.userId);
            n.put("topicId", t.topicId);
            n.put("message", t.content);
            n.put("messageReply", sent);
        } else if (t != null) {
            n.put("topicId", String.valueOf(t.topicId));
            n.put("kind", t.kind);
            n.put("coverUrl", sent);
            n.put("topicContent", t.content);
        }
        notices.add(n);
    }

    /** The caller's messages of one box, newest first. */
    private synchronized String notices(String auth, Map<String, String> p, String box) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Map<String, Object> n = notices.get(i);
            if (box.equals(n.get("box")) && Integer.valueOf(a.userId).equals(n.get("to"))) {
                Map<String, Object> row = new LinkedHashMap<>(n);
                row.remove("box");
                row.remove("to");
                mine.add(row);
            }
        }
        int page = Math.max(1, intOr(p.get("pageNumber"), 1));
        int size = Math.max(1, intOr(p.get("pageSize"), 10));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", page * size >= mine.size());
        data.put("list", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
        return reply(OK, "ok", data);
    }

    private synchronized String deleteNotice(String auth, Map<String, String> p, String box) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        int id = intOr(p.get("id"), 0);
        notices.removeIf(n -> box.equals(n.get("box")) && Integer.valueOf(a.userId).equals(n.get("to"))
                && Integer.valueOf(id).equals(n.get("noticeId")));
        return reply(OK, "ok", null);
    }

    /**
     * How many of the caller's messages of each box are newer than the id the app last showed of
     * it (system notices: the seeded ones); with "any", only whether there is one (the badge).
     */
    private synchronized String unread(String auth, String comment, String follow, String system, boolean any) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commentCount", newer(a, "comment", intOr(comment, 0)));
        data.put("followCount", newer(a, "follow", intOr(follow, 0)));
        int systemCount = 0;
        Object seeded = FleetApi.Json.parse(seed.getOrDefault("GET massage/system-massage", "{}"));
        Object list = seeded instanceof Map ? ((Map<?, ?>) seeded).get("list") : null;
        for (Object n : list instanceof List ? (List<?>) list : new ArrayList<>()) {
            Object id = n instanceof Map ? ((Map<?, ?>) n).get("systemNoticeId") : null;
            if (id instanceof Number && ((Number) id).intValue() > intOr(system, 0)) systemCount++;
        }
        data.put("systemCount", systemCount);
        if (any) {
            return reply(OK, "ok", data.values().stream().anyMatch(c -> (Integer) c > 0));
        }
        return reply(OK, "ok", data);
    }

    private int newer(Account a, String box, int since) {
        int count = 0;
        for (Map<String, Object> n : notices) {
            if (box.equals(n.get("box")) && Integer.valueOf(a.userId).equals(n.get("to")) && (Integer) n.get("noticeId") > since) {
                count++;
            }
        }
        return count;
    }

    /** POST: the caller follows followedUserId; DELETE: stops following. */
    private synchronized String follow(String method, String auth, Map<String, String> p) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        int other = intOr(p.get("followedUserId"), 0);
        if (!accountsById.containsKey(other) || other == a.userId) {
            return reply(BAD_REQUEST, "no such user", null);
        }
        a.follows.remove(Integer.valueOf(other));
        if (!"DELETE".equals(method)) {
            a.follows.add(other);
            notice(other, "follow", 1, a, null, null);
        }
        return reply(OK, "ok", null);
    }

    private String followedIds(String auth) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        synchronized (this) {
            return reply(OK, "ok", new ArrayList<>(a.follows));
        }
    }

    /** Whom userId follows (or, fans, who follows userId), as the app's follow rows. */
    private synchronized String followList(String auth, Map<String, String> p, boolean fans) {
        Account of = accountsById.get(intOr(p.get("userId"), 0));
        if (of == null) {
            return reply(BAD_REQUEST, "no such user", null);
        }
        Account me = caller(auth);
        List<Account[]> pairs = new ArrayList<>();
        if (fans) {
            for (Account other : accountsById.values()) {
                if (other.follows.contains(of.userId)) pairs.add(new Account[] {other, of});
            }
        } else {
            for (Integer id : of.follows) {
                Account followed = accountsById.get(id);
                if (followed != null) pairs.add(new Account[] {of, followed});
            }
        }
        int page = Math.max(1, intOr(p.get("pageNumber"), 1));
        int size = Math.max(1, intOr(p.get("pageSize"), 10));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(pairs.size(), page * size); i++) {
            Account follower = pairs.get(i)[0];
            Account followed = pairs.get(i)[1];
            Account shown = fans ? follower : followed;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", follower.userId);
            m.put("gender", follower.gender);
            m.put("nickname", follower.nickname);
            m.put("headImgUrl", follower.headImgUrl);
            m.put("followedUserId", followed.userId);
            m.put("followedGender", followed.gender);
            m.put("followedNickname", followed.nickname);
            m.put("followedHeadImgUrl", followed.headImgUrl);
            m.put("loginUserIsFollowed", me != null && me.follows.contains(shown.userId) ? 1 : 0);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", page * size >= pairs.size());
        data.put("list", list);
        return reply(OK, "ok", data);
    }

    /** Keeps a report or a feedback as sent, with the sender's id. */
    private synchronized String keep(String auth, Map<String, String> p, List<Map<String, String>> into) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        Map<String, String> kept = new LinkedHashMap<>(p);
        kept.put("senderUserId", String.valueOf(a.userId));
        kept.put("time", now());
        into.add(kept);
        return reply(OK, "ok", null);
    }

    /** Keeps what was sent without a log-in (log upload, AR reports). */
    private synchronized String keepAnyone(Map<String, String> p, List<Map<String, String>> into) {
        Map<String, String> kept = new LinkedHashMap<>(p);
        kept.put("time", now());
        into.add(kept);
        return reply(OK, "ok", null);
    }

    // ---- object store (OSS): uploads with the STS credentials issued here, served back by URL ----

    /** Temporary credentials for the caller's uploads; the security token is what the store checks. */
    private String stsCredentials(String auth) {
        Account a = caller(auth);
        if (a == null) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        data.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        String token = UUID.randomUUID().toString().replace("-", "");
        stsTokens.add(token);
        data.put("securityToken", token);
        return reply(OK, "ok", data);
    }

    /**
     * An object upload (the SDK's PUT, signed with an issued security token) is kept under its
     * path; a GET of a kept path, or of the URL it is served at, answers the file. Anything else
     * is not for the store.
     */
    private boolean objectStore(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replace(STORE_HOST + "/", "/");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        int status = 200;
        byte[] out = new byte[0];
        if ("PUT".equals(ex.getRequestMethod()) && token != null) {
            byte[] body = readAll(ex.getRequestBody());
            if (stsTokens.contains(token)) {
                String etag;
                try {
                    etag = String.format("%032X", new java.math.BigInteger(1,
                            java.security.MessageDigest.getInstance("MD5").digest(body)));
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objects.put(path, new StoredObject(body, type == null ? "application/octet-stream" : type, etag));
                ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            } else {
                status = 403;
                out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code>"
                        + "<Message>The security token you provided is invalid.</Message></Error>")
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/xml");
            }
        } else if ("GET".equals(ex.getRequestMethod()) && objects.containsKey(path)) {
            StoredObject o = objects.get(path);
            out = o.data;
            ex.getResponseHeaders().set("Content-Type", o.type);
            ex.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
        } else {
            return false;
        }
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /** The kept path of an object key: /key, or /bucket/key as the SDK puts it to a numeric host. */
    private String objectPath(String key) {
        if (key == null || key.isEmpty() || key.contains("://")) {
            return null;
        }
        for (String path : objects.keySet()) {
            if (path.equals("/" + key) || path.endsWith("/" + key)) return path;
        }
        return null;
    }

    /**
     * The app sends the keys of the files it put into the store (post pictures and video, avatar,
     * feedback pictures); they are kept as the URLs the files are served at, on the host the app
     * called, in the store's form: /bucket.oss-cn-shenzhen.aliyuncs.com/key (the bucket's own host
     * name as the path's first part, served as /bucket/key). The query part is the file's ETag, as
     * the store's URLs carry a query; the app cuts the key back out between "aliyuncs.com/" and "?".
     */
    private void publishObjects(Map<String, String> p, String host) {
        if (objects.isEmpty() || host == null) {
            return;
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            StringBuilder sb = new StringBuilder();
            String[] keys = e.getValue().split("\n", -1);
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String path = objectPath(key);
                if (i > 0) sb.append('\n');
                try {
                    sb.append(path == null ? key
                            : new java.net.URI("http", host, path.replaceFirst("^(/[^/]+)/", "$1" + STORE_HOST + "/"), "etag=" + objects.get(path).etag, null).toASCIIString());
                } catch (java.net.URISyntaxException ex) {
                    sb.append(key);
                }
            }
            e.setValue(sb.toString());
        }
    }

    // ---- JSON and form helpers ----

    /** Text parts by name; for a file part, its file name (the content is not kept). */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value;
            if (file.find()) {
                value = file.group(1);
            } else {
                String raw = part.substring(headEnd + 4);
                if (raw.endsWith("\r\n")) {
                    raw = raw.substring(0, raw.length() - 2);
                }
                value = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            into.merge(name.group(1), value, (x, y) -> x + "\n" + y);
        }
    }

    static String reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return json(m);
    }

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Iterable) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Iterable<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** The fields of a JSON object body; a list becomes lines (like repeated form fields). */
    private static void parseJsonObject(String raw, Map<String, String> into) {
        Object parsed = FleetApi.Json.parse(raw);
        if (!(parsed instanceof Map)) {
            return;
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) parsed).entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                continue;
            }
            String text;
            if (v instanceof List) {
                StringBuilder sb = new StringBuilder();
                for (Object o : (List<?>) v) {
                    if (sb.length() > 0) sb.append('\n');
                    sb.append(o instanceof Map || o instanceof List ? json(o) : String.valueOf(o));
                }
                text = sb.toString();
            } else {
                text = v instanceof Map ? json(v) : String.valueOf(v);
            }
            into.put(String.valueOf(e.getKey()), text);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                String key = URLDecoder.decode(k, "UTF-8");
                String value = URLDecoder.decode(v, "UTF-8");
                into.merge(key, value, (a, b) -> a + "\n" + b);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
