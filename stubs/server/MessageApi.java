// Stand-in backend server, part 2: the comment and like messages of the inbox, their unread counts, and badges.
package server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The message endpoints of the app's API (the GlobalConstants names that the app's models send: MEMBERUSERMESSAGE,
 * USERNEWMESSAGECOUNT, USERBADGES) on the {@link Store}'s messages, which {@link Feed#notify} fills.
 */
final class MessageApi {
    private MessageApi() {
    }

    static void register(Router router) {
        router.add("memberusermessage", MessageApi::messages);
        router.add("usernewmessagecount", c -> Json.obj("commentCount", unread(c, 1), "likeCount", unread(c, 2)));
        router.add("userbadges", MessageApi::badges);
    }

    /** A page of the caller's messages of {@code msg_type}, newest first, which are read then; without it, a promotion click. */
    private static Object messages(Call c) throws Fail {
        if (!c.params.containsKey("msg_type")) {
            Feed.of(c.store).promotionClicks.merge(c.get("promotion_id"), 1, Integer::sum);
            return Json.obj();
        }
        Store.User user = c.user();
        int type = c.num("msg_type", 1);
        List<Store.Message> messages = c.store.messages.stream().filter(m -> m.toUid == user.sid && m.type == type)
                .sorted(Comparator.comparingLong((Store.Message m) -> m.createDt).thenComparingInt(m -> m.sid).reversed()).collect(Collectors.toList());
        JsonObject page = Json.page(messages.stream().map(m -> message(c, m)).collect(Collectors.toList()), c.pageNo());
        messages.stream().skip((c.pageNo() - 1L) * Json.PAGE_SIZE).limit(Json.PAGE_SIZE).forEach(m -> m.read = true);
        return page;
    }

    private static long unread(Call c, int type) throws Fail {
        int uid = c.user().sid;
        return c.store.messages.stream().filter(m -> m.toUid == uid && m.type == type && !m.read).count();
    }

    /**
     * A message (PraiseBean item): on a comment, {@code obj…} is the comment answered or liked (objType 21); the root is
     * the post or article (or column article, lesson) the thread is on, described as it is now.
     */
    private static JsonObject message(Call c, Store.Message m) {
        Comments comments = Comments.of(c.store);
        Comments.Comment comment = m.targetType == Feed.COMMENT ? comments.all.get(m.targetId) : null;
        Comments.Comment object = comment == null ? null : m.type == 1 ? comments.all.get(comment.replyTo) : comment;
        JsonObject root = root(c, comment == null ? m.targetType : comment.targetType, comment == null ? m.targetId : comment.targetId);
        JsonObject json = Json.obj("sid", m.sid, "msgType", m.type, "msgDt", m.createDt, "msgText", m.text, "msgObjId", m.targetId,
                "objType", object != null ? "21" : root.get("rootType").getAsString(), "objUserName", object == null ? ""
                        : c.store.users.get(object.uid).nickName, "objMsg", object == null ? "" : object.content,
                "author", c.store.userMini(c.store.users.get(m.fromUid), m.toUid));
        root.entrySet().forEach(entry -> json.add(entry.getKey(), entry.getValue()));
        return json;
    }

    /** rootType (a post's tplId, 22 article, 24 column article, 25 lesson), rootId, rootObjExist and the root's card. */
    private static JsonObject root(Call c, int targetType, int targetId) {
        Feed feed = Feed.of(c.store);
        String type = "2" + targetType, cover = "", title = "", subtitle = "";
        boolean exists = feed.exists(targetType, targetId);
        if (targetType == Feed.POST) {
            Feed.Post post = feed.posts.get(targetId);
            type = String.valueOf(post.tplId);
            cover = feed.cover(post);
            title = c.store.users.get(post.authorId).nickName;
            subtitle = post.msg;
        } else if (targetType == Feed.ARTICLE) {
            Feed.Article article = feed.articles.get(targetId);
            type = "22";
            cover = article.coverImg;
            title = article.title;
            subtitle = article.intro;
        } else {
            JsonObject item = feed.seedItem(targetType == Feed.LESSON ? "lessons" : "columnArticles", targetId);
            exists = item != null;
            if (exists) {
                cover = c.store.url("/img/media-" + StudyApi.str(item, "vid") + ".png");
                title = StudyApi.str(item, "title");
            }
        }
        return Json.obj("rootType", type, "rootId", targetId, "rootObjExist", exists ? 1 : 0, "rootObjCover", cover,
                "rootObjTitle", title, "rootObjSubtitle", subtitle);
    }

    /** The seed badges, each got when it is the caller's badge of its slot or, for a level, their super energy reaches it. */
    private static Object badges(Call c) throws Fail {
        Store.User user = c.user();
        return StudyApi.items(c.store, "badges").map(badge -> {
            String key = StudyApi.str(badge, "badgeKey"), slot = StudyApi.str(badge, "slot");
            boolean got = user.badges.has(slot) && user.badges.get(slot).getAsString().equals(key)
                    || key.startsWith("approval-") && user.approvalVal >= StudyApi.num(badge, "threshold");
            return Json.obj("sid", StudyApi.num(badge, "sid"), "badgeKey", key, "slot", slot, "title", StudyApi.str(badge, "title"),
                    "intro", StudyApi.str(badge, "intro"), "icon", c.store.url("/img/badge-" + key + ".png"), "isGet", got ? 1 : 0);
        }).collect(Collectors.toList());
    }
}
