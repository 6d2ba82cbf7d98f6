// Stand-in backend server, part 2: the home, hot and followings feeds, posts, follows, likes, search, favourites, places.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The feed endpoints of the app's API (the GlobalConstants names that the app's models send: HOMEPAGELIST,
 * HOMEPAGELIKE, HOTDATA, FOLLOWLIST, FOLLOW, KOLFOLLOW, KOLHOME, HEHOT, FANSFOLLOW, DYNAMICDETAIL, VtwoPUBLISH,
 * PUBLISH, ARTICLEDELETE, SELECTEDVIDEO, PULLBLACK, SITEREPORT, SEARCH, LOCATIONNEARBYLIST, FAVORITE) on the {@link
 * Feed}. The home feed's daily picks and banners are seed "featured" and "slides".
 */
final class FeedApi {
    private static final Comparator<Feed.Post> NEWEST = Comparator.comparingLong((Feed.Post post) -> post.createDt)
            .thenComparingInt(post -> post.sid).reversed();
    private static final Comparator<Feed.Article> NEWEST_ARTICLE = Comparator.comparingLong((Feed.Article article) -> article.createDt)
            .thenComparingInt(article -> article.sid).reversed();
    private static final String[] HOME_POST_KINDS = {"postText", "postImages", "postArticle", "postVideo"};

    private FeedApi() {
    }

    static void register(Router router) {
        router.add("homepagelist", FeedApi::homePage);
        router.add("homepagelike", FeedApi::like);
        router.add("hotdata", c -> posts(c, post -> true, NEWEST));
        router.add("followlist", c -> posts(c, post -> c.store.following(c.uid(), post.authorId), NEWEST));
        router.add("follow", FeedApi::follow);
        router.add("kolfollow", FeedApi::follow);
        router.add("kolhome", FeedApi::kolHome);
        router.add("hehot", FeedApi::heHot);
        router.add("fansfollow", FeedApi::fansFollow);
        router.add("dynamicdetail", FeedApi::dynamicDetail);
        router.add("vtwopublish", c -> publish(c, c.get("images")));
        router.add("publish", c -> publish(c, c.get("attach")));
        router.add("articledelete", FeedApi::deletePost);
        router.add("selectedvideo", FeedApi::selectedVideo);
        router.add("pullblack", FeedApi::pullBlack);
        router.add("sitereport", FeedApi::siteReport);
        router.add("search", FeedApi::search);
        router.add("locationnearbylist", FeedApi::nearby);
        router.add("favorite", FeedApi::favorite);
    }

