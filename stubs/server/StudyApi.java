// Stand-in backend server, part 3: the Study tab, columns and their audio articles, courses and lessons, collections, FAQ, media.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * The study endpoints of the app's API (the GlobalConstants names that the app's models send: STUDY, COLLECTIONLIST,
 * COLUMN*, ARTICLELIST, PLAYINFO, SERIESCOURSE, COURSEDETAIL, LESSON*, COMMENTLIST, REPLYCOMMENT, CONSULTATION; the
 * live ones are in {@link LiveSocket}). Columns, column articles, courses, lessons, collections and their articles come
 * from the seed; favourites and participants are kept in {@link Study}, comments in {@link Comments} (target 4 = column
 * article, 5 = lesson).
 */
final class StudyApi {
    private static final Comparator<JsonObject> PUBLISHED = Comparator.comparingLong(item -> item.get("publishDt").getAsLong());

    private StudyApi() {
    }

    /** Favourites of column articles (target 4) and lessons (5), and who took part in which course; FAVORITE reads them. */
    public static final class Study {
        public record Favorite(int uid, int targetType, int targetId) {
        }

        /** Oldest first. */
        public final List<Favorite> favorites = new ArrayList<>();
        /** "courseId/uid" of the users who played or asked about a course's lessons. */
        public final Set<String> participants = new HashSet<>();
        private final Store store;

        private Study(Store store) {
            this.store = store;
        }

        public boolean favorite(Integer uid, int targetType, int targetId) {
            return uid != null && favorites.contains(new Favorite(uid, targetType, targetId));
        }

        /** Favours or unfavours; true when it is a favourite now. */
        boolean toggle(int uid, int targetType, int targetId) {
            Favorite favorite = new Favorite(uid, targetType, targetId);
            return !favorites.remove(favorite) && favorites.add(favorite);
        }

        /** FAVORITE data_type 4: the user's favourite column articles (ColumnArticle rows), newest first. */
        public List<JsonObject> favoriteColumnArticles(int uid) {
            return favoriteRows(uid, 4, "columnArticles");
        }

        /** FAVORITE data_type 5: the user's favourite lessons (lesson rows, ClassBean), newest first. */
        public List<JsonObject> favoriteLessons(int uid) {
            return favoriteRows(uid, 5, "lessons");
        }

        private List<JsonObject> favoriteRows(int uid, int targetType, String list) {
            List<JsonObject> rows = new ArrayList<>();
            for (Favorite favorite : favorites) {
                if (favorite.uid() == uid && favorite.targetType() == targetType) {
                    items(store, list).filter(item -> num(item, "sid") == favorite.targetId()).findFirst()
                            .ifPresent(item -> rows.add(0, targetType == 4 ? columnArticle(item, uid) : lesson(item, uid)));
                }
            }
            return rows;
        }

        JsonObject columnArticle(JsonObject article, Integer uid) {
            int sid = num(article, "sid");
            return Json.obj("sid", sid, "columnId", num(article, "columnId"), "title", str(article, "title"),
                    "publishStr", format(article.get("publishDt").getAsLong(), "yyyy-MM-dd"), "isFavorite", favorite(uid, 4, sid) ? 1 : 0,
                    "duration", num(article, "duration"), "playBriefInfo", Json.obj("vid", str(article, "vid")));
        }

        JsonObject lesson(JsonObject lesson, Integer uid) {
            int sid = num(lesson, "sid"), favorite = favorite(uid, 5, sid) ? 1 : 0;
            return Json.obj("sid", sid, "courseId", num(lesson, "courseId"), "title", str(lesson, "title"),
                    "publishStr", format(lesson.get("publishDt").getAsLong(), "yyyy-MM-dd"), "isLike", favorite, "isFavorite", favorite,
                    "playBriefInfo", Json.obj("main", Json.obj("vid", str(lesson, "vid"), "duration", str(lesson, "duration"))));
        }

