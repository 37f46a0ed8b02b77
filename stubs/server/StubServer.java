// Stand-in for the internet behind the code's fixed host names: one HTTP server on port 80 and one
// HTTPS server on port 443 of the loopback address "stubs.server" names, for every part's stand-in, each
// request handed to the handler registered for its Host header. The JVM reaches it through its settings:
// -Djdk.net.hosts.file=target/hosts (the host names of stubs/hosts, pointed at this checkout's own loopback
// address) and -Djavax.net.ssl.trustStore (the key store the build makes for those names; the HTTPS server
// serves its key).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    // Kept in the system properties, the one place all of this JVM's class loaders share: Robolectric
    // loads a copy of this class into each of its sandboxes, and each must find the same servers.
    private static final String HANDLERS = "stubs.server.handlers";
    private static final String STARTED = "stubs.server.started";

    /** Starts both servers once per JVM; later calls do nothing. */
    public static void start() throws IOException {
        if (System.getProperties().putIfAbsent(STARTED, "true") != null) {
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("stubs.server"), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{HttpServer.create(new InetSocketAddress(InetAddress.getByName("stubs.server"), 80), 0), https}) {
            server.createContext("/", StubServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    /** Hands every request for {@code host} (on either port) to {@code handler}. */
    public static void handle(String host, HttpHandler handler) {
        handlers().put(host, handler);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, HttpHandler> handlers() {
        System.getProperties().putIfAbsent(HANDLERS, new ConcurrentHashMap<String, HttpHandler>());
        return (Map<String, HttpHandler>) System.getProperties().get(HANDLERS);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        HttpHandler handler = handlers().get(host);
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        handler.handle(exchange);
    }

    private static SSLContext sslContext() throws IOException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub.jks"))) {
            KeyStore keys = KeyStore.getInstance("JKS");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
