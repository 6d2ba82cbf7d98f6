// Stand-in backend server, part 3: the live broadcasts (ZHIBOFINDPUBLISHED, ZHIBODETAIL) and the live-room websocket.
package server;

import com.google.gson.JsonObject;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The live-room websocket the audience screen opens ({@code ws://<host>:<port>/websocket?type=zhibo&app=android}): a
 * viewer sends the broadcast's sid and gets JSON frames of the app's WebSocketBean: the room's counts on every join
 * and leave ({@code liveUnchanged} 2), the live state on joining and on every change ({@code liveUnchanged} 1 when a
 * broadcast starts, so the app reloads it; else 0 with {@code isPushingStream} / {@code liveFinished}).
 */
public final class LiveSocket extends WebSocketServer {
    private static final String[] STATUS_LABELS = {"未开始", "直播中", "已结束"};
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception failure;

    /** A broadcast of seed "lives": status 0 coming, 1 live, 2 ended; its viewers on the socket and participants. */
    public static final class Live {
        final JsonObject seed;
        public int status;
        public boolean pushing = true;
        final Set<WebSocket> viewers = new HashSet<>();
        final Set<String> participants = new HashSet<>();

        Live(JsonObject seed) {
            this.seed = seed;
            status = seed.get("liveStatus").getAsInt();
        }
    }

    /** The broadcasts by sid (a Store part); {@link #change} is the hook that starts, pauses and ends them. */
    public static final class Lives {
        public final Map<Integer, Live> lives = new LinkedHashMap<>();
        private final Store store;

        private Lives(Store store) {
            this.store = store;
            StudyApi.items(store, "lives").forEach(seed -> lives.put(seed.get("sid").getAsInt(), new Live(seed)));
        }

        public static Lives of(Store store) {
            return store.part(Lives.class, Lives::new);
        }

        /**
         * Sets a broadcast's state and tells its room: the anchor's side, which would do this, is not part of the app,
         * so no endpoint does.
         */
        public void change(int sid, int status, boolean pushing) {
            synchronized (store) {
                Live live = lives.get(sid);
                boolean starts = live.status != 1 && status == 1;
                live.status = status;
                live.pushing = pushing;
                send(starts ? frame(live, 1, 0, 1) : state(live), live.viewers);
            }
        }

        /** The ZhiBoListBean item of every broadcast, in seed order. */
        Stream<JsonObject> items(Integer uid) {
            return lives.values().stream().map(live -> {
                JsonObject seed = live.seed;
                int author = seed.get("authorId").getAsInt();
                long start = seed.get("adStartDt").getAsLong();
                return Json.obj("sid", seed.get("sid").getAsInt(), "title", StudyApi.str(seed, "title"), "intro", StudyApi.str(seed, "intro"),
                        "coverImg", store.url(StudyApi.str(seed, "coverImg")), "liveStatus", live.status,
                        "liveStatusLabel", STATUS_LABELS[live.status],
                        "adStartDt", start, "adStartDtAlias", StudyApi.format(start, "yyyy-MM-dd HH:mm"),
                        "adStartLabel", StudyApi.format(start, "MM-dd HH:mm") + " 开播", "accessAlias", StudyApi.str(seed, "accessAlias"),
                        "accessLive", StudyApi.num(seed, "public") == 1 || uid != null && uid == author ? 1 : 0,
                        "accessZhubo", uid != null && uid == author ? 1 : 0, "chatRoomId", StudyApi.str(seed, "chatRoomId"),
                        "userNum", live.viewers.size(), "author", store.userMini(store.users.get(author), uid));
            });
        }

        private JsonObject frame(Live live, int unchanged, int finished, int pushing) {
            return Json.obj("onlineUserNum", Json.obj("userNumber", live.viewers.size(),
                            "totalUserNumber", Math.max(live.participants.size(), live.viewers.size())),
                    "liveUnchanged", unchanged, "liveFinished", finished, "isPushingStream", pushing);
        }

        /** The state frame: live with or without the anchor pushing, ended, or (coming) the counts only. */
        private JsonObject state(Live live) {
            return live.status == 1 ? frame(live, 0, 0, live.pushing ? 1 : 0) : live.status == 2 ? frame(live, 0, 1, -1) : frame(live, 2, 0, 0);
        }

        private void send(JsonObject frame, Set<WebSocket> to) {
            to.stream().filter(WebSocket::isOpen).forEach(viewer -> viewer.send(frame.toString()));
        }

        private void counts(Live live) {
            send(frame(live, 2, 0, 0), live.viewers);
        }
    }

    private LiveSocket(Store store, int port) {
        super(new InetSocketAddress(port));
        this.store = store;
        setReuseAddr(true);
    }

    /** Starts the live-room websocket of this store on this port and waits until it listens. */
    static LiveSocket start(Store store, int port) throws IOException {
        LiveSocket socket = new LiveSocket(store, port);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS) || socket.failure != null) {
                throw new IOException("live-room websocket did not start on port " + port, socket.failure);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return socket;
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket viewer, ClientHandshake handshake) {
    }

    /** A viewer's broadcast sid: joins that room, gets its state, and the others the new counts. */
    @Override
    public void onMessage(WebSocket viewer, String message) {
        synchronized (store) {
            Lives lives = Lives.of(store);
            Live live = lives.lives.get(message.trim().matches("\\d{1,9}") ? Integer.valueOf(message.trim()) : null);
            if (live == null || live.viewers.contains(viewer)) {
                return;
            }
            leave(viewer);
            live.viewers.add(viewer);
            viewer.setAttachment(live);
            viewer.send(lives.state(live).toString());
            lives.send(lives.frame(live, 2, 0, 0), live.viewers.stream().filter(v -> v != viewer).collect(Collectors.toSet()));
        }
    }

    @Override
    public void onClose(WebSocket viewer, int code, String reason, boolean remote) {
        synchronized (store) {
            leave(viewer);
        }
    }

    private void leave(WebSocket viewer) {
        Live live = viewer.getAttachment();
        if (live != null && live.viewers.remove(viewer)) {
            Lives.of(store).counts(live);
        }
    }

    @Override
    public void onError(WebSocket viewer, Exception e) {
        if (viewer == null) {
            failure = e;
            started.countDown();
        } else {
            e.printStackTrace();
        }
    }

    /** ZHIBOFINDPUBLISHED: onWay = coming ones by start; playing = live ones, then ended ones, latest start first. */
    static Object findPublished(Call c) {
        List<JsonObject> all = Lives.of(c.store).items(c.uid()).collect(Collectors.toList());
        Comparator<JsonObject> start = Comparator.comparingLong(live -> live.get("adStartDt").getAsLong());
        return Json.obj("onWay", all.stream().filter(live -> live.get("liveStatus").getAsInt() == 0).sorted(start).collect(Collectors.toList()),
                "playing", all.stream().filter(live -> live.get("liveStatus").getAsInt() > 0)
                        .sorted(Comparator.comparingInt((JsonObject live) -> live.get("liveStatus").getAsInt()).thenComparing(start.reversed()))
                        .collect(Collectors.toList()));
    }

    /** ZHIBODETAIL: the caller becomes a participant (its room hears the new count). */
    static Object detail(Call c) throws Fail {
        Lives lives = Lives.of(c.store);
        Live live = lives.lives.get(c.id("zhibo_id"));
        if (live == null) {
            throw new Fail("30001", "直播不存在");
        }
        if (live.participants.add(c.uid() != null ? "user " + c.uid() : c.session.token)) {
            lives.counts(live);
        }
        JsonObject seed = live.seed;
        int sid = seed.get("sid").getAsInt();
        Store.User author = c.store.users.get(seed.get("authorId").getAsInt());
        JsonObject card = c.store.userMini(author, c.uid());
        card.addProperty("is_follow", c.store.following(c.uid(), author.sid) ? 1 : 0);
        card.addProperty("authentication", author.authentication);
        return Json.obj("sid", sid, "title", StudyApi.str(seed, "title"), "intro", StudyApi.str(seed, "intro"),
                "coverImg", c.store.url(StudyApi.str(seed, "coverImg")), "liveStatus", live.status,
                "adStartDt", seed.get("adStartDt").getAsLong(),
                "pullStreamUrl", c.store.base + "/media/live-" + sid + ".wav?seconds=600", "chatRoomId", StudyApi.str(seed, "chatRoomId"),
                "author", card, "webShare", c.store.webShare("zhibo", sid, StudyApi.str(seed, "title"), StudyApi.str(seed, "intro")));
    }
}
