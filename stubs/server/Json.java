// Stand-in backend server: JSON building, the reply envelope and paging.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * JSON helpers of the stand-in server: objects from key/value pairs, the envelope and pages of 10.
 */
public final class Json {
    public static final Gson GSON = new Gson();
    public static final int PAGE_SIZE = 10;

    private Json() {
    }

    /** An object from key/value pairs; a value is a JsonElement or anything Gson writes (String, Number, List, …). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            object.add((String) keyValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    /** Page {@code pageNo} (1-based) of {@code items}: {@code pageNo}, {@code has_next_page} and {@code resultList}. */
    public static JsonObject page(List<?> items, int pageNo) {
        int from = Math.min((pageNo - 1) * PAGE_SIZE, items.size()), to = Math.min(from + PAGE_SIZE, items.size());
        return obj("pageNo", pageNo, "has_next_page", to < items.size() ? 1 : 0, "resultList", items.subList(from, to));
    }

    static JsonObject envelope(String code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    /** Lower-case hex MD5. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
