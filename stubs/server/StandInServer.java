// Stand-in for the app's backend server, which can't be had: its API, file storage and pages, state in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend: {@code /api/<name>} through the {@link Router}, everything else through {@link Web}, all on
 * the state of one {@link Store}, and the live-room websocket ({@link LiveSocket}, the app's {@code loveart.websocket}).
 * Run {@code java server.StandInServer [port [socketPort]]} (default 8080 and 8081) or, in tests,
 * {@link #start(int, int)} / {@link #stop()}. Links in replies use {@code loveart.server} (default
 * http://127.0.0.1:&lt;port&gt;), signs {@code loveart.signcode}, the seed {@code loveart.seed}.
 */
public final class StandInServer {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final HttpServer http;
    private final Store store;
    private final LiveSocket socket;

    private StandInServer(HttpServer http, Store store, LiveSocket socket) {
        this.http = http;
        this.store = store;
        this.socket = socket;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("[stand-in server] listening at " + server.store.base);
    }

    /** Starts a server with fresh state on this port of the machine, its live-room websocket on {@code socketPort}. */
    public static StandInServer start(int port, int socketPort) throws IOException {
        Store store = new Store(System.getProperty("loveart.server", "http://127.0.0.1:" + port));
        Router router = new Router(store);
        AccountApi.register(router);
        StudyApi.register(router);
        FeedApi.register(router);
        ArticleApi.register(router);
        CommentApi.register(router);
        MessageApi.register(router);
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/api/", router);
        http.createContext("/", new Web(store));
        LiveSocket socket = LiveSocket.start(store, socketPort);
        http.start();
        return new StandInServer(http, store, socket);
    }

    public void stop() {
        http.stop(0);
        socket.close();
    }

    /** The server's state; read it under {@code synchronized (store)} while the server runs. */
    public Store store() {
        return store;
    }

    /** The last SMS code sent to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSmsCode.get(mobile);
        }
    }

    /** The query and form fields of a request (url-encoded or multipart text fields). */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
            return params;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (split > 0 && name.find() && name.start() < split && !part.substring(0, split).contains("filename=")) {
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Fields of an url-encoded string. */
    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            int equals = pair.indexOf('=');
            fields.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Sends a reply; {@code headers} are name/value pairs. */
    static void send(HttpExchange exchange, int status, String type, byte[] body, String... headers) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        for (int i = 0; i < headers.length; i += 2) {
            exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
