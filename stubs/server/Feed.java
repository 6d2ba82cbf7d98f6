// Stand-in backend server, part 2: the posts, long articles, likes, hidden items, reports and places of the backend.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The posts (动态) and long articles (长文), seeded from seed.json "posts" and "articles", with their likes (HOMEPAGELIKE;
 * also the favourites of FAVORITE 1 and 3), what each user hid (PULLBLACK), the reports, and the places posts
 * are tagged with. Targets use the app's target_type codes plus {@link #COMMENT}. Other areas find it with {@link #of}.
 */
public final class Feed {
    public static final int POST = 1, ARTICLE = 3, COLUMN_ARTICLE = 4, LESSON = 5, COMMENT = 21;

    /** A post: tplId 1 text, 2 images, 3 sharing article {@code articleId}, 4 video {@code vid} (seed only). */
    public static final class Post {
        public int sid, authorId, tplId = 1, articleId, views, duration;
        public String msg = "", vid = "", locationName = "", locationLngLat = "";
        public List<String> images = new ArrayList<>();
        public long createDt = System.currentTimeMillis();
        public boolean deleted;
    }

    /** A long article; {@code approvalVal} is the super energy granted to it (ARTICLEAPPROVAL). */
    public static final class Article {
        public int sid, authorId, collectionId, views, approvalVal;
        public String title = "", intro = "", content = "", coverImg = "", tags = "";
        public long createDt = System.currentTimeMillis();
        public boolean draft, deleted;
    }

    public record Like(int uid, int targetType, int targetId) {
    }

    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Article> articles = new LinkedHashMap<>();
    /** Oldest first. */
    public final List<Like> likes = new ArrayList<>();
    /** "uid/post sid" of the posts a user hid and "uid/u/author sid" of the authors whose posts they no longer see. */
    public final Set<String> hidden = new HashSet<>();
    /** "uid/obj_type/obj_id" → msg of each report. */
    public final Map<String, String> reports = new LinkedHashMap<>();
    /** {name, description, lngLat}: the seed "places", then each new place a post was tagged with. */
    public final List<JsonObject> places = new ArrayList<>();
    /** Promotion sid → clicks reported by the app. */
    public final Map<String, Integer> promotionClicks = new HashMap<>();
    private final Store store;

    private Feed(Store store) {
        this.store = store;
        for (JsonElement element : store.seed("posts")) {
            Post post = Json.GSON.fromJson(element, Post.class);
            post.images.replaceAll(store::url);
            posts.put(post.sid, post);
        }
        for (JsonElement element : store.seed("articles")) {
            Article article = Json.GSON.fromJson(element, Article.class);
            article.coverImg = store.url(article.coverImg);
            articles.put(article.sid, article);
        }
        store.seed("places").forEach(place -> places.add(place.getAsJsonObject()));
    }

    public static Feed of(Store store) {
        return store.part(Feed.class, Feed::new);
    }

    /** The post of this sid unless deleted, else 30001. */
    public Post post(int sid) throws Fail {
        Post post = posts.get(sid);
        if (post == null || post.deleted) {
            throw new Fail("30001", "动态已删除");
        }
        return post;
    }

    /** The article of this sid unless deleted or someone else's draft, else 30001. */
    public Article article(int sid, Integer viewer) throws Fail {
        Article article = articles.get(sid);
        if (article == null || article.deleted || article.draft && !Objects.equals(viewer, article.authorId)) {
            throw new Fail("30001", "文章已删除");
        }
        return article;
    }

    /** Whether {@code viewer} no longer sees the posts of {@code author} (PULLBLACK). */
    public boolean blocked(Integer viewer, int author) {
        return hidden.contains(viewer + "/u/" + author);
    }

    /** Whether {@code viewer}'s feeds show this post. */
    public boolean shown(Post post, Integer viewer) {
        return !post.deleted && !hidden.contains(viewer + "/" + post.sid) && !blocked(viewer, post.authorId);
    }

    /** Whether a target can be liked or commented: a post or published article not deleted, or a seed column article. */
    public boolean exists(int targetType, int targetId) {
        Post post = posts.get(targetId);
        Article article = articles.get(targetId);
        return targetType == POST ? post != null && !post.deleted : targetType == ARTICLE ? article != null && !article.deleted && !article.draft
                : targetType == COLUMN_ARTICLE && seedItem("columnArticles", targetId) != null;
    }

    /** The author of a target (a column article's is its column's), 0 when it has none. */
    public int owner(int targetType, int targetId) {
        if (targetType == POST || targetType == ARTICLE) {
            return targetType == POST ? posts.get(targetId).authorId : articles.get(targetId).authorId;
        }
        JsonObject article = targetType == COLUMN_ARTICLE ? seedItem("columnArticles", targetId) : null;
        JsonObject column = article == null ? null : seedItem("columns", StudyApi.num(article, "columnId"));
        return column == null ? 0 : StudyApi.num(column, "authorId");
    }

