// Stand-in for the app's content server (categories and background images): a small HTTP server
// on 127.0.0.1 that serves what com.ralderex.cutandpast.Retrofit.ImageService asks for, from
// stubs/server/content.json, with real paging, and the image files that file lists.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes:
 * GET /api/categories?page=N             {"data":{"data":[category...],"meta":{current_page,last_page}}}
 * GET /api/categories/{id}/images?page=N {"data":{"data":[image...],"meta":{...}}}, 404 for an unknown id
 * GET /{icon}                            the PNG named by an icon in content.json (e.g. /images/nature1.png)
 * Pages count from 1; page 0 or none means the first page. A page past the end has no items.
 */
public final class ContentServer {

    public static final int PAGE_SIZE = 10;

    private static final Pattern IMAGES_PATH = Pattern.compile("^/api/categories/([^/]+)/images/?$");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Path dir;
    private final JsonArray categories;

    private ContentServer(HttpServer server, Path dir, JsonArray categories) {
        this.server = server;
        this.dir = dir;
        this.categories = categories;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data in stubs/server. */
    public static ContentServer start(int port) throws IOException {
        Path dir = Paths.get("stubs/server").toAbsolutePath();
        JsonObject content;
        try (Reader reader = Files.newBufferedReader(dir.resolve("content.json"), StandardCharsets.UTF_8)) {
            content = GSON.fromJson(reader, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        ContentServer cs = new ContentServer(http, dir, content.getAsJsonArray("categories"));
        http.createContext("/", cs::handle);
        http.setExecutor(executor);
        http.start();
        return cs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", bytes("method not allowed"));
                return;
            }
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Integer page = page(uri.getRawQuery());
            if (page == null) {
                send(exchange, 400, "text/plain", bytes("bad page"));
                return;
            }
            if (path.equals("/api/categories") || path.equals("/api/categories/")) {
                JsonArray list = new JsonArray();
                for (JsonElement c : categories) {
                    JsonObject category = c.getAsJsonObject().deepCopy();
                    category.remove("images");
                    list.add(category);
                }
                sendJson(exchange, pageOf(list, page));
                return;
            }
            Matcher m = IMAGES_PATH.matcher(path);
            if (m.matches()) {
                JsonObject category = category(m.group(1));
                if (category == null) {
                    send(exchange, 404, "application/json", bytes("{\"message\":\"no such category\"}"));
                    return;
                }
                JsonArray list = new JsonArray();
                for (JsonElement imageElement : category.getAsJsonArray("images")) {
                    JsonObject image = imageElement.getAsJsonObject().deepCopy();
                    image.addProperty("category_id", category.get("id").getAsInt());
                    list.add(image);
                }
                sendJson(exchange, pageOf(list, page));
                return;
            }
            Path file = listedFile(path);
            if (file != null && Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
                return;
            }
            send(exchange, 404, "text/plain", bytes("not found"));
        } finally {
            exchange.close();
        }
    }

    /** The page number of a query: 1 when absent or below 1, null when not a number. */
    private static Integer page(String query) {
        if (query == null) return 1;
        for (String pair : query.split("&")) {
            if (pair.startsWith("page=")) {
                try {
                    return Math.max(1, Integer.parseInt(pair.substring(5)));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return 1;
    }

    /** {"data":{"data":[...this page...],"meta":{"current_page":p,"last_page":n}}} */
    private static JsonObject pageOf(JsonArray all, int page) {
        int lastPage = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("last_page", lastPage);
        JsonObject inner = new JsonObject();
        inner.add("data", items);
        inner.add("meta", meta);
        JsonObject outer = new JsonObject();
        outer.add("data", inner);
        return outer;
    }

    private JsonObject category(String id) {
        for (JsonElement c : categories) {
            JsonObject category = c.getAsJsonObject();
            if (category.get("id").getAsString().equals(id)) return category;
        }
        return null;
    }

    /** Only icons named in content.json are served, so no other file can be reached. */
    private Path listedFile(String path) {
        String icon = path.startsWith("/") ? path.substring(1) : path;
        for (JsonElement c : categories) {
            JsonObject category = c.getAsJsonObject();
            if (icon.equals(category.get("icon").getAsString())) return dir.resolve(icon);
            for (JsonElement imageElement : category.getAsJsonArray("images")) {
                if (icon.equals(imageElement.getAsJsonObject().get("icon").getAsString())) return dir.resolve(icon);
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", bytes(GSON.toJson(body)));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
