package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Stand-in for the app's API server: computes each reply from the data file, read anew; other paths serve the files of stubs/server. */
public class ApiServer {

    public static HttpServer start(final File dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1), query = String.valueOf(exchange.getRequestURI().getQuery()), reply = null;
                JsonObject data = JsonParser.parseReader(new FileReader(dataFile)).getAsJsonObject();
                JsonElement user = data.getAsJsonObject("users").get(param(query, "token"));
                if (user == null && (path.equals("user") || path.equals("statistics"))) {
                    reply = "{\"code\":0,\"msg\":\"Unknown token\",\"data\":{}}";
                } else if (path.equals("statistics")) {
                    reply = "{\"code\":1,\"data\":" + statistics(data.getAsJsonArray("scripts"), Integer.parseInt(param(query, "page"))) + "}";
                } else if (path.equals("user") || data.has(path)) {
                    reply = "{\"code\":1,\"data\":" + (path.equals("user") ? user : data.get(path)) + "}";
                }
                File file = new File("stubs/server", path);
                byte[] body = reply != null ? reply.getBytes("UTF-8") : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** A page of five scripts, with the VIP / non-VIP sums over all of them. */
    private static String statistics(JsonArray scripts, int page) {
        JsonArray rows = new JsonArray();
        int vip = 0, nonVip = 0;
        for (int i = 0; i < scripts.size(); i++) {
            JsonObject script = scripts.get(i).getAsJsonObject();
            vip += script.get("VIPLiving").getAsInt();
            nonVip += script.get("NonVIPLiving").getAsInt();
            if (i / 5 == page - 1) {
                rows.add(script);
            }
        }
        return String.format("{\"Pages\":{\"CurrentPage\":%d,\"IsLastPage\":%d},\"RData\":%s,\"DataInfo\":{\"VIPLiving\":%d,\"NonVIPLiving\":%d}}",
                page, page * 5 >= scripts.size() ? 1 : 0, rows, vip, nonVip);
    }
}
