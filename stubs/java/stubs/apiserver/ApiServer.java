/*
 * STAND-IN: a small working replacement of the publisher's news API, which can't be had here.
 * It serves the data set in stubs/api-server/data.json on this machine only (localhost) and
 * computes every answer from that data and the request: the app configuration, lists by path and
 * category (paged, with pagination.nextUrl), search, my list, details by id, author archives,
 * the stream token, the series notification settings it stores, static pages and placeholder
 * images. Start it with `bash stubs/api-server/run.sh [port]`, or from a test with start(port).
 */
package stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DATA = "stubs/api-server/data.json";
    private static final int PAGE_SIZE = 6;
    /**
     * Only URLs that hold this host get a stream token, and live categories build their stream
     * URLs on it, so their links can be signed.
     */
    private static final String TOKEN_HOST = "ercdn.net";

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject notifySettings = new JsonObject();
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private final String base;

    private ApiServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        buildArticles();
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The configuration the app loads; a test may change it between loads.
     */
    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /**
     * The series notification choices the app sent, by category id.
     */
    public JsonObject notifySettings() {
        return notifySettings;
    }

    /**
     * The paths and queries asked so far, oldest first.
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("API stand-in listening on " + s.base);
    }

    // ---- the data set ----

    private static String time(long offsetMinutes) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + offsetMinutes * 60000));
    }

    private String image(String size, String color) {
        return base + "img/" + size + "/" + color + ".png";
    }

    /**
     * Every category holds count items of its kind, named after it; programmes of the schedule
     * run one after another around the current time.
     */
    private void buildArticles() {
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            String cid = cat.get("id").getAsString(), kind = cat.get("kind").getAsString(), name = cat.get("name").getAsString();
            JsonArray titles = cat.has("titles") ? cat.getAsJsonArray("titles") : null;
            int count = titles != null ? titles.size() : cat.get("count").getAsInt();
            for (int n = 1; n <= count; n++) {
                JsonObject a = new JsonObject();
                String id = cid + "-" + n;
                String title = titles != null ? titles.get(n - 1).getAsString() : name + " " + n;
                a.addProperty("Id", id);
                a.addProperty("ArticleId", id);
                a.addProperty("Title", title);
                a.addProperty("TitleShort", title);
                a.addProperty("Name", title);
                a.addProperty("Spot", name + ": " + title);
                a.addProperty("Body", "<p>" + title + ". " + cat.get("body").getAsString() + "</p>");
                a.addProperty("Url", "/" + cat.get("nameForUrl").getAsString() + "/" + id);
                a.addProperty("CategoryId", cid);
                a.addProperty("CategoryName", name);
                a.addProperty("CategoryType", kind);
                a.addProperty("NameForUrl", cat.get("nameForUrl").getAsString());
                a.addProperty("PrimaryImage", image("750x405", cat.get("color").getAsString()));
                a.addProperty("SecondaryImage", image("136x136", cat.get("color").getAsString()));
                // Item n is modified n hours back and output n days back, so item 1 of each
                // category is the newest.
                a.addProperty("ModifiedDate", time(-60L * n));
                a.addProperty("CreatedDateReal", time(-60L * n));
                a.addProperty("OutputDate", time(-1440L * n));
                a.addProperty("Kind", kind);
                switch (kind) {
                    case "video":
                        a.addProperty("External", "video://" + id);
                        a.addProperty("ArticleSourceType", "video");
                        a.addProperty("VideoUrl", base + "media/" + id + ".mp4");
                        // Every plain video reports the same fixed duration of 600, and series
                        // episodes below report 2400; nothing is read from any media file.
                        a.addProperty("VideoDuration", "600");
                        a.addProperty("VideoTypeId", 10);
                        a.addProperty("Episode", n);
                        break;
                    case "gallery":
                        a.addProperty("External", "album://" + id);
                        a.addProperty("ArticleSourceType", "galeri");
                        break;
                    case "columnist":
                        JsonObject author = data.getAsJsonArray("authors").get((n - 1) % data.getAsJsonArray("authors").size()).getAsJsonObject();
                        a.addProperty("External", "articlesource://" + id);
                        a.addProperty("ArticleSourceType", "yazar");
                        a.addProperty("Name", author.get("Name").getAsString());
                        a.addProperty("AuthorId", author.get("Id").getAsString());
                        a.addProperty("PrimaryImage", author.get("PrimaryImage").getAsString().replace("{base}", base));
                        break;
                    case "series":
                        a.addProperty("Id", cid + n);
                        a.addProperty("CategoryId", cid + n);
                        a.addProperty("External", "series://" + cid + n);
                        a.addProperty("BroadcastType", "dizi");
                        a.addProperty("BroadcastSummary", "<p>" + title + " " + cat.get("body").getAsString().replace(". ", ".</p><p>") + "</p>");
                        // its episodes: videos of the series' own category
                        for (int e = 1; e <= 4; e++) {
                            JsonObject episode = a.deepCopy();
                            String episodeId = cid + n + "-" + e;
                            episode.addProperty("Id", episodeId);
                            episode.addProperty("ArticleId", episodeId);
                            episode.addProperty("Title", title + " " + e + ". Bölüm");
                            episode.addProperty("TitleShort", title + " " + e + ". Bölüm");
                            episode.addProperty("Kind", "video");
                            episode.addProperty("External", "video://" + episodeId);
                            episode.addProperty("VideoUrl", base + "media/" + episodeId + ".mp4");
                            episode.addProperty("VideoDuration", "2400");
                            episode.addProperty("VideoTypeId", 10);
                            episode.addProperty("Episode", e);
                            episodes.add(episode);
                        }
                        break;
                    case "programme":
                        // Programme n starts (n - 2) * 60 - 30 minutes from now and lasts 60.
                        // Programme 1 runs from -90 to -30, programme 2 from -30 to +30 and
                        // programme 3 from +30 to +90, so only the second programme is on air.
                        long start = (n - 2) * 60L - 30;
                        a.addProperty("StartTime", time(start));
                        a.addProperty("EndTime", time(start + 60));
                        a.addProperty("BroadcastType", "program");
                        a.addProperty("External", "programme://" + cid + n);
                        break;
                    case "podcast":
                        a.addProperty("VideoUrl", base + "media/" + id + ".mp3");
                        break;
                    case "link":
                        a.add("External", cat.getAsJsonArray("externals").get(n - 1));
                        break;
                    case "live":
                        a.addProperty("External", "livestream://https://live." + TOKEN_HOST + "/" + cat.get("nameForUrl").getAsString() + ".m3u8");
                        break;
                    default:
                        a.addProperty("External", "");
                }
                articles.add(a);
            }
        }
        articles.addAll(episodes);
        // The series page's header data: every series and programme by the id its link opens.
        JsonObject allCategories = new JsonObject();
        for (JsonObject a : filter("series", null, null, null)) allCategories.add(a.get("CategoryId").getAsString(), a);
        for (JsonObject a : filter("programme", null, null, null)) allCategories.add(a.get("External").getAsString().replace("programme://", ""), a);
        config().add("ALL_CATEGORIES_JSON", allCategories);
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex);
            String path = ex.getRequestURI().getPath();
            requests.add(path + (q.isEmpty() ? "" : "?" + q));
            if (path.startsWith("/img/")) {
                String[] p = path.split("/");
                send(ex, 200, "image/png", png(p[2], p[3].replace(".png", "")));
                return;
            }
            JsonElement reply = answer(path, q, ex);
            if (reply == null) {
                send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else if (reply.isJsonPrimitive()) {
                send(ex, 200, "text/html; charset=utf-8", reply.getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, String> q, HttpExchange ex) throws IOException {
        String[] p = path.substring(1).split("/");
        if (p.length < 2 || !p[0].equals("v1")) return null;
        int page = q.containsKey("p") ? Integer.parseInt(q.get("p")) : 1;
        switch (p[1]) {
            case "config":
                return p.length == 2 ? config() : data.getAsJsonObject("customConfigs").get(p[2]);
            case "list":
                // /v1/list/{kind}[/{categoryId}], categoryId may also come as a query
                if (p.length < 3) return null;
                String cid = p.length > 3 ? p[3] : q.get("categoryId");
                List<JsonObject> items = filter(p[2], cid, q.get("authorId"), null);
                // a schedule asked for another day: the same programmes, that many days later
                if (q.containsKey("day")) items = laterBy(items, Integer.parseInt(q.get("day")));
                return page(items, page, path, q);
            case "raw":
                // the same list with its articles under result.items, for a dataKey
                JsonObject list = page(filter(p[2], q.get("categoryId"), q.get("authorId"), null), page, path, q).getAsJsonObject();
                JsonObject raw = new JsonObject();
                JsonObject result = new JsonObject();
                result.add("items", list.getAsJsonObject("data").getAsJsonObject("articles").get("response"));
                raw.add("result", result);
                raw.add("pagination", list.get("pagination"));
                return raw;
            case "search":
                return page(filter(q.getOrDefault("type", "all"), null, null, q.get("key")), page, path, q);
            case "mylist":
                // ids: a JSON array of article ids (liked items), or of category ids (discover);
                // none given or empty is an empty list
                JsonArray ids = q.containsKey("ids") && !q.get("ids").isEmpty() ? JsonParser.parseString(q.get("ids")).getAsJsonArray() : new JsonArray();
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject a : articles) {
                    boolean byCategory = p.length > 2 && p[2].equals("categories");
                    if (ids.contains(a.get(byCategory ? "CategoryId" : "Id")) || a.get("CategoryId").getAsString().equals(q.get("categoryId")))
                        mine.add(a);
                }
                // The p query is ignored here and in the newspaper list, which always answer page
                // 1. page() still fills nextUrl when more than six items match.
                return page(mine, 1, path, q);
            case "detail":
                for (JsonObject a : articles) {
                    if (a.get("Id").getAsString().equals(q.get("id"))) return detail(a);
                }
                return null;
            case "authors":
                JsonObject authors = new JsonObject();
                authors.add("data", data.getAsJsonArray("authors"));
                return authors;
            case "newspapers":
                return page(filter("newspaper", null, null, null), 1, path, q);
            case "token":
                String url = q.get("url");
                if (url == null || !url.contains(TOKEN_HOST)) return null;
                JsonObject token = new JsonObject();
                // The token is the first 8 bytes of a SHA-256 over the URL, as 16 hex digits,
                // appended with & or ? as the URL needs. Nothing in this server checks it.
                token.addProperty("url", url + (url.contains("?") ? "&" : "?") + "token=" + sign(url));
                return token;
            case "notify":
                // the app sends each series' choice as categoryId=true|false
                for (Map.Entry<String, String> e : q.entrySet()) notifySettings.addProperty(e.getKey(), Boolean.parseBoolean(e.getValue()));
                JsonObject done = new JsonObject();
                done.addProperty("success", true);
                done.add("settings", notifySettings);
                return done;
            case "series":
                JsonObject seriesData = new JsonObject();
                JsonObject dizi = new JsonObject();
                JsonArray response = new JsonArray();
                for (JsonObject a : filter("series", null, null, null)) {
                    JsonObject s = new JsonObject();
                    s.add("CategoryId", a.get("CategoryId"));
                    s.add("DisplayName", a.get("Title"));
                    s.add("Name", a.get("NameForUrl"));
                    s.addProperty("Type", "dizi");
                    s.addProperty("Target", "series_" + a.get("CategoryId").getAsString());
                    response.add(s);
                }
                dizi.add("response", response);
                seriesData.add("diziListAndroid", dizi);
                return seriesData;
            case "link":
                // Link falls through to page with json forced on, so it always answers an object
                // holding the html instead of bare HTML.
                q.put("json", "1");
            case "page":
                JsonElement html = p.length > 2 ? data.getAsJsonObject("pages").get(p[2]) : null;
                if (html == null) return null;
                if (q.containsKey("json")) {
                    JsonObject pageJson = new JsonObject();
                    pageJson.add("html", html);
                    return pageJson;
                }
                return html;
        }
        return null;
    }

    /**
     * Articles of a kind ("all" for every kind), of a category or an author when given, and
     * whose title holds the search key when given.
     */
    private List<JsonObject> filter(String kind, String categoryId, String authorId, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) {
            if (!kind.equals("all") && !a.get("Kind").getAsString().equals(kind)) continue;
            if (categoryId != null && !categoryId.isEmpty() && !a.get("CategoryId").getAsString().equals(categoryId)) continue;
            if (authorId != null && !authorId.isEmpty() && !(a.has("AuthorId") && a.get("AuthorId").getAsString().equals(authorId))) continue;
            if (key != null && !a.get("Title").getAsString().toLowerCase(new Locale("tr")).contains(key.toLowerCase(new Locale("tr")))) continue;
            out.add(a);
        }
        return out;
    }

    private static List<JsonObject> laterBy(List<JsonObject> items, int days) throws IOException {
        List<JsonObject> later = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        for (JsonObject a : items) {
            JsonObject copy = a.deepCopy();
            for (String key : new String[]{"StartTime", "EndTime"}) {
                if (!a.has(key)) continue;
                try {
                    copy.addProperty(key, format.format(new Date(format.parse(a.get(key).getAsString()).getTime() + days * 86400000L)));
                } catch (java.text.ParseException e) {
                    throw new IOException(e);
                }
            }
            later.add(copy);
        }
        return later;
    }

    private JsonElement page(List<JsonObject> all, int page, String path, Map<String, String> q) {
        JsonArray response = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) response.add(all.get(i));
        JsonObject pagination = new JsonObject();
        if (from + PAGE_SIZE < all.size()) {
            // The next page number is written into the caller's query map, and every other pair is
            // copied after it, so the nextUrl keeps the category, key, day and other filters.
            q.put("p", String.valueOf(page + 1));
            StringBuilder next = new StringBuilder(base + path.substring(1) + "?");
            for (Map.Entry<String, String> e : q.entrySet()) next.append(e.getKey()).append('=').append(e.getValue()).append('&');
            pagination.addProperty("nextUrl", next.substring(0, next.length() - 1));
        } else {
            pagination.addProperty("nextUrl", "");
        }
        JsonObject articlesObj = new JsonObject();
        articlesObj.add("response", response);
        JsonObject dataObj = new JsonObject();
        dataObj.add("articles", articlesObj);
        JsonObject reply = new JsonObject();
        reply.add("data", dataObj);
        reply.add("pagination", pagination);
        return reply;
    }

    /**
     * One item as a one-item list, a gallery with its images.
     */
    private JsonElement detail(JsonObject a) {
        JsonObject item = a.deepCopy();
        if (a.get("Kind").getAsString().equals("gallery")) {
            JsonArray images = new JsonArray();
            for (int i = 1; i <= 4; i++) images.add(image("750x500", String.format("%06x", (0x3366CC * i) & 0xFFFFFF)));
            item.add("Images", images);
        }
        List<JsonObject> one = new ArrayList<>();
        one.add(item);
        return page(one, 1, "", new LinkedHashMap<>());
    }

    private static String sign(String url) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("stand-in:" + url).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 8; i++) s.append(String.format("%02x", d[i]));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (ex.getRequestMethod().equals("POST")) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            raw = raw == null ? body : raw + "&" + body;
        }
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A placeholder image: one solid colour ("rrggbb") of the asked size ("WxH", at most 800).
     */
    private static byte[] png(String size, String color) throws IOException {
        // Each side is capped at 800 pixels. Each row starts with one filter byte left at 0,
        // followed by three bytes per pixel, so a 2x1 image takes 7 raw bytes.
        int w = Math.min(800, Integer.parseInt(size.split("x")[0])), h = Math.min(800, Integer.parseInt(size.split("x")[1]));
        int rgb = Integer.parseInt(color, 16);
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
