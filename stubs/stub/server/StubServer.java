package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the catalogue and weather servers that this machine can't reach: a small HTTP
 * server on 127.0.0.1 and a free port. It serves the files of stubs/data by path, and whatever
 * handlers the stand-ins add with {@link #handle}.
 */
public class StubServer {

    public final HttpServer server;
    public final Path dataDir;

    public StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serveFile);
        server.start();
    }

    /** Starts a server over stubs/data of the working copy. */
    public static StubServer start() throws IOException {
        return new StubServer(Paths.get("stubs", "data").toAbsolutePath());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public void stop() {
        server.stop(0);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".json") ? "application/json"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