    /**
     * The picks of the latest day up to {@code day_dt} that has any left for the viewer, all in one page; {@code preDay}
     * is the day before that with picks, "" when none.
     */
    private static Object homePage(Call c) {
        String day = c.get("day_dt");
        TreeMap<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonElement element : c.store.seed("featured")) {
            JsonObject pick = element.getAsJsonObject();
            String pickDay = StudyApi.str(pick, "day");
            JsonObject item = homeItem(c, StudyApi.num(pick, "targetType"), StudyApi.num(pick, "targetId"));
            if (item != null && (day.isEmpty() || pickDay.compareTo(day) <= 0)) {
                days.computeIfAbsent(pickDay, key -> new ArrayList<>()).add(item);
            }
        }
        Iterator<Map.Entry<String, List<JsonObject>>> newest = days.entrySet().iterator();
        List<JsonObject> items = newest.hasNext() ? newest.next().getValue() : List.of();
        List<JsonObject> slides = StudyApi.items(c.store, "slides").map(slide -> {
            JsonObject page = c.store.seed.getAsJsonObject("pages").getAsJsonObject(StudyApi.str(slide, "page"));
            String image = c.store.url(StudyApi.str(slide, "imgUrl"));
            return Json.obj("imgUrl", image, "webShare", Json.obj("url", c.store.base + "/pages/" + StudyApi.str(slide, "page"),
                    "title", StudyApi.str(page, "title"), "msg", StudyApi.str(page, "summary"), "img", image));
        }).collect(Collectors.toList());
        return Json.obj("has_next_page", 0, "preDay", newest.hasNext() ? newest.next().getKey() : "", "slideImg", slides, "resultList", items);
    }

    /** A home-feed item (tplId 103 article, 105 column article, 107–110 post of tplId 1–4), null when gone or hidden. */
    private static JsonObject homeItem(Call c, int targetType, int targetId) {
        Feed feed = Feed.of(c.store);
        Integer uid = c.uid();
        int liked = feed.liked(uid, targetType, targetId) ? 1 : 0, tplId, views = 0, author;
        JsonObject attach;
        if (targetType == Feed.ARTICLE) {
            Feed.Article article = feed.articles.get(targetId);
            if (!feed.exists(targetType, targetId) || feed.blocked(uid, article.authorId)) {
                return null;
            }
            tplId = 103;
            views = article.views;
            author = article.authorId;
            attach = Json.obj("article", Json.obj("sid", targetId, "title", article.title, "coverImg", article.coverImg, "tags", article.tags));
        } else if (targetType == Feed.COLUMN_ARTICLE) {
            JsonObject article = feed.seedItem("columnArticles", targetId);
            JsonObject column = article == null ? null : feed.seedItem("columns", StudyApi.num(article, "columnId"));
            if (column == null) {
                return null;
            }
            tplId = 105;
            author = StudyApi.num(column, "authorId");
            attach = Json.obj("columnArticle", Json.obj("sid", targetId, "title", StudyApi.str(article, "title"),
                    "columnName", StudyApi.str(column, "title"), "vid", StudyApi.str(article, "vid")));
        } else {
            Feed.Post post = feed.posts.get(targetId);
            if (post == null || !feed.shown(post, uid)) {
                return null;
            }
            tplId = 106 + post.tplId;
            views = post.views;
            author = post.authorId;
            JsonObject body = Json.obj("sid", post.sid, "msg", post.msg, "location", Json.obj("name", post.locationName));
            Feed.Article article = feed.articles.getOrDefault(post.articleId, new Feed.Article());
            if (post.tplId == 2) {
                body.add("images", Json.GSON.toJsonTree(post.images));
            } else if (post.tplId == 3) {
                body = Json.obj("sid", article.sid, "postId", post.sid, "articleId", article.sid, "title", article.title,
                        "coverImg", article.coverImg, "msg", post.msg, "tag", article.tags, "location", body.get("location"));
            } else if (post.tplId == 4) {
                body.addProperty("vid", post.vid);
                body.addProperty("coverImg", feed.videoCover(post.vid));
            }
            attach = Json.obj(HOME_POST_KINDS[post.tplId - 1], body);
        }
        int favorite = targetType == Feed.COLUMN_ARTICLE ? StudyApi.state(c.store).favorite(uid, targetType, targetId) ? 1 : 0 : liked;
        return Json.obj("tplId", tplId, "targetId", targetId, "views", views, "comments", Comments.of(c.store).count(targetType, targetId),
                "likes", feed.likeCount(targetType, targetId), "isLike", liked, "isFavorite", favorite,
                "author", c.store.userMini(c.store.users.get(author), uid), "attach", attach);
    }

    /**
     * Toggles the caller's like of a target (target_type as in Feed) and tells its owner. The favourites and search screens send
     * 3 or 4 with a post's sid, the lesson screen 3 with a comment's: those like the post or the comment.
     */
    private static Object like(Call c) throws Fail {
        Store.User user = c.user();
        Feed feed = Feed.of(c.store);
        int targetType = c.num("target_type", 0), targetId = c.num("target_id", -1);
        Comments comments = Comments.of(c.store);
        Comments.Comment comment = comments.all.get(targetId);
        if (targetType != Feed.POST && !feed.exists(targetType, targetId) && feed.exists(Feed.POST, targetId)) {
            targetType = Feed.POST;
        } else if (targetType == Feed.ARTICLE && !feed.exists(targetType, targetId) && comment != null && comments.shown(comment)) {
            return CommentApi.like(c, user, comment);
        }
        if (!feed.exists(targetType, targetId)) {
            throw new Fail("30001", "内容不存在");
        }
        boolean on = feed.toggleLike(user.sid, targetType, targetId);
        feed.likeNotice(on, user.sid, feed.owner(targetType, targetId), targetType, targetId);
        return Json.obj("action", on ? "add" : "cancel", "likes", feed.likeCount(targetType, targetId));
    }

    /** A page of the posts the viewer is shown that pass {@code filter}, in {@code order}. */
    private static JsonObject posts(Call c, Predicate<Feed.Post> filter, Comparator<Feed.Post> order) {
        Feed feed = Feed.of(c.store);
        return Json.page(feed.posts.values().stream().filter(post -> feed.shown(post, c.uid()) && filter.test(post)).sorted(order)
                .map(post -> feed.json(post, c.uid())).collect(Collectors.toList()), c.pageNo());
    }

    private static Object follow(Call c) throws Fail {
        Store.User user = c.user(), target = c.store.user(c.get("kol_uid"));
        if (target == user) {
            throw new Fail("30000", "不能关注自己");
        }
        return Json.obj("action", c.store.toggleFollow(user.sid, target.sid) ? "add" : "cancel");
    }

    /** A user's page: profile header and posts (data_type 1) or long articles, drafts only to their author (2). */
    private static Object kolHome(Call c) throws Fail {
        Store.User author = c.store.user(c.get("kol_uid"));
        Feed feed = Feed.of(c.store);
        Stream<JsonObject> rows = "2".equals(c.get("data_type"))
                ? feed.articles.values().stream().filter(a -> a.authorId == author.sid && !a.deleted && (!a.draft || Objects.equals(c.uid(), a.authorId)))
                .sorted(NEWEST_ARTICLE).map(a -> feed.json(a, c.uid()))
                : feed.posts.values().stream().filter(p -> p.authorId == author.sid && !p.deleted).sorted(NEWEST).map(p -> feed.json(p, c.uid()));
        return withAuthor(c, Json.page(rows.collect(Collectors.toList()), c.pageNo()), author);
    }

    /** An author's posts, most liked and commented first. */
    private static Object heHot(Call c) throws Fail {
        Store.User author = c.store.user(c.get("author_id"));
        Feed feed = Feed.of(c.store);
        Comparator<Feed.Post> hot = Comparator.comparingInt(post -> -feed.likeCount(Feed.POST, post.sid) - Comments.of(c.store).count(Feed.POST, post.sid));
        return withAuthor(c, posts(c, post -> post.authorId == author.sid, hot.thenComparing(NEWEST)), author);
    }

    private static JsonObject withAuthor(Call c, JsonObject page, Store.User author) {
        JsonObject profile = c.store.userMini(author, c.uid());
        profile.addProperty("follows", c.store.followCount(author.sid));
        profile.addProperty("followers", c.store.fanCount(author.sid));
        profile.addProperty("approvalVal", author.approvalVal);
        page.add("author", profile);
        return page;
    }

    /** The caller's fans (data_type 1) or followings (2), newest follow first. */
    private static Object fansFollow(Call c) throws Fail {
        Store.User user = c.user();
        boolean fans = "1".equals(c.get("data_type"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Follow follow : c.store.follows) {
            if ((fans ? follow.target() : follow.fan()) == user.sid) {
                Store.User other = c.store.users.get(fans ? follow.fan() : follow.target());
                JsonObject row = c.store.userMini(other, user.sid);
                row.addProperty("addEachOther", c.store.following(user.sid, other.sid) && c.store.following(other.sid, user.sid) ? 1 : 0);
                rows.add(0, row);
            }
        }
        return Json.page(rows, c.pageNo());
    }

    private static Object dynamicDetail(Call c) throws Fail {
        Feed feed = Feed.of(c.store);
        Feed.Post post = feed.post(c.num("sid", -1));
        post.views++;
        return feed.json(post, c.uid());
    }

    /**
     * A post of the caller: tplId 3 when it shares their article {@code article_id}, 2 with pictures ({@code images}, or
     * v1's {@code attach}: a JSON array of URLs, or one URL), else 1. Its place joins the places to tag.
     */
    private static Object publish(Call c, String images) throws Fail {
        Store.User user = c.user();
        Feed feed = Feed.of(c.store);
        Feed.Post post = new Feed.Post();
        if (images.trim().startsWith("[")) {
            post.images.addAll(Arrays.asList(Json.GSON.fromJson(images, String[].class)));
        } else if (!images.trim().isEmpty()) {
            post.images.add(images.trim());
        }
        if (!c.get("article_id").isEmpty()) {
            Feed.Article article = feed.article(c.num("article_id", -1), user.sid);
            if (article.authorId != user.sid) {
                throw new Fail("40005", "只能分享自己的长文");
            }
            post.articleId = article.sid;
        }
        post.tplId = post.articleId > 0 ? 3 : post.images.isEmpty() ? 1 : 2;
        post.msg = c.get("msg");
        if (post.tplId == 1 && post.msg.trim().isEmpty()) {
            throw new Fail("30000", "内容不能为空");
        }
        post.sid = c.store.newId();
        post.authorId = user.sid;
        post.locationName = c.get("location_name");
        post.locationLngLat = c.get("location_lng_lat");
        if (!post.locationName.isEmpty() && feed.places.stream().noneMatch(place -> StudyApi.str(place, "name").equals(post.locationName))) {
            feed.places.add(Json.obj("name", post.locationName, "description", "", "lngLat", post.locationLngLat));
        }
        feed.posts.put(post.sid, post);
        return Json.obj("post", Json.obj("sid", post.sid, "tplId", post.tplId));
    }

    private static Object deletePost(Call c) throws Fail {
        Store.User user = c.user();
        Feed.Post post = Feed.of(c.store).post(c.num("post_id", -1));
        if (post.authorId != user.sid) {
            throw new Fail("40005", "无权删除");
        }
        post.deleted = true;
        return Json.obj("success", 1);
    }

    /** The file of a post's, lesson's or column article's video: a medium of this server as long as the item. */
    private static Object selectedVideo(Call c) throws Fail {
        String vid = c.get("vid");
        int seconds = Feed.of(c.store).posts.values().stream().filter(post -> !vid.isEmpty() && post.vid.equals(vid))
                .mapToInt(post -> post.duration).findFirst().orElseGet(() -> Stream.concat(StudyApi.items(c.store, "lessons"),
                        StudyApi.items(c.store, "columnArticles")).filter(item -> StudyApi.str(item, "vid").equals(vid))
                        .mapToInt(item -> StudyApi.num(item, "duration")).findFirst().orElse(-1));
        if (seconds < 0) {
            throw new Fail("30001", "视频不存在");
        }
        return Json.obj("vid", vid, "fileURL", c.store.base + "/media/" + vid + ".wav?seconds=" + seconds,
                "coverURL", Feed.of(c.store).videoCover(vid), "duration", String.valueOf(seconds));
    }

    /** Hides the post (rows of tplId 3 send type 3 with the post's sid too) and its author from the caller's feeds. */
    private static Object pullBlack(Call c) throws Fail {
        Store.User user = c.user();
        Feed feed = Feed.of(c.store);
        Feed.Post post = feed.post(c.num("target_id", -1));
        feed.hidden.add(user.sid + "/" + post.sid);
        feed.hidden.add(user.sid + "/u/" + post.authorId);
        return Json.obj("success", 1);
    }

    private static Object siteReport(Call c) throws Fail {
        Store.User user = c.user();
        Feed.of(c.store).reports.putIfAbsent(user.sid + "/" + c.get("obj_type") + "/" + c.get("obj_id"), c.get("msg"));
        return Json.obj();
    }

    /** Posts (data_type 1), users (2) or published articles (3) containing {@code key_words}, newest first. */
    private static Object search(Call c) {
        String key = c.get("key_words").trim().toLowerCase();
        Predicate<String> match = text -> text.toLowerCase().contains(key);
        Feed feed = Feed.of(c.store);
        Stream<JsonObject> rows;
        if ("2".equals(c.get("data_type"))) {
            List<Store.User> users = c.store.users.values().stream().filter(u -> match.test(u.nickName) || match.test(u.loginId)).collect(Collectors.toList());
            rows = users.stream().sorted(Comparator.comparingInt(u -> -u.sid)).map(u -> c.store.userMini(u, c.uid()));
        } else if ("3".equals(c.get("data_type"))) {
            rows = feed.articles.values().stream().filter(a -> feed.exists(Feed.ARTICLE, a.sid) && (match.test(a.title) || match.test(a.intro)
                    || match.test(a.tags))).sorted(NEWEST_ARTICLE).map(a -> feed.json(a, c.uid()));
        } else {
            rows = feed.posts.values().stream().filter(p -> feed.shown(p, c.uid()) && (match.test(p.msg) || match.test(p.locationName)))
                    .sorted(NEWEST).map(p -> feed.json(p, c.uid()));
        }
        return Json.page(rows.collect(Collectors.toList()), Math.max(1, c.num("page", 1)));
    }

    /** The places nearest to {@code lng_lat} ("lng,lat") first, with their distance; by name when it is unknown. */
    private static Object nearby(Call c) {
        double[] here = lngLat(c.get("lng_lat"));
        Comparator<JsonObject> order = here == null ? Comparator.comparing(place -> StudyApi.str(place, "name"))
                : Comparator.comparingDouble(place -> metres(here, place));
        return Json.page(Feed.of(c.store).places.stream().sorted(order).map(place -> {
            double metres = here == null ? Double.NaN : metres(here, place);
            String description = StudyApi.str(place, "description");
            return Json.obj("name", StudyApi.str(place, "name"), "lngLat", StudyApi.str(place, "lngLat"), "description",
                    Double.isFinite(metres) ? String.format("约%d米 · %s", Math.round(metres), description) : description);
        }).collect(Collectors.toList()), c.pageNo());
    }

    /** Metres from {@code here} to a place (haversine), infinite when the place has no coordinate. */
    private static double metres(double[] here, JsonObject place) {
        double[] there = lngLat(StudyApi.str(place, "lngLat"));
        if (there == null) {
            return Double.POSITIVE_INFINITY;
        }
        double a = Math.pow(Math.sin(Math.toRadians(there[1] - here[1]) / 2), 2) + Math.cos(Math.toRadians(here[1]))
                * Math.cos(Math.toRadians(there[1])) * Math.pow(Math.sin(Math.toRadians(there[0] - here[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double[] lngLat(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The caller's favourites, newest first: liked posts (data_type 1) or articles (3), favourite column
     * articles (4) or lessons (5) kept by {@link StudyApi.Study}.
     */
    private static Object favorite(Call c) throws Fail {
        int uid = c.user().sid, kind = c.num("data_type", 1);
        Feed feed = Feed.of(c.store);
        List<JsonObject> rows = kind == Feed.COLUMN_ARTICLE ? StudyApi.state(c.store).favoriteColumnArticles(uid)
                : kind == Feed.LESSON ? StudyApi.state(c.store).favoriteLessons(uid) : new ArrayList<>();
        for (Feed.Like like : kind == Feed.POST || kind == Feed.ARTICLE ? feed.likes : List.<Feed.Like>of()) {
            if (like.uid() == uid && like.targetType() == kind && feed.exists(kind, like.targetId())) {
                rows.add(0, kind == Feed.POST ? feed.json(feed.posts.get(like.targetId()), uid) : feed.json(feed.articles.get(like.targetId()), uid));
            }
        }
        return Json.page(rows, c.pageNo());
    }
}
