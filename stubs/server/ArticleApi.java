// Stand-in backend server, part 2: long articles: reading, writing and drafts, deleting, granting super energy.
package server;

import com.google.gson.JsonObject;

/**
 * The long-article endpoints of the app's API (the GlobalConstants names that the app's models send: ARTICLEDETAIL,
 * ARTICLEAPPROVAL, SAVELONGARTICLE, DELETELONGTEXT) on the {@link Feed}; their comments are in {@link CommentApi}.
 */
final class ArticleApi {
    private ArticleApi() {
    }

    static void register(Router router) {
        router.add("articledetail", ArticleApi::detail);
        router.add("articleapproval", ArticleApi::approval);
        router.add("savelongarticle", ArticleApi::save);
        router.add("deletelongtext", ArticleApi::delete);
    }

    private static Object detail(Call c) throws Fail {
        Feed feed = Feed.of(c.store);
        Feed.Article article = feed.article(c.num("sid", -1), c.uid());
        article.views++;
        JsonObject json = feed.json(article, c.uid());
        json.add("webShare", c.store.webShare("article", article.sid, article.title, article.intro));
        return json;
    }

    /**
     * Grants 1–5 super energy to an article that has none, by a user with the privilege; it adds to its author's total,
     * which sets their level badge (seed "badges" approval-N, by threshold).
     */
    private static Object approval(Call c) throws Fail {
        Store.User user = c.user();
        Feed.Article article = Feed.of(c.store).article(c.num("article_id", -1), user.sid);
        int value = c.num("approval_val", 0);
        if (user.approvalArticle != 1) {
            throw new Fail("30000", "无权限");
        } else if (article.approvalVal != 0) {
            throw new Fail("30000", "已授予过超能量");
        } else if (value < 1 || value > 5) {
            throw new Fail("40005", "超能量须为1-5");
        }
        article.approvalVal = value;
        Store.User author = c.store.users.get(article.authorId);
        author.approvalVal += value;
        StudyApi.items(c.store, "badges").filter(badge -> StudyApi.str(badge, "badgeKey").startsWith("approval-")
                        && author.approvalVal >= StudyApi.num(badge, "threshold")).reduce((lower, higher) -> higher)
                .ifPresent(badge -> author.badges.addProperty("nick_r", StudyApi.str(badge, "badgeKey")));
        return Json.obj("approvalVal", value);
    }

    /** Publishes or drafts an article; as publishing a draft sends no id, the caller's draft of that title is reused. */
    private static Object save(Call c) throws Fail {
        Store.User user = c.user();
        Feed feed = Feed.of(c.store);
        String title = c.get("title").trim();
        if (title.isEmpty()) {
            throw new Fail("30000", "标题不能为空");
        }
        Feed.Article article = feed.articles.values().stream().filter(a -> a.authorId == user.sid && a.draft && !a.deleted && a.title.equals(title))
                .findFirst().orElseGet(Feed.Article::new);
        if (article.sid == 0) {
            article.sid = c.store.newId();
            article.authorId = user.sid;
            feed.articles.put(article.sid, article);
        }
        article.title = title;
        article.content = c.get("content");
        article.intro = c.get("intro");
        article.coverImg = c.get("cover_img");
        article.tags = c.get("tags");
        article.draft = "1".equals(c.get("is_draft"));
        article.createDt = System.currentTimeMillis();
        return Json.obj("article", Json.obj("sid", article.sid, "title", title, "isDraft", article.draft ? 1 : 0, "coverImg", article.coverImg),
                "hintMsg", "我发表了一篇长文《" + title + "》");
    }

    private static Object delete(Call c) throws Fail {
        Store.User user = c.user();
        Feed.Article article = Feed.of(c.store).article(c.num("article_id", -1), user.sid);
        if (article.authorId != user.sid) {
            throw new Fail("40005", "无权删除");
        }
        article.deleted = true;
        return Json.obj("success", 1);
    }
}
