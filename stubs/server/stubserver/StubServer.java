/*
 * Stand-in server for what can't be reached here: the YouTube Data API search, YouTube's oEmbed,
 * the video resolver, the stream list the extractor asks for, and the media files themselves.
 * Videos come from catalogue.tsv beside this file (id, tab, title). It listens on 127.0.0.1 only;
 * the system property "stubs.server" set to url() points the library replacements at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {

    private final Map<String, String> titles = new LinkedHashMap<>();
    private final HttpServer server;

    public StubServer() throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/server/catalogue.tsv"))) {
            String[] fields = line.split("\t", 2);
            titles.put(fields[0], fields[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/search", this::search);
        // Answers with the title alone, while YouTube's oEmbed also gives author_name,
        // thumbnail_url, html and more.
        server.createContext("/oembed", exchange -> title(exchange, params(exchange.getRequestURI().getRawQuery()).get("url")));
        server.createContext("/youtube/", this::resolve);
        server.createContext("/get_video_info", this::streams);
        server.createContext("/media/", this::media);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Items whose titles hold every word of q, at most maxResults of them. */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        List<String> words = Arrays.asList(words(params.getOrDefault("q", "")));
        int max = Integer.parseInt(params.getOrDefault("maxResults", "5"));
        JSONArray items = new JSONArray();
        for (Map.Entry<String, String> video : titles.entrySet()) {
            // Unlike the YouTube Data API, which ranks results by relevance and requires a part
            // parameter, this keeps titles that hold every query word, in catalogue order, and
            // ignores part.
            if (items.length() < max && Arrays.asList(words(video.getValue())).containsAll(words)) {
                // Items carry only kind and id; real results also carry an etag, and a snippet
                // when part asks for it.
                items.put(json("kind", "youtube#searchResult", "id", json("kind", "youtube#video", "videoId", video.getKey())));
            }
        }
        send(exchange, 200, json("kind", "youtube#searchListResponse", "items", items));
    }

    private void title(HttpExchange exchange, String watchUrl) throws IOException {
        String id = videoId(watchUrl);
        send(exchange, id == null ? 404 : 200, json("title", titles.get(id)));
    }

    /** POST youtubeURL=<watch url>: the media URL of that video. */
    private void resolve(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String id = videoId(params(form).get("youtubeURL"));
        send(exchange, id == null ? 404 : 200, json("url", url() + "/media/" + id + ".mp4"));
    }

    private void streams(HttpExchange exchange) throws IOException {
        String id = params(exchange.getRequestURI().getRawQuery()).get("video_id");
        if (!titles.containsKey(id)) {
            send(exchange, 404, json());
            return;
        }
        JSONObject streams = json("18", url() + "/media/" + id + ".mp4?itag=18", "22", url() + "/media/" + id + ".mp4?itag=22");
        send(exchange, 200, json("title", titles.get(id), "streams", streams));
    }

    /** Any file under /media/: its bytes are its name, repeated. */
    private void media(HttpExchange exchange) throws IOException {
        byte[] body = (exchange.getRequestURI().getPath() + "\n").repeat(200).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String videoId(String watchUrl) {
        String id = watchUrl == null ? null : params(watchUrl.substring(watchUrl.indexOf('?') + 1)).get("v");
        return titles.containsKey(id) ? id : null;
    }

    private static String[] words(String text) {
        String trimmed = text.toLowerCase(Locale.ROOT).trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
