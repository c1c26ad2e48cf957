/*
 * Every request goes to one handler: /addons builds its page from addons.txt with the offset
 * clamped, so an offset past the end gives an empty list beside the full total; other paths serve
 * files under stubs/data, else 404.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the addons server: stubs/data over the JDK's HTTP server. /addons?limit=&offset= is a page
 * of addons.txt (package;title, image media/package.png); the rest are files, {server} in config its address.
 */
public class AddonsServer {

    public static HttpServer start(int port) throws IOException {
        Path data = Paths.get("stubs/data");
        String address = "http://127.0.0.1:" + port + "/";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/addons")) {
                List<String> lines = Files.readAllLines(data.resolve("addons.txt"));
                Matcher query = Pattern.compile("limit=(\\d+)&offset=(\\d+)").matcher(exchange.getRequestURI().getQuery());
                query.find();
                int offset = Math.min(lines.size(), Integer.parseInt(query.group(2)));
                StringJoiner page = new StringJoiner(",", "{\"total\":" + lines.size() + ",\"addons\":[", "]}");
                for (String line : lines.subList(offset, Math.min(lines.size(), offset + Integer.parseInt(query.group(1))))) {
                    String[] fields = line.split(";");
                    page.add("{\"package\":\"" + fields[0] + "\",\"title\":\"" + fields[1] + "\",\"image\":\"" + address + "media/" + fields[0] + ".png\"}");
                }
                body = page.toString().getBytes();
            } else if (Files.isRegularFile(data.resolve(path.substring(1)))) {
                body = Files.readAllBytes(data.resolve(path.substring(1)));
                if (path.equals("/config")) {
                    body = new String(body).replace("{server}", address).getBytes();
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
