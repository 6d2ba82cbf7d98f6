/*
 * Covers the side paths of the study screens: guest redirects, token renewal after a failed
 * request, column playback, downloads and favourites, article and course comments, lesson deep
 * links, live rooms and the anchor refusal. Each test seeds comments or users straight into the
 * server Store. It then drives the app through the helpers imported from StudyJobsTest and through
 * Steps. Finally it asserts on toasts, view visibility, the Store's reply and like sets, and the
 * activity Robolectric records as started next.
 */
package com.valtetor.loveart;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.ui.activity.ColumnActivity;
import com.valtetor.loveart.ui.activity.CourseDetailActivity;
import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.PresentationActivity;
import com.valtetor.loveart.ui.activity.UserLongTextActivity;
import com.valtetor.loveart.ui.activity.ZhiBoAudienceActivity;
import com.valtetor.loveart.ui.activity.ZhiBoListActivity;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.Comments;
import server.LiveSocket;
import server.Store;

import static com.valtetor.loveart.StudyJobsTest.column;
import static com.valtetor.loveart.StudyJobsTest.course;
import static com.valtetor.loveart.StudyJobsTest.downloadService;
import static com.valtetor.loveart.StudyJobsTest.downloaded;
import static com.valtetor.loveart.StudyJobsTest.favorite;
import static com.valtetor.loveart.StudyJobsTest.media;
import static com.valtetor.loveart.StudyJobsTest.playing;
import static com.valtetor.loveart.StudyJobsTest.row;
import static com.valtetor.loveart.StudyJobsTest.start;
import static com.valtetor.loveart.StudyJobsTest.studyTab;
import static com.valtetor.loveart.StudyJobsTest.tapRow;
import static com.valtetor.loveart.StudyJobsTest.uid;
import static com.valtetor.loveart.StudyJobsTest.videoUri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths that the study jobs (34-46) rest on. */
@RunWith(StandInRunner.class)
public class StudyRulesTest {
    /**
     * The Store served by StandInRunner's server. Every access to it in this class holds its
     * monitor, both when seeding and when the tests read replies and likes back.
     */
    private final Store store = StandInRunner.server().store();

