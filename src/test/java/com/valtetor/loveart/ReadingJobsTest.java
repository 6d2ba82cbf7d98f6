/*
 * Drives the app's reading, commenting, following and messaging screens under Robolectric against
 * the server that StandInRunner starts fresh for each test, and checks both what the screens show
 * and what the server's Store then holds. Each test logs in or stays a guest through the small
 * helpers at the top, opens screens with Steps, and waits on toasts or texts before it asserts,
 * since replies arrive asynchronously. Every read or write of the shared Store happens inside its
 * monitor so that test setup and checks do not interleave with the server's own handling. Comments
 * and notices are planted directly in the Store through comment and answerAndLikeCommentOf before
 * the screens that show them are opened.
 */
package com.valtetor.loveart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.MessageEvent;
import com.valtetor.loveart.bean.MessageEvent1;
import com.valtetor.loveart.bean.RongEvent1;
import com.valtetor.loveart.ui.activity.AllCommentActivity;
import com.valtetor.loveart.ui.activity.CommentActivity;
import com.valtetor.loveart.ui.activity.ConversationListActivity;
import com.valtetor.loveart.ui.activity.FansFollowActivity;
import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.ui.activity.LongTextArticle1Activity;
import com.valtetor.loveart.ui.activity.LongTextArticleActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.MyMessageActivity;
import com.valtetor.loveart.ui.activity.PraiseActivity;
import com.valtetor.loveart.ui.activity.ReplyCommentActivity;
import com.valtetor.loveart.ui.activity.UserLongTextActivity;
import com.valtetor.loveart.ui.activity.Webview1Activity;
import com.valtetor.loveart.ui.fragment.FansFragment;
import com.valtetor.loveart.ui.fragment.MyConversationListFragment;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import io.rong.imkit.ConversationActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Comments;
import server.Feed;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20–23 and 27–33: long articles, comment threads, people and messages. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "h2000dp")
public class ReadingJobsTest {
    /**
     * The same Store instance the running server answers from, so changes made here are what the
     * app receives on its next request.
     */
    private final Store store = StandInRunner.server().store();

    /** This user, new on the server, logs in and opens the app as a returning user. */
    private MainActivity startAs(String mobile) {
        // The nickname ends with the mobile's characters from index 7, so "13800000030" becomes
        // 读者0030, the name the comment screen later quotes.
        Steps.user(mobile, "secret1", "读者" + mobile.substring(7));
        return open(mobile);
    }

    /** Logs in with this mobile and opens the app as a returning user. */
    private static MainActivity open(String mobile) {
        Steps.login(mobile, "secret1");
        return launch();
    }

    /** Opens the app as a returning user (one who has not logged in is a guest). */
    private static MainActivity launch() {
        // Setting isFirst marks the app as already opened, and granting the phone-state permission
        // up front keeps MainActivity from stopping to ask for it.
        SpUtils.getInstance().put("isFirst", "is");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the app holds a token, so every caller, a guest included, starts only once
        // requests can carry one.
        Steps.await(() -> !"".equals(SpUtils.getInstance().get("token", "")));
        return main;
    }

    /** From the square feed, opens the long article that the teacher's post shares. */
    private static LongTextArticleActivity openArticle(MainActivity main) {
        Steps.tap(main, R.id.tv_message);
        Steps.awaitText(main, "排线的五个要点");
        Steps.tapText(main.getWindow().getDecorView(), "排线的五个要点");
        LongTextArticleActivity article = Steps.next(main, LongTextArticleActivity.class);
        Steps.awaitText(article, "阅读 1");
        return article;
    }

    /** A comment of this user on article 1, or a reply to {@code parent}, as the server files it. */
    private Comments.Comment comment(int uid, String text, Comments.Comment parent) {
        // Holds the store's monitor while the comment is filed, and turns a server refusal into an
        // AssertionError so that bad setup fails the test instead of being swallowed.
        synchronized (store) {
            try {
                return Comments.of(store).add(uid, Feed.ARTICLE, 1, text, parent);
            } catch (server.Fail fail) {
                throw new AssertionError(fail);
            }
        }
    }

    /** The logged-in user's sid. */
    private static int me() {
        // Reads the sid saved at login; before any login the empty default makes parseInt throw,
        // so call it only after startAs or open.
        return Integer.parseInt((String) SpUtils.getInstance().get("sid", ""));
    }

