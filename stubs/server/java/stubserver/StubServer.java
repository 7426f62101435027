/*
 * Stand-in for the app's three servers (wallpaper, ad and promo server), for the tests and the
 * start. Whatever the host, it answers by path: <service>/get_all_products.php gives that
 * service's product rows from stub-products.tsv as JSON ({"success":1,"products":[...]}, or
 * success 0 when the table is empty), and <service>/image/<name> a small PNG of one colour per
 * name. The app reaches it through the JVM's http.proxyHost and http.proxyPort.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer implements HttpHandler {

    /** Each service's path and the table its products come from. */
    private static final String[][] SERVICES = {
            {"/letterwallpaper/", "wallpapers"},
            {"/persionalizeads/", "ads"},
            {"/topnewmarketing/", "promo"}};

    /** The rows of each table, as column to value, in the data file's order. */
    public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final HttpServer server;

    public StubServer() throws IOException {
        for (String[] service : SERVICES) {
            tables.put(service[1], new ArrayList<Map<String, String>>());
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub-products.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i < fields.length; i++) {
                    int eq = fields[i].indexOf('=');
                    row.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
                }
                tables.get(fields[0]).add(row);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's plain http connections at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (String[] service : SERVICES) {
            if (!path.startsWith(service[0])) {
                continue;
            }
            String rest = path.substring(service[0].length());
            if (rest.equals("get_all_products.php")) {
                send(exchange, 200, "application/json", productsJson(tables.get(service[1])));
                return;
            }
            if (rest.startsWith("image/") && rest.length() > "image/".length()) {
                send(exchange, 200, "image/png", png(rest.substring("image/".length())));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static byte[] productsJson(List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder();
        if (rows.isEmpty()) {
            json.append("{\"success\":0,\"message\":\"No products found\"}");
        } else {
            json.append("{\"success\":1,\"products\":[");
            for (int i = 0; i < rows.size(); i++) {
                json.append(i == 0 ? "{" : ",{");
                boolean first = true;
                for (Map.Entry<String, String> column : rows.get(i).entrySet()) {
                    json.append(first ? "" : ",").append(quote(column.getKey())).append(':')
                            .append(quote(column.getValue()));
                    first = false;
                }
                json.append('}');
            }
            json.append("]}");
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** A 64 by 64 PNG in the colour that the name hashes to. */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