    /** A comment by the seed author on a column article (4) or lesson (5). */
    private Comments.Comment comment(int targetType, int targetId, String text) throws Exception {
        // Seeding takes the Store's lock so the write cannot interleave with other code that
        // synchronizes on the same Store.
        synchronized (store) {
            // The author is user 38987, the same account that anchorCannotBroadcastFromAndroid
            // later gives a phone and password and logs in as.
            return Comments.of(store).add(38987, targetType, targetId, text, null);
        }
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is already dismissed counts as none. A caller that expected a
        // dialog then gets null and fails on findViewById rather than acting on a stale dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void studyTabSendsGuestsToLoginAndRecoversFromExpiredToken() {
        MainActivity main = start(null, false);
        // The home screen's guest tokens all in: none comes after the token expires.
        Steps.settle();
        // The stored token is corrupted before the tab is opened. The tab must first show the
        // retry prompt, and the await below requires the app to replace the stored token with some
        // other value.
        SpUtils.getInstance().put("token", "expired");
        Steps.tap(main, R.id.tv_dynamic);
        Steps.awaitText(main, "请点击重试");
        // Retry is tapped only after the stored token has changed, so the reload runs with the
        // renewed token.
        Steps.await(() -> !"expired".equals(SpUtils.getInstance().get("token", "")));
        Steps.tapText(main.getWindow().getDecorView(), "请点击重试");
        Steps.awaitText(main, "每天一幅名画");
        // getNextStartedActivity pops Robolectric's queue of started intents, so each pass sees
        // only the launch its own tap caused. A tap that starts nothing gives null, and the
        // chained getComponent throws.
        for (int id : new int[]{R.id.all_column, R.id.tv_study_all, R.id.all_zhibo}) {
            Steps.tap(main, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // A guest tapping a study list row is held to the same rule as the three entries above.
        tapRow(main.findViewById(R.id.myListView_study), 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void columnPlaysNextOnEndAndFavouriteToggles() throws Exception {
        ColumnActivity column = column(studyTab(true));
        media("audio-3", 320, 500);
        String next = media("audio-2", 280, 280000);
        row(column, R.id.lv_column, 0, R.id.iv_column_play).performClick();
        // The play tap is on row 0, yet the wait is for the URL registered for audio-2, so it
        // passes only once playback has moved past row 0's item.
        Steps.await(() -> playing(next));
        // The same favourite button is tapped twice. The first toast must be the success message
        // and the second the cancel message, in that order.
        for (String toast : new String[]{"收藏成功!", "取消收藏!"}) {
            row(column, R.id.lv_column, 1, R.id.iv_column_collection).performClick();
            Steps.await(() -> toast.equals(Steps.toast()));
        }
        // After the two taps, article 2 (target type 4, as in comment()) must be unfavourited
        // again in the Store.
        assertFalse(favorite(4, 2));
    }

    @Test
    public void columnKnowsWhichEpisodesAreDownloaded() {
        MainActivity main = studyTab(true);
        ColumnActivity column = column(main);
        downloadService();
        media("audio-3", 320, 320000);
        media("audio-2", 280, 280000);
        row(column, R.id.lv_column, 0, R.id.iv_column_down).performClick();
        Steps.await(() -> downloaded("《睡莲》：光的游戏"));
        row(column, R.id.lv_column, 1, R.id.iv_column_down).performClick();
        Steps.await(() -> downloaded("《蒙娜丽莎》：微笑的秘密"));
        Steps.tap(column, R.id.iv_column_back);
        // Reopening gives a new ColumnActivity, so the already-downloaded toast below must come
        // from stored download state, not from the first instance's fields.
        ColumnActivity again = column(main);
        row(again, R.id.lv_column, 0, R.id.iv_column_down).performClick();
        // Checked without waiting, so a duplicate is refused at the tap itself. A new download
        // (row 2) toasts only after it is queued, hence the await below.
        assertEquals("此文件已经下载", Steps.toast());
        row(again, R.id.lv_column, 2, R.id.iv_column_down).performClick();
        Steps.await(() -> "已经添加到下载队列".equals(Steps.toast()));
        Steps.await(() -> downloaded("《星月夜》：旋转的夜空"));
    }

    @Test
    public void articleCommentNeedsTextRepliesToTappedCommentAndLikes() throws Exception {
        // Seeded before the column opens, so the article's comment list already holds it when it
        // loads.
        Comments.Comment first = comment(4, 3, "构图很妙");
        ColumnActivity column = column(studyTab(true));
        row(column, R.id.lv_column, 0, R.id.iv_column_presentation).performClick();
        PresentationActivity article = Steps.next(column, PresentationActivity.class);
        Steps.awaitText(article, "构图很妙");
        Steps.tap(article, R.id.tv_presentation_send);
        // An empty comment is refused at once with a toast, so no await is needed.
        assertEquals("请先输入评论内容", Steps.toast());
        // Tapping the seeded comment makes it the reply target. The Store check below confirms
        // this by finding "同意" among its replies from uid().
        tapRow(article.findViewById(R.id.lv_presentation_comment), 0);
        ((EditText) article.findViewById(R.id.et_presentation_comment)).setText("同意");
        Steps.tap(article, R.id.tv_presentation_send);
        Steps.await(() -> "评论成功".equals(Steps.toast()));
        // The like on row 0 is checked against the seeded comment's likes set, so row 0 must still
        // be that comment after the reply is posted.
        row(article, R.id.lv_presentation_comment, 0, R.id.all_longtextlist_like).performClick();
        Steps.await(() -> "点赞成功".equals(Steps.toast()));
        synchronized (store) {
            assertTrue(Comments.of(store).replies(first).stream().anyMatch(c -> c.content.equals("同意") && c.uid == uid()));
            assertTrue(first.likes.contains(uid()));
        }
        // Audio: the second tap pauses.
        String url = media("audio-3", 320, 320000);
        Steps.tap(article, R.id.iv_presentation_start);
        Steps.await(() -> playing(url));
        Steps.tap(article, R.id.iv_presentation_start);
        // Checked without waiting, so the second tap must pause the shared MyApplication player at
        // once.
        assertFalse(MyApplication.mMediaPlayer.isPlaying());
    }

    @Test
    public void unboughtCourseOffersPurchaseButNoQuestions() throws Exception {
        // A question on lesson 13 gives the 交流 tab content to show even though course 1 is not
        // bought.
        comment(5, 13, "水彩纸用几克的?");
        CourseDetailActivity course = course(1);
        // For course 1 the purchase panel stays visible. The question input (all_communication) is
        // gone, and the reply button in the comment dialog is hidden.
        assertEquals(View.VISIBLE, course.findViewById(R.id.all_isPurchased).getVisibility());
        Steps.tapText(course.getWindow().getDecorView(), "交流");
        Steps.awaitText(course, "水彩纸用几克的?");
        assertEquals(View.GONE, course.findViewById(R.id.all_communication).getVisibility());
        Steps.tapText(course.getWindow().getDecorView(), "水彩纸用几克的?");
        assertEquals(View.GONE, shownDialog().findViewById(R.id.tv_replycomments).getVisibility());
    }

    @Test
    public void boughtCourseSortsLessonsAnswersQuestionsAndLikes() throws Exception {
        // Lesson 11's question appears in course 0's 交流 list. Its replies and likes are read back
        // at the end.
        Comments.Comment question = comment(5, 11, "怎么削铅笔?");
        CourseDetailActivity course = course(0);
        assertEquals(View.GONE, course.findViewById(R.id.all_isPurchased).getVisibility());
        Steps.await(() -> videoUri(course).contains("video-2"));
        Steps.tap(course, R.id.tv_classhout_sort);
        View lessons = course.findViewById(R.id.lv_classhour);
        // Awaited because the re-sorted list is drawn after the tap. The check compares the
        // positions of the two lesson titles among the list's texts.
        Steps.await(() -> Steps.texts(lessons).indexOf("第1课") < Steps.texts(lessons).indexOf("第2课"));
        Steps.tapText(course.getWindow().getDecorView(), "交流");
        Steps.tap(course, R.id.tv_communiction_send);
        assertEquals("请先输入提问内容!", Steps.toast());
        Steps.tapText(course.getWindow().getDecorView(), "怎么削铅笔?");
        // In a bought course the dialog's reply button is shown, and it makes the next send a
        // reply to the tapped question.
        shownDialog().findViewById(R.id.tv_replycomments).performClick();
        ((EditText) course.findViewById(R.id.et_communication)).setText("用美工刀");
        Steps.tap(course, R.id.tv_communiction_send);
        Steps.await(() -> "评论成功!".equals(Steps.toast()));
        Steps.awaitText(course, "用美工刀");
        // Row 0 of the communication list must be the seeded question, since its likes set is what
        // the check below reads.
        row(course, R.id.lv_communication, 0, R.id.all_dianzan).performClick();
        Steps.await(() -> "点赞成功!".equals(Steps.toast()));
        synchronized (store) {
            assertTrue(Comments.of(store).replies(question).stream().anyMatch(c -> c.content.equals("用美工刀")));
            assertTrue(question.likes.contains(uid()));
        }
    }

    @Test
    public void lessonFavouriteTogglesAndListsItsComments() throws Exception {
        comment(5, 11, "讲得清楚");
        comment(5, 12, "别的课时");
        // The deep link opens lesson 11 from MainActivity without going through the study tab.
        MainActivity main = start(Uri.parse("loveart://open?target=lesson&id=11"), true);
        CourseDetailActivity lesson = Steps.next(main, CourseDetailActivity.class);
        Steps.awaitText(lesson, "讲得清楚");
        // The comment on lesson 12 must not show in lesson 11's list.
        assertFalse(Steps.texts(lesson).contains("别的课时"));
        for (String toast : new String[]{"点赞成功", "取消点赞"}) {
            // iv_videodetail toggles the lesson favourite. The two toasts must come in order and
            // leave lesson 11 (type 5) unfavourited.
            Steps.tap(lesson, R.id.iv_videodetail);
            Steps.await(() -> toast.equals(Steps.toast()));
        }
        assertFalse(favorite(5, 11));
    }

    @Test
    public void liveRoomsWithoutAccessSendToServiceAndRoomFollowsTheBroadcast() {
        MainActivity main = studyTab(true);
        Steps.tap(main, R.id.all_zhibo);
        ZhiBoListActivity lives = Steps.next(main, ZhiBoListActivity.class);
        Steps.awaitText(lives, "水彩答疑");
        tapRow(lives.findViewById(R.id.lv_zhibo_appointment), 0);
        // Tapping the appointment row opens a permission dialog rather than the room.
        assertTrue(Steps.texts(shownDialog().getWindow().getDecorView()).contains("你暂时没有权限观看此直播"));
        shownDialog().findViewById(android.R.id.button1).performClick();
        // Idles before reading the started activity, so the launch from the positive button has
        // been recorded.
        Steps.idle(50);
        assertEquals(UserLongTextActivity.class.getName(), shadowOf(lives).getNextStartedActivity().getComponent().getClassName());
        media("live-1", 600, 600000);
        tapRow(lives.findViewById(R.id.lv_zhibo_start), 0);
        ZhiBoAudienceActivity room = Steps.next(lives, ZhiBoAudienceActivity.class);
        Steps.awaitText(room, "1人在线·1人参与");
        // Two calls move live 1 through two states. The room must show "主播离开" after the first and
        // toast "直播已结束" after the second.
        LiveSocket.Lives.of(store).change(1, 1, false);
        Steps.awaitText(room, "主播离开");
        LiveSocket.Lives.of(store).change(1, 2, false);
        Steps.await(() -> "直播已结束".equals(Steps.toast()));
        // Back opens a confirm dialog, and its left button must finish the room.
        Steps.tap(room, R.id.iv_base_back);
        shownDialog().findViewById(R.id.dialog_cha_left).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void anchorCannotBroadcastFromAndroid() {
        synchronized (store) {
            // User 38987, the seeded comment author, gets the phone number and the MD5 form of the
            // password that Steps.login uses below.
            Store.User anchor = store.users.get(38987);
            anchor.mobile = "13800000002";
            anchor.password = MD5Util.parseStrToMd5L32("secret2");
        }
        Steps.login("13800000002", "secret2");
        MainActivity main = start(null, false);
        Steps.tap(main, R.id.tv_dynamic);
        Steps.awaitText(main, "周末写生直播");
        tapRow(main.findViewById(R.id.list_study_live), 0);
        // Checked without waiting, so the refusal toast comes straight from the tap, and no
        // activity may have been started.
        assertEquals("安卓手机暂不支持主播直播", Steps.toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
