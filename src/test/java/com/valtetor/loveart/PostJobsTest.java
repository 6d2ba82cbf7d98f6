/*
 * Drives the post, comment, photo and long-article screens reached from MainActivity against the
 * runner's server Store, acting through views and Robolectric shadows. Private helpers start the
 * app once it has a token, open a post from the square feed, send or long-press comments, open the
 * make menu, write PNG files for album results and seed posts or articles straight into the store.
 * Tests poll with Steps.await for asynchronous replies, then check under the store's lock what the
 * server recorded. The tall-screen qualifier lets row() find every row among the laid-out children
 * of a list.
 */
package com.valtetor.loveart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.photo.PhotoGalleryActivity;
import com.valtetor.loveart.ui.activity.DynamicDetailongActivity;
import com.valtetor.loveart.ui.activity.HairDynamicsActivity;
import com.valtetor.loveart.ui.activity.LocationListActivity;
import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.ui.activity.LongArticleActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.SendDynamicActivity;
import com.valtetor.loveart.ui.activity.TagActivity;
import com.valtetor.loveart.ui.activity.UserLongTextActivity;
import com.valtetor.loveart.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import server.Comments;
import server.Fail;
import server.Feed;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 17–19 and 24–26: reading a post and following its author, commenting, photos full screen, publishing posts
 * and long articles, managing one's own; then the rules they rest on. A tall screen shows whole feeds.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "h1600dp")
public class PostJobsTest {
    /** A 1×1 PNG picture. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";
    /**
     * The server's state, shared with the app's requests on other threads; every read and write
     * below locks it.
     */
    private final Store store = StandInRunner.server().store();

    /** The app as a returning user opens it, once it has its session. */
    private static MainActivity start() {
        // Set before the activity is built, so the app opens as for a returning user.
        SpUtils.getInstance().put("isFirst", "is");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app stores a token asynchronously, and later requests need it, so start returns only
        // once it is non-empty.
        Steps.await(() -> !"".equals(SpUtils.getInstance().get("token", "")));
        return main;
    }

    /** From the square feed, the detail of the post showing this text, once the post itself has come. */
    private static DynamicDetailongActivity openPost(MainActivity main, String text) {
        // tv_message switches to the square feed; the post's text must be laid out before tapping
        // it.
        Steps.tap(main, R.id.tv_message);
        Steps.awaitText(main, text);
        Steps.tapText(main.getWindow().getDecorView(), text);
        DynamicDetailongActivity detail = Steps.next(main, DynamicDetailongActivity.class);
        // Its comments come apart from it; the menu of a comment and sending one need the post's author and id.
        Steps.awaitText(detail, text);
        return detail;
    }

