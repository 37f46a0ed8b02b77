// Stand-in for the game's resource CDN (HotUpdateMgr's cdnUrl): publishes the files of one folder
// as one version. GET /linkversion.json lists every file's md5 under that version; GET and HEAD
// of a file's path serve it.
package cdn;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.stream.Stream;

public class CdnServer {
    public static final String VERSION_NAME = "linkversion.json";
    private final HttpServer server;
    private final Path folder;
    private final long version;

    public CdnServer(File folder, long version) throws IOException {
        this.folder = folder.toPath().toAbsolutePath().normalize();
        this.version = version;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The cdnUrl to give HotUpdateMgr.run (no trailing "/"). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Path file = folder.resolve(name).normalize();
        byte[] body;
        if (name.equals(VERSION_NAME)) {
            body = versionList().getBytes(StandardCharsets.UTF_8);
        } else if (file.startsWith(folder) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private String versionList() throws IOException {
        JSONObject list = new JSONObject();
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String name = folder.relativize(file).toString().replace(File.separatorChar, '/');
                if (!name.equals(VERSION_NAME)) {
                    list.put(name, md5(Files.readAllBytes(file)));
                }
            }
            list.put("version", String.valueOf(version));
        } catch (Exception e) {
            throw new IOException(e);
        }
        return list.toString();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
