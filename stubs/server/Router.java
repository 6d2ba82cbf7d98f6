// Stand-in backend server: routes /api/<name> calls of the app to their handlers.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Routes {@code POST /api/<name>} (name = the GlobalConstants endpoint in lower case) to its handler: checks the
 * {@code sign} header (40001), the {@code access_token} (30004, except on open endpoints) and wraps the handler's
 * result in {@code {"code":"200","msg":"ok","data":…}}; a {@link Fail} gives its code and msg, any other exception 10001.
 * <p>
 * Adding an area (parts 2 and 3): write {@code XxxApi} in this package with {@code static void register(Router
 * router)} that calls {@link #add} once per endpoint with a handler {@code Object name(Call call) throws Fail}, and add
 * the line {@code XxxApi.register(router);} to {@link StandInServer#start}. A handler returns the reply's {@code data}
 * ({@link Json#obj}, {@link Json#page}, a JsonArray), reads fields with {@link Call#get}/{@link Call#id}/{@link
 * Call#pageNo} and the user with {@link Call#user()} (40002 for guests) or {@link Call#uid()} (null for guests).
 * Shared state is on {@link Store}: users, sessions, follows, messages, the seed, and the helpers userMini, webShare,
 * url and newId. An area keeps its own state in one object got from {@link Store#part}, where other areas find it too.
 * Calls run one at a time under the Store's lock, so state needs no locking of its own.
 */
public final class Router implements HttpHandler {
    /** An endpoint: returns the reply's data or throws {@link Fail}. */
    public interface Handler {
        Object handle(Call call) throws Fail;
    }

    public final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    Router(Store store) {
        this.store = store;
    }

    /** Registers an endpoint that needs a valid access_token (guest or user). */
    public void add(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Registers an endpoint that needs no access_token. */
    public void addOpen(String name, Handler handler) {
        add(name, handler);
        open.add(name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length()).toLowerCase();
        Map<String, String> params = StandInServer.params(exchange);
        JsonObject reply;
        synchronized (store) {
            reply = dispatch(name, params, exchange.getRequestHeaders().getFirst("sign"));
        }
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject dispatch(String name, Map<String, String> params, String sign) {
        try {
            Handler handler = handlers.get(name);
            if (handler == null) {
                throw new Fail("30001", "no such endpoint: " + name);
            }
            if (!sign(params).equals(sign)) {
                throw new Fail("40001", "sign error");
            }
            Store.Session session = store.sessions.get(params.getOrDefault("access_token", ""));
            if (session == null && !open.contains(name)) {
                throw new Fail("30004", "token invalid");
            }
            return Json.envelope("200", "ok", handler.handle(new Call(store, params, session)));
        } catch (Fail fail) {
            return Json.envelope(fail.code, fail.getMessage(), new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Json.envelope("10001", "系统异常", new JsonObject());
        }
    }

    /** The sign of these fields: MD5 of the sorted "k=v" joined with "&" plus SIGNCODE. */
    static String sign(Map<String, String> params) {
        Set<String> pairs = new TreeSet<>();
        params.forEach((key, value) -> pairs.add(key + "=" + value));
        return Json.md5(String.join("&", pairs) + System.getProperty("loveart.signcode", "standin-sign-code"));
    }
}
