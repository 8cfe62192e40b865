/*
 * Stand-in for the app's back end, which can't be had here: a small HTTP server that answers the
 * app's JSON requests from the data file stubs/server/backend-data.json. Every answer is computed
 * from that data and the request; sign-ins, read marks and deleted favorites live in memory for
 * the life of the server. Pictures it names are plain one-colour PNGs it draws itself.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject data;

    /** Starts the server on a free port of 127.0.0.1 with the data file's contents. */
    public BackendServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app is to use, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        if (path.startsWith("/pic/")) {
            send(exchange, 200, "image/png", picture(path));
            return;
        }
        JsonElement answer;
        synchronized (data) {
            answer = answer(path, exchange.getRequestMethod(), query);
        }
        if (answer == null) {
            send(exchange, 404, "application/json", message("not found"));
        } else if (answer.isJsonObject() && answer.getAsJsonObject().has("error")) {
            send(exchange, 400, "application/json", message(answer.getAsJsonObject().get("error").getAsString()));
        } else {
            send(exchange, 200, "application/json", absolute(answer).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, String method, Map<String, String> query) {
        boolean post = "POST".equals(method);
        if (path.equals("/home/categories")) {
            return data.get("home_categories");
        } else if (path.equals("/home/search-word")) {
            return object("word", data.get("search_word"));
        } else if (path.equals("/home/float-ad")) {
            return data.get("float_ad");
        } else if (path.equals("/goods")) {
            return goods(query.get("category"), query.get("keyword"));
        } else if (path.equals("/brand/categories")) {
            return data.get("brand_categories");
        } else if (path.equals("/brand/list")) {
            return where(data.getAsJsonArray("brands"), "category", query.get("category"));
        } else if (path.equals("/user/login") && post) {
            String phone = query.get("phone");
            if (phone == null || phone.isEmpty()) {
                return object("error", new JsonPrimitive("phone is empty"));
            }
            JsonArray found = where(data.getAsJsonArray("users"), "phone", phone);
            return found.size() == 0 ? object("error", new JsonPrimitive("unknown phone")) : userInfo(found.get(0).getAsJsonObject());
        } else if (path.equals("/personal/config")) {
            return data.get("personal_config");
        }
        JsonArray users = where(data.getAsJsonArray("users"), "id", query.get("user"));
        if (users.size() == 0) {
            return null;
        }
        JsonObject user = users.get(0).getAsJsonObject();
        if (path.equals("/user/info")) {
            return userInfo(user);
        } else if (path.equals("/sign/state")) {
            return object("signed", user.get("signed"));
        } else if (path.equals("/sign/in") && post) {
            user.addProperty("signed", true);
            return object("signed", user.get("signed"));
        } else if (path.equals("/messages")) {
            return user.get("messages");
        } else if (path.equals("/messages/read") && post) {
            for (JsonElement message : user.getAsJsonArray("messages")) {
                message.getAsJsonObject().addProperty("read", true);
            }
            return user.get("messages");
        } else if (path.equals("/favorites")) {
            return favorites(user);
        } else if (path.equals("/favorites/delete") && post) {
            List<String> ids = Arrays.asList(query.getOrDefault("ids", "").split(","));
            JsonArray kept = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("favorites")) {
                if (!ids.contains(id.getAsString())) {
                    kept.add(id);
                }
            }
            user.add("favorites", kept);
            return favorites(user);
        }
        return null;
    }

    private JsonArray goods(String category, String keyword) {
        JsonArray result = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("goods")) {
            JsonObject goods = item.getAsJsonObject();
            boolean inCategory = category == null || category.equals(goods.get("category").getAsString());
            boolean matches = keyword == null || goods.get("title").getAsString().toLowerCase().contains(keyword.toLowerCase());
            if (inCategory && matches) {
                result.add(goods);
            }
        }
        return result;
    }

    /** The user's favorites, each marked invalid when its end time is past. */
    private JsonArray favorites(JsonObject user) {
        long now = System.currentTimeMillis() / 1000L;
        JsonArray result = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("favorites")) {
            JsonObject goods = where(data.getAsJsonArray("goods"), "id", id.getAsString()).get(0).getAsJsonObject().deepCopy();
            goods.addProperty("invalid", goods.get("goods_end_time").getAsLong() < now ? 1 : 0);
            result.add(goods);
        }
        return result;
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("favorites");
        info.remove("messages");
        return info;
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                result.add(item);
            }
        }
        return result;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** A copy of the answer with each picture path made a URL of this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsString().startsWith("/pic/")) {
            return new JsonPrimitive(baseUrl() + element.getAsString().substring(1));
        } else if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(absolute(item)));
            return copy;
        } else if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> copy.add(entry.getKey(), absolute(entry.getValue())));
            return copy;
        }
        return element;
    }

    /** A 120x120 PNG of one colour, taken from the picture's name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() * 37 & 0xff) / 255f, 0.5f, 0.75f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] message(String text) {
        return new Gson().toJson(object("msg", new JsonPrimitive(text))).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
