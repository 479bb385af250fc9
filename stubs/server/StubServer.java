/*
 * Stand-in for the app's two web servers, which can't be had here: the more-apps server (json.php answers
 * the apps of a category in catalog.tsv: category, app name, logo file, link; logos/F serves a logo) and the
 * push registration server (register.php keeps name, email and regId, or drops regId on "unregister").
 * The app reaches it through http.proxyHost/http.proxyPort. Run from the project's root:
 * java stubs/server/StubServer.java [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Path DIR = Path.of("stubs/server");
    // regId -> {name, email} of each registered device
    public static final Map<String, String[]> devices = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Moreapps/json.php", StubServer::moreApps);
        server.createContext("/Moreapps/logos/", ex -> reply(ex,
                Files.readAllBytes(DIR.resolve(Path.of(ex.getRequestURI().getPath()).getFileName()))));
        server.createContext("/gcm_server_php/register.php", StubServer::register);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void moreApps(HttpExchange ex) throws IOException {
        String category = form(ex.getRequestURI().getRawQuery()).get("categoryName");
        StringBuilder apps = new StringBuilder();
        for (String line : Files.readAllLines(DIR.resolve("catalog.tsv"))) {
            String[] app = line.split("\t");
            if (app[0].equals(category)) {
                apps.append(apps.length() == 0 ? "" : ",").append(String.format(
                        "{\"logo\":\"http://%s/Moreapps/logos/%s\",\"app_name\":\"%s\",\"link_path\":\"%s\"}",
                        ex.getRequestHeaders().getFirst("Host"), app[2], app[1], app[3]));
            }
        }
        reply(ex, ("{\"frontlink\":[" + apps + "]}").getBytes(UTF_8));
    }

    static void register(HttpExchange ex) throws IOException {
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        String regId = form.get("regId");
        if (form.containsKey("unregister")) {
            devices.remove(regId);
            System.out.println("unregistered " + regId);
        } else {
            devices.put(regId, new String[]{form.get("name"), form.get("email")});
            System.out.println("registered " + regId + " of " + form.get("name") + ", " + form.get("email"));
        }
        reply(ex, "{\"success\":1}".getBytes(UTF_8));
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        return map;
    }

    static void reply(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
