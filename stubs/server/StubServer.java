/*
 * Stand-in for the app's two web servers, which can't be had here, on 127.0.0.1:
 * - the more-apps server: GET /Moreapps/json.php?categoryName=X answers the apps of X in catalog.tsv
 *   (category, app name, logo file, link), and /Moreapps/logos/F serves the logo F beside it;
 * - the push registration server: POST /gcm_server_php/register.php keeps name, email and regId,
 *   or drops regId when "unregister" is sent.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort, so its URLs stay as written.
 * Run from the project's root: java stubs/server/StubServer.java [port]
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
        server.createContext("/Moreapps/logos/", ex -> reply(ex, 200,
                Files.readAllBytes(DIR.resolve(Path.of(ex.getRequestURI().getPath()).getFileName()))));
        server.createContext("/gcm_server_php/register.php", StubServer::register);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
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
        reply(ex, 200, ("{\"frontlink\":[" + apps + "]}").getBytes(UTF_8));
    }

    static void register(HttpExchange ex) throws IOException {
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        String regId = form.get("regId");
        if (regId == null) {
            reply(ex, 400, "{\"success\":0}".getBytes(UTF_8));
            return;
        }
        if (form.containsKey("unregister")) {
            devices.remove(regId);
            System.out.println("unregistered " + regId);
        } else {
            devices.put(regId, new String[]{form.get("name"), form.get("email")});
            System.out.println("registered " + regId + " of " + form.get("name") + ", " + form.get("email"));
        }
        reply(ex, 200, "{\"success\":1}".getBytes(UTF_8));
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

    static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