    /** Writes this in the post's comment box and sends it. */
    private static void send(DynamicDetailongActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_presentation_comment)).setText(text);
        Steps.tap(detail, R.id.tv_presentation_send);
    }

    /** Long-presses a comment row and picks this item of its menu. */
    private static void pick(DynamicDetailongActivity detail, int row, String item) {
        ListView list = detail.findViewById(R.id.lv_dynamicdetail);
        // The listener is called directly with the row's view and its index used as both position
        // and id, as a real long-press would report for this adapter.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        Steps.tapText(Steps.window(item), item);
    }

    /** Opens the make menu of the main screen and picks "发动态" or "长文". */
    private static void make(MainActivity main, int item) {
        Steps.tap(main, R.id.iv_make);
        // The make menu is the latest dialog; item is a view id inside it, R.id.all_text or
        // R.id.all_longtext.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** Picture files on the device, as the album hands them back. */
    private static ArrayList<String> pictures(int count) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        // Each file holds the same decoded PNG bytes and is named by its index, so count 2 gives
        // pic0.png and pic1.png in the external storage directory.
        for (int i = 0; i < count; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "pic" + i + ".png");
            Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
            paths.add(file.getPath());
        }
        return paths;
    }

    /** A text post of this author on the server, the newest of all. */
    private Feed.Post post(Store.User author, String msg) {
        synchronized (store) {
            Feed.Post post = new Feed.Post();
            // store.newId gives the key the post is stored under; callers that set tplId or images
            // later lock the store themselves.
            post.sid = store.newId();
            post.authorId = author.sid;
            post.msg = msg;
            Feed.of(store).posts.put(post.sid, post);
            return post;
        }
    }

    /** A long article of this author on the server. */
    private Feed.Article article(Store.User author, String title, String intro, boolean draft) {
        synchronized (store) {
            Feed.Article article = new Feed.Article();
            article.sid = store.newId();
            article.authorId = author.sid;
            article.title = title;
            article.intro = intro;
            // The content is the intro wrapped in one paragraph tag.
            article.content = "<p>" + intro + "</p>";
            article.draft = draft;
            Feed.of(store).articles.put(article.sid, article);
            return article;
        }
    }

    /** The shown row of a list that shows this text. */
    private static View row(ListView list, String text) {
        // Only children that are laid out are searched, so a row scrolled off screen is not found
        // and throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Steps.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the delete icon of a row and confirms. */
    private static void delete(View row) {
        row.findViewById(R.id.iv_longtextdynamic_delete).performClick();
        // button1 is the confirm dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** The comment or reply on the server with this text, or null. */
    private Comments.Comment comment(String content) {
        synchronized (store) {
            // Takes the first comment or reply with that exact content; the filter does not skip
            // ones marked deleted, so deletion can still be checked.
            return Comments.of(store).all.values().stream().filter(c -> c.content.equals(content)).findFirst().orElse(null);
        }
    }

    /** Checks the server's state. */
    private boolean locked(BooleanSupplier check) {
        // Wraps a check in the store's lock so that it can be passed to Steps.await.
        synchronized (store) {
            return check.getAsBoolean();
        }
    }

    /** Job 17. */
    @Test
    public void readPostAndFollowItsAuthor() {
        Store.User me = Steps.user("13900000017", "secret17", "读者");
        DynamicDetailongActivity detail = openPost(start(), "今天的公园写生，阳光正好");
        // The author's name arrives after the post text, so it is awaited separately.
        Steps.awaitText(detail, "林老师");
        assertTrue(Steps.texts(detail).contains("点赞:0"));
        Steps.tap(detail, R.id.iv_follow);
        // As a guest, the follow tap opens the login screen instead of calling the server.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Steps.login("13900000017", "secret17");
        Steps.tap(detail, R.id.iv_follow);
        // After login the same tap makes the user follow user 38987 on the server.
        Steps.await(() -> locked(() -> store.following(me.sid, 38987)));
        ImageView follow = detail.findViewById(R.id.iv_follow);
        // The icon is compared by the resource id its drawable was made from, button_follow_pre
        // once following.
        Steps.await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.button_follow_pre);
    }

    /** Job 18. */
    @Test
    public void commentReplyLikeSortAndDeleteOnAPost() throws Fail {
        Store.User me = Steps.user("13900000018", "secret18", "评论者");
        synchronized (store) {
            // A comment by user 38987 on post 201, backdated by 60000 ms so that in time order the
            // newer comment comes first.
            Comments.of(store).add(38987, Feed.POST, 201, "欢迎指教", null).createDt -= 60000;
        }
        MainActivity main = start();
        Steps.login("13900000018", "secret18");
        DynamicDetailongActivity detail = openPost(main, "今天的公园写生，阳光正好");
        Steps.awaitText(detail, "欢迎指教");
        View list = detail.findViewById(R.id.lv_dynamicdetail);
        send(detail, "画得真好");
        // The toast and the new row can come in either order, so both are awaited together.
        Steps.await(() -> "评论成功".equals(Steps.toast()) && Steps.texts(list).contains("画得真好"));
        // The list reloads both on sending and on the server's answer, in its own order (by heat): all in, rows stay.
        Steps.settle();
        // Row 1 has to be "欢迎指教", as the replyTo check below demands; the freshly sent comment is
        // row 0.
        pick(detail, 1, "回复");
        send(detail, "谢谢老师");
        // The reply is stored as its own comment whose replyTo is the sid of the comment it
        // answers.
        Steps.await(() -> comment("谢谢老师") != null && comment("谢谢老师").replyTo == comment("欢迎指教").sid);
        ((ViewGroup) list).getChildAt(1).findViewById(R.id.all_longtextlist_like).performClick();
        Steps.await(() -> "点赞成功".equals(Steps.toast()));
        assertTrue(locked(() -> comment("欢迎指教").likes.contains(me.sid)));
        // Each sort's own reply counts, not a reload that may still come.
        Steps.tap(detail, R.id.all_accordingheat);
        Steps.tapText(Steps.window("按热度排序"), "按热度排序");
        Steps.settle();
        Steps.await(() -> Steps.texts(list).indexOf("欢迎指教") < Steps.texts(list).indexOf("画得真好"));
        Steps.tap(detail, R.id.all_accordingheat);
        Steps.tapText(Steps.window("按时间排序"), "按时间排序");
        Steps.settle();
        Steps.await(() -> Steps.texts(list).indexOf("画得真好") < Steps.texts(list).indexOf("欢迎指教"));
        // In time order row 0 is "画得真好", the user's own comment, which they may delete.
        pick(detail, 0, "删除");
        Steps.await(() -> "删除成功".equals(Steps.toast()));
        // The server only marks the comment deleted; the row must still leave the list.
        assertTrue(locked(() -> comment("画得真好").deleted));
        Steps.await(() -> !Steps.texts(list).contains("画得真好"));
    }

    /** Job 19. */
    @Test
    public void viewPostPhotosFullScreen() throws ReflectiveOperationException {
        DynamicDetailongActivity detail = openPost(start(), "今天的公园写生，阳光正好");
        GridView grid = detail.findViewById(R.id.gv_hot);
        // Post 201 has two seeded photos, so the grid has two cells; the second is tapped.
        Steps.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        Serializable config = viewer.getSerializableExtra("picture_config");
        // The viewer's settings are read by reflection with setAccessible; position 1 is the
        // tapped cell and listData holds both URLs in order.
        assertEquals(1, read(config, "position"));
        assertEquals(Arrays.asList(store.base + "/img/post-201-1.png", store.base + "/img/post-201-2.png"), read(config, "listData"));
    }

    /** A field of the picture viewer's settings, as the app made them. */
    private static Object read(Serializable config, String name) throws ReflectiveOperationException {
        Field field = config.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(config);
    }

    /** Job 24. */
    @Test
    public void publishPostWithTextPhotosAndPlace() throws IOException {
        Store.User me = Steps.user("13900000024", "secret24", "画画的人");
        // Storage for writing and picking pictures, location for the place list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start();
        Steps.login("13900000024", "secret24");
        Steps.tap(main, R.id.tv_message);
        Steps.awaitText(main, "三分钟画一个苹果");
        make(main, R.id.all_text);
        HairDynamicsActivity hair = Steps.next(main, HairDynamicsActivity.class);
        ((EditText) hair.findViewById(R.id.et_hairdynamic)).setText("周末去798写生");
        GridView grid = hair.findViewById(R.id.gv_hair_dynamics);
        // With no photos yet, cell 0 is the add cell; item 0 of its choice dialog opens the album.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(hair).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), album.getComponent().getClassName());
        // With nothing chosen yet, the album may pick up to 10.
        assertEquals(10, album.getIntExtra("canSelectCount", 0));
        // The album's result is delivered straight to the screen with two freshly written picture
        // paths.
        shadowOf(hair).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("Images", pictures(2)));
        Steps.tap(hair, R.id.aly_youwhere);
        LocationListActivity places = Steps.next(hair, LocationListActivity.class);
        Steps.awaitText(places, "798艺术区");
        ((EditText) places.findViewById(R.id.et_search_content)).setText("798");
        Steps.tap(places, R.id.tv_base_righttext);
        // Searching "798" narrows the list, so "朝阳公园" must drop out of it.
        Steps.await(() -> !Steps.texts(places).contains("朝阳公园"));
        Steps.tapText(places.getWindow().getDecorView(), "798艺术区");
        // The picked place is shown back on the post screen.
        assertTrue(Steps.texts(hair).contains("798艺术区"));
        Steps.tap(hair, R.id.tv_hairdynamic_send);
        // Sending finishes the screen once the post is saved.
        Steps.await(hair::isFinishing);
        assertEquals("发布成功!", Steps.toast());
        synchronized (store) {
            Feed.Post post = Feed.of(store).posts.values().stream().filter(p -> p.authorId == me.sid).findFirst().get();
            assertEquals("周末去798写生", post.msg);
            assertEquals("798艺术区", post.locationName);
            assertEquals(2, post.images.size());
            for (String image : post.images) {
                // Each image URL starts with FILE_HOST and the rest is a key of store.files, so
                // both uploads reached the server.
                assertTrue(image.startsWith(GlobalConstants.FILE_HOST));
                assertTrue(store.files.containsKey(image.substring(GlobalConstants.FILE_HOST.length())));
            }
        }
        Steps.awaitText(main, "周末去798写生");
    }

    /** Job 25. */
    @Test
    public void writeTagAndShareALongArticle() {
        Store.User me = Steps.user("13900000025", "secret25", "写长文的人");
        MainActivity main = start();
        Steps.login("13900000025", "secret25");
        make(main, R.id.all_longtext);
        LongArticleActivity editor = Steps.next(main, LongArticleActivity.class);
        ((EditText) editor.findViewById(R.id.et_longarticle_title)).setText("水彩入门");
        ((EditText) editor.findViewById(R.id.et_longarticle_content)).setText("<p>先铺大色块，再画细节。</p>");
        // The editor's right text leads on to the tag screen.
        Steps.tap(editor, R.id.tv_base_righttext);
        TagActivity tags = Steps.next(editor, TagActivity.class);
        ((EditText) tags.findViewById(R.id.et_edit_content)).setText("水彩");
        Steps.tap(tags, R.id.tv_edit_content);
        ((EditText) tags.findViewById(R.id.et_edit_content1)).setText("写给初学者");
        Steps.tap(tags, R.id.tv_edit_save);
        // The tag screen opens the share screen but stays open; it finishes only once the share
        // result comes back.
        Steps.await(() -> shadowOf(tags).peekNextStartedActivity() != null);
        assertFalse(tags.isFinishing());
        SendDynamicActivity share = Steps.next(tags, SendDynamicActivity.class);
        // The share text is prefilled with the article's title.
        assertEquals("我发表了一篇长文《水彩入门》", ((EditText) share.findViewById(R.id.et_senddynamic)).getText().toString());
        Steps.tap(share, R.id.tv_longarticle_finish);
        Steps.await(share::isFinishing);
        assertEquals("发布成功", Steps.toast());
        // The screens close in a chain, each passing its result back as Android would.
        shadowOf(tags).receiveResult(share.getIntent(), shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertTrue(tags.isFinishing());
        shadowOf(editor).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertTrue(editor.isFinishing());
        synchronized (store) {
            Feed feed = Feed.of(store);
            Feed.Article article = feed.articles.values().stream().filter(a -> a.authorId == me.sid).findFirst().get();
            // Tags and intro come from the tag screen, and saving there publishes rather than
            // keeping a draft.
            assertEquals("水彩", article.tags);
            assertEquals("写给初学者", article.intro);
            assertFalse(article.draft);
            Feed.Post post = feed.posts.values().stream().filter(p -> p.authorId == me.sid).findFirst().get();
            // Sharing adds a feed post linked to the article through articleId.
            assertEquals(article.sid, post.articleId);
            assertEquals("我发表了一篇长文《水彩入门》", post.msg);
        }
    }

    /** Job 26. */
    @Test
    public void manageOwnPostsDraftsAndArticles() {
        Store.User me = Steps.user("13900000026", "secret26", "我自己");
        // One draft and one published article, then a photo post and a text post; the text post is
        // seeded last.
        Feed.Article draft = article(me, "没写完的", "草稿的简介", true), done = article(me, "写好的", "长文的简介", false);
        Feed.Post photos = post(me, "两张写生");
        synchronized (store) {
            // tplId 2 goes with images here; a text-only post is expected with tplId 1 further
            // down.
            photos.tplId = 2;
            photos.images.addAll(Arrays.asList(store.base + "/img/post-201-1.png", store.base + "/img/post-201-2.png"));
        }
        Feed.Post post = post(me, "我的第一条动态");
        MainActivity main = start();
        Steps.login("13900000026", "secret26");
        Steps.tap(main, R.id.tv_person);
        // The profile tab's avatar opens the user's own page.
        Steps.tap(main, R.id.civ_imageurl);
        UserLongTextActivity page = Steps.next(main, UserLongTextActivity.class);
        ListView posts = page.findViewById(R.id.lv_longtextdynamic), articles = page.findViewById(R.id.lv_longtext);
        Steps.awaitText(page, "我的第一条动态");
        delete(row(posts, "我的第一条动态"));
        Steps.await(() -> "删除成功!".equals(Steps.toast()) && !Steps.texts(posts).contains("我的第一条动态"));
        // The server only marks the post deleted; it also leaves the list.
        assertTrue(locked(() -> post.deleted));
        // Before the pull, the photo post's grid shows its two photos.
        assertEquals(2, ((GridView) row(posts, "两张写生").findViewById(R.id.gv_hot)).getAdapter().getCount());
        // A pull-down brings a newer post with three photos; each row keeps its own count.
        Feed.Post three = post(me, "三张新作");
        synchronized (store) {
            three.tplId = 2;
            for (int i = 1; i <= 3; i++) {
                three.images.add(store.base + "/img/post-" + three.sid + "-" + i + ".png");
            }
        }
        // Pulls the refresh layout down to reload the posts.
        Steps.pull(page.findViewById(R.id.sr_longtextdynamic), 600);
        Steps.await(() -> Steps.texts(posts).contains("三张新作"));
        assertEquals(3, ((GridView) row(posts, "三张新作").findViewById(R.id.gv_hot)).getAdapter().getCount());
        assertEquals(2, ((GridView) row(posts, "两张写生").findViewById(R.id.gv_hot)).getAdapter().getCount());
        Steps.tapText(page.findViewById(R.id.tab_userlongtext), "长文");
        Steps.await(() -> Steps.texts(articles).contains("草稿的简介"));
        // Publishing a draft from the list clears its draft flag on the server.
        row(articles, "草稿的简介").findViewById(R.id.tv_driedfood_publish).performClick();
        Steps.await(() -> "发表成功".equals(Steps.toast()));
        assertFalse(locked(() -> draft.draft));
        row(articles, "长文的简介").findViewById(R.id.tv_driedfood_modify).performClick();
        // Modify opens the editor filled with the article's title.
        LongArticleActivity editor = Steps.next(page, LongArticleActivity.class);
        assertEquals("写好的", ((EditText) editor.findViewById(R.id.et_longarticle_title)).getText().toString());
        delete(row(articles, "长文的简介"));
        Steps.await(() -> "删除成功".equals(Steps.toast()) && !Steps.texts(articles).contains("长文的简介"));
        assertTrue(locked(() -> done.deleted));
    }

    @Test
    public void deletedPostShowsNothing() {
        MainActivity main = start();
        Steps.tap(main, R.id.tv_message);
        Steps.awaitText(main, "三分钟画一个苹果");
        synchronized (store) {
            // Marked deleted after the feed has loaded, so the feed still shows the post but its
            // detail finds nothing.
            Feed.of(store).posts.get(203).deleted = true;
        }
        Steps.tapText(main.getWindow().getDecorView(), "三分钟画一个苹果");
        DynamicDetailongActivity detail = Steps.next(main, DynamicDetailongActivity.class);
        Steps.awaitText(detail, "暂无数据");
        assertFalse(Steps.texts(detail).contains("三分钟画一个苹果"));
    }

    @Test
    public void emptyCommentIsRefusedAndOnlyThePostsOrCommentsAuthorMayDelete() throws Fail {
        Store.User me = Steps.user("13900000118", "secret18", "楼主");
        Feed.Post mine = post(me, "我的小画");
        synchronized (store) {
            // Two comments by user 38987: one on this user's own post, one on post 201, which this
            // user did not write.
            Comments.of(store).add(38987, Feed.POST, mine.sid, "画得不错", null);
            Comments.of(store).add(38987, Feed.POST, 201, "欢迎指教", null);
        }
        MainActivity main = start();
        Steps.login("13900000118", "secret18");
        DynamicDetailongActivity detail = openPost(main, "我的小画");
        Steps.awaitText(detail, "画得不错");
        send(detail, "");
        // An empty comment is refused on the device, and nothing is sent.
        assertEquals("评论内容不能为空", Steps.toast());
        // On their own post the owner may delete another user's comment.
        pick(detail, 0, "删除");
        Steps.await(() -> "删除成功".equals(Steps.toast()));
        assertTrue(locked(() -> comment("画得不错").deleted));
        DynamicDetailongActivity other = openPost(main, "今天的公园写生，阳光正好");
        Steps.awaitText(other, "欢迎指教");
        ListView list = other.findViewById(R.id.lv_dynamicdetail);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // On someone else's post, another user's comment offers reply but no delete item.
        assertTrue(Steps.window("回复") != null && Steps.window("删除") == null);
        // Still only the two seeded comments: the empty one never reached the server, and the
        // deleted one stays, marked.
        assertTrue(locked(() -> Comments.of(store).all.size() == 2));
    }

    @Test
    public void postNeedsTextOrPhotosAndCountsPhotosLeft() throws IOException {
        Store.User me = Steps.user("13900000124", "secret24", "发帖人");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = start();
        Steps.login("13900000124", "secret24");
        make(main, R.id.all_text);
        // The controller is kept so the screen can be recreated while the camera is open.
        ActivityController<HairDynamicsActivity> screen = Steps.screen(main, HairDynamicsActivity.class);
        HairDynamicsActivity hair = screen.get();
        Steps.tap(hair, R.id.tv_hairdynamic_send);
        // Sending with no text and no photos is refused with a toast.
        assertEquals("请先输入动态内容!", Steps.toast());
        GridView grid = hair.findViewById(R.id.gv_hair_dynamics);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(hair).getNextStartedActivity();
        // Three pictures come back; the main looper is idled so the grid lays out their cells.
        shadowOf(hair).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("Images", pictures(3)));
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the first photo leaves two, and the add cell moves to position 2.
        grid.getChildAt(0).findViewById(R.id.tv_publish_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With two photos chosen the album may pick 10 − 2 = 8.
        assertEquals(8, shadowOf(hair).getNextStartedActivity().getIntExtra("canSelectCount", 0));
        grid.getChildAt(0).findViewById(R.id.tv_publish_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each removal is followed by idling, since the grid relays out before cell 0 is read
        // again.
        grid.getChildAt(0).findViewById(R.id.tv_publish_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A photo taken while the screen is recreated behind the camera is added on return.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        hair = Steps.photoWhileRecreated(screen, "photo");
        grid = hair.findViewById(R.id.gv_hair_dynamics);
        // One taken photo plus the add cell makes two cells.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.tv_publish_delete).performClick();
        // Blank text, which the server refuses, is reported.
        ((EditText) hair.findViewById(R.id.et_hairdynamic)).setText("  ");
        Steps.tap(hair, R.id.tv_hairdynamic_send);
        Steps.await(() -> "发布失败".equals(Steps.toast()));
        ((EditText) hair.findViewById(R.id.et_hairdynamic)).setText("只有文字");
        Steps.tap(hair, R.id.tv_hairdynamic_send);
        Steps.await(hair::isFinishing);
        synchronized (store) {
            Feed.Post post = Feed.of(store).posts.values().stream().filter(p -> p.authorId == me.sid).findFirst().get();
            // With no photos the post gets tplId 1, and no upload token was handed out.
            assertEquals(1, post.tplId);
            assertTrue(post.images.isEmpty() && store.ossTokens.isEmpty());
        }
    }

    @Test
    public void articleNeedsTitleAndBodyAndLeavingKeepsADraft() throws IOException {
        Store.User me = Steps.user("13900000125", "secret25", "草稿人");
        MainActivity main = start();
        Steps.login("13900000125", "secret25");
        make(main, R.id.all_longtext);
        ActivityController<LongArticleActivity> screen = Steps.screen(main, LongArticleActivity.class);
        LongArticleActivity editor = screen.get();
        Steps.tap(editor, R.id.tv_base_righttext);
        // The title is checked first, then the body; neither failure opens the tag screen.
        assertEquals("请输入标题", Steps.toast());
        ((EditText) editor.findViewById(R.id.et_longarticle_title)).setText("半成品");
        Steps.tap(editor, R.id.tv_base_righttext);
        assertEquals("请输入正文", Steps.toast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // A cover taken while the screen is recreated behind the camera goes with the draft.
        Steps.tap(editor, R.id.iv_longarticle_cover);
        editor = Steps.photoWhileRecreated(screen, "cover");
        Steps.tap(editor, R.id.iv_base_back);
        // Back offers a dialog whose save item keeps the article as a draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_article_save).performClick();
        Steps.await(editor::isFinishing);
        assertEquals("保存成功", Steps.toast());
        // The draft's cover URL, past FILE_HOST, keys the bytes "cover" taken by the camera.
        assertTrue(locked(() -> Feed.of(store).articles.values().stream().anyMatch(a -> a.authorId == me.sid && a.draft && a.title.equals("半成品")
                && Arrays.equals("cover".getBytes(), store.files.get(a.coverImg.substring(GlobalConstants.FILE_HOST.length()))))));
    }

    @Test
    public void othersPageOffersNoManagingAndHidesTheirDrafts() {
        Steps.user("13900000126", "secret26", "访客");
        // A draft by user 38987, which a visitor must not see on their page.
        article(store.users.get(38987), "老师的草稿", "草稿的简介", true);
        MainActivity main = start();
        Steps.login("13900000126", "secret26");
        DynamicDetailongActivity detail = openPost(main, "今天的公园写生，阳光正好");
        Steps.awaitText(detail, "林老师");
        // The author's avatar opens their page.
        Steps.tap(detail, R.id.civ_hotimage);
        UserLongTextActivity page = Steps.next(detail, UserLongTextActivity.class);
        ListView posts = page.findViewById(R.id.lv_longtextdynamic), articles = page.findViewById(R.id.lv_longtext);
        Steps.await(() -> Steps.texts(posts).contains("今天的公园写生，阳光正好"));
        // On another user's page posts show no delete icon.
        assertFalse(row(posts, "今天的公园写生，阳光正好").findViewById(R.id.iv_longtextdynamic_delete).isShown());
        Steps.tapText(page.findViewById(R.id.tab_userlongtext), "长文");
        Steps.await(() -> Steps.texts(articles).contains("排线是素描的基本功"));
        View row = row(articles, "排线是素描的基本功");
        // Articles there show neither delete nor modify.
        assertFalse(row.findViewById(R.id.iv_longtextdynamic_delete).isShown() || row.findViewById(R.id.tv_driedfood_modify).isShown());
        assertFalse(Steps.texts(articles).contains("草稿的简介"));
    }
}
