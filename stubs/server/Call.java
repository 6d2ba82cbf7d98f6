// Stand-in backend server: one call of an endpoint of the app's API.
package server;

import java.util.Map;

/**
 * One call of an endpoint: its form fields and the session of its {@code access_token} (null only on open endpoints).
 */
public final class Call {
    public final Store store;
    public final Map<String, String> params;
    public final Store.Session session;

    Call(Store store, Map<String, String> params, Store.Session session) {
        this.store = store;
        this.params = params;
        this.session = session;
    }

    /** The field's value, {@code ""} when it was not sent. */
    public String get(String name) {
        return params.getOrDefault(name, "");
    }

    /** The field as a number, {@code fallback} when absent or not a number. */
    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The field as an id; a missing or malformed id is a missing target (30001). */
    public int id(String name) throws Fail {
        int id = num(name, -1);
        if (id < 0) {
            throw new Fail("30001", "内容不存在");
        }
        return id;
    }

    /** {@code pageNo}, at least 1. */
    public int pageNo() {
        return Math.max(1, num("pageNo", 1));
    }

    /** The logged-in user's sid, null for a guest. */
    public Integer uid() {
        return session == null ? null : session.uid;
    }

    /** The logged-in user; a guest gets 40002. */
    public Store.User user() throws Fail {
        if (uid() == null) {
            throw new Fail("40002", "请先登录");
        }
        return store.users.get(uid());
    }
}
