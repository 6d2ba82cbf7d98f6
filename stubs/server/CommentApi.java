// Stand-in backend server, part 2: comments on posts and long articles, and replies, likes and deletes of any comment.
package server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The comment endpoints of the app's API (the GlobalConstants names that the app's models send: ARTICLECOMMENTLIST,
 * COMEMENTSLIST, COMMENTLISTS, POSECOMMENT, COMMENTREPLY, COMMENTSUBLIST, COMMENTLIKE, COMMENTDELETE) on the shared
 * {@link Comments}; the last four act on the comments of every area. New comments, replies and likes leave a message to
 * the author of what they answer.
 */
final class CommentApi {
    private static final Comparator<Comments.Comment> NEWEST = Comparator.comparingLong((Comments.Comment comment) -> comment.createDt)
            .thenComparingInt(comment -> comment.sid).reversed();

    private CommentApi() {
    }

    static void register(Router router) {
        router.add("articlecommentlist", c -> list(c, Feed.ARTICLE, c.num("article_id", -1)));
        router.add("commentlists", c -> list(c, Feed.POST, c.num("post_id", -1)));
        router.add("comementslist", c -> comment(c, Feed.ARTICLE, c.num("article_id", -1)));
        router.add("posecomment", c -> comment(c, c.num("target_type", Feed.POST), c.num("target_id", -1)));
        router.add("commentreply", CommentApi::reply);
        router.add("commentsublist", CommentApi::subList);
        router.add("commentlike", c -> like(c, c.user(), Comments.of(c.store).get(c.get("comment_id"))));
        router.add("commentdelete", CommentApi::delete);
    }

    /** The top-level comments on a target: {@code sort} "2" most liked first, else newest first. */
    private static Object list(Call c, int targetType, int targetId) {
        Comments comments = Comments.of(c.store);
        return Json.page(comments.top(comment -> comment.targetType == targetType && comment.targetId == targetId, c.get("sort"))
                .stream().map(comment -> comments.json(comment, c.uid())).collect(Collectors.toList()), c.pageNo());
    }

    private static Object comment(Call c, int targetType, int targetId) throws Fail {
        Store.User user = c.user();
        Feed feed = Feed.of(c.store);
        if (!feed.exists(targetType, targetId)) {
            throw new Fail("30001", targetType == Feed.ARTICLE ? "文章已删除" : "动态已删除");
        }
        Comments comments = Comments.of(c.store);
        Comments.Comment comment = comments.add(user.sid, targetType, targetId, c.get("content"), null);
        feed.notify(feed.owner(targetType, targetId), user.sid, 1, Feed.COMMENT, comment.sid, comment.content);
        return Json.obj("sid", comment.sid, "comment", comments.json(comment, user.sid));
    }

    private static Object reply(Call c) throws Fail {
        Store.User user = c.user();
        Comments comments = Comments.of(c.store);
        Comments.Comment parent = comments.get(c.get("comment_id")), reply = comments.add(user.sid, 0, 0, c.get("content"), parent);
        Feed.of(c.store).notify(parent.uid, user.sid, 1, Feed.COMMENT, reply.sid, reply.content);
        return Json.obj("sid", reply.sid);
    }

    /** The thread of a comment or reply: its top-level comment and the replies, sort "2" most liked first, else newest. */
    private static Object subList(Call c) throws Fail {
        Comments comments = Comments.of(c.store);
        Comments.Comment root = comments.all.get(comments.get(c.get("comment_id")).rootId);
        List<Comments.Comment> replies = comments.replies(root);
        replies.sort("2".equals(c.get("sort")) ? Comparator.comparingInt((Comments.Comment reply) -> -reply.likes.size()).thenComparing(NEWEST) : NEWEST);
        JsonObject page = Json.page(replies.stream().map(reply -> comments.json(reply, c.uid())).collect(Collectors.toList()), c.pageNo());
        page.add("mainComment", comments.json(root, c.uid()));
        return page;
    }

    /** Toggles {@code user}'s like of a comment and tells its author. */
    static JsonObject like(Call c, Store.User user, Comments.Comment comment) {
        boolean on = comment.likes.add(user.sid) || !comment.likes.remove(user.sid);
        Feed.of(c.store).likeNotice(on, user.sid, comment.uid, Feed.COMMENT, comment.sid);
        return Json.obj("action", on ? "add" : "cancel", "likeds", comment.likes.size());
    }

    /** Deletes a comment of the caller's, one in a thread they started, or one on what they wrote. */
    private static Object delete(Call c) throws Fail {
        Store.User user = c.user();
        Comments comments = Comments.of(c.store);
        Comments.Comment comment = comments.get(c.get("comment_id"));
        if (user.sid != comment.uid && user.sid != comments.all.get(comment.rootId).uid
                && user.sid != Feed.of(c.store).owner(comment.targetType, comment.targetId)) {
            throw new Fail("40005", "无权删除");
        }
        comment.deleted = true;
        return Json.obj("success", 1);
    }
}
