/*
 * Rereads the JSON data file per request; user and statistics replies come from users by token,
 * statistics adding five-script pages, and other paths from the same-named key.
 */
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;

/** Stand-in for the app's API server: computes each reply from the data file, read anew on each request. */
public class ApiServer {

    public static HttpServer start(File dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1), query = exchange.getRequestURI().getQuery() + "&";
            JsonObject data = JsonParser.parseReader(new FileReader(dataFile)).getAsJsonObject();
            Object reply = path.matches("user|statistics") ? data.getAsJsonObject("users").get(query.replaceAll(".*token=|&", "")) : data.get(path);
            if (reply != null && path.equals("statistics")) {
                JsonArray scripts = data.getAsJsonArray("scripts"), rows = new JsonArray();
                int page = Integer.parseInt(query.replaceAll("page=|&.*", ""));
                for (int i = page * 5 - 5; i < Math.min(page * 5, scripts.size()); i++) {
                    rows.add(scripts.get(i));
                }
                reply = String.format("{\"Pages\":{\"CurrentPage\":%d,\"IsLastPage\":%d},\"RData\":%s,\"DataInfo\":%s}",
                        page, page * 5 >= scripts.size() ? 1 : 0, rows, data.get("living"));
            }
            byte[] body = (reply == null ? "{\"code\":0,\"msg\":\"Unknown token\"}" : "{\"code\":1,\"data\":" + reply + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
