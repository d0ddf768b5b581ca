package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Stand-in for the app's API server: answers from the data file, read anew on each request, and serves the files of stubs/server. */
public class ApiServer {

    public static HttpServer start(final File dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1), token = String.valueOf(exchange.getRequestURI().getQuery()).replace("token=", "");
                JsonObject data = JsonParser.parseReader(new FileReader(dataFile)).getAsJsonObject();
                Object reply = path.equals("user") ? data.getAsJsonObject("users").get(token) : data.get(path);
                File file = new File("stubs/server", path);
                byte[] body = reply != null ? ("{\"code\":1,\"data\":" + reply + "}").getBytes("UTF-8") : path.equals("user")
                        ? "{\"code\":0,\"msg\":\"Unknown token\"}".getBytes() : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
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
}
