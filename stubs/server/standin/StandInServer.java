/*
 * Serves canned JSON, text, HTML and PNG replies built from the videos in catalogue.json over
 * local HttpServers, routing each request by its path in handle and logging every path and query
 * to requests. Settings replies come from the settings map, which reset restores, and the live
 * schedule reads clock when it is zero or more, else the system time.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers (settings, search, durations, suggestions, live, streams, rules,
 * singers, parts, images and pages), answering from catalogue.json. It listens on a port of its
 * own, whose base url the app gets through the "server.url" setting, and on the extra ports
 * given (port 80 for the host names the app writes out, mapped to this machine by the JVM hosts
 * file stubs/hosts).
 */
public class StandInServer {

    public final String base;
    /** The settings reply's "result" values; a run may change them. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** Every request path and query, in order; tests read it while the server adds to it. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Seconds since the epoch by which the live schedule is read. */
    public long clock = -1;
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();

    public StandInServer(int... extraPorts) throws Exception {
        JsonObject catalogue = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement v : catalogue.getAsJsonArray("videos")) videos.add(v.getAsJsonObject());
        HttpServer main = listen(0);
        base = "http://127.0.0.1:" + main.getAddress().getPort() + "/";
        for (int port : extraPorts) listen(port);
        reset();
    }

    /** Puts back the settings that the server starts with. */
    public void reset() {
        String[][] defaults = {{"status_start", "false"}, {"status_end", "false"}, {"admob_banner", ""},
                {"admob_intesterial", ""}, {"adcolony_appid", ""}, {"adcolony_zoneid", ""}, {"facebook_banner", ""},
                {"banner_url", ""}, {"inpage_ad", "0"}, {"facebook_intesterial", ""}, {"startapp_developer", ""},
                {"startapp_appid", ""}, {"service", base + "search?order=date&q=naat"},
                {"service_popular", base + "search?order=viewCount&q=naat"}, {"domain", base}, {"agent", "Stand-in"},
                {"banner_ratio", "1,0,0,0"}, {"player", "1"}, {"intesterial_ratio", "1,0,0,0"},
                {"rate_url", "market://details?id=app"}, {"email", "feedback@mail.example"},
                {"service_duration", base + "videos?part=contentDetails&"}, {"downloads", "1"}, {"appodeal", "1"},
                {"packages", ""}, {"close_btn", "true"}, {"is_web", "true"}, {"web_url", base + "page/popup"},
                {"btn_text", "Install"}};
        for (String[] d : defaults) settings.put(d[0], d[1]);
    }

    private HttpServer listen(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        servers.add(server);
        return server;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(80);
        System.out.println("Stand-in server at " + server.base + " (and port 80)");
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            String raw = ex.getRequestURI().getRawQuery();
            requests.add(path + (raw == null ? "" : "?" + raw));
            Map<String, String> q = query(raw);
            String type = "application/json";
            Object body;
            if (path.endsWith("settings.php")) body = settings(q);
            else if (path.startsWith("/complete/search")) body = suggestions(q);
            else if (path.endsWith("/search")) body = search(q);
            else if (path.endsWith("/videos")) body = durations(q);
            else if (path.endsWith("live.php")) body = live();
            else if (path.endsWith("rules.php")) body = rules(q.getOrDefault("id", ""));
            else if (path.endsWith("naatkhawan.php")) body = singers();
            else if (path.endsWith("parts.php")) body = parts();
            else if (path.endsWith("/watch")) {
                type = "text/plain";
                body = streams(q.getOrDefault("v", ""));
            } else if (path.startsWith("/source/")) {
                type = "text/html";
                body = source(path.substring(8));
            } else if (path.startsWith("/stream/")) {
                send(ex, 200, "video/mp4", new byte[2048]);
                return;
            } else if (path.startsWith("/image/")) {
                send(ex, 200, "image/png", image(path));
                return;
            } else if (path.startsWith("/page/")) {
                type = "text/html";
                body = "<html><body><h1>" + path.substring(6) + "</h1></body></html>";
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            String text = body instanceof String ? (String) body : new Gson().toJson((JsonElement) body);
            send(ex, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes());
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.putIfAbsent(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private JsonObject settings(Map<String, String> q) {
        JsonObject result = new JsonObject();
        settings.forEach(result::addProperty);
        String missing = q.get("n");
        if (missing != null) {
            // The second request names the packages not installed: nothing left to check, and
            // the popup offers the first of them.
            result.addProperty("packages", "");
            if (!missing.isEmpty()) result.addProperty("web_url", base + "page/install?id=" + missing.split(",")[0]);
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    private static String text(JsonObject v, String key) {
        return v.get(key).getAsString();
    }

    /** Videos whose title or singer hold every word and every quoted phrase of q. */
    private List<JsonObject> matching(String q) {
        List<String> terms = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|([^\\s\"]+)").matcher(q.toLowerCase(Locale.ROOT));
        while (m.find()) {
            String term = m.group(1) != null ? m.group(1).trim() : m.group(2);
            if (!term.isEmpty()) terms.add(term);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos) {
            String hay = (text(v, "title") + " " + text(v, "singer")).toLowerCase(Locale.ROOT);
            if (terms.stream().allMatch(hay::contains)) found.add(v);
        }
        return found;
    }

    private JsonObject search(Map<String, String> q) {
        List<JsonObject> found = matching(q.getOrDefault("q", ""));
        if ("long".equals(q.get("videoDuration"))) {
            found.removeIf(v -> text(v, "duration").isEmpty()
                    || Duration.parse(text(v, "duration")).toMinutes() <= 20);
        }
        // Any order value other than viewCount sorts newest first by published, whereas YouTube's
        // search defaults to relevance order and also accepts other orders such as rating and
        // title.
        Comparator<JsonObject> order = "viewCount".equals(q.get("order"))
                ? Comparator.comparingLong(v -> v.get("views").getAsLong())
                : Comparator.comparing(v -> text(v, "published"));
        found.sort(order.reversed());
        // With no maxResults a page holds 15 items, whereas YouTube's search returns 5 by default
        // and rejects values above 50, a limit this code does not check.
        int size = Integer.parseInt(q.getOrDefault("maxResults", "15"));
        String token = q.getOrDefault("pageToken", "");
        // Page tokens here are p followed by the start offset, e.g. p15 for the second 15-item
        // page, and any token without the leading p starts at 0; YouTube's page tokens are opaque
        // strings.
        int from = token.startsWith("p") ? Integer.parseInt(token.substring(1)) : 0;
        JsonArray items = new JsonArray();
        for (JsonObject v : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            JsonObject id = new JsonObject();
            boolean playlist = text(v, "kind").equals("playlist");
            id.addProperty("kind", "youtube#" + text(v, "kind"));
            id.addProperty(playlist ? "playlistId" : "videoId", text(v, "id"));
            JsonObject thumbs = new JsonObject();
            for (String size2 : new String[]{"medium", "high"}) {
                JsonObject t = new JsonObject();
                t.addProperty("url", base + "image/" + text(v, "id") + "-" + size2 + ".png");
                thumbs.add(size2, t);
            }
            // Each item carries only its id, title, publishedAt and two thumbnails, whereas
            // YouTube's search items also hold etag, channel and description fields and its reply
            // adds kind, etag and pageInfo.
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", text(v, "title"));
            snippet.addProperty("publishedAt", text(v, "published"));
            snippet.add("thumbnails", thumbs);
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        if (from + size < found.size()) reply.addProperty("nextPageToken", "p" + (from + size));
        reply.add("items", items);
        return reply;
    }

    private JsonObject durations(Map<String, String> q) {
        JsonArray items = new JsonArray();
        for (String id : q.getOrDefault("id", "").split(",")) {
            JsonObject v = find(id);
            if (v == null) continue;
            JsonObject details = new JsonObject();
            details.addProperty("duration", text(v, "duration"));
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.add("contentDetails", details);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply;
    }

    private JsonArray suggestions(Map<String, String> q) {
        String typed = q.getOrDefault("q", "");
        JsonArray list = new JsonArray();
        for (JsonObject v : matching(typed)) list.add(text(v, "title").toLowerCase(Locale.ROOT));
        JsonArray reply = new JsonArray();
        reply.add(typed);
        reply.add(list);
        return reply;
    }

    /** The videos played in a loop, one after another; the item playing now and how far into it. */
    private JsonObject live() {
        List<JsonObject> schedule = new ArrayList<>();
        for (JsonObject v : videos) if (!text(v, "duration").isEmpty() && v.get("streams").getAsBoolean()) schedule.add(v);
        long total = 0;
        for (JsonObject v : schedule) total += Duration.parse(text(v, "duration")).getSeconds();
        long now = (clock >= 0 ? clock : System.currentTimeMillis() / 1000) % total;
        JsonObject playing = null;
        for (JsonObject v : schedule) {
            long length = Duration.parse(text(v, "duration")).getSeconds();
            if (now < length) {
                playing = v;
                break;
            }
            now -= length;
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", text(playing, "title"));
        item.addProperty("url", watchUrl(playing));
        item.addProperty("seek", String.valueOf(now));
        JsonArray data = new JsonArray();
        data.add(item);
        return resultData(data);
    }

    /** The {"result":{"data":[...]}} form that the app's list parsers read. */
    private static JsonObject resultData(JsonArray data) {
        JsonObject result = new JsonObject();
        result.add("data", data);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    private String watchUrl(JsonObject v) {
        return text(v, "source").equals("youtube") ? "https://www.youtube.com/watch?v=" + text(v, "id")
                : base + "source/" + text(v, "id");
    }

    private JsonObject find(String id) {
        for (JsonObject v : videos) if (text(v, "id").equals(id)) return v;
        return null;
    }

    /** The stream list of a video: itag, type and url of each stream, ',' between streams. */
    private String streams(String id) throws Exception {
        JsonObject v = find(id);
        if (v == null || !v.get("streams").getAsBoolean()) return "";
        String[][] formats = {{"17", "video/3gpp"}, {"36", "video/3gpp"}, {"18", "video/mp4"}, {"22", "video/mp4"}, {"140", "audio/mp4"}};
        List<String> entries = new ArrayList<>();
        for (String[] f : formats) {
            entries.add("itag=" + f[0] + "&type=" + URLEncoder.encode(f[1], "UTF-8") + "&url="
                    + URLEncoder.encode(base + "stream/" + id + "/" + f[0] + ".mp4", "UTF-8"));
        }
        return String.join(",", entries);
    }

    private String source(String id) {
        JsonObject v = find(id);
        return "<html><title>" + (v == null ? id : text(v, "title")) + "</title><body><video src=\"" + base + "stream/" + id
                + "/18.mp4\"></video><video src=\"" + base + "stream/" + id + "/22.mp4\"></video></body></html>";
    }

    /**
     * Rules for a page: fetch it, cut out its body, then take the .mp4 links of that part. For a
     * catalogue video of another source, the page's first stream is cut out and handed to the
     * player instead. The video id is the last 11 characters of the app's escaped url, which is
     * read as it comes.
     */
    private JsonObject rules(String encoded) {
        Matcher m = Pattern.compile("([A-Za-z0-9_-]{11})\\W*$").matcher(encoded);
        String id = m.find() ? m.group(1) : "";
        JsonArray rules = new JsonArray();
        JsonObject v = find(id);
        if (v != null && !text(v, "source").equals("youtube")) {
            rules.add(rule(base + "source/" + id, "<video src=\"", "\"", ""));
            rules.add(rule("{0}", "", "", "player"));
        } else {
            rules.add(rule(base + "source/" + id, "<body>", "</body>", ""));
            rules.add(rule("{0}", "", "", "links"));
        }
        JsonObject reply = new JsonObject();
        reply.add("rule", rules);
        return reply;
    }

    private static JsonObject rule(String url, String start, String end, String load) {
        JsonObject r = new JsonObject();
        r.addProperty("header", "");
        r.addProperty("post", "");
        r.addProperty("start", start);
        r.addProperty("end", end);
        r.addProperty("url", url);
        r.addProperty("load", load);
        return r;
    }

    private JsonObject singers() {
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject v : videos) {
            String name = text(v, "singer");
            if (seen.contains(name)) continue;
            seen.add(name);
            JsonObject singer = new JsonObject();
            singer.addProperty("name", name);
            singer.addProperty("image", base + "image/" + name.replace(' ', '_') + ".png");
            data.add(singer);
        }
        return resultData(data);
    }

    /** One entry a singer, its videos as the parts. */
    private JsonObject parts() {
        Map<String, JsonArray> bySinger = new LinkedHashMap<>();
        for (JsonObject v : videos) {
            if (text(v, "kind").equals("playlist")) continue;
            JsonObject part = new JsonObject();
            part.addProperty("name", text(v, "title"));
            part.addProperty("url", watchUrl(v));
            bySinger.computeIfAbsent(text(v, "singer"), k -> new JsonArray()).add(part);
        }
        JsonArray data = new JsonArray();
        bySinger.forEach((name, list) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("title", name);
            entry.add("parts", list);
            data.add(entry);
        });
        return resultData(data);
    }

    /** A small picture, its colour taken from the name asked for. */
    private static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(path.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
