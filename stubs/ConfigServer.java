/*
 * Replacement for the app's remote config server (config.php), which cannot be had here.
 * Run: java stubs/ConfigServer.java <port> <data folder>
 * Answers a POSTed form field "packagename" with {"success":1,"data":[...]}, the array being the
 * file <data folder>/<packagename>.json, read anew on each request; an unknown package gets
 * {"success":0}. It listens on 127.0.0.1 only.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dataDir = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, dataDir));
        server.start();
        System.out.println("Config server listening on 127.0.0.1:" + port);
    }

    static void answer(HttpExchange exchange, Path dataDir) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packageName = formField(body, "packagename");
        String reply = "{\"success\":0}";
        if (packageName != null && packageName.matches("[A-Za-z0-9_.]+")) {
            Path file = dataDir.resolve(packageName + ".json");
            if (Files.isRegularFile(file)) {
                reply = "{\"success\":1,\"data\":" + Files.readString(file).trim() + "}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