        /** A course (SeriesCourseBean item); only free courses count as bought, as nothing here sells one. */
        JsonObject course(JsonObject course, Integer uid) {
            int sid = num(course, "sid");
            return Json.obj("sid", sid, "title", str(course, "title"), "intro", str(course, "intro"),
                    "coverImg", store.url(str(course, "coverImg")), "oldPrice", str(course, "oldPrice"),
                    "latestPrice", str(course, "latestPrice"), "isFinish", str(course, "isFinish"), "sortt", num(course, "sortt"),
                    "detailIntro", str(course, "detailIntro"), "isPurchased", num(course, "free"),
                    "lessonCount", items(store, "lessons").filter(lesson -> num(lesson, "courseId") == sid).count(),
                    "participates", participants.stream().filter(p -> p.startsWith(sid + "/")).count(),
                    "participative", participants.contains(sid + "/" + uid) ? "1" : "0");
        }
    }

    static Study state(Store store) {
        return store.part(Study.class, Study::new);
    }

    static void register(Router router) {
        router.add("study", StudyApi::study);
        router.add("collectionlist", StudyApi::collectionList);
        router.add("columndetail", c -> columnInfo(c.store, find(c.store, "columns", c.get("column_id"))));
        router.add("articlelist", StudyApi::articleList);
        router.add("columnarticledetail", StudyApi::columnArticleDetail);
        router.add("columnarticledetaillist", StudyApi::columnArticleComments);
        router.add("columnarticle", StudyApi::columnArticleComment);
        router.add("columnarticlecollection", StudyApi::columnArticleCollection);
        router.add("playinfo", StudyApi::playInfo);
        router.add("seriescourse", c -> Json.page(courses(c).collect(Collectors.toList()), c.pageNo()));
        router.add("coursedetail", c -> state(c.store).course(find(c.store, "courses", c.get("course_id")), c.uid()));
        router.add("lessonlist", StudyApi::lessonList);
        router.add("lessondetail", StudyApi::lessonDetail);
        router.add("lessoncollect", c -> action(state(c.store).toggle(c.user().sid, 5,
                num(find(c.store, "lessons", c.get("target_id")), "sid"))));
        router.add("lessoncomment", StudyApi::lessonComment);
        router.add("commentlist", StudyApi::commentList);
        router.add("replycomment", StudyApi::replyComment);
        router.add("consultation", c -> c.store.seed("faq"));
        router.add("zhibofindpublished", LiveSocket::findPublished);
        router.add("zhibodetail", LiveSocket::detail);
    }