    /** The item of a seed list with this sid, or null. */
    public JsonObject seedItem(String list, int sid) {
        return StudyApi.items(store, list).filter(item -> StudyApi.num(item, "sid") == sid).findFirst().orElse(null);
    }

    public boolean liked(Integer uid, int targetType, int targetId) {
        return uid != null && likes.contains(new Like(uid, targetType, targetId));
    }

    public int likeCount(int targetType, int targetId) {
        return (int) likes.stream().filter(like -> like.targetType() == targetType && like.targetId() == targetId).count();
    }

    /** Likes or unlikes; true when it is liked now. */
    public boolean toggleLike(int uid, int targetType, int targetId) {
        Like like = new Like(uid, targetType, targetId);
        return !likes.remove(like) && likes.add(like);
    }

    /**
     * Puts a message in {@code toUid}'s inbox unless it is the actor's own: type 1 comment (target {@link #COMMENT} and
     * the new comment's sid), 2 like (the liked target).
     */
    public void notify(int toUid, int fromUid, int type, int targetType, int targetId, String text) {
        if (toUid != 0 && toUid != fromUid) {
            Store.Message message = new Store.Message();
            message.sid = store.newId();
            message.toUid = toUid;
            message.fromUid = fromUid;
            message.type = type;
            message.targetType = targetType;
            message.targetId = targetId;
            message.text = text;
            store.messages.add(message);
        }
    }

    /** After a like was given ({@code on}) or taken back: the like message to the target's owner, or its removal. */
    public void likeNotice(boolean on, int fromUid, int toUid, int targetType, int targetId) {
        if (on) {
            notify(toUid, fromUid, 2, targetType, targetId, "赞了你的" + (targetType == POST ? "动态" : targetType == ARTICLE ? "文章"
                    : targetType == COMMENT ? "评论" : "专栏文章"));
        } else {
            store.messages.removeIf(m -> m.type == 2 && m.fromUid == fromUid && m.targetType == targetType && m.targetId == targetId);
        }
    }

    public String videoCover(String vid) {
        return store.url("/img/video-" + vid + ".png");
    }

    /** A post's picture: its first image, video cover or shared article's cover, else its author's avatar. */
    public String cover(Post post) {
        return !post.images.isEmpty() ? post.images.get(0) : post.tplId == 4 ? videoCover(post.vid)
                : post.tplId == 3 && !articles.get(post.articleId).coverImg.isEmpty() ? articles.get(post.articleId).coverImg
                : store.users.get(post.authorId).avatarUrl;
    }

    /** The post as {@code viewer} sees it; {@code attach} has all four parts whatever the tplId. */
    public JsonObject json(Post post, Integer viewer) {
        Store.User author = store.users.get(post.authorId);
        Article article = articles.getOrDefault(post.articleId, new Article());
        Store.User writer = store.users.get(article.authorId);
        JsonObject video = Json.obj("vid", post.vid, "views", post.views);
        if (post.tplId == 4) {
            video.addProperty("coverImg", videoCover(post.vid));
        }
        int comments = Comments.of(store).count(POST, post.sid), liked = liked(viewer, POST, post.sid) ? 1 : 0;
        return Json.obj("sid", post.sid, "tplId", post.tplId, "msg", post.msg, "views", post.views, "comments", comments,
                "commenteds", comments, "likeds", likeCount(POST, post.sid), "isLike", liked, "isFavorite", liked,
                "createDt", post.createDt, "showDt", StudyApi.format(post.createDt, "yyyy-MM-dd HH:mm"),
                "author", store.userMini(author, viewer), "attach", Json.obj("imgList", post.images, "article", Json.obj("sid", article.sid,
                        "uid", article.authorId, "title", article.title, "intro", article.intro, "coverImg", article.coverImg,
                        "tags", article.tags, "isDraft", article.draft ? "1" : "0", "isPublic", "1", "gender", writer == null ? 0 : writer.gender),
                        "video", video, "location", Json.obj("name", post.locationName, "lngLat", post.locationLngLat)),
                "webShare", store.webShare("post", post.sid, author.nickName + "的动态", post.msg));
    }

    /** The article, with its content, as {@code viewer} sees it. */
    public JsonObject json(Article article, Integer viewer) {
        return Json.obj("sid", article.sid, "title", article.title, "intro", article.intro, "content", article.content,
                "coverImg", article.coverImg, "tags", article.tags, "isDraft", article.draft ? 1 : 0, "isPublic", 1,
                "createDt", article.createDt, "showDt", StudyApi.format(article.createDt, "yyyy-MM-dd"), "views", article.views,
                "showViews", String.valueOf(article.views), "comments", Comments.of(store).count(ARTICLE, article.sid),
                "likeds", likeCount(ARTICLE, article.sid), "isLike", liked(viewer, ARTICLE, article.sid) ? 1 : 0,
                "approvalVal", article.approvalVal, "articleAuthor", store.userMini(store.users.get(article.authorId), viewer));
    }
}
