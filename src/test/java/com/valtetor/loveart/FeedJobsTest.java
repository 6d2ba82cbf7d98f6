/*
 * Drives the app's feed screens end to end under Robolectric against the server's Store, checking
 * both what the UI shows and what the store recorded. Each test starts MainActivity through
 * start(), which grants the phone-state permission, marks the launch as a returning one and puts a
 * session token in SpUtils. Helpers such as square(), row() and sheet() then find rows by their
 * shown text and tap their controls. Tests that need an account call loggedIn() before or after
 * start(); a guest's gated taps are checked to start LoginActivity instead. The store's sessions,
 * posts, likes, follows and reports are read or changed here only inside synchronized (store).
 */
package com.valtetor.loveart;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valtetor.loveart.ui.activity.ApprovalAactivity;
import com.valtetor.loveart.ui.activity.ColumnActivity;
import com.valtetor.loveart.ui.activity.ColumnDetailActivity;
import com.valtetor.loveart.ui.activity.CourseDetailActivity;
import com.valtetor.loveart.ui.activity.DynamicDetailongActivity;
import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.ui.activity.LongTextArticleActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.SearchActivity;
import com.valtetor.loveart.ui.activity.UserLongTextActivity;
import com.valtetor.loveart.ui.activity.ZhiBoAudienceActivity;
import com.valtetor.loveart.ui.fragment.DynamicFragment;
import com.valtetor.loveart.ui.fragment.FollowFragment;
import com.valtetor.loveart.ui.fragment.HotFragment;
import com.valtetor.loveart.utils.SpUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import server.Feed;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8–16: the home, dried-food, square and following feeds, likes, follows, sharing, reports, hiding, search and
 * deep links, on a screen tall enough to show a feed page.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FeedJobsTest {
    /**
     * The store behind the runner's server. Its base address prefixes every media and share
     * address checked below.
     */
    private final Store store = StandInRunner.server().store();

    /** Starts the app as a returning user (a guest unless logged in before), optionally from a link. */
    private MainActivity start(Uri link) {
        // Granted before the activity is built, so MainActivity's setup already finds the
        // permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SpUtils.getInstance().put("isFirst", "is");
        // Only an empty token gets a fresh guest session. A token saved by loggedIn() or by an
        // earlier start() in the same test is kept, which is why the link test can call start()
        // several times on one session.
        if ("".equals(SpUtils.getInstance().get("token", ""))) {
            synchronized (store) {
                SpUtils.getInstance().put("token", store.newSession().token);
            }
        }
        // With a null link this is still an ACTION_VIEW intent, just with no data. setup() runs
        // create, start and resume before the activity is returned.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    /**
     * Creates the account and logs it in through Steps. The returned user's sid is the uid that
     * the store keys likes, follows, reports and hidden posts by.
     */
    private Store.User loggedIn() {
        Store.User user = Steps.user("13800000001", "secret1", "小明");
        Steps.login("13800000001", "secret1");
        return user;
    }

    /** Opens the 动态 tab and waits for the square's rows. */
    private static ListView square(MainActivity main) {
        // The wait ends once at least one row is laid out, so rows of a later page may not be
        // there yet.
        Steps.tap(main, R.id.tv_message);
        ListView list = main.findViewById(R.id.lv_hehot);
        Steps.await(() -> list.getChildCount() > 0);
        return list;
    }

    /** The shown row of a list that shows this text. */
    private static View row(ViewGroup list, String text) {
        // Only children that are currently laid out are searched, not every adapter item, so a row
        // scrolled out of view counts as missing. When several rows show the text, the first one
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Steps.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a control that opens a sheet, then the sheet's item. */
    private static void sheet(View control, String item) {
        control.performClick();
        // The 100 ms idle lets the sheet dialog appear before it is looked up. getLatestDialog
        // returns the most recent dialog, so an older sheet would be found if this tap opened
        // none.
        Steps.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Steps.tapText(dialog.getWindow().getDecorView(), item);
    }

    /** The square's or the following feed's fragment of the 动态 tab. */
    private static Fragment feed(MainActivity main, Class<? extends Fragment> type) {
        // get() throws NoSuchElementException when no DynamicFragment is attached or the wanted
        // child is not, for example before the 动态 tab has been opened.
        Fragment dynamic = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DynamicFragment).findFirst().get();
        return dynamic.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The following feed's list, refreshed by a pull. */
    private static ListView followingRefreshed(MainActivity main) {
        // A positive pull distance drags down to refresh. The returned list may still show the old
        // rows, so callers wait on its contents.
        Steps.tapText(main.getWindow().getDecorView(), "关注");
        View follow = feed(main, FollowFragment.class).getView();
        Steps.pull(follow.findViewById(R.id.ptl_hehot), 600);
        return follow.findViewById(R.id.lv_hehot);
    }

    private static int pictures(View row) {
        // The adapter's item count is the number of pictures the post's grid holds.
        return ((GridView) row.findViewById(R.id.gv_hot)).getAdapter().getCount();
    }

    private static String clipboard() {
        // Reads the text that a 复制链接 tap put on the application's clipboard.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getText().toString();
    }

    private boolean liked(int uid, int type, int id) {
        // Asks the Feed view of the store whether this user liked the item of this type and id.
        synchronized (store) {
            return Feed.of(store).liked(uid, type, id);
        }
    }

    @Test
    public void job8HomeFeedLikesAndEarlierDays() {
        MainActivity main = start(null);
        Steps.awaitText(main, "三分钟画一个苹果");
        ViewGroup list = main.findViewById(R.id.lv_homenpagelist);
        // The video row's player gets its video once the address comes.
        JCVideoPlayerStandard player = row(list, "三分钟画一个苹果").findViewById(R.id.jc_video);
        // The player's url is compared with the full media address, so a wrong host or query fails
        // the wait.
        Steps.await(() -> (store.base + "/media/post-video-203.wav?seconds=15").equals(player.url));
        row(list, "三分钟画一个苹果").findViewById(R.id.all_selected_zan).performClick();
        // getNextStartedActivity removes the intent it returns, so each such check sees only the
        // activity started by the tap just before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging in while the screen stays open shows that the same row's like control uses the
        // new session on the next tap.
        int uid = loggedIn().sid;
        row(list, "三分钟画一个苹果").findViewById(R.id.all_selected_zan).performClick();
        Steps.await(() -> "点赞成功!".equals(Steps.toast()));
        assertTrue(liked(uid, Feed.POST, 203));
        // The row's counter is updated in place to "1" without a reload of the list.
        assertEquals("1", ((TextView) row(list, "三分钟画一个苹果").findViewById(R.id.tv_selected_zambia)).getText());
        // Each pull ends when its page has come, ready for the next one.
        SmartRefreshLayout pulls = main.findViewById(R.id.sr_selectedsmart);
        // Waiting for Refreshing and then None makes sure this pull finished before the next one
        // starts from an idle layout.
        Steps.pull(pulls, 600);
        Steps.await(() -> pulls.getState() == RefreshState.Refreshing);
        Steps.await(() -> pulls.getState() == RefreshState.None);
        // A negative distance drags up to load more; the awaited text arrives with the next page.
        Steps.pull(pulls, -600);
        Steps.awaitText(main, "今天的公园写生，阳光正好");
        Steps.await(() -> pulls.getState() == RefreshState.None);
        // all_checkday adds earlier days' articles, and the awaited title comes from them.
        Steps.tap(main, R.id.all_checkday);
        Steps.awaitText(main, "排线的五个要点");
        row(list, "三分法构图").performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(LongTextArticleActivity.class.getName(), article.getComponent().getClassName());
        // The article activity gets the article's id as a string extra named "sid".
        assertEquals("2", article.getStringExtra("sid"));
    }

    @Test
    public void job9DriedFoodFilteredByTag() {
        MainActivity main = start(null);
        Steps.tapText(main.getWindow().getDecorView(), "干货");
        ListView list = main.findViewById(R.id.lv_driedfood);
        Steps.await(() -> Steps.texts(list).contains("排线的五个要点") && Steps.texts(list).contains("三分法构图"));
        // Tapping the tag text filters the list, so one title stays and the other must go.
        Steps.tapText(list, "构图");
        Steps.await(() -> Steps.texts(list).contains("三分法构图") && !Steps.texts(list).contains("排线的五个要点"));
        row(list, "三分法构图").performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals("2", article.getStringExtra("sid"));
        // Besides the article id, the intent carries its author's id as "uid".
        assertEquals("38987", article.getStringExtra("uid"));
    }

    @Test
    public void job10SquareLikeAndFollow() {
        int uid = loggedIn().sid;
        MainActivity main = start(null);
        ListView list = square(main);
        // Only the logged-in user's like counts, checked in the store right after the toast.
        row(list, "今天的公园写生").findViewById(R.id.all_dynamic_zambia).performClick();
        Steps.await(() -> "点赞成功!".equals(Steps.toast()));
        assertTrue(liked(uid, Feed.POST, 201));
        row(list, "今天的公园写生").findViewById(R.id.iv_follow).performClick();
        Steps.await(() -> "关注成功!".equals(Steps.toast()));
        synchronized (store) {
            // The follow is stored for the user against author 38987.
            assertTrue(store.following(uid, 38987));
        }
        // After the follow, one other row hides its follow control while a different author's row
        // keeps it, so the change applies per author and not only to the tapped row.
        assertEquals(View.GONE, row(list, "三分钟画一个苹果").findViewById(R.id.iv_follow).getVisibility());
        assertEquals(View.VISIBLE, row(list, "欢迎来到爱艺术").findViewById(R.id.iv_follow).getVisibility());
    }

    @Test
    public void job11FollowingFeedShowsFollowedAuthors() {
        loggedIn();
        MainActivity main = start(null);
        ListView list = square(main);
        row(list, "欢迎来到爱艺术").findViewById(R.id.iv_follow).performClick();
        Steps.await(() -> "关注成功!".equals(Steps.toast()));
        // The following feed is refreshed only after the follow succeeded, so its next page
        // already includes that author.
        ListView rows = followingRefreshed(main);
        Steps.await(() -> Steps.texts(rows).contains("欢迎来到爱艺术，有问题随时私信我"));
        // Text from an author who was not followed must not appear in the following feed.
        assertFalse(Steps.texts(rows).contains("林老师"));
    }

    @Test
    public void job12SharePostLinkQqAndWeChat() throws ReflectiveOperationException {
        MainActivity main = start(null);
        ListView list = square(main);
        sheet(row(list, "今天的公园写生").findViewById(R.id.iv_bottompull), "复制链接");
        assertEquals("已复制到剪切板", Steps.toast());
        // The copied link is the server's share address for a post: target=post and the post's id.
        assertEquals(store.base + "/share?target=post&id=201", clipboard());
        sheet(row(list, "今天的公园写生").findViewById(R.id.iv_bottompull), "QQ");
        Steps.await(() -> "分享成功".equals(Steps.toast()));
        // The sheet shows each target's own icon.
        row(list, "今天的公园写生").findViewById(R.id.iv_bottompull).performClick();
        Dialog targets = ShadowDialog.getLatestDialog();
        // The sheet's icons load asynchronously, so the wait ends once the view exists and Glide
        // has given it a bitmap.
        Steps.await(() -> targets.findViewById(R.id.iv_share_adapter) != null
                && ((ImageView) targets.findViewById(R.id.iv_share_adapter)).getDrawable() instanceof GlideBitmapDrawable);
        targets.dismiss();
        // No WeChat app is here: the request is taken where the app hands it to the SDK.
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        Fragment hot = feed(main, HotFragment.class);
        // The private field "api" of HotFragment is replaced through reflection, so the share goes
        // into the proxy and not the real SDK.
        Field api = HotFragment.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(hot, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent[0] = (SendMessageToWX.Req) args[0];
            }
            // Boolean methods answer TRUE and every other method answers null. A method returning
            // another primitive would fail on unboxing null, so only boolean or object returns
            // work here.
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
        sheet(row(list, "今天的公园写生").findViewById(R.id.iv_bottompull), "微信好友");
        Steps.await(() -> sent[0] != null);
        // The web page sent to WeChat has the same share address as the copied link.
        assertEquals(store.base + "/share?target=post&id=201", ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl);
    }

    @Test
    public void job13ReportPost() {
        int uid = loggedIn().sid;
        MainActivity main = start(null);
        ListView list = square(main);
        sheet(row(list, "今天的公园写生").findViewById(R.id.iv_bottompull), "举报");
        Steps.await(() -> "举报成功".equals(Steps.toast()));
        synchronized (store) {
            // Reports are keyed as "<uid>/1/<id>", so user 5 reporting post 201 gives "5/1/201".
            assertTrue(Feed.of(store).reports.containsKey(uid + "/1/201"));
        }
    }

    @Test
    public void job14HidePostAndItsAuthor() {
        int uid = loggedIn().sid;
        MainActivity main = start(null);
        ListView list = square(main);
        // iv_hot_cancle opens the hiding sheet, which is separate from the share sheet under
        // iv_bottompull.
        sheet(row(list, "三分钟画一个苹果").findViewById(R.id.iv_hot_cancle), "不看此条动态");
        Steps.await(() -> !Steps.texts(list).contains("三分钟画一个苹果"));
        // After a successful hide the sheet closes itself.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (store) {
            // Hidden posts are keyed as "<uid>/<post id>".
            assertTrue(Feed.of(store).hidden.contains(uid + "/203"));
        }
        // After a refresh the hidden post's author is gone from the square too, while other
        // authors' posts remain.
        Steps.pull(main.findViewById(R.id.ptl_hehot), 600);
        Steps.await(() -> !Steps.texts(list).contains("林老师"));
        assertTrue(Steps.texts(list).contains("欢迎来到爱艺术"));
    }

    @Test
    public void job15SearchArticlesPostsAndUsers() {
        MainActivity main = start(null);
        Steps.tap(main, R.id.tv_homepage_search);
        SearchActivity search = Steps.next(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search_content);
        box.setText("排线");
        // The search runs on the keyboard's search action, not on each text change.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One query returns both an article's text and a post's text, so both kinds are searched.
        Steps.await(() -> Steps.texts(search).contains("排线是素描的基本功") && Steps.texts(search).contains("我发表了一篇长文《排线的五个要点》"));
        box.setText("林老师");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Steps.awaitText(search, "美术讲师，十年素描教学");
        Steps.tapText(search.getWindow().getDecorView(), "美术讲师，十年素描教学");
        UserLongTextActivity user = Steps.next(search, UserLongTextActivity.class);
        // The user page gets the tapped user's id as "sid".
        assertEquals("38987", user.getIntent().getStringExtra("sid"));
    }

    @Test
    public void job16LinkOpensPost() {
        // A post link given at launch opens the post's detail screen from MainActivity.
        MainActivity main = start(Uri.parse("loveart://open?target=post&id=201"));
        DynamicDetailongActivity post = Steps.next(main, DynamicDetailongActivity.class);
        Steps.awaitText(post, "今天的公园写生，阳光正好");
    }

    @Test
    public void postsKeepTheirPicturesWhenRowsChange() {
        loggedIn();
        MainActivity main = start(null);
        ListView list = square(main);
        row(list, "欢迎来到爱艺术").findViewById(R.id.iv_follow).performClick();
        Steps.await(() -> "关注成功!".equals(Steps.toast()));
        ListView following = followingRefreshed(main);
        // Only the first followed author's single post is in the following feed at this point.
        Steps.await(() -> following.getCount() == 1);
        Steps.tapText(main.getWindow().getDecorView(), "广场");
        row(list, "今天的公园写生").findViewById(R.id.iv_follow).performClick();
        // The wait needs the square's rows and the follow control of the second author's row to be
        // GONE, which shows that the second follow is stored.
        Steps.await(() -> list.getAdapter().getCount() > 0 && row(list, "今天的公园写生").findViewById(R.id.iv_follow).getVisibility() == View.GONE);
        // The same ListView is refreshed again, so the result is not kept; `following` already
        // points at it.
        followingRefreshed(main);
        // Following both authors gives four posts in that feed.
        Steps.await(() -> following.getCount() == 4);
        // The post keeps its two pictures in the following feed.
        assertEquals(2, pictures(row(following, "今天的公园写生")));
        Steps.tapText(main.getWindow().getDecorView(), "广场");
        sheet(row(list, "三分钟画一个苹果").findViewById(R.id.iv_hot_cancle), "不看此条动态");
        Steps.await(() -> !Steps.texts(list).contains("三分钟画一个苹果"));
        // Once a row above it is hidden and the rows shift, the post still shows its own two
        // pictures, not those of a neighbour.
        assertEquals(2, pictures(row(list, "今天的公园写生")));
    }

    @Test
    public void guestIsSentToLoginByGatedControls() {
        MainActivity main = start(null);
        Steps.awaitText(main, "《睡莲》：光的游戏");
        row(main.findViewById(R.id.lv_homenpagelist), "《睡莲》：光的游戏").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(main.findViewById(R.id.lv_homenpagelist), "三分钟画一个苹果").findViewById(R.id.civ_selectedone_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ListView list = square(main);
        row(list, "今天的公园写生").findViewById(R.id.civ_hotimage).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(list, "今天的公园写生").findViewById(R.id.all_dynamic_zambia).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(list, "今天的公园写生").findViewById(R.id.iv_follow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // settle() lets any request a gated tap might have sent finish before the store is
        // checked.
        Steps.settle();
        synchronized (store) {
            // No like or follow may reach the store from a guest.
            assertTrue(Feed.of(store).likes.isEmpty());
            assertTrue(store.follows.isEmpty());
        }
    }

    @Test
    public void squarePagesToItsEndThenSaysNoMore() {
        synchronized (store) {
            // Eleven more posts by author 38986, with fresh ids and increasing createDt, make the
            // square longer than two pages.
            for (int i = 1; i <= 11; i++) {
                Feed.Post post = new Feed.Post();
                post.sid = store.newId();
                post.authorId = 38986;
                post.msg = "旧动态" + i;
                post.createDt = i;
                Feed.of(store).posts.put(post.sid, post);
            }
        }
        MainActivity main = start(null);
        ListView list = square(main);
        View pull = main.findViewById(R.id.ptl_hehot);
        // The first page holds 10 rows.
        assertEquals(10, list.getCount());
        // Selecting the last of the 10 rows scrolls the list to its end so the upward pull loads
        // more.
        list.setSelection(9);
        Steps.idle(100);
        Steps.pull(pull, -600);
        // The second page brings 5 more rows, 15 in all; the third pull finds none and only a
        // toast appears.
        Steps.await(() -> list.getCount() == 15);
        list.setSelection(14);
        // The footer shows the load's result for 0.5 s, then slides away (the app's own timing): the user pulls after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Steps.pull(pull, -600);
        Steps.await(() -> "没有更多数据了".equals(Steps.toast()));
        // The refused load leaves the list unchanged.
        assertEquals(15, list.getCount());
    }

    @Test
    public void lostSessionShowsRetryAndRenewsToken() {
        MainActivity main = start(null);
        Steps.awaitText(main, "三分钟画一个苹果");
        String stale = (String) SpUtils.getInstance().get("token", "");
        synchronized (store) {
            // Removing the stored session makes the saved token stale for the next request.
            store.sessions.remove(stale);
        }
        Steps.tap(main, R.id.tv_message);
        // Opening the 动态 tab sends a request with the stale token, and the app replaces the saved
        // token with a new one.
        Steps.await(() -> !stale.equals(SpUtils.getInstance().get("token", "")));
        // The retry text on the square reloads it, now with the renewed token.
        Steps.tapText(main.getWindow().getDecorView(), "请点击重试");
        Steps.awaitText(main, "今天的公园写生，阳光正好");
    }

    @Test
    public void deletedPostIsNeitherLikedNorHidden() {
        int uid = loggedIn().sid;
        MainActivity main = start(null);
        ListView list = square(main);
        synchronized (store) {
            // The post is marked deleted only after its row is already shown.
            Feed.of(store).posts.get(201).deleted = true;
        }
        // Clearing the toasts lets the null check below see only what these two taps produced.
        ShadowToast.reset();
        row(list, "今天的公园写生").findViewById(R.id.all_dynamic_zambia).performClick();
        sheet(row(list, "今天的公园写生").findViewById(R.id.iv_hot_cancle), "不看此条动态");
        Steps.settle();
        assertNull(Steps.toast());
        // The counter stays "0" and the hiding sheet stays open: the like and the hide both did
        // nothing.
        assertEquals("0", ((TextView) row(list, "今天的公园写生").findViewById(R.id.tv_dynamic_zambia)).getText());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(liked(uid, Feed.POST, 201));
    }

    @Test
    public void searchHistoryRepeatsAQueryAndEmptyQueryIsRefused() {
        MainActivity main = start(null);
        Steps.tap(main, R.id.tv_homepage_search);
        SearchActivity search = Steps.next(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search_content);
        // Searching with an empty box is refused with a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", Steps.toast());
        box.setText("排线");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Steps.awaitText(search, "排线是素描的基本功");
        box.setText("构图");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second query must replace the first one's results, not add to them.
        Steps.await(() -> Steps.texts(search).contains("让画面更稳的简单方法") && !Steps.texts(search).contains("排线是素描的基本功"));
        box.setText("");
        ListView history = search.findViewById(R.id.lv_search_content);
        Steps.idle(100);
        // The tapped entry is searched again, not the empty box.
        View entry = row(history, "排线");
        // The row's index among the list's children is used as its position. This matches the
        // adapter position only while the history list is not scrolled.
        history.performItemClick(entry, history.indexOfChild(entry), 0);
        // The tapped history entry fills the box, and that entry's results replace the previous
        // ones.
        assertEquals("排线", box.getText().toString());
        Steps.await(() -> Steps.texts(search).contains("排线是素描的基本功") && !Steps.texts(search).contains("让画面更稳的简单方法"));
        box.setText("");
        Steps.tap(search, R.id.tv_clearhistory);
        // Clearing the history empties the list's adapter.
        assertEquals(0, history.getCount());
    }

    @Test
    public void linksOpenUserLessonColumnAndArticleOrStayHome() {
        // Each entry holds a link target, the id, the activity the link must start, and the extra
        // in which that activity gets the id.
        String[][] links = {{"user", "38987", UserLongTextActivity.class.getName(), "sid"},
                {"lesson", "11", CourseDetailActivity.class.getName(), "lesson_id"},
                {"column_article", "1", ColumnDetailActivity.class.getName(), "column_id"},
                {"article", "1", LongTextArticleActivity.class.getName(), "sid"}};
        for (String[] link : links) {
            // Each start() builds a new MainActivity; the saved token is reused.
            MainActivity main = start(Uri.parse("loveart://open?target=" + link[0] + "&id=" + link[1]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(link[2], next.getComponent().getClassName());
            assertEquals(link[1], next.getStringExtra(link[3]));
        }
        // A live-room link starts nothing, so the app stays on the home screen.
        assertNull(shadowOf(start(Uri.parse("loveart://open?target=zhibo&id=1"))).getNextStartedActivity());
    }

    @Test
    public void articleColumnLiveRoomLessonAndWebPageShare() {
        int uid = loggedIn().sid;
        MainActivity main = start(Uri.parse("loveart://open?target=article&id=2"));
        LongTextArticleActivity article = Steps.next(main, LongTextArticleActivity.class);
        Steps.awaitText(article, "三分法构图");
        // An article's copied link uses target=article and the article's id.
        sheet(article.findViewById(R.id.iv_longtextarticle_share), "复制链接");
        assertEquals(store.base + "/share?target=article&id=2", clipboard());
        sheet(article.findViewById(R.id.iv_longtextarticle_share), "举报");
        Steps.await(() -> "举报成功".equals(Steps.toast()));

        // The column screen is built with an empty intent and loads its list on its own.
        ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class).setup().get();
        Steps.awaitText(column, "《星月夜》：旋转的夜空");
        sheet(column.findViewById(R.id.tv_column_share), "复制链接");
        // The link's page opens the column in the app.
        assertEquals(store.base + "/share?target=column_article&id=1", clipboard());

        // The live room screen gets the chat room id and the room's sid as extras.
        Intent room = new Intent(RuntimeEnvironment.getApplication(), ZhiBoAudienceActivity.class).putExtra("chatRoomId", "room-1").putExtra("sid", "1");
        ZhiBoAudienceActivity live = Robolectric.buildActivity(ZhiBoAudienceActivity.class, room).setup().get();
        Steps.awaitText(live, "周末写生直播");
        sheet(live.findViewById(R.id.iv_fenxiang), "复制链接");
        assertEquals(store.base + "/share?target=zhibo&id=1", clipboard());
        synchronized (store) {
            // Clearing reports first lets the awaited key "<uid>/1/1" come only from the live
            // room's report.
            Feed.of(store).reports.clear();
        }
        sheet(live.findViewById(R.id.iv_fenxiang), "举报");
        Steps.await(() -> {
            synchronized (store) {
                return Feed.of(store).reports.containsKey(uid + "/1/1");
            }
        });

        // The lesson screen gets its ids and an isPurchased value of "-1" as string extras.
        CourseDetailActivity lesson = Robolectric.buildActivity(CourseDetailActivity.class, new Intent()
                .putExtra("sid", "11").putExtra("isPurchased", "-1").putExtra("lesson_id", "11")).setup().get();
        Steps.awaitText(lesson, "学会正确握笔，练习排线。");
        // The toast is reset so that only this share's toast can end the wait.
        ShadowToast.reset();
        sheet(lesson.findViewById(R.id.iv_videodetail_share), "QQ");
        Steps.await(() -> "分享成功".equals(Steps.toast()));

        // The web page of a home banner.
        ViewGroup banner = main.findViewById(R.id.banner_homepage);
        // The banner fills its pages asynchronously, so the tap is retried until a shown page with
        // a click listener exists.
        Steps.await(() -> clickShownPage(banner));
        // Tapping a banner page opens its web page in ApprovalAactivity, which has its own share
        // control.
        ApprovalAactivity page = Steps.next(main, ApprovalAactivity.class);
        ShadowToast.reset();
        sheet(page.findViewById(R.id.iv_longtextarticle_share), "QQ");
        Steps.await(() -> "分享成功".equals(Steps.toast()));
    }

    /** Taps the banner's shown page, once it has one. */
    private static boolean clickShownPage(View view) {
        // Depth-first: the first view found that is shown and has a click listener gets the click,
        // and performClick's result is returned.
        if (view.hasOnClickListeners() && view.isShown()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickShownPage(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        // Nothing clickable was shown yet, so await() calls this again later.
        return false;
    }
}
