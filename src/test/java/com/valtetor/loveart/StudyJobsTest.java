/*
 * Drives the app under Robolectric through the study tab and the screens it opens, checking what
 * those screens show and what the server's store records. Static helpers build the route: start
 * launches MainActivity, optionally after creating and logging in a user; studyTab switches to the
 * tab and waits for its content; column and course open the next screens. The tests then tap rows
 * and wait on toasts, screen texts, media players, WebView data or store state. Media addresses
 * are registered with ShadowMediaPlayer before the tap that plays them. The tests read users,
 * comments, follows and study state only inside synchronized(store).
 */
package com.valtetor.loveart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.ui.activity.ColumnActivity;
import com.valtetor.loveart.ui.activity.ColumnDetailActivity;
import com.valtetor.loveart.ui.activity.ColumnDetailSearch;
import com.valtetor.loveart.ui.activity.ConsultationActivity;
import com.valtetor.loveart.ui.activity.CourseDetailActivity;
import com.valtetor.loveart.ui.activity.DownActivity;
import com.valtetor.loveart.ui.activity.LongTextArticleActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.PresentationActivity;
import com.valtetor.loveart.ui.activity.SeriesCourseActivity;
import com.valtetor.loveart.ui.activity.StudyActivity;
import com.valtetor.loveart.ui.activity.ZhiBoAudienceActivity;
import com.valtetor.loveart.ui.activity.ZhiBoListActivity;
import com.valtetor.loveart.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Comments;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34-46: the study tab, its audio column, series courses and lessons, collections and live rooms. */
@RunWith(StandInRunner.class)
public class StudyJobsTest {
    /**
     * The server's store, shared with the server's thread; job36, job42 and job46 read or change
     * it while holding its lock.
     */
    private final Store store = StandInRunner.server().store();