    /** Display time of epoch milliseconds in this machine's zone. */
    static String format(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(ms));
    }

    static Stream<JsonObject> items(Store store, String list) {
        return StreamSupport.stream(store.seed(list).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    /** The seed item of {@code list} with this sid; 30001 when there is none. */
    static JsonObject find(Store store, String list, String sid) throws Fail {
        return items(store, list).filter(item -> item.get("sid").getAsString().equals(sid.trim())).findFirst()
                .orElseThrow(() -> new Fail("30001", "内容不存在"));
    }

    static int num(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsInt() : 0;
    }

    static String str(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    private static JsonObject action(boolean added) {
        return Json.obj("action", added ? "add" : "cancel");
    }

    private static Stream<JsonObject> courses(Call c) {
        return items(c.store, "courses").sorted(Comparator.comparingInt(course -> num(course, "sortt")))
                .map(course -> state(c.store).course(course, c.uid()));
    }

    private static JsonObject columnInfo(Store store, JsonObject column) {
        int sid = num(column, "sid");
        return Json.obj("sid", sid, "title", str(column, "title"), "intro", str(column, "intro"), "coverImg", store.url(str(column, "coverImg")),
                "detailIntro", str(column, "detailIntro"),
                "webShare", store.webShare("column_article", sid, str(column, "title"), str(column, "intro")));
    }

    /** A column's articles, oldest first for sort "1", else newest first. */
    private static List<JsonObject> columnArticles(Call c, int column, String sort) {
        List<JsonObject> articles = items(c.store, "columnArticles").filter(a -> num(a, "columnId") == column).sorted(PUBLISHED)
                .map(a -> state(c.store).columnArticle(a, c.uid())).collect(Collectors.toList());
        if (!"1".equals(sort)) {
            Collections.reverse(articles);
        }
        return articles;
    }

    /** The column with the latest article and its 3 latest, the first 3 courses, the collections, up to 3 coming or live broadcasts. */
    private static Object study(Call c) {
        int columnId = items(c.store, "columnArticles").max(PUBLISHED).map(a -> num(a, "columnId")).orElse(0);
        JsonObject info = items(c.store, "columns").filter(column -> num(column, "sid") == columnId).findFirst()
                .map(column -> columnInfo(c.store, column)).orElse(Json.obj("sid", 0, "title", ""));
        List<JsonObject> articles = columnArticles(c, columnId, "2");
        List<JsonObject> collections = items(c.store, "collections").map(item -> Json.obj("sid", num(item, "sid"),
                        "title", str(item, "title"), "coverImg", c.store.url(str(item, "coverImg")), "tags", str(item, "tags")))
                .collect(Collectors.toList());
        return Json.obj("column", Json.obj("columnInfo", info, "columnArticleList", articles.subList(0, Math.min(3, articles.size()))),
                "course", courses(c).limit(3).collect(Collectors.toList()), "collections", collections,
                "zhibo", LiveSocket.Lives.of(c.store).items(c.uid()).filter(live -> live.get("liveStatus").getAsInt() < 2).limit(3)
                        .collect(Collectors.toList()));
    }

    /** The published long articles ({@link Feed}) of a curated collection, with the tag {@code cate} ("" = all), newest first. */
    private static Object collectionList(Call c) throws Fail {
        int collection = num(find(c.store, "collections", c.get("collection_id")), "sid");
        String cate = c.get("cate");
        Feed feed = Feed.of(c.store);
        return Json.page(feed.articles.values().stream().filter(a -> a.collectionId == collection && !a.deleted && !a.draft)
                .filter(a -> cate.isEmpty() || Arrays.asList(a.tags.split(",")).contains(cate))
                .sorted(Comparator.comparingLong((Feed.Article a) -> a.createDt).reversed())
                .map(a -> feed.json(a, c.uid())).collect(Collectors.toList()), c.pageNo());
    }

    private static Object articleList(Call c) throws Fail {
        JsonObject column = find(c.store, "columns", c.get("column_id"));
        JsonObject page = Json.page(columnArticles(c, num(column, "sid"), c.get("sort")), c.pageNo());
        page.add("columnInfo", columnInfo(c.store, column));
        return page;
    }

    /** Looked up by article_id alone (the home feed sends no column id). */
    private static Object columnArticleDetail(Call c) throws Fail {
        JsonObject article = find(c.store, "columnArticles", c.get("article_id"));
        JsonObject detail = state(c.store).columnArticle(article, c.uid());
        detail.addProperty("content", str(article, "content"));
        detail.addProperty("comments", Comments.of(c.store).count(4, num(article, "sid")));
        return detail;
    }

    private static Object columnArticleComments(Call c) throws Fail {
        int sid = num(find(c.store, "columnArticles", c.get("column_article_id")), "sid");
        Comments comments = Comments.of(c.store);
        return Json.page(comments.top(comment -> comment.targetType == 4 && comment.targetId == sid, c.get("sort")).stream()
                .map(comment -> comments.json(comment, c.uid())).collect(Collectors.toList()), c.pageNo());
    }

    private static Object columnArticleComment(Call c) throws Fail {
        Store.User user = c.user();
        int sid = num(find(c.store, "columnArticles", c.get("column_article_id")), "sid");
        return Json.obj("sid", Comments.of(c.store).add(user.sid, 4, sid, c.get("content"), null).sid);
    }

    /** Toggles a column article; a lesson's sid (the favourite-courses tab sends those) toggles the lesson. */
    private static Object columnArticleCollection(Call c) throws Fail {
        Store.User user = c.user();
        String id = c.get("column_article_id");
        boolean article = items(c.store, "columnArticles").anyMatch(a -> a.get("sid").getAsString().equals(id.trim()));
        return action(state(c.store).toggle(user.sid, article ? 4 : 5, num(find(c.store, article ? "columnArticles" : "lessons", id), "sid")));
    }

    /** The media of a column article or lesson: a file of this server as long as the item. */
    private static Object playInfo(Call c) throws Fail {
        String vid = c.get("vid");
        JsonObject media = Stream.concat(items(c.store, "columnArticles"), items(c.store, "lessons"))
                .filter(item -> str(item, "vid").equals(vid)).findFirst().orElseThrow(() -> new Fail("30001", "视频不存在"));
        if (media.has("courseId") && c.uid() != null) {
            state(c.store).participants.add(num(media, "courseId") + "/" + c.uid());
        }
        String duration = str(media, "duration"), url = c.store.base + "/media/" + vid + ".wav?seconds=" + duration;
        return Json.obj("availableDefinition", "FD",
                "FD", Json.obj("definition", "FD", "format", c.get("formats"), "playURL", url, "duration", duration),
                "videoBase", Json.obj("vid", vid, "title", str(media, "title"), "coverURL", c.store.url("/img/media-" + vid + ".png"),
                        "duration", duration));
    }

    /** A course's lessons in course order: ascending for sort "1", else descending. */
    private static Object lessonList(Call c) throws Fail {
        int course = num(find(c.store, "courses", c.get("course_id")), "sid");
        List<JsonObject> lessons = items(c.store, "lessons").filter(l -> num(l, "courseId") == course).sorted(PUBLISHED)
                .map(l -> state(c.store).lesson(l, c.uid())).collect(Collectors.toList());
        if (!"1".equals(c.get("sort"))) {
            Collections.reverse(lessons);
        }
        return Json.page(lessons, c.pageNo());
    }

    private static Object lessonDetail(Call c) throws Fail {
        JsonObject lesson = find(c.store, "lessons", c.get("lesson_id")), course = find(c.store, "courses", str(lesson, "courseId"));
        Study study = state(c.store);
        int sid = num(lesson, "sid");
        JsonObject detail = study.lesson(lesson, c.uid());
        detail.addProperty("content", str(lesson, "content"));
        detail.addProperty("likeds", study.favorites.stream().filter(f -> f.targetType() == 5 && f.targetId() == sid).count());
        detail.addProperty("coverImg", c.store.url(str(course, "coverImg")));
        detail.add("webShare", c.store.webShare("lesson", sid, str(lesson, "title"), str(course, "title")));
        return Json.obj("lesson", detail);
    }

    private static Object lessonComment(Call c) throws Fail {
        Store.User user = c.user();
        JsonObject lesson = find(c.store, "lessons", c.get("lesson_id"));
        Comments.Comment comment = Comments.of(c.store).add(user.sid, 5, num(lesson, "sid"), c.get("content"), null);
        state(c.store).participants.add(num(lesson, "courseId") + "/" + user.sid);
        return Json.obj("sid", comment.sid, "comment", lessonCommentJson(c, comment));
    }

    private static JsonObject lessonCommentJson(Call c, Comments.Comment comment) {
        JsonObject json = Comments.of(c.store).json(comment, c.uid());
        items(c.store, "lessons").filter(l -> num(l, "sid") == comment.targetId).findFirst()
                .ifPresent(l -> json.add("lesson", Json.obj("sid", comment.targetId, "title", str(l, "title"))));
        return json;
    }

    /** The questions on the lessons of a course; the lesson screen sends a lesson's sid instead, which gives that lesson's. */
    private static Object commentList(Call c) throws Fail {
        String id = c.get("course_id");
        boolean course = items(c.store, "courses").anyMatch(item -> item.get("sid").getAsString().equals(id.trim()));
        Set<Integer> lessons = course ? items(c.store, "lessons").filter(l -> l.get("courseId").getAsString().equals(id.trim()))
                .map(l -> num(l, "sid")).collect(Collectors.toSet()) : Set.of(num(find(c.store, "lessons", id), "sid"));
        return Json.page(Comments.of(c.store).top(comment -> comment.targetType == 5 && lessons.contains(comment.targetId), c.get("sort"))
                .stream().map(comment -> lessonCommentJson(c, comment)).collect(Collectors.toList()), c.pageNo());
    }

    /** A reply filed under the answered comment's thread and lesson (not the lesson_id sent, which is the one playing). */
    private static Object replyComment(Call c) throws Fail {
        Store.User user = c.user();
        Comments comments = Comments.of(c.store);
        return Json.obj("sid", comments.add(user.sid, 0, 0, c.get("content"), comments.get(c.get("comment_id"))).sid);
    }
}
