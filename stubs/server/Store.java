// Stand-in backend server: the backend's state, kept in memory, and the seed content from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * All state of the stand-in server: users, sessions, follows, inbox messages, SMS codes, upload credentials, stored
 * files and feedback, the seed content ({@code seed.json}: file {@code loveart.seed}, else
 * {@code stubs/server/seed.json}, else the classpath) and the state objects of the areas ({@link #part}).
 */
public final class Store {
    /** A user account; seed users come from seed.json "users". {@code openids} holds "wx", "qq" and "wb". */
    public static final class User {
        public int sid, gender = 3, approvalVal, approvalArticle;
        public String loginId = "", mobile = "", email = "", password = "", nickName = "", avatarUrl = "";
        public String intro = "", birthYear = "", authentication = "";
        public JsonObject badges = Json.obj("nick_r", "", "nick_r2", "", "avatar_rd", "");
        public Map<String, String> openids = new HashMap<>();
    }

    /** A session of an {@code access_token}: {@code uid} null for a guest. */
    public static final class Session {
        public final String token;
        public Integer uid;

        Session(String token, Integer uid) {
            this.token = token;
            this.uid = uid;
        }
    }

    /** {@code fan} follows {@code target}. */
    public record Follow(int fan, int target) {
    }

    /** An inbox notice to {@code toUid}: type 1 comment, 2 like; target as in {@link Feed}. */
    public static final class Message {
        public int sid, toUid, fromUid, type, targetType, targetId;
        public String text = "";
        public long createDt = System.currentTimeMillis();
        public boolean read;
    }

    /** An SMS code sent to a mobile, valid until {@code expires}. */
    public record SmsCode(String code, long expires) {
    }

    /** The public base URL of this server, e.g. http://127.0.0.1:8080. */
    public final String base;
    public final JsonObject seed;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** Key "mobile/usage". */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final Map<String, String> lastSmsCode = new HashMap<>();
    /** Upload security token → expiry (ms). */
    public final Map<String, Long> ossTokens = new HashMap<>();
    /** Uploaded files by object key. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** "device_id/promotion sid" of promotions already shown. */
    public final Set<String> promotionsShown = new HashSet<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private int lastId = 100000;

    Store(String base) throws IOException {
        this.base = base;
        Path file = Paths.get(System.getProperty("loveart.seed", "stubs/server/seed.json"));
        try (Reader in = Files.exists(file) ? Files.newBufferedReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = Json.GSON.fromJson(in, JsonObject.class);
        }
        for (JsonElement element : seed("users")) {
            User user = Json.GSON.fromJson(element, User.class);
            user.avatarUrl = url(user.avatarUrl);
            users.put(user.sid, user);
        }
    }

    /** A seed list ({@code []} when absent). Its URLs starting with "/" are paths of this server: see {@link #url}. */
    public JsonArray seed(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    /** A path of this server ("/img/x.png") as a full URL; other values unchanged. */
    public String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    /** A fresh id (above 100000; seed ids stay below). */
    public int newId() {
        return ++lastId;
    }

    /** The state object of an area, made by {@code make} on first use. */
    public <T> T part(Class<T> type, Function<Store, T> make) {
        return type.cast(parts.computeIfAbsent(type, key -> make.apply(this)));
    }

    public Session newSession() {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), null);
        sessions.put(session.token, session);
        return session;
    }

    public User newUser() {
        User user = new User();
        user.sid = newId();
        user.avatarUrl = url("/img/avatar-" + user.sid + ".png");
        users.put(user.sid, user);
        return user;
    }

    /** The user of this sid, 30001 when there is none. */
    public User user(String sid) throws Fail {
        try {
            User user = users.get(Integer.parseInt(sid.trim()));
            if (user != null) {
                return user;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("30001", "用户不存在");
    }

    /** The user whose mobile, login id or email is {@code login}, or null. */
    public User byLogin(String login) {
        return login.isEmpty() ? null : users.values().stream()
                .filter(u -> login.equals(u.mobile) || login.equals(u.loginId) || login.equals(u.email)).findFirst().orElse(null);
    }

    public User byMobile(String mobile) {
        return mobile.isEmpty() ? null : users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    /** {@code base}, or {@code base} with the first free number appended, as nobody has that nickname. */
    public String uniqueNick(String base) {
        String nick = base;
        for (int i = 2; nickTaken(nick, null); i++) {
            nick = base + i;
        }
        return nick;
    }

    public boolean nickTaken(String nick, User except) {
        return users.values().stream().anyMatch(u -> u != except && u.nickName.equals(nick));
    }

    public boolean following(Integer fan, int target) {
        return fan != null && follows.stream().anyMatch(f -> f.fan() == fan && f.target() == target);
    }

    /** Follows or unfollows; true when {@code fan} now follows {@code target}. */
    public boolean toggleFollow(int fan, int target) {
        if (follows.removeIf(f -> f.fan() == fan && f.target() == target)) {
            return false;
        }
        follows.add(new Follow(fan, target));
        return true;
    }

    public int followCount(int uid) {
        return (int) follows.stream().filter(f -> f.fan() == uid).count();
    }

    public int fanCount(int uid) {
        return (int) follows.stream().filter(f -> f.target() == uid).count();
    }

    /** The user card (UserMini) as seen by {@code viewer} (null for a guest). */
    public JsonObject userMini(User user, Integer viewer) {
        return Json.obj("sid", user.sid, "nickName", user.nickName, "avatarUrl", user.avatarUrl, "intro", user.intro,
                "gender", user.gender, "isFollow", following(viewer, user.sid) ? 1 : 0, "badges", user.badges);
    }

    /** A share block whose page (served here) links to the app's deep link {@code target}/{@code id}. */
    public JsonObject webShare(String target, int id, String title, String msg) {
        return Json.obj("url", base + "/share?target=" + target + "&id=" + id, "title", title, "msg", msg,
                "img", base + "/img/" + target + "-" + id + ".png");
    }
}
