// Stand-in backend server: the comments of every area (posts, long articles, column articles, lessons), their replies and likes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * All comments, shared by the areas through {@link #of}: top-level comments on a target (1 post, 3 long
 * article, 4 column article, 5 lesson) and replies, each filed under its top-level comment ({@code rootId}, the
 * comment's own sid for a top-level one) and answering {@code replyTo}. A deleted top-level comment hides its replies.
 */
public final class Comments {
    public static final class Comment {
        public int sid, targetType, targetId, uid, rootId, replyTo;
        public String content = "";
        public long createDt = System.currentTimeMillis();
        public final Set<Integer> likes = new HashSet<>();
        public boolean deleted;

        public boolean top() {
            return rootId == sid;
        }
    }

    /** By sid, oldest first. */
    public final Map<Integer, Comment> all = new LinkedHashMap<>();
    private final Store store;

    private Comments(Store store) {
        this.store = store;
    }

    public static Comments of(Store store) {
        return store.part(Comments.class, Comments::new);
    }

    /** A new comment of {@code uid} on the target, or (with a {@code parent}) a reply on the parent's target. */
    public Comment add(int uid, int targetType, int targetId, String content, Comment parent) throws Fail {
        if (content.trim().isEmpty()) {
            throw new Fail("30000", "评论内容不能为空");
        }
        Comment comment = new Comment();
        comment.sid = store.newId();
        comment.uid = uid;
        comment.content = content;
        comment.targetType = parent == null ? targetType : parent.targetType;
        comment.targetId = parent == null ? targetId : parent.targetId;
        comment.rootId = parent == null ? comment.sid : parent.rootId;
        comment.replyTo = parent == null ? 0 : parent.sid;
        all.put(comment.sid, comment);
        return comment;
    }

    /** The shown comment of this sid; a missing or deleted one (or one under a deleted root) gives 30001. */
    public Comment get(String sid) throws Fail {
        try {
            Comment comment = all.get(Integer.parseInt(sid.trim()));
            if (comment != null && shown(comment)) {
                return comment;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("30001", "评论不存在");
    }

    public boolean shown(Comment comment) {
        return !comment.deleted && !all.get(comment.rootId).deleted;
    }

    /** Shown top-level comments matching {@code on}: sort "2" most liked first, else newest first. */
    public List<Comment> top(Predicate<Comment> on, String sort) {
        Comparator<Comment> newest = Comparator.comparingLong((Comment c) -> c.createDt).thenComparingInt(c -> c.sid).reversed();
        return all.values().stream().filter(c -> c.top() && !c.deleted && on.test(c))
                .sorted("2".equals(sort) ? Comparator.comparingInt((Comment c) -> c.likes.size()).reversed().thenComparing(newest) : newest)
                .collect(Collectors.toList());
    }

    /** The shown replies under a top-level comment, oldest first. */
    public List<Comment> replies(Comment root) {
        return all.values().stream().filter(c -> c.rootId == root.sid && !c.top() && shown(c)).collect(Collectors.toList());
    }

    /** The shown comments and replies on a target (its {@code comments} counter). */
    public int count(int targetType, int targetId) {
        return (int) all.values().stream().filter(c -> c.targetType == targetType && c.targetId == targetId && shown(c)).count();
    }

    /**
     * The comment as {@code viewer} sees it: a top-level one with replyCount and subComments (SubComment),
     * a reply with toAuthorName.
     */
    public JsonObject json(Comment comment, Integer viewer) {
        JsonObject json = Json.obj("sid", comment.sid, "content", comment.content, "createDt", comment.createDt,
                "showDt", StudyApi.format(comment.createDt, "yyyy-MM-dd HH:mm"), "likeds", comment.likes.size(),
                "isLike", comment.likes.contains(viewer) ? 1 : 0, "author", store.userMini(store.users.get(comment.uid), viewer));
        if (!comment.top()) {
            json.addProperty("replyCount", 0);
            json.addProperty("toAuthorName", store.users.get(all.get(comment.replyTo).uid).nickName);
            return json;
        }
        JsonArray sub = new JsonArray();
        List<Comment> replies = replies(comment);
        for (Comment reply : replies) {
            sub.add(Json.obj("sid", reply.sid, "content", reply.content, "showDt", StudyApi.format(reply.createDt, "yyyy-MM-dd HH:mm"),
                    "fromAuthorName", store.users.get(reply.uid).nickName,
                    "toAuthorName", store.users.get(all.get(reply.replyTo).uid).nickName));
        }
        json.addProperty("replyCount", replies.size());
        json.add("subComments", sub);
        return json;
    }
}
