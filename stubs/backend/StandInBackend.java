/*
 * Stand-in for the app's server, which is not rebuilt: an HTTP server on this machine's loopback
 * that answers each request path (e.g. POST /login) with the JSON file of that path in a folder
 * (<folder>/login.json; no file: HTTP 404), and records each request's path and body.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StandInBackend {
    private final File folder;
    private final HttpServer server;
    private final List<String[]> requests = new ArrayList<>();

    public StandInBackend(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The body of the last request to the path, or null when none was made.
     */
    public synchronized String lastBody(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i)[0].equals(path)) {
                return requests.get(i)[1];
            }
        }
        return null;
    }

    public synchronized int count(String path) {
        int n = 0;
        for (String[] request : requests) {
            if (request[0].equals(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Forgets the requests recorded so far.
     */
    public synchronized void clearRequests() {
        requests.clear();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            requests.add(new String[]{path, body});
        }
        File file = new File(folder, path + ".json");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] json = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
