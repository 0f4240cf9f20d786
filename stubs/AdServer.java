/*
 * Stand-in for the ad server, for the tests: an HTTP server on 127.0.0.1 that answers a request
 * for a placement id with the creative it was given for that id, and any other with 204.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdServer implements HttpHandler {

    private final HttpServer server;
    private final Map<String, String> creatives = new HashMap<>();
    private String lastQuery;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    public synchronized void creative(int pid, String html) {
        creatives.put(String.valueOf(pid), html);
    }

    /** The query of the last request, or null before any. */
    public synchronized String lastQuery() {
        return lastQuery;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        lastQuery = exchange.getRequestURI().getRawQuery();
        String pid = null;
        for (String parameter : lastQuery.split("&")) {
            if (parameter.startsWith("pid=")) {
                pid = parameter.substring(4);
            }
        }
        String creative = creatives.get(pid);
        if (creative == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NO_CONTENT, -1);
        } else {
            byte[] body = creative.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
