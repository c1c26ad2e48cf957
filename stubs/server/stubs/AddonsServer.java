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
 * Stand-in for the addons server, which is not here: the JDK's HTTP server on 127.0.0.1 serving
 * stubs/data. /addons?limit=&offset= answers a page of addons.txt ("package;title" lines, each with
 * its image media/package.png); other paths are data files, with {server} in the config set to this address.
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
                String query = exchange.getRequestURI().getQuery();
                int offset = Math.min(lines.size(), number(query, "offset"));
                StringJoiner page = new StringJoiner(",", "{\"total\":" + lines.size() + ",\"addons\":[", "]}");
                for (String line : lines.subList(offset, Math.min(lines.size(), offset + number(query, "limit")))) {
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

    static int number(String query, String name) {
        Matcher matcher = Pattern.compile(name + "=(\\d+)").matcher(query);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }
}