    /**
     * Asks the server whether this user has a like recorded on the given article, under the
     * store's monitor.
     */
    private boolean liked(int uid, int article) {
        synchronized (store) {
            return Feed.of(store).liked(uid, Feed.ARTICLE, article);
        }
    }

    /**
     * Follows one article from a deep link through liking, collecting, following its author,
     * opening the author's page and both kinds of in-page link.
     */
    @Test
    public void readArticleLikeCollectFollowAuthorAndFollowLinks() {
        synchronized (store) {
            // Puts an image into article 1's HTML so that the check below can see the width="100%"
            // attribute in the markup the web view was given.
            Feed.of(store).articles.get(1).content = "<p>方向统一</p><img src=\"/img/a.png\">";
            // Gives article 2 a different author than article 1, so a follow from the linked
            // article is told apart from one made on article 1, whose author the checks show to be
            // 38987.
            Feed.of(store).articles.get(2).authorId = 38986;
        }
        startAs("13800000020");
        int me = me();
        // Opened from a link, the article comes with no author id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("loveart://open?target=article&id=1"))).setup().get();
        // Steps.next takes the activity that the link-opened MainActivity started and waits for it
        // to show.
        LongTextArticleActivity article = Steps.next(main, LongTextArticleActivity.class);
        Steps.awaitText(article, "阅读 1");
        assertTrue(Steps.texts(article).contains("排线是素描的基本功"));
        WebView web = article.findViewById(R.id.wv_longtextarticle);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("width=\"100%\""));

        // Two taps toggle the like: the first records it and the second removes it, and the store
        // is checked after each toast.
        Steps.tap(article, R.id.iv_longtextlike);
        Steps.await(() -> "点赞成功".equals(Steps.toast()));
        assertTrue(liked(me, 1));
        Steps.tap(article, R.id.iv_longtextlike);
        Steps.await(() -> "取消点赞".equals(Steps.toast()));
        assertFalse(liked(me, 1));

        Steps.tap(article, R.id.iv_longtextarticle_share);
        Steps.tapText(shownDialogView(), "收藏");
        Steps.await(() -> "收藏成功!".equals(Steps.toast()));
        // After collecting through the share dialog the test expects Feed.liked to report true
        // again for article 1.
        assertTrue(liked(me, 1));

        Steps.tap(article, R.id.tv_longtextarticle_follow);
        Steps.awaitText(article, "已关注");
        synchronized (store) {
            // The author id comes to the page only from the server, since the link carried none,
            // yet the follow must reach 38987.
            assertTrue(store.following(me, 38987));
        }

        Steps.tap(article, R.id.civ_longtextarticle_img);
        Intent user = shadowOf(article).getNextStartedActivity();
        assertEquals(UserLongTextActivity.class.getName(), user.getComponent().getClassName());
        // The author page receives the author's id as a String extra named sid.
        assertEquals("38987", user.getStringExtra("sid"));

