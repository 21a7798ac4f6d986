/*
 * Replacement servers for the outside hosts that the app calls, answering on this machine: the
 * hosts file beside this folder points their names at 127.0.0.1.
 * - https POST /accounts/ClientLogin: the sign-in stand-in; issues a new token each time.
 * - https GET /feeds/list/KEY/od6/private/full: the spreadsheet list feed, read from the data file at
 *   each request; 401 unless the Authorization header carries a token that this server issued.
 * - http GET /feeds/api/videos/ID: YouTube's video data, with the mobile stream's rtsp url.
 * - http GET /vi/ID/default.jpg: the thumbnail, a small JPEG of one colour made from the id.
 * The https key is the build's keystore, which the client trusts (javax.net.ssl.trustStore).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
    /**
     * The path is relative, so it resolves against the working directory of the process that
     * starts the server.
     */
    public static final Path DATA_FILE = Paths.get("stubs/videos.csv");

    private final Path dataFile;
    /**
     * Both servers use this set. Each has its own dispatcher thread, so it must be concurrent.
     * Tokens are never removed, so an issued token stays valid until the process ends.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private HttpServer http;
    private HttpsServer https;

    public StubServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    public StubServer start() throws Exception {
        // Ports 80 and 443 are the default http and https ports, so the app's unchanged urls reach
        // this server. A backlog of 0 leaves the queue length to the system.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        // Both servers share one handler, so every route answers over http and https alike;
        // routing looks only at the path.
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::handle);
            server.start();
        }
        return this;
    }

    /**
     * Call only after start, because until then both servers are null. stop(0) does not wait for
     * exchanges that are still running.
     */
    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        // The client's trust store also serves as the server's key store. Both system properties
        // must be set, and the file must be PKCS12 with one password for the store and its key.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null trust managers and null randomness select the defaults. No trust managers are
        // needed, because the server asks for no client certificate.
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/accounts/ClientLogin") && exchange.getRequestMethod().equals("POST")) {
                // Removing the UUID's four hyphens leaves 32 hex characters. The Auth line carries
                // the bare token, which the feed route later expects back.
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                send(exchange, 200, "text/plain", "SID=sid" + token + "\nLSID=lsid" + token + "\nAuth=" + token + "\n");
            } else if (path.startsWith("/feeds/list/")) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                // The client is expected to send "GoogleLogin auth=<token>". replace strips that
                // prefix wherever it appears, so a header holding only the token also passes.
                if (authorization == null || !tokens.contains(authorization.replace("GoogleLogin auth=", ""))) {
                    send(exchange, 401, "text/plain", "Token invalid");
                    return;
                }
                // The key segment of the path is not checked: any /feeds/list/ path returns the
                // same feed. Each column becomes an object under "gsx$" plus its name, so a title
                // cell "Cats" becomes "gsx$title":{"$t":"Cats"}.
                JSONArray entries = new JSONArray();
                for (Map<String, String> row : rows()) {
                    JSONObject entry = new JSONObject();
                    for (Map.Entry<String, String> cell : row.entrySet()) {
                        entry.put("gsx$" + cell.getKey(), new JSONObject().put("$t", cell.getValue()));
                    }
                    entries.put(entry);
                }
                send(exchange, 200, "application/json", new JSONObject().put("feed", new JSONObject().put("entry", entries)).toString());
            } else if (path.startsWith("/feeds/api/videos/")) {
                // getPath has already dropped any query, so "/feeds/api/videos/abc?v=2" looks up
                // id "abc".
                Map<String, String> row = row(path.substring("/feeds/api/videos/".length()));
                if (row == null) {
                    send(exchange, 404, "text/plain", "Video not found");
                    return;
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                JSONObject content = new JSONObject().put("1", "rtsp://" + host + "/" + row.get("youtubeid") + ".3gp");
                JSONObject data = new JSONObject().put("id", row.get("youtubeid")).put("title", row.get("title")).put("content", content);
                send(exchange, 200, "application/json", new JSONObject().put("data", data).toString());
            } else if (path.startsWith("/vi/") && path.endsWith("/default.jpg")) {
                // For "/vi/abc/default.jpg" this cuts out "abc". Only ids present in the data file
                // get an image.
                String id = path.substring("/vi/".length(), path.length() - "/default.jpg".length());
                if (row(id) == null) {
                    send(exchange, 404, "text/plain", "Image not found");
                    return;
                }
                send(exchange, 200, "image/jpeg", thumbnail(id));
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            // Any failure, such as a missing data file or a row without a youtubeid column,
            // becomes a 500 carrying the exception's text.
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            // Closing here ends the exchange on every path, including the early returns after
            // error replies.
            exchange.close();
        }
    }

    /** The data file's rows, each cell by its column's name; quoted cells may hold commas. */
    private List<Map<String, String>> rows() throws IOException {
        // The file is read again on every call, so edits show at the next request. Its first line
        // names the columns, and an empty file throws, which becomes a 500.
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        String[] columns = cells(lines.get(0));
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) {
                continue;
            }
            String[] cells = cells(line);
            Map<String, String> row = new LinkedHashMap<String, String>();
            for (int i = 0; i < columns.length; i++) {
                // Rows with fewer cells than columns are padded with "". Cells beyond the header's
                // count are dropped.
                row.put(columns[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    private static String[] cells(String line) {
        // A comma splits only when an even number of quotes follows it up to the end of the line,
        // that is, outside quotes. So a,"b,c",d gives three cells. The -1 keeps trailing empty
        // cells.
        String[] cells = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
        for (int i = 0; i < cells.length; i++) {
            // This strips the surrounding quotes and turns doubled quotes into one, so "say
            // ""hi""" becomes say "hi". The length check leaves a lone quote as it is; cutting it
            // would throw.
            if (cells[i].startsWith("\"") && cells[i].endsWith("\"") && cells[i].length() > 1) {
                cells[i] = cells[i].substring(1, cells[i].length() - 1).replace("\"\"", "\"");
            }
        }
        return cells;
    }

    private Map<String, String> row(String youtubeId) throws IOException {
        for (Map<String, String> row : rows()) {
            // The first row with a matching id wins. A file without a youtubeid column throws
            // here.
            if (row.get("youtubeid").equals(youtubeId)) {
                return row;
            }
        }
        return null;
    }

    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        // The colour is the hash's low 24 bits, read as RGB, so the same id always gets the same
        // colour on the 120 by 90 image.
        int colour = id.hashCode() & 0xFFFFFF;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length is sent up front as a fixed size. To HttpServer a length of 0 means chunked,
        // but every body sent here is non-empty.
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
