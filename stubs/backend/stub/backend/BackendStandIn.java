/*
 * Stand-in for the app's backend server, which can't be had here. It loads one restaurant and a
 * few users with their credits from backend-data.json beside it and answers from that data the
 * requests that the app sends: POST api/preloginprime, GET api/readuserinfo and DELETE api/logout.
 * It listens on 127.0.0.1 on the port that it is given (0: a free one).
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {

    public static final String DATA_FILE = "stubs/backend/backend-data.json";

    private final JsonObject data;
    private final Set<String> endedTokens = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public BackendStandIn(JsonObject data) {
        this.data = data;
    }

    public static JsonObject loadData() throws IOException {
        return new JsonParser().parse(Files.readString(Paths.get(DATA_FILE))).getAsJsonObject();
    }

    /** Starts listening and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/preloginprime", exchange -> {
            if (exchange.getRequestMethod().equals("POST"))
                answer(exchange, 200, data.get("prelogin"));
            else
                message(exchange, 405, "Método não aceito");
        });
        server.createContext("/api/readuserinfo", exchange -> {
            JsonObject user = userOfToken(exchange);
            if (exchange.getRequestMethod().equals("GET") && user != null
                    && user.get("_id").getAsString().equals(queryValue(exchange, "user_id")))
                answer(exchange, 200, user);
            else
                message(exchange, 401, "Sessão inválida, entre novamente.");
        });
        server.createContext("/api/logout", exchange -> {
            JsonObject user = userOfToken(exchange);
            if (exchange.getRequestMethod().equals("DELETE") && user != null) {
                endedTokens.add(user.get("token").getAsString());
                message(exchange, 200, "Sessão encerrada");
            } else {
                message(exchange, 401, "Sessão inválida, entre novamente.");
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user whose session the x-auth-token header names, or null. */
    private JsonObject userOfToken(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("x-auth-token");
        if (token == null || endedTokens.contains(token))
            return null;
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (token.equals(user.getAsJsonObject().get("token").getAsString()))
                return user.getAsJsonObject();
        }
        return null;
    }

    private static String queryValue(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "="))
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void message(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        answer(exchange, status, body);
    }

    private static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
