/*
 * Stand-in for the book server, which can't be had here: serves stubs/catalog.json and the covers
 * in stubs/covers over plain HTTP on the port of the app's book_server setting. The tests and the
 * start (Launch) run it in their own JVM.
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BookServer {

    private static HttpServer server;

    /** Starts the server once, on the port of baseUrl, the app's book_server setting. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        JsonObject catalog = JsonParser.parseString(Files.readString(Paths.get("stubs/catalog.json"))).getAsJsonObject();
        JsonArray categories = catalog.getAsJsonArray("categories");
        JsonArray specials = catalog.getAsJsonArray("nansheng");
        for (JsonArray lists : new JsonArray[] {categories, specials}) {
            for (JsonElement list : lists) {
                for (JsonElement book : list.getAsJsonObject().getAsJsonArray("books")) {
                    JsonObject b = book.getAsJsonObject();
                    b.addProperty("mainImage", baseUrl + "covers/" + b.get("mainImage").getAsString());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", exchange -> answer(exchange, categories, specials));
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void answer(HttpExchange exchange, JsonArray categories, JsonArray specials) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String type = query.startsWith("type=") ? query.substring(5) : null;
        JsonArray json = new JsonArray();
        if (path.equals("/categories")) {
            categories.forEach(list -> addRows(json, list.getAsJsonObject(), 3));
        } else if (path.equals("/top/nansheng")) {
            specials.forEach(list -> addRows(json, list.getAsJsonObject(), 0));
        } else if (path.equals("/category") || path.equals("/special")) {
            for (JsonElement list : path.equals("/category") ? categories : specials) {
                if (list.getAsJsonObject().get("type").getAsString().equals(type)) {
                    json.addAll(list.getAsJsonObject().getAsJsonArray("books"));
                }
            }
        } else {
            Path file = Paths.get("stubs", path);
            send(exchange, path.startsWith("/covers/") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /**
     * Adds the list's header {type, showType, books: []}, then, when first is not 0, its books in
     * rows of the same type: the first row of up to first books, each later row of up to two. The
     * rows carry no show type, which sets them apart from their header.
     */
    private static void addRows(JsonArray rows, JsonObject list, int first) {
        JsonObject header = list.deepCopy();
        header.add("books", new JsonArray());
        rows.add(header);
        JsonArray books = list.getAsJsonArray("books");
        for (int start = 0, size = first; size > 0 && start < books.size(); start += size, size = 2) {
            JsonObject row = new JsonObject();
            row.add("type", list.get("type"));
            row.add("books", new JsonArray());
            for (int i = start; i < Math.min(start + size, books.size()); i++) {
                row.getAsJsonArray("books").add(books.get(i));
            }
            rows.add(row);
        }
    }
}
