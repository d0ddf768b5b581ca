package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the app's API server: reads the data file on each request and computes the reply; other paths serve the files of stubs/server. */
public class ApiServer {

    private static final int PAGE_SIZE = 5;

    public static HttpServer start(final File dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1);
                Map<String, String> query = new HashMap<>();
                if (exchange.getRequestURI().getQuery() != null) {
                    for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                        String[] keyValue = pair.split("=", 2);
                        query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                    }
                }
                JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement user = data.getAsJsonObject("users").get(String.valueOf(query.get("token")));
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 1);
                if ((path.equals("statistics") || path.equals("user")) && user == null) {
                    reply.addProperty("code", 0);
                    reply.addProperty("msg", "Unknown token");
                    reply.add("data", new JsonObject());
                } else if (path.equals("statistics")) {
                    reply.add("data", statistics(data.getAsJsonArray("scripts"), Integer.parseInt(query.get("page"))));
                } else if (path.equals("user")) {
                    reply.add("data", user);
                } else if (path.equals("games")) {
                    JsonObject games = new JsonObject();
                    games.add("Games", data.get("games"));
                    reply.add("data", games);
                } else if (path.equals("topics") || path.equals("ads")) {
                    reply.add("data", data.get(path));
                } else {
                    reply = null;
                }
                File file = new File("stubs/server", path);
                byte[] body = reply != null ? reply.toString().getBytes(StandardCharsets.UTF_8) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** One page of the scripts, with the page info and the VIP / non-VIP sums over all of them. */
    private static JsonObject statistics(JsonArray scripts, int page) {
        JsonArray rows = new JsonArray();
        int vip = 0;
        int nonVip = 0;
        for (int i = 0; i < scripts.size(); i++) {
            JsonObject script = scripts.get(i).getAsJsonObject();
            vip += script.get("VIPLiving").getAsInt();
            nonVip += script.get("NonVIPLiving").getAsInt();
            if (i / PAGE_SIZE == page - 1) {
                rows.add(script);
            }
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("CurrentPage", page);
        pages.addProperty("IsLastPage", page * PAGE_SIZE >= scripts.size() ? 1 : 0);
        JsonObject living = new JsonObject();
        living.addProperty("VIPLiving", vip);
        living.addProperty("NonVIPLiving", nonVip);
        JsonObject result = new JsonObject();
        result.add("Pages", pages);
        result.add("RData", rows);
        result.add("DataInfo", living);
        return result;
    }
}
