// Replacement for the app's own server, which can't be had here. It answers check_version_code
// from versions.properties (package name = latest version code) and serves the promoted apps from
// apps.json, both read from its data folder.
// Run: java stubs/server/AppServer.java [port] [data folder]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AppServer {

    public static HttpServer start(int port, final Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/check_version_code", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            Properties versions = new Properties();
            try (Reader reader = Files.newBufferedReader(data.resolve("versions.properties"))) {
                versions.load(reader);
            }
            String latest = versions.getProperty(String.valueOf(form.get("package_name")));
            boolean newer = latest != null && Integer.parseInt(latest.trim()) > Integer.parseInt(form.get("version_code"));
            reply(exchange, "{\"flag\": " + newer + "}");
        });
        server.createContext("/apps", exchange -> reply(exchange, Files.readString(data.resolve("apps.json"))));
        server.start();
        return server;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("App server replacement on http://localhost:" + port + "/");
    }
}