    /** Starts the app (with this deep link, or none); a new user has logged in first when asked to. */
    static MainActivity start(Uri link, boolean loggedIn) {
        // The account is created and logged in before MainActivity is built, so the main screen
        // starts with the session already in place; Steps.login returns only once the login screen
        // is finishing.
        if (loggedIn) {
            Steps.user("13800000001", "secret1", "学员");
            Steps.login("13800000001", "secret1");
        }
        // Stored before the activity is built, so anything MainActivity reads from it during setup
        // sees this value.
        SpUtils.getInstance().put("isFirst", "is");
        // Granted before setup, so any permission check during the activity's creation passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With a null link the intent is a plain ACTION_VIEW with no data; setup runs the activity
        // through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    /**
     * The tab's content comes from a server reply, so waiting for one of its texts shows that the
     * reply has been handled before any row is touched.
     */
    static MainActivity studyTab(boolean loggedIn) {
        MainActivity main = start(null, loggedIn);
        Steps.tap(main, R.id.tv_dynamic);
        Steps.awaitText(main, "每天一幅名画");
        return main;
    }

    /**
     * Waits for the first article title, so the column list has rows before a test reaches into
     * it.
     */
    static ColumnActivity column(MainActivity main) {
        Steps.tap(main, R.id.all_column);
        ColumnActivity column = Steps.next(main, ColumnActivity.class);
        Steps.awaitText(column, "《睡莲》：光的游戏");
        return column;
    }

    /**
     * Row 0 is used by job41 and job42, row 1 by job44; next asserts that the tap started
     * CourseDetailActivity and builds it from that intent.
     */
    static CourseDetailActivity course(int row) {
        MainActivity main = studyTab(true);
        tapRow(main.findViewById(R.id.myListView_seriescourse), row);
        return Steps.next(main, CourseDetailActivity.class);
    }

    /**
     * Uses getChildAt, so i counts the list's laid-out child views, not adapter positions; the row
     * must be on screen.
     */
    static View row(Activity activity, int list, int i, int id) {
        return ((ViewGroup) activity.findViewById(list)).getChildAt(i).findViewById(id);
    }

    /**
     * Passes i as both position and id, then idles the main looper so work the click handler posts
     * runs before the caller goes on.
     */
    static void tapRow(AdapterView<?> list, int i) {
        list.performItemClick(list.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part: the media of the stand-in's /media address, as long as it says. */
    static String media(String name, int seconds, int playMs) {
        // For example media("audio-3", 320, 320000) returns the store's base followed by
        // "/media/audio-3.wav?seconds=320", and registers a duration of 320000 ms with no
        // preparation delay for exactly that address.
        String url = StandInRunner.server().store().base + "/media/" + name + ".wav?seconds=" + seconds;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(playMs, 0));
        return url;
    }

    /** Whether this player plays the media at this address. */
    static boolean plays(MediaPlayer player, String url) {
        // Compares the player's data source with the address as DataSource objects; a null or
        // paused player gives false.
        return player != null && player.isPlaying() && DataSource.toDataSource(url).equals(shadowOf(player).getDataSource());
    }

    /** Whether the app's shared audio player plays the media at this address. */
    static boolean playing(String url) {
        // Reads the shared player field on each call, so an await over this sees a player that the
        // app creates only after the tap.
        return plays(MyApplication.mMediaPlayer, url);
    }

    /** As Android would, binds the app to FileDownloader's download service (its own process in the manifest). */
    static void downloadService() {
        // Builds the service and registers its binder for that component, so the app's bindService
        // call receives the binder without a second process.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
        // One JVM stands for both processes: the download's messages go straight to the app's side.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Whether the app has recorded a finished download of this title (its table "tasksmanger"). */
    static boolean downloaded(String title) {
        // LIKE "%," + title matches names ending in a comma and the title; the count must be
        // exactly 1, so a duplicate record or none at all gives false.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("tasksmanager.db", 0, null);
             Cursor c = db.rawQuery("SELECT name FROM tasksmanger WHERE name LIKE ?", new String[]{"%," + title})) {
            return c.getCount() == 1;
        }
    }

    /**
     * The first child of the video_player container is the VideoView that the course screen plays
     * into.
     */
    static VideoView video(CourseDetailActivity course) {
        return (VideoView) ((ViewGroup) course.findViewById(R.id.video_player)).getChildAt(0);
    }

    /**
     * A null URI becomes "", so the contains checks inside await return false instead of throwing
     * before any video is set.
     */
    static String videoUri(CourseDetailActivity course) {
        String uri = shadowOf(video(course)).getVideoURIString();
        return uri == null ? "" : uri;
    }

    /**
     * Waits until the WebView has received data with a base URL, then returns that data; the view
     * is looked up again each time rather than held.
     */
    static String html(Activity activity, int webView) {
        Steps.await(() -> shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    /** A field of the server's study state (StudyApi.Study, package-private there), as text. */
    @SuppressWarnings("unchecked")
    static String study(String field) throws ReflectiveOperationException {
        // getField finds only public fields, and String.valueOf returns collections in their
        // toString form, which favorite and job41 then match by substring.
        Store store = StandInRunner.server().store();
        synchronized (store) {
            Object study = store.part((Class<Object>) Class.forName("server.StudyApi$Study"), s -> null);
            Field value = study.getClass().getField(field);
            value.setAccessible(true);
            return String.valueOf(value.get(study));
        }
    }

    /** Whether the test user has this column article (4) or lesson (5) among the server's favourites. */
    static boolean favorite(int targetType, int targetId) throws ReflectiveOperationException {
        // Builds the text form of one favourite, e.g. "Favorite[uid=7, targetType=4, targetId=3]"
        // for a user whose sid is 7, and looks for it in the favourites' text.
        return study("favorites").contains("Favorite[uid=" + uid() + ", targetType=" + targetType + ", targetId=" + targetId + "]");
    }

    /**
     * Looks the test user up by mobile; findFirst().get() throws if no logged-in start has created
     * that user.
     */
    static int uid() {
        Store store = StandInRunner.server().store();
        synchronized (store) {
            return store.users.values().stream().filter(user -> user.mobile.equals("13800000001")).findFirst().get().sid;
        }
    }

    /**
     * Not logged in: the tab's texts and the live row's watcher count must show without an
     * account.
     */
    @Test
    public void job34BrowseStudyTab() {
        MainActivity main = studyTab(false);
        String texts = Steps.texts(main);
        assertTrue(texts, texts.contains("《睡莲》：光的游戏") && texts.contains("水彩风景") && texts.contains("素描干货")
                && texts.contains("周末写生直播") && texts.contains("水彩答疑"));
        // The live broadcast shows how many watch it.
        assertEquals("0", ((TextView) row(main, R.id.list_study_live, 0, R.id.tv_zhibo_usernum)).getText().toString());
    }

    /**
     * The media is registered before the play tap and the download service is bound before the
     * download tap; sorting must then put 《星月夜》 ahead of 《睡莲》 and show 正序, and the downloads
     * screen must list the saved article.
     */
    @Test
    public void job35PlaySortCollectAndDownloadColumnAudio() throws Exception {
        ColumnActivity column = column(studyTab(true));
        String url = media("audio-3", 320, 320000);
        row(column, R.id.lv_column, 0, R.id.iv_column_play).performClick();
        Steps.await(() -> playing(url));
        row(column, R.id.lv_column, 0, R.id.iv_column_collection).performClick();
        Steps.await(() -> "收藏成功!".equals(Steps.toast()));
        assertTrue(favorite(4, 3));
        downloadService();
        row(column, R.id.lv_column, 0, R.id.iv_column_down).performClick();
        Steps.await(() -> "已经添加到下载队列".equals(Steps.toast()));
        Steps.await(() -> downloaded("《睡莲》：光的游戏"));
        // The file is looked up at the downloader's default save path for the same URL, and it
        // must not be empty.
        assertTrue(new File(FileDownloadUtils.getDefaultSaveFilePath(url)).length() > 0);
        Steps.tap(column, R.id.all_column_sort);
        Steps.await(() -> Steps.texts(column).indexOf("《星月夜》") < Steps.texts(column).indexOf("《睡莲》"));
        assertTrue(Steps.texts(column).contains("正序"));    Steps.tap(column, R.id.all_column_down);
        Steps.awaitText(Steps.next(column, DownActivity.class), "《睡莲》：光的游戏");
    }

    /**
     * The article's HTML and audio load first; the comment is then sent and counted under type 4
     * and id 3, the same target as job35's favourite.
     */
    @Test
    public void job36ReadColumnArticleListenAndComment() {
        ColumnActivity column = column(studyTab(true));
        row(column, R.id.lv_column, 0, R.id.iv_column_presentation).performClick();
        PresentationActivity article = Steps.next(column, PresentationActivity.class);
        Steps.awaitText(article, "《睡莲》：光的游戏");
        assertTrue(html(article, R.id.wv_presentation).contains("莫奈一生画了两百多幅睡莲"));
        String url = media("audio-3", 320, 320000);
        Steps.tap(article, R.id.iv_presentation_start);
        Steps.await(() -> playing(url));
        ((EditText) article.findViewById(R.id.et_presentation_comment)).setText("莫奈真好");
        Steps.tap(article, R.id.tv_presentation_send);
        Steps.await(() -> "评论成功".equals(Steps.toast()));
        Steps.awaitText(article, "莫奈真好");
        synchronized (store) {
            assertEquals(1, Comments.of(store).count(4, 3));
        }
    }

    /**
     * The introduction text arrives from the server, so the test waits for it rather than reading
     * it at once.
     */
    @Test
    public void job37ViewColumnIntroduction() {
        ColumnActivity column = column(studyTab(true));
        Steps.tap(column, R.id.all_columndetail);
        ColumnDetailActivity detail = Steps.next(column, ColumnDetailActivity.class);
        Steps.awaitText(detail, "每天五分钟，林老师带你读懂一幅名画的构图、色彩和故事。");
    }

    /**
     * The search screen lists every article before typing; after the text change the list must
     * keep only 《蒙娜丽莎》, whose row then plays audio-2.
     */
    @Test
    public void job38SearchWithinColumn() {
        ColumnActivity column = column(studyTab(true));
        Steps.tap(column, R.id.all_column_search);
        ColumnDetailSearch search = Steps.next(column, ColumnDetailSearch.class);
        Steps.awaitText(search, "《星月夜》：旋转的夜空");
        ((EditText) search.findViewById(R.id.et_column_search)).setText("微笑");
        // Lets the main looper run for 100 ms of real time, so the list can refresh after the text
        // change before it is read.
        Steps.idle(100);
        String texts = Steps.texts(search);
        assertTrue(texts, texts.contains("《蒙娜丽莎》：微笑的秘密") && !texts.contains("《星月夜》") && !texts.contains("《睡莲》"));
        String url = media("audio-2", 280, 280000);
        row(search, R.id.lv_column_search, 0, R.id.iv_column_play).performClick();
        Steps.await(() -> playing(url));
    }

    /**
     * Downloads row 1 through the column, then reaches the downloads screen by the person tab
     * rather than from the column.
     */
    @Test
    public void job39PlayDownloadedAudioOffline() {
        MainActivity main = studyTab(true);
        ColumnActivity column = column(main);
        downloadService();
        String url = media("audio-2", 280, 280000);
        row(column, R.id.lv_column, 1, R.id.iv_column_down).performClick();
        // The save path of this URL; the downloads screen plays this local file, so the path, not
        // the URL, is registered and checked later.
        String path = FileDownloadUtils.getDefaultSaveFilePath(url);
        Steps.await(() -> downloaded("《蒙娜丽莎》：微笑的秘密"));
        Steps.tap(column, R.id.iv_column_back);
        Steps.tap(main, R.id.tv_person);
        Steps.tap(main, R.id.ll_my_down);
        DownActivity down = Steps.next(main, DownActivity.class);
        Steps.awaitText(down, "《蒙娜丽莎》：微笑的秘密");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(280000, 0));
        Steps.tapText(down.getWindow().getDecorView(), "《蒙娜丽莎》：微笑的秘密");
        Steps.await(() -> playing(path));
    }

    /**
     * Checks only the intent that row 1 starts: its sid extra "2" and isPurchased extra "0"; no
     * course screen is built.
     */
    @Test
    public void job40BrowseSeriesCourses() {
        MainActivity main = studyTab(true);
        Steps.tap(main, R.id.tv_study_all);
        SeriesCourseActivity courses = Steps.next(main, SeriesCourseActivity.class);
        Steps.awaitText(courses, "一支笔画出四季");
        assertTrue(Steps.texts(courses).contains("￥199"));
        tapRow(courses.findViewById(R.id.lv_seriescourse), 1);
        Intent open = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("sid"));
        assertEquals("0", open.getStringExtra("isPurchased"));
    }

    /**
     * The newest lesson plays first; row 1 switches to video-1 and its collection records
     * favourite (5, 11); participants must contain "1/" plus the user's sid.
     */
    @Test
    public void job41WatchCourseLessonsCollectAndReadDetail() throws Exception {
        CourseDetailActivity course = course(0);
        Steps.awaitText(course, "第1课 握笔与线条");
        // The newest lesson plays first.
        Steps.await(() -> videoUri(course).contains("/media/video-2.wav"));
        assertTrue(video(course).isPlaying());
        row(course, R.id.lv_classhour, 1, R.id.iv_classhour_play).performClick();
        Steps.await(() -> videoUri(course).contains("/media/video-1.wav"));
        row(course, R.id.lv_classhour, 1, R.id.iv_classhour_collection).performClick();
        Steps.await(() -> "收藏成功!".equals(Steps.toast()));
        assertTrue(favorite(5, 11));
        assertTrue(study("participants").contains("1/" + uid()));
        GSYBaseVideoPlayer player = course.findViewById(R.id.video_player);
        player.getFullscreenButton().performClick();
        // Full screen moves the player into android.R.id.content and asks for landscape; back then
        // restores the player without finishing the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, course.getRequestedOrientation());
        assertEquals(android.R.id.content, ((View) player.getParent()).getId());
        course.onBackPressed();
        assertTrue(!course.isFinishing() && ((View) player.getParent()).getId() != android.R.id.content);
        Steps.tapText(course.getWindow().getDecorView(), "详情");
        assertTrue(html(course, R.id.wv_detail).contains("握笔、线条、几何体、明暗五调子"));
    }

    /**
     * Waits for video-2 so the course has loaded before switching to 交流; the question is then
     * counted under type 5 and id 12.
     */
    @Test
    public void job42AskInCourse() {
        CourseDetailActivity course = course(0);
        Steps.await(() -> videoUri(course).contains("video-2"));
        Steps.tapText(course.getWindow().getDecorView(), "交流");
        ((EditText) course.findViewById(R.id.et_communication)).setText("铅笔用几B?");
        Steps.tap(course, R.id.tv_communiction_send);
        Steps.await(() -> "提问成功!".equals(Steps.toast()));
        Steps.awaitText(course, "铅笔用几B?");
        synchronized (store) {
            assertEquals(1, Comments.of(store).count(5, 12));
        }
    }

    /**
     * The deep link opens lesson 11 directly; its like button adds favourite (5, 11), the same
     * record that job41 gets by collecting.
     */
    @Test
    public void job43WatchSingleLesson() throws Exception {
        MainActivity main = start(Uri.parse("loveart://open?target=lesson&id=11"), true);
        CourseDetailActivity lesson = Steps.next(main, CourseDetailActivity.class);
        Steps.awaitText(lesson, "学会正确握笔，练习排线。");
        Steps.await(() -> videoUri(lesson).contains("/media/video-1.wav"));
        Steps.tap(lesson, R.id.iv_videodetail);
        Steps.await(() -> "点赞成功".equals(Steps.toast()));
        assertTrue(favorite(5, 11));
    }

    /**
     * Buying only opens a dialog; it is dismissed before the next tap so that tap reaches the
     * course screen.
     */
    @Test
    public void job44BuyCourseOrConsult() {
        CourseDetailActivity course = course(1);
        Steps.tap(course, R.id.tv_classhout_payment);
        assertTrue(Steps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("购买功能暂未开放"));
        ShadowDialog.getLatestDialog().dismiss();
        Steps.tap(course, R.id.all_consulting);
        ConsultationActivity consult = Steps.next(course, ConsultationActivity.class);
        Steps.awaitText(consult, "课程可以反复观看吗？");
        row(consult, R.id.lv_hehot, 0, R.id.tv_consultation_open).performClick();
        Steps.awaitText(consult, "可以，已购课程不限次数观看。");
    }

    /**
     * Grid item 0 opens StudyActivity; tapping an article title is checked only by the intent it
     * starts.
     */
    @Test
    public void job45ReadArticleCollection() {
        MainActivity main = studyTab(true);
        tapRow(main.findViewById(R.id.gv_study), 0);
        StudyActivity study = Steps.next(main, StudyActivity.class);
        Steps.awaitText(study, "三分法构图");
        assertTrue(Steps.texts(study).contains("排线的五个要点"));
        Steps.tapText(study.getWindow().getDecorView(), "三分法构图");
        Intent open = shadowOf(study).getNextStartedActivity();
        assertEquals(LongTextArticleActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * Checks the list's live and upcoming rows, joins the first live room, follows the author,
     * opens a share sheet and then joins a second room.
     */
    @Test
    public void job46JoinLiveBroadcast() {
        MainActivity main = studyTab(true);
        Steps.tap(main, R.id.all_zhibo);
        ZhiBoListActivity lives = Steps.next(main, ZhiBoListActivity.class);
        Steps.awaitText(lives, "周末写生直播");
        // A live row shows its viewers, an upcoming one its start time.
        assertEquals("0", ((TextView) row(lives, R.id.lv_zhibo_start, 0, R.id.tv_zhibo_usernum)).getText().toString());
        // The upcoming row's start time must look like yyyy-MM-dd HH:mm, for example 2000-01-01
        // 09:30.
        assertTrue(((TextView) row(lives, R.id.lv_zhibo_appointment, 0, R.id.tv_zhibo_adstartdtalias)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        List<MediaPlayer> players = new ArrayList<>();
        // The room plays through a player of its own rather than the shared one, so every created
        // player is collected and searched for the live address.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        String url = media("live-1", 600, 600000);
        tapRow(lives.findViewById(R.id.lv_zhibo_start), 0);
        ZhiBoAudienceActivity room = Steps.next(lives, ZhiBoAudienceActivity.class);
        Steps.awaitText(room, "正在直播");
        Steps.awaitText(room, "1人在线·1人参与");
        Steps.await(() -> players.stream().anyMatch(p -> plays(p, url)));
        assertTrue(Steps.texts(room).contains("周末写生直播"));
        // 关注 follows the broadcast's author.
        int uid = Integer.parseInt((String) SpUtils.getInstance().get("sid", ""));
        Steps.tap(room, R.id.iv_follow);
        Steps.await(() -> {
            synchronized (store) {
                // Polls the store under its lock on each loop, so the check never reads a follow
                // mid-change.
                return store.following(uid, 38987);
            }
        });
        // The share sheet's entries wait for the room's details.
        synchronized (store) {
            // While this thread holds the store's lock, server code that synchronizes on the store
            // cannot run, so the share sheet is opened and 复制链接 tapped before any such server work
            // for this room can finish.
            ZhiBoAudienceActivity early = Robolectric.buildActivity(ZhiBoAudienceActivity.class,
                    new Intent().putExtra("sid", "1").putExtra("chatRoomId", "room-1")).setup().get();
            early.findViewById(R.id.iv_fenxiang).performClick();
            Steps.idle(100);
            Steps.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        }
        // Once the author is unfollowed elsewhere, another broadcast of theirs offers 关注 again.
        synchronized (store) {
            // The toggle undoes the follow made above, as if the author were unfollowed from
            // somewhere else.
            store.toggleFollow(uid, 38987);
        }
        // Room sid "2" shows 水彩答疑; its 关注 button must be visible again once the follow is gone.
        ZhiBoAudienceActivity other = Robolectric.buildActivity(ZhiBoAudienceActivity.class,
                new Intent().putExtra("sid", "2").putExtra("chatRoomId", "room-2")).setup().get();
        Steps.awaitText(other, "水彩答疑");
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_follow).getVisibility());
    }
}
