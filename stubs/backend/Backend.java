// Stand-in for the app's backend server (no registry serves it): JDK HttpServer + Gson, catalogue from data.json, state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;
    private static ExecutorService executor;
    private static Backend state;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success that carries a message the app reads. */
    static class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        User user;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class User {
        int id, pid, openWatching = 1, openFilm = 1, openCollect = 1;
        long vipEnd;
        String account, password, nick, portrait = "", digest = "", phone = "", email = "", invite, token;
        final List<Integer> collects = new ArrayList<>(), followVideos = new ArrayList<>();
        final List<Object> sys = new ArrayList<>(), follow = new ArrayList<>(), fankui = new ArrayList<>();
        final List<FilmList> filmLists = new ArrayList<>();
    }

    static class FilmList {
        int id;
        String name;
        final List<Integer> video = new ArrayList<>();
    }

    private final JsonObject data;
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Map<String, Object>> barrages = new ArrayList<>(), reports = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>(), filmRequests = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();

    private Backend(JsonObject data) {
        this.data = data;
        videos.addAll(objects("videos"));
        routes.put("api/gonggao_list", r -> page(objects("announcements"), 1, 100));
        routes.put("api/getYouKeType", r -> data.get("switches"));
        routes.put("api/myMsg", this::myMsg);
        routes.put("api/getVersion", r -> data.get("versions"));
        routes.put("api/getBannerList", r -> page(objects("banners"), 1, 100));
        routes.put("api/getHomeIndex", this::homeIndex);
        routes.put("api/getHomeJingxuan", r -> vods(ids(data.getAsJsonArray("featured")), r.user));
        routes.put("api/getCategoryList", r -> page(objects("channels"), 1, 100));
        routes.put("api/hotsearch", r -> hotWords());
        routes.put("api/getMoviesList", this::moviesList);
        routes.put("api/getMoviesPlan", this::moviesPlan);
        routes.put("api/getMoviesDetails", this::details);
        routes.put("api/getMoviesPlayersEpisodes", this::episodes);
        routes.put("api/getIndex", this::clarities);
        routes.put("api/getBarrageList", this::barrageList);
        routes.put("api/sendBarrage", this::sendBarrage);
        routes.put("api/reportError", this::reportError);
        routes.put("api/followVideo", this::followVideo);
        routes.put("api/collect", this::collect);
        routes.put("api/deleteCollect", r -> {
            r.p.put("action", "del");
            return collect(r);
        });
        routes.put("api/sendmsg", this::sendCode);
        routes.put("api/register", this::register);
        routes.put("api/nregister", this::nregister);
        routes.put("api/login", this::login);
        routes.put("api/getUserInfo", this::userInfo);
        routes.put("api/editinfo", this::editInfo);
        routes.put("api/invite_code", r -> me(r).invite);
        routes.put("api/isvip", r -> me(r).vipEnd * 1000L >= System.currentTimeMillis());
        routes.put("api/resetVip", r -> {
            me(r);
            throw new Refusal(403, "不支持开通会员");
        });
        routes.put("api/uploadPic", this::uploadAvatar);
        routes.put("api/getUserFollowVideos", this::userFollowVideos);
        routes.put("api/getUserCollects", this::userCollects);
        routes.put("api/getUserFilmList", this::userFilmList);
        routes.put("api/getCollectList", r -> page(vods(me(r).collects, r.user), r));
        routes.put("api/getHelpList", r -> page(objects("help"), 1, 100));
        routes.put("api/getFilmList", this::filmList);
        routes.put("api/kami", r -> {
            me(r);
            need(!r.s("code").isEmpty(), "卡密不能为空");
            throw new Refusal(400, "卡密无效");
        });
        routes.put("api/feedback", this::feedback);
        routes.put("api/askMovie", this::askMovie);
        routes.put("api/getInviteList", this::inviteList);
        routes.put("api/getMyFilmList", this::myFilmList);
        routes.put("api/createFilmList", this::createFilmList);
        routes.put("system-server/file/uploadFileOSS", this::uploadFiles);
        routes.put("bigdata-log-server/collectionLog", r -> {
            logs.add(r.s("logData"));
            return null;
        });
    }

    // ---- start / stop ----

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new Backend(loadData());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", state::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last code sendmsg made for an account (stands in for reading mail/SMS). */
    public static synchronized String lastCode(String account) {
        synchronized (state) {
            return state.lastCodes.get(account);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("data.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/backend/data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.matches("(pic|media|upload|download|page)/.+")) {
                file(ex, path);
                return;
            }
            Map<String, Object> root = new LinkedHashMap<>();
            Handler handler = routes.get(path);
            if (handler == null) {
                root.put("code", 404);
                root.put("msg", "no such api: " + path);
            } else {
                Req r = request(ex, body);
                try {
                    Object result;
                    synchronized (this) {
                        r.user = session(r);
                        result = handler.handle(r);
                    }
                    root.put("code", 200);
                    root.put("msg", result instanceof Reply ? ((Reply) result).msg : "ok");
                    root.put("data", result instanceof Reply ? ((Reply) result).data : result);
                } catch (Refusal e) {
                    root.put("code", e.code);
                    root.put("msg", e.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(root).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Req request(HttpExchange ex, byte[] body) {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null && !token.isEmpty()) {
            r.p.put("token", token);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                r.files.put(file.group(1), content);
            } else if (name.find()) {
                r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Pictures, episode media, app packages and pages this server hands out by URL. */
    private void file(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        byte[] bytes;
        String type;
        if (path.startsWith("upload/")) {
            synchronized (this) {
                bytes = uploads.get(name);
            }
            type = "application/octet-stream";
        } else if (path.startsWith("pic/")) {
            BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
            g.fillRect(0, 0, 120, 160);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            type = "image/png";
        } else if (path.startsWith("page/")) {
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(name);
            bytes = page == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                    + "</title></head><body>" + page.get("body").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = new byte[path.startsWith("media/") ? 4096 : 8192];
            new Random(path.hashCode()).nextBytes(bytes);
            type = path.startsWith("media/") ? "video/mp4" : "application/vnd.android.package-archive";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    // ---- helpers ----

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsInt());
        }
        return list;
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> page(List<?> all, int page, int limit) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * limit);
        return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))), "count", all.size());
    }

    private static Map<String, Object> page(List<?> all, Req r) {
        int limit = r.i("limit", 10);
        return page(all, r.i("page", 1), limit > 0 ? limit : 10);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static void notice(List<Object> box, String msg, Object data) {
        box.add(0, map("msg", msg, "notice_time", now(), "data", data));
    }

    private User session(Req r) {
        String token = r.s("token");
        for (User u : users) {
            if (!token.isEmpty() && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    private static User me(Req r) {
        if (r.user == null) {
            throw new Refusal(401, "请先登录");
        }
        return r.user;
    }

    private User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        throw new Refusal(404, "用户不存在");
    }

    private User account(String account) {
        for (User u : users) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Refusal(400, msg);
        }
    }

    // ---- catalogue ----

    private JsonObject video(int id) {
        for (JsonObject v : videos) {
            if (v.get("vod_id").getAsInt() == id) {
                return v;
            }
        }
        throw new Refusal(404, "视频不存在");
    }

    private JsonObject source(JsonObject video, String code) {
        for (JsonElement e : video.getAsJsonArray("sources")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(404, "片源不存在");
    }

    private JsonObject vod(JsonObject v, User me) {
        JsonObject o = v.deepCopy();
        o.remove("sources");
        JsonArray player = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("sources")) {
            JsonObject s = new JsonObject();
            s.add("code", e.getAsJsonObject().get("code"));
            s.add("name", e.getAsJsonObject().get("name"));
            player.add(s);
        }
        o.add("player", player);
        int id = v.get("vod_id").getAsInt();
        o.addProperty("collect", me != null && me.collects.contains(id));
        o.addProperty("follow", me != null && me.followVideos.contains(id));
        return o;
    }

    private List<JsonObject> vods(List<Integer> ids, User me) {
        return ids.stream().map(id -> vod(video(id), me)).collect(Collectors.toList());
    }

    private Object homeIndex(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : objects("recommend")) {
            List<Integer> ids = ids(row.getAsJsonArray("video"));
            rows.add(map("id", row.get("id").getAsInt(), "tj_name", str(row, "tj_name"), "video", vods(ids.subList(0, Math.min(6, ids.size())), r.user)));
        }
        return rows;
    }

    private Object hotWords() {
        List<String> words = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("hotwords")) {
            words.add(e.getAsString());
        }
        for (String k : searches.keySet()) {
            if (!words.contains(k)) {
                words.add(k);
            }
        }
        words.sort(Comparator.comparing((String w) -> -searches.getOrDefault(w, 0)));
        return words;
    }

    private static boolean any(String v) {
        return v.isEmpty() || v.equals("全部") || v.equals("0");
    }

    private Object moviesList(Req r) {
        int type = r.i("type_id", 0);
        String kw = r.s("keywords"), area = r.s("area"), cls = r.s("class"), year = r.s("year"), order = r.s("order");
        Comparator<JsonObject> by = order.equals("hits") ? Comparator.comparing((JsonObject v) -> -v.get("vod_hits").getAsInt())
                : order.equals("score") ? Comparator.comparing((JsonObject v) -> -v.get("vod_score").getAsDouble())
                : Comparator.comparing((JsonObject v) -> -v.get("vod_time").getAsLong());
        List<JsonObject> all = videos.stream()
                .filter(v -> type == 0 || v.get("type_id").getAsInt() == type)
                .filter(v -> kw.isEmpty() || str(v, "vod_name").contains(kw) || str(v, "vod_actor").contains(kw))
                .filter(v -> any(area) || str(v, "vod_area").equals(area))
                .filter(v -> any(cls) || Arrays.asList(str(v, "vod_class").split(",")).contains(cls))
                .filter(v -> any(year) || str(v, "vod_year").equals(year))
                .sorted(by.thenComparing(v -> v.get("vod_id").getAsInt()))
                .map(v -> vod(v, r.user)).collect(Collectors.toList());
        if (all.stream().anyMatch(v -> str(v, "vod_name").equals(kw))) {
            searches.merge(kw, 1, Integer::sum);
        }
        return page(all, r);
    }

    private Object moviesPlan(Req r) {
        JsonArray day = data.getAsJsonObject("schedule").getAsJsonArray(String.valueOf(r.i("week", -1)));
        need(day != null, "星期参数错误");
        return page(vods(ids(day), r.user), r);
    }

    private Object details(Req r) {
        JsonObject v = video(r.i("vod_id", 0));
        v.addProperty("vod_hits", v.get("vod_hits").getAsInt() + 1);
        return vod(v, r.user);
    }

    private static String drama(int count, int ju) {
        return count == 1 ? "正片" : "第" + ju + "集";
    }

    private Object episodes(Req r) {
        int id = r.i("vod_id", 0);
        String code = r.s("code");
        int count = source(video(id), code).get("episodes").getAsInt();
        List<Object> all = new ArrayList<>();
        for (int ju = 1; ju <= count; ju++) {
            all.add(map("video_id", String.valueOf(id), "plyer", code, "ju_id", ju, "juName", String.valueOf(ju), "drama", drama(count, ju)));
        }
        return page(all, r);
    }

    private Object clarities(Req r) {
        int id = r.i("video_id", 0), part = r.i("part", 0);
        String code = r.s("code");
        need(part >= 1 && part <= source(video(id), code).get("episodes").getAsInt(), "剧集不存在");
        List<Object> list = new ArrayList<>();
        for (String name : new String[]{"1080P", "720P"}) {
            list.add(map("name", name, "url", "{base}/media/" + id + "/" + code + "/" + part + "/" + name + ".mp4",
                    "header", new ArrayList<>(), "headers", map("referer", "{base}/")));
        }
        return list;
    }

    // ---- barrages, reports ----

    private Object barrageList(Req r) {
        String vid = r.s("video_id");
        int ju = r.i("ju_id", 0);
        long from = r.l("ju_time", 0);
        List<Map<String, Object>> list = barrages.stream()
                .filter(b -> b.get("video_id").equals(vid) && (int) b.get("ju_id") == ju)
                .filter(b -> (long) b.get("ju_time") >= from && (long) b.get("ju_time") < from + 30)
                .sorted(Comparator.comparing(b -> (long) b.get("ju_time"))).collect(Collectors.toList());
        return map("list", list, "count", list.size());
    }

    private Object sendBarrage(Req r) {
        User me = me(r);
        String content = r.s("content");
        need(!content.isEmpty(), "弹幕内容不能为空");
        need(content.length() <= 50, "弹幕不能超过50个字");
        video(r.i("video_id", 0));
        barrages.add(map("video_id", r.s("video_id"), "ju_id", r.i("ju_id", 0), "content", content,
                "ju_time", r.l("ju_time", 0), "user_id", me.id));
        return null;
    }

    private Object reportError(Req r) {
        need(!r.s("content").isEmpty(), "报错内容不能为空");
        reports.add(map("content", r.s("content"), "user_id", r.user == null ? 0 : r.user.id, "time", now()));
        return new Reply("报错信息已提交", null);
    }

    // ---- per-user video marks ----

    private static boolean toggle(List<Integer> list, int id, boolean add) {
        list.remove((Integer) id);
        if (add) {
            list.add(0, id);
        }
        return add;
    }

    private Object followVideo(Req r) {
        User me = me(r);
        JsonObject v = video(r.i("vod_id", 0));
        int id = v.get("vod_id").getAsInt();
        if (toggle(me.followVideos, id, !me.followVideos.contains(id))) {
            notice(me.follow, "你追的《" + str(v, "vod_name") + "》" + str(v, "vod_remarks"), vod(v, me));
            return new Reply("追更成功", new ArrayList<>());
        }
        return new Reply("取消追更", new ArrayList<>());
    }

    private Object collect(Req r) {
        User me = me(r);
        int id = video(r.i("vod_id", 0)).get("vod_id").getAsInt();
        String action = r.s("action");
        need(action.equals("add") || action.equals("del"), "操作类型错误");
        toggle(me.collects, id, action.equals("add"));
        return new Reply(action.equals("add") ? "收藏成功" : "已取消收藏", map());
    }

    // ---- accounts ----

    private Object sendCode(Req r) {
        String account = r.s("account"), type = r.s("type");
        need(!account.isEmpty(), "账号不能为空");
        if (type.equals("email")) {
            need(account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
        } else {
            need(type.equals("phone") && account.matches("1\\d{10}"), "手机号格式不正确");
        }
        if (r.i("scene", 0) == 3) {
            need(account(account) == null, "该账号已注册");
        } else {
            need(account(account) != null, "账号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(account, code);
        lastCodes.put(account, code);
        System.out.println("[backend] " + type + " code for " + account + ": " + code);
        return new Reply("验证码已发送", null);
    }

    private void checkCode(String account, String code) {
        need(!code.isEmpty() && code.equals(codes.get(account)), "验证码错误");
        codes.remove(account);
    }

    private User newUser(String account, String password, String inviteCode) {
        need(!account.isEmpty(), "账号不能为空");
        need(account(account) == null, "该账号已注册");
        need(password.length() >= 6, "密码至少6位");
        User inviter = null;
        if (!inviteCode.isEmpty()) {
            inviter = users.stream().filter(u -> u.invite.equals(inviteCode)).findFirst().orElse(null);
            need(inviter != null, "邀请码无效");
        }
        User u = new User();
        u.id = users.size() + 1;
        u.account = account;
        u.password = password;
        u.nick = "用户" + (10000 + u.id);
        do {
            u.invite = Integer.toString(100000 + RANDOM.nextInt(900000), 36).toUpperCase();
        } while (users.stream().anyMatch(o -> o.invite.equals(u.invite)));
        if (inviter != null) {
            u.pid = inviter.id;
            notice(inviter.sys, "你邀请的 " + u.nick + " 已注册", map("user_id", u.id));
        }
        notice(u.sys, "欢迎加入！你的邀请码是 " + u.invite, map("user_id", u.id));
        users.add(u);
        return u;
    }

    private Object register(Req r) {
        String account = r.s("account"), type = r.s("type");
        need(type.equals("email") || type.equals("phone"), "账号类型错误");
        checkCode(account, r.s("code"));
        User u = newUser(account, r.s("password"), "");
        if (type.equals("email")) {
            u.email = account;
        } else {
            u.phone = account;
        }
        return new Reply("注册成功", null);
    }

    private Object nregister(Req r) {
        newUser(r.s("account"), r.s("password"), r.s("invite_code"));
        return new Reply("注册成功", null);
    }

    /** Signs in with the password or with the code sendmsg sent; a new token ends the old session. */
    private Object login(Req r) {
        String account = r.s("account"), secret = r.s("password");
        User u = account(account);
        boolean byCode = !secret.isEmpty() && secret.equals(codes.get(account));
        need(u != null && (byCode || secret.equals(u.password)), "账号或验证码错误");
        if (byCode) {
            codes.remove(account);
        }
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        u.token = token.toString();
        return new Reply("登录成功", userJson(u, u));
    }

    private Map<String, Object> userJson(User u, User viewer) {
        boolean own = viewer == u;
        Map<String, Object> m = map("user_id", u.id, "user_name", u.account, "user_nick_name", u.nick, "user_portrait", u.portrait,
                "digest", u.digest, "user_end_time", u.vipEnd, "fans", 0,
                "follow", 0, "good", 0, "isFollow", false,
                "mfollow", u.openWatching, "mcollect", u.openCollect, "mpian", u.openFilm,
                "myteam", users.stream().filter(o -> o.pid == u.id).count());
        if (own) {
            m.put("user_token", u.token);
            m.put("user_phone", u.phone);
            m.put("user_email", u.email);
            m.put("invite_code", u.invite);
        }
        return m;
    }

    private Object userInfo(Req r) {
        if (r.p.containsKey("uid")) {
            return userJson(user(r.i("uid", 0)), r.user);
        }
        return userJson(me(r), r.user);
    }

    private Object editInfo(Req r) {
        User me = me(r);
        for (String k : new String[]{"open_watching", "open_film", "open_collect"}) {
            need(!r.p.containsKey(k) || r.s(k).matches("[01]"), "参数错误");
        }
        if (r.p.containsKey("user_nick_name")) {
            need(!r.s("user_nick_name").isEmpty(), "昵称不能为空");
            need(r.s("user_nick_name").length() <= 16, "昵称不能超过16个字");
            me.nick = r.s("user_nick_name");
        }
        if (r.p.containsKey("digest")) {
            need(r.s("digest").length() <= 60, "签名不能超过60个字");
            me.digest = r.s("digest");
        }
        me.openWatching = r.i("open_watching", me.openWatching);
        me.openFilm = r.i("open_film", me.openFilm);
        me.openCollect = r.i("open_collect", me.openCollect);
        return new Reply("保存成功", new ArrayList<>());
    }

    // A user's profile tabs (追剧, 收藏, 片单): others see each only while its owner keeps it public.

    private Object userFollowVideos(Req r) {
        User u = user(r.i("uid", 0));
        need(u == r.user || u.openWatching == 1, "该用户未公开追剧");
        return page(vods(u.followVideos, r.user), r);
    }

    private Object userCollects(Req r) {
        User u = user(r.i("uid", 0));
        need(u == r.user || u.openCollect == 1, "该用户未公开收藏");
        return page(vods(u.collects, r.user), r);
    }

    private Object userFilmList(Req r) {
        User u = user(r.i("uid", 0));
        need(u == r.user || u.openFilm == 1, "该用户未公开片单");
        return page(filmLists(u, r.user), r);
    }

    private List<Object> filmLists(User u, User viewer) {
        List<Object> lists = new ArrayList<>();
        for (FilmList l : u.filmLists) {
            lists.add(map("id", l.id, "name", l.name, "content", "共" + l.video.size() + "部", "video", vods(l.video, viewer)));
        }
        return lists;
    }

    private String store(String name, byte[] bytes) {
        String key = (uploads.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, bytes);
        return "{base}/upload/" + key;
    }

    private Object uploadAvatar(Req r) {
        User me = me(r);
        need(!r.files.isEmpty(), "请选择图片");
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        me.portrait = store(f.getKey(), f.getValue());
        return map("url", me.portrait);
    }

    private Object uploadFiles(Req r) {
        need(!r.files.isEmpty(), "没有文件");
        List<String> urls = new ArrayList<>();
        r.files.forEach((name, bytes) -> urls.add(store(r.s("directory") + "-" + name, bytes)));
        return urls;
    }

    private Object myMsg(Req r) {
        if (r.user == null) {
            return map("sys", new ArrayList<>(), "follow", new ArrayList<>(), "fankui", new ArrayList<>());
        }
        User me = r.user;
        Map<String, Object> m = map("sys", new ArrayList<>(me.sys), "follow", new ArrayList<>(me.follow), "fankui", new ArrayList<>(me.fankui));
        me.sys.clear();
        me.follow.clear();
        me.fankui.clear();
        return m;
    }

    // ---- feedback, film requests, invites, own film lists ----

    private Object feedback(Req r) {
        String content = r.s("content");
        need(!content.isEmpty(), "反馈内容不能为空");
        feedbacks.add(map("content", content, "user_id", r.user == null ? 0 : r.user.id, "time", now()));
        if (r.user != null) {
            notice(r.user.fankui, "反馈", map("content", content, "recontent", ""));
        }
        return new Reply("反馈已提交", null);
    }

    private Object askMovie(Req r) {
        User me = me(r);
        String name = r.s("name");
        need(!name.isEmpty(), "片名不能为空");
        filmRequests.add(map("name", name, "user_id", me.id, "time", now()));
        return new Reply("求片已提交", null);
    }

    private Object inviteList(Req r) {
        User me = me(r);
        return page(users.stream().filter(u -> u.pid == me.id).map(u -> userJson(u, me)).collect(Collectors.toList()), r);
    }

    private Object myFilmList(Req r) {
        User me = me(r);
        return page(filmLists(me, me), r);
    }

    private Object filmList(Req r) {
        List<Object> lists = new ArrayList<>();
        for (JsonObject l : objects("filmlists")) {
            lists.add(map("id", l.get("id").getAsInt(), "name", str(l, "name"), "content", str(l, "content"), "video", vods(ids(l.getAsJsonArray("video")), r.user)));
        }
        return page(lists, r);
    }

    private Object createFilmList(Req r) {
        User me = me(r);
        FilmList l = new FilmList();
        l.name = r.s("name");
        need(!l.name.isEmpty(), "片单名称不能为空");
        l.id = me.filmLists.size() + 1;
        me.filmLists.add(0, l);
        return new Reply("片单已创建", null);
    }
}