        // Calls the page's WebViewClient hook directly with an openNativePage URL, which must open
        // article 2 in LongTextArticle1Activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://x/?action=openNativePage&target=article&id=2");
        LongTextArticle1Activity linked = Steps.next(article, LongTextArticle1Activity.class);
        Steps.awaitText(linked, "三分法构图");
        Steps.tap(linked, R.id.tv_longtextarticle_follow);
        Steps.awaitText(linked, "已关注");
        synchronized (store) {
            assertTrue(store.following(me, 38986));
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://x/?action=openWebViewPage&url=https%3A%2F%2Fy%2Fp");
        Intent page = shadowOf(article).getNextStartedActivity();
        assertEquals(Webview1Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://y/p", page.getStringExtra("weburl"));
    }

    /**
     * Posts a comment, replies to it from the long-press menu, likes it and deletes it, and checks
     * each step in the store.
     */
    @Test
    public void commentReplyLikeAndDeleteOnArticle() {
        MainActivity main = startAs("13800000021");
        int me = me();
        LongTextArticleActivity article = openArticle(main);
        ListView list = article.findViewById(R.id.lv_longtextarticle);
        ((EditText) article.findViewById(R.id.et_longtextarticle_comments)).setText("线条很干净");
        Steps.tap(article, R.id.tv_longtextarticle_send);
        Steps.await(() -> "评论成功".equals(Steps.toast()));
        Steps.awaitText(article, "线条很干净");
        Comments comments;
        Comments.Comment mine;
        synchronized (store) {
            comments = Comments.of(store);
            // The store is fresh for each test, so the first comment it holds is the one just
            // posted.
            mine = comments.all.values().iterator().next();
            assertEquals(me, mine.uid);
            assertEquals(Feed.ARTICLE, mine.targetType);
        }

        // Replying through the long-press menu makes the next send a reply, which then shows as a
        // one-reply thread link.
        longPressMenu(list, 0, "回复");
        ((EditText) article.findViewById(R.id.et_longtextarticle_comments)).setText("补充一句");
        Steps.tap(article, R.id.tv_longtextarticle_send);
        Steps.awaitText(article, "共1条回复");
        synchronized (store) {
            assertEquals(1, comments.replies(mine).size());
        }

        // The row's like count reads 0 before the tap and 1 after, which is how the like control
        // is found and then checked.
        Steps.tapText(list.getChildAt(0), "0");
        Steps.await(() -> "点赞成功".equals(Steps.toast()));
        assertTrue(Steps.texts(list.getChildAt(0)).contains("1"));
        synchronized (store) {
            assertTrue(mine.likes.contains(me));
        }

        longPressMenu(list, 0, "删除");
        Steps.await(() -> "删除成功".equals(Steps.toast()));
        Steps.await(() -> !Steps.texts(article).contains("线条很干净"));
        synchronized (store) {
            // Deletion leaves the comment in the store with its deleted flag set.
            assertTrue(mine.deleted);
        }
    }

    /**
     * Opens a reply thread, switches its sort order, replies, deletes the reply and likes the root
     * comment.
     */
    @Test
    public void readReplyThreadSortReplyLikeAndDelete() {
        Store.User other = Steps.user("13800000099", "secret1", "路人");
        // One root by user 38987 with two replies by another user, filed in order early then late.
        Comments.Comment root = comment(38987, "排线要有耐心", null), early = comment(other.sid, "先到的回复", root);
        comment(other.sid, "后到的回复", root);
        synchronized (store) {
            // Moving the first reply a minute back makes the time order unambiguous: the later
            // reply sorts first by time.
            early.createDt -= 60000;
        }
        MainActivity main = startAs("13800000023");
        int me = me();
        LongTextArticleActivity article = openArticle(main);
        Steps.awaitText(article, "共2条回复");
        Steps.tapText(article.getWindow().getDecorView(), "共2条回复");
        AllCommentActivity thread = Steps.next(article, AllCommentActivity.class);
        Steps.awaitText(thread, "排线要有耐心");
        ListView list = thread.findViewById(R.id.lv_allcomment);
        Steps.awaitText(thread, "先到的回复");
        // Pulling up past the last reply ends the pull.
        Steps.pull(thread.findViewById(R.id.ptr_allcomment), -600);
        Steps.awaitText(thread, "没有更多数据了");

        // Newest first at the start; the older reply, once liked, leads when sorted by heat.
        Steps.tapText(list.getChildAt(1), "0");
        Steps.await(() -> "点赞成功".equals(Steps.toast()));
        Steps.tap(thread, R.id.tv_allcomment_sort);
        Steps.tapText(shownDialogView(), "按热度排序");
        Steps.await(() -> Steps.texts(list.getChildAt(0)).contains("先到的回复"));
        Steps.tap(thread, R.id.tv_allcomment_sort);
        Steps.tapText(shownDialogView(), "按时间排序");
        Steps.await(() -> Steps.texts(list.getChildAt(0)).contains("后到的回复"));

        Steps.tap(thread, R.id.tv_allcomment_comments);
        // The empty-box check is asserted without waiting, since it is made before any request
        // goes out.
        assertEquals("请先输入评论内容", Steps.toast());
        ((EditText) thread.findViewById(R.id.et_allcomment_comments)).setText("学到了");
        Steps.tap(thread, R.id.tv_allcomment_comments);
        Steps.await(() -> "评论成功".equals(Steps.toast()));
        Steps.await(() -> Steps.texts(list.getChildAt(0)).contains("学到了"));
        Comments.Comment mine;
        synchronized (store) {
            mine = Comments.of(store).replies(root).stream().filter(c -> c.uid == me).findFirst().get();
            // A reply sent from the thread's input box is filed as a reply to the root comment.
            assertEquals(root.sid, mine.replyTo);
        }
        longPressMenu(list, 0, "删除");
        Steps.await(() -> "删除成功".equals(Steps.toast()));
        Steps.await(() -> !Steps.texts(thread).contains("学到了"));
        synchronized (store) {
            assertTrue(mine.deleted);
        }
        // Liking the root from the thread header raises its shown count to 1 and records the like
        // in the store.
        Steps.tap(thread, R.id.all_allcomment_zambia);
        Steps.await(() -> "1".equals(((TextView) thread.findViewById(R.id.tv_allcomment_zambia)).getText().toString()));
        synchronized (store) {
            assertTrue(root.likes.contains(me));
        }
    }

    /**
     * Gives user 38987 login details, then checks that this account can grant super energy to
     * article 1 once.
     */
    @Test
    public void privilegedTeacherGivesSuperEnergy() {
        synchronized (store) {
            store.users.get(38987).mobile = "13800000022";
            // The password is stored as MD5Util.parseStrToMd5L32 of the plain text, so that open
            // can log in with "secret1".
            store.users.get(38987).password = MD5Util.parseStrToMd5L32("secret1");
        }
        MainActivity main = open("13800000022");
        Steps.tap(main, R.id.tv_person);
        // Opening the person tab is what makes the app fetch the flag that the article screen
        // reads to offer a grant.
        Steps.await(() -> "1".equals(MyApplication.approval_article));
        LongTextArticleActivity article = openArticle(main);
        View add = article.findViewById(R.id.tv_add_longtextarticle_superenergy);
        assertEquals(View.VISIBLE, add.getVisibility());
        Steps.tap(article, R.id.tv_add_longtextarticle_superenergy);
        // Picking the tv_approvalval_three option grants 3, which the article then holds in the
        // store.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_approvalval_three).performClick();
        Steps.await(() -> add.getVisibility() == View.GONE);
        // After the grant the add button hides and the energy text stays empty on this screen.
        assertEquals("", ((TextView) article.findViewById(R.id.tv_longtextarticle_superenergy)).getText().toString());
        synchronized (store) {
            assertEquals(3, Feed.of(store).articles.get(1).approvalVal);
            assertEquals(123, store.users.get(38987).approvalVal);
        }
        // Opened again, the article shows its energy and offers no second grant.
        Steps.tapText(main.getWindow().getDecorView(), "排线的五个要点");
        LongTextArticleActivity again = Steps.next(main, LongTextArticleActivity.class);
        Steps.awaitText(again, "超能量  3");
        assertEquals(View.GONE, again.findViewById(R.id.tv_add_longtextarticle_superenergy).getVisibility());
    }

    @Test
    public void ordinaryUserIsOfferedNoSuperEnergy() {
        MainActivity main = startAs("13800000122");
        Steps.tap(main, R.id.tv_person);
        Steps.await(() -> "0".equals(MyApplication.approval_article));
        LongTextArticleActivity article = openArticle(main);
        assertEquals(View.GONE, article.findViewById(R.id.tv_add_longtextarticle_superenergy).getVisibility());
    }

    @Test
    public void authorPageFollowAndUnfollow() {
        MainActivity main = startAs("13800000027");
        int me = me();
        LongTextArticleActivity article = openArticle(main);
        Steps.tap(article, R.id.civ_longtextarticle_img);
        UserLongTextActivity page = Steps.next(article, UserLongTextActivity.class);
        // The fan count reads 0 before the follow; the two taps on the follow button then toggle
        // it on and off in the store.
        Steps.awaitText(page, "粉丝  0");
        Steps.awaitText(page, "今天的公园写生，阳光正好");
        assertTrue(Steps.texts(page).contains("美术讲师，十年素描教学"));
        Steps.tap(page, R.id.tv_userlongtext_follow);
        Steps.awaitText(page, "已关注");
        synchronized (store) {
            assertTrue(store.following(me, 38987));
        }
        Steps.tap(page, R.id.tv_userlongtext_follow);
        Steps.awaitText(page, "+关注");
        synchronized (store) {
            assertFalse(store.following(me, 38987));
        }
    }

    @Test
    public void privateChatWithAuthor() {
        MainActivity main = startAs("13800000028");
        LongTextArticleActivity article = openArticle(main);
        Steps.tap(article, R.id.civ_longtextarticle_img);
        UserLongTextActivity page = Steps.next(article, UserLongTextActivity.class);
        Steps.tap(page, R.id.tv_hehot);
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check holds whether
        // it names its activity or not.
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), screen.activityInfo.name);
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // Steps.texts puts a newline after each text, so the title and the peer's id appear on
        // consecutive lines.
        assertTrue(Steps.texts(conversation).contains("聊天中\n38987"));
    }

    @Test
    public void followingAndFansListsAndUnfollow() {
        MainActivity main = startAs("13800000029");
        int me = me();
        synchronized (store) {
            // Sets up a mutual follow with 38987, a one-way follow of 38986 and one new fan who is
            // not followed back.
            store.toggleFollow(me, 38987);
            store.toggleFollow(38987, me);
            store.toggleFollow(me, 38986);
            store.toggleFollow(Steps.user("13800000129", "x", "新粉丝").sid, me);
        }
        Steps.tap(main, R.id.tv_person);
        // The follow count on the person tab reads 2, matching the two users followed.
        Steps.awaitText(main, "2");
        Steps.tap(main, R.id.ll_my_follow);
        FansFollowActivity lists = Steps.next(main, FansFollowActivity.class);
        Steps.awaitText(lists, "爱艺术客服");
        assertTrue(Steps.texts(lists).contains("相互关注"));
        // The first 已关注 button is the one-way follow of 38986: after the tap that follow is gone
        // and the mutual one with 38987 stays.
        Steps.tapText(lists.getWindow().getDecorView(), "已关注");
        Steps.await(() -> !Steps.texts(lists).contains("爱艺术客服"));
        synchronized (store) {
            assertFalse(store.following(me, 38986));
            assertTrue(store.following(me, 38987));
        }
        Steps.tapText(lists.getWindow().getDecorView(), "粉丝");
        // Splitting with limit -1 keeps empty ends, so a length of 3 means the name appears
        // exactly twice, as in "a林老师b林老师c".
        Steps.await(() -> Steps.texts(lists).split("林老师", -1).length == 3);
        // A fan not followed back shows 已关注, and tapping it does nothing.
        Steps.tapText(lists.getWindow().getDecorView(), "已关注");
        assertTrue(Steps.texts(lists).contains("新粉丝"));
        // A refresh the server refuses ends, so the next pull refreshes.
        View fans = lists.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FansFragment)
                .findFirst().get().getView().findViewById(R.id.ptl_hehot);
        Store.Session session;
        synchronized (store) {
            session = store.sessions.get((String) SpUtils.getInstance().get("token", ""));
            // Clearing the session's uid makes the server refuse the next refresh while the token
            // itself stays known.
            session.uid = null;
        }
        Steps.pull(fans, 600);
        Steps.awaitText(lists, "没有数据");
        // Waits until the refused refresh has finished, so the next pull starts a new refresh.
        Steps.idle(600);
        synchronized (store) {
            // Restoring the uid lets the second pull load the fans again.
            session.uid = me;
        }
        Steps.pull(fans, 600);
        Steps.await(() -> Steps.texts(lists).split("林老师", -1).length == 3);
    }

    /** What the teacher's reply to and like of this user's comment on article 1 leave in the user's inbox. */
    private Comments.Comment answerAndLikeCommentOf(int me) {
        // The user's own comment and the reply to it by 38987, both on article 1.
        Comments.Comment mine = comment(me, "我的疑问", null), answer = comment(38987, "老师的解答", mine);
        synchronized (store) {
            // Files a comment notice for the user pointing at the answer, then adds the like and
            // its notice, so each inbox count becomes 1.
            Feed.of(store).notify(me, 38987, 1, Feed.COMMENT, answer.sid, answer.content);
            mine.likes.add(38987);
            Feed.of(store).likeNotice(true, 38987, me, Feed.COMMENT, mine.sid);
        }
        return answer;
    }

    /**
     * Reaches the message centre from the person tab and waits for it to open.
     */
    private static MyMessageActivity openMessages(MainActivity main) {
        Steps.tap(main, R.id.tv_person);
        Steps.tap(main, R.id.my_message);
        return Steps.next(main, MyMessageActivity.class);
    }

    /**
     * Checks the inbox counts, replies to the answer from the comment notice and checks the reply
     * and the read state in the store.
     */
    @Test
    public void messageCentreCountsAndReplyToComment() {
        MainActivity main = startAs("13800000030");
        int me = me();
        Comments.Comment answer = answerAndLikeCommentOf(me);
        MyMessageActivity messages = openMessages(main);
        Steps.await(() -> "1".equals(((TextView) messages.findViewById(R.id.show_comment_num)).getText().toString()));
        assertEquals("1", ((TextView) messages.findViewById(R.id.show_praise_num)).getText().toString());
        Steps.tap(messages, R.id.message_comment);
        CommentActivity comments = Steps.next(messages, CommentActivity.class);
        Steps.awaitText(comments, "老师的解答");
        assertTrue(Steps.texts(comments).contains("回复读者0030 :我的疑问"));
        Steps.tapText(comments.getWindow().getDecorView(), "回复");
        ReplyCommentActivity reply = Steps.next(comments, ReplyCommentActivity.class);
        Steps.tap(reply, R.id.tv_presentation_send);
        assertEquals("评论内容不能为空", Steps.toast());
        ((EditText) reply.findViewById(R.id.et_presentation_comment)).setText("谢谢老师");
        Steps.tap(reply, R.id.tv_presentation_send);
        // The reply screen closes itself once the server accepts, and only then is its toast
        // checked.
        Steps.await(reply::isFinishing);
        assertEquals("评论成功", Steps.toast());
        Intent article = shadowOf(reply).getNextStartedActivity();
        assertEquals(LongTextArticleActivity.class.getName(), article.getComponent().getClassName());
        // After replying, the article the comment belongs to is opened with its id as a String
        // extra.
        assertEquals("1", article.getStringExtra("sid"));
        synchronized (store) {
            assertTrue(Comments.of(store).replies(Comments.of(store).all.get(answer.rootId)).stream()
                    .anyMatch(c -> c.uid == me && c.replyTo == answer.sid && c.content.equals("谢谢老师")));
            // No unread message of type 1 is left for the user after the comment notices were
            // shown.
            assertTrue(store.messages.stream().noneMatch(m -> m.toUid == me && m.type == 1 && !m.read));
        }
    }

    @Test
    public void likeNotificationsOpenTheLikedArticle() {
        MainActivity main = startAs("13800000031");
        answerAndLikeCommentOf(me());
        MyMessageActivity messages = openMessages(main);
        Steps.tap(messages, R.id.message_praise);
        PraiseActivity praise = Steps.next(messages, PraiseActivity.class);
        Steps.awaitText(praise, "赞了你的评论");
        Steps.tapText(praise.getWindow().getDecorView(), "赞了你的评论");
        Intent article = shadowOf(praise).getNextStartedActivity();
        assertEquals(LongTextArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("sid"));
    }

    @Test
    public void privateMessageList() {
        MyMessageActivity messages = openMessages(startAs("13800000032"));
        Steps.tap(messages, R.id.message_private_letter);
        ConversationListActivity letters = Steps.next(messages, ConversationListActivity.class);
        // The private-letter screen hosts MyConversationListFragment in its fl_conversation_list
        // container.
        assertTrue(letters.getSupportFragmentManager().findFragmentById(R.id.fl_conversation_list) instanceof MyConversationListFragment);
    }

    @Test
    public void unreadBadgesForMessagesAndChats() {
        MainActivity main = startAs("13800000033");
        Steps.tap(main, R.id.tv_person);
        View badge = main.findViewById(R.id.show_all_message);
        assertEquals(View.GONE, badge.getVisibility());
        // What a push of a new comment would post (no push reaches this app), and an unread chat count.
        EventBus.getDefault().post(new MessageEvent1(1));
        EventBus.getDefault().post(new MessageEvent(1));
        EventBus.getDefault().post(new RongEvent1(2));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The saved unread chat count is 2, from the RongEvent1 posted above.
        assertEquals(2, main.getSharedPreferences("mymessage1", 0).getInt("mymessage2", 0));
        Steps.tap(main, R.id.my_message);
        MyMessageActivity messages = Steps.next(main, MyMessageActivity.class);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("2", ((TextView) messages.findViewById(R.id.show_letter_num)).getText().toString());
        // The default is -1 here, so reading 0 shows that the count was written back as zero
        // rather than left unset.
        assertEquals(0, main.getSharedPreferences("mymessage1", 0).getInt("mymessage2", -1));
    }

    @Test
    public void guestIsSentToLoginAndMayNotDeleteOthersComments() {
        // A comment by another user gives the list a row the guest does not own.
        comment(38987, "欢迎提问", null);
        LongTextArticleActivity article = openArticle(launch());
        // getNextStartedActivity consumes what it returns, so each tap in the loop is checked
        // against its own started activity.
        for (int id : new int[] {R.id.iv_longtextlike, R.id.tv_longtextarticle_follow, R.id.civ_longtextarticle_img}) {
            Steps.tap(article, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        }
        Steps.tap(article, R.id.tv_longtextarticle_send);
        assertEquals("评论内容不能为空", Steps.toast());
        // An empty comment is refused with a toast before the login check, so nothing is started.
        assertEquals(null, shadowOf(article).getNextStartedActivity());
        ((EditText) article.findViewById(R.id.et_longtextarticle_comments)).setText("我也想评论");
        Steps.tap(article, R.id.tv_longtextarticle_send);
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        Steps.awaitText(article, "欢迎提问");
        ListView list = article.findViewById(R.id.lv_longtextarticle);
        list.getChildAt(0).performLongClick();
        // The menu lists only reply and copy, each followed by a newline.
        assertEquals("回复\n复制\n", Steps.texts(Steps.window("复制")));
    }

    @Test
    public void guestOpensArticleWithExpiredTokenOrAfterDeletion() {
        MainActivity main = launch();
        Steps.tap(main, R.id.tv_message);
        Steps.awaitText(main, "排线的五个要点");
        synchronized (store) {
            // Clearing the sessions makes the token the app holds unknown to the server, so the
            // article request fails.
            store.sessions.clear();
        }
        Steps.tapText(main.getWindow().getDecorView(), "排线的五个要点");
        LongTextArticleActivity stale = Steps.next(main, LongTextArticleActivity.class);
        Steps.await(() -> "请点击重试".equals(Steps.toast()));
        assertFalse(Steps.texts(stale).contains("排线是素描的基本功"));
        // Waits until the app holds a token the server knows again before going on.
        Steps.await(() -> {
            synchronized (store) {
                return store.sessions.containsKey((String) SpUtils.getInstance().get("token", ""));
            }
        });
        // Sharing to QQ before the article has come does nothing.
        synchronized (store) {
            LongTextArticleActivity early = Robolectric.buildActivity(LongTextArticleActivity.class,
                    new Intent().putExtra("sid", "1")).setup().get();
            early.findViewById(R.id.iv_longtextarticle_share).performClick();
            // Gives the share dialog time to show before the latest dialog is read; the test
            // passes if the QQ tap completes without error.
            Steps.idle(100);
            Steps.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        }

        synchronized (store) {
            // The article stays in the store, flagged as deleted, and the screen that opens it
            // must close with a toast.
            Feed.of(store).articles.get(1).deleted = true;
        }
        Steps.tapText(main.getWindow().getDecorView(), "排线的五个要点");
        LongTextArticleActivity gone = Steps.next(main, LongTextArticleActivity.class);
        Steps.await(gone::isFinishing);
        assertEquals("文章已删除", Steps.toast());
    }

    /** Long-presses a row of a list and taps this item of the menu that pops up. */
    private static void longPressMenu(ListView list, int position, String item) {
        // Subtracting the first visible position turns a list position into a child index:
        // position 5 with row 3 first visible is child 2.
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        // Steps.window finds the popup holding the item's text, where the tap is then made.
        Steps.tapText(Steps.window(item), item);
    }

    private static android.view.View shownDialogView() {
        // The decor view of the dialog shown last, where the text taps into share and sort menus
        // are made.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
