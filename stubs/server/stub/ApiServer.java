package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Stand-in for the app's API server: computes each reply from the data file, read anew; other paths serve the files of stubs/server. */
public class ApiServer {

    public static HttpServer start(final File dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1), query = exchange.getRequestURI().getQuery() + "&";
                JsonObject data = JsonParser.parseReader(new FileReader(dataFile)).getAsJsonObject();
                JsonElement user = data.getAsJsonObject("users").get(param(query, "token"));
                Object reply = path.equals("user") ? user : path.equals("statistics") ? statistics(data.getAsJsonArray("scripts"), param(query, "page")) : data.get(path);
                File file = new File("stubs/server", path);
                byte[] body = user == null && path.matches("user|statistics") ? "{\"code\":0,\"msg\":\"Unknown token\"}".getBytes()
                        : reply != null ? ("{\"code\":1,\"data\":" + reply + "}").getBytes("UTF-8") : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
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
        return query.replaceFirst("^(.*&)?" + name + "=([^&]*)&.*$|.*", "$2");
    }

    /** A page of five scripts, with the VIP / non-VIP sums over all of them. */
    private static String statistics(JsonArray scripts, String page) {
        JsonArray rows = new JsonArray();
        int vip = 0, nonVip = 0, index = Integer.parseInt(page) - 1;
        for (int i = 0; i < scripts.size(); i++) {
            JsonObject script = scripts.get(i).getAsJsonObject();
            vip += script.get("VIPLiving").getAsInt();
            nonVip += script.get("NonVIPLiving").getAsInt();
            if (i / 5 == index) {
                rows.add(script);
            }
        }
        return String.format("{\"Pages\":{\"CurrentPage\":%s,\"IsLastPage\":%d},\"RData\":%s,\"DataInfo\":{\"VIPLiving\":%d,\"NonVIPLiving\":%d}}",
                page, index * 5 + 5 >= scripts.size() ? 1 : 0, rows, vip, nonVip);
    }
}
