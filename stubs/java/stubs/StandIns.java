/*
 * Stand-in for the network: the servers the code names (billing.example, game-server.example,
 * 203.0.113.10) can't be had here. One HTTP server on 127.0.0.1 (port: system property
 * standin.port, default 18381) is the JVM's http.proxyHost/http.proxyPort, so every request arrives
 * in absolute form and is handed by host to BillingServer, AccountServer or StatsServer.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;

public final class StandIns {
    private static StandIns instance;

    public final BillingServer billing = new BillingServer();
    public final AccountServer account = new AccountServer();
    public final StatsServer stats = new StatsServer();
    private final HttpServer server;

    private StandIns(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the stand-ins once; later calls return the running ones. */
    public static synchronized StandIns start() {
        if (instance == null) {
            try {
                instance = new StandIns(Integer.getInteger("standin.port", 18381));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    /** Forgets what every server was told and goes back to its first state. */
    public void reset() {
        billing.reset();
        account.reset();
        stats.reset();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String header = exchange.getRequestHeaders().getFirst("Host");
                host = header == null ? "" : header.replaceFirst(":\\d+$", "");
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            Reply reply;
            switch (host) {
                case "billing.example", "pay.service.example" -> reply = billing.handle(uri.getPath(), body);
                case "game-server.example" -> reply = account.handle(uri.getPath(), body);
                case "203.0.113.10" -> reply = stats.handle(uri.getPath(), uri.getQuery(), body);
                default -> reply = Reply.notFound();
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            exchange.getResponseBody().write(reply.body());
        } finally {
            exchange.close();
        }
    }

    /** An HTTP answer. */
    record Reply(int status, String type, byte[] body) {
        static Reply text(String type, String text) {
            return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** JSON text put into another JSON value as it is. */
    record Raw(String text) {
    }

    /** A JSON object from key, value pairs; non-ASCII characters are escaped, so the text is ASCII. */
    static String json(Object... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) {
                sb.append(',');
            }
            quote(sb, (String) pairs[i]).append(':');
            Object value = pairs[i + 1];
            if (value instanceof Raw raw) {
                sb.append(raw.text());
            } else if (value instanceof String s) {
                quote(sb, s);
            } else {
                sb.append(value);
            }
        }
        return sb.append('}').toString();
    }

    static Raw array(List<String> objects) {
        return new Raw("[" + String.join(",", objects) + "]");
    }

    private static StringBuilder quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"');
    }
}
