// Stand-in for the api.example server, which can't be reached from here. It does that server's
// work for AppUrl.php and ApplictionList.php, computed from each request and from the data file
// stubs/apps.json, and serves the icon the apps list. It speaks HTTPS on port 443 with the
// self-signed keystore stubs/api.example.p12; stubs/hosts points api.example at this machine.
// Start it by hand from the project folder: java stubs/java/stubs/ApiServer.java
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static final Path DIR = Paths.get("stubs");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Pattern PACKAGE_NAME = Pattern.compile("\"package_name\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern APP = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern APP_URL = Pattern.compile("\"appliction_url\"\\s*:\\s*\"([^\"]*)\"");
    private static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("api.example stand-in listening on 127.0.0.1:443");
    }

    /**
     * Starts the server once; when the port is already taken by a running stand-in, that one serves.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("api.example.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        } catch (BindException e) {
            System.out.println("port 443 is taken: " + e.getMessage());
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/AppUrl.php", exchange -> {
            if (packageName(exchange) == null) {
                reply(exchange, failure());
            } else {
                reply(exchange, success("{\"main_url\":\"" + baseUrl(exchange) + "\"}"));
            }
        });
        server.createContext("/ApplictionList.php", exchange -> {
            String packageName = packageName(exchange);
            if (packageName == null) {
                reply(exchange, failure());
                return;
            }
            List<String> apps = new ArrayList<>();
            Matcher app = APP.matcher(new String(Files.readAllBytes(DIR.resolve("apps.json")), StandardCharsets.UTF_8));
            while (app.find()) {
                Matcher url = APP_URL.matcher(app.group());
                if (url.find() && !url.group(1).contains(packageName)) {
                    apps.add(app.group().replace("\"icon.png\"", "\"" + baseUrl(exchange) + "icon.png\""));
                }
            }
            reply(exchange, success("{\"app_list\":[" + String.join(",", apps) + "]}"));
        });
        server.createContext("/icon.png", exchange -> {
            byte[] icon = Files.readAllBytes(DIR.resolve("icon.png"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, icon.length);
            exchange.getResponseBody().write(icon);
            exchange.close();
        });
        server.start();
    }

    private static String packageName(HttpExchange exchange) throws IOException {
        Matcher matcher = PACKAGE_NAME.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String baseUrl(HttpExchange exchange) {
        return "https://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static String success(String data) {
        return "{\"success\":1,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static String failure() {
        return "{\"success\":0,\"message\":\"package_name is required\"}";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
