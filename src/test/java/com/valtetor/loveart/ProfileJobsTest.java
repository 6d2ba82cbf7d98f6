/*
 * Exercises the profile side of the app end to end under Robolectric: login, the my tab, profile
 * editing, the super-energy rules page, achievements, collections, feedback, and screens opened
 * directly. Each test prepares data in the shared server store, drives the real activities through
 * the Steps helpers, and then checks both the screen and the store. myTab, galleryPhoto and pick
 * build the common setup: a logged-in user on the my tab, photos in the MediaStore, and a gallery
 * selection returned as an activity result. Every read or write of store data is done inside
 * synchronized (store), so the test thread and the server's handling see consistent state.
 */
package com.valtetor.loveart;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.photo.PhotoGalleryActivity;
import com.valtetor.loveart.ui.activity.AccountActivity;
import com.valtetor.loveart.ui.activity.ApprovalAactivity;
import com.valtetor.loveart.ui.activity.AudioFrequencyActivity;
import com.valtetor.loveart.ui.activity.ColumnDetailActivity;
import com.valtetor.loveart.ui.activity.ConsultingServiceActivity;
import com.valtetor.loveart.ui.activity.CreateLiveActivity;
import com.valtetor.loveart.ui.activity.CreateLiveTwoActivity;
import com.valtetor.loveart.ui.activity.DynamicDetailActivity;
import com.valtetor.loveart.ui.activity.FeedBackActivity;
import com.valtetor.loveart.ui.activity.HeHotActivity;
import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.MyAchievementActivity;
import com.valtetor.loveart.ui.activity.MyCollectionActivity;
import com.valtetor.loveart.ui.activity.PaymentActivity;
import com.valtetor.loveart.ui.activity.SettingActivity;
import com.valtetor.loveart.ui.activity.TureLoveStoreActivity;
import com.valtetor.loveart.ui.activity.UserInfoActivity;
import com.valtetor.loveart.ui.activity.ZhiBoAnchorwomanActivity;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.models.CollectionModel;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import server.Comments;
import server.Feed;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 47-51, 56 and 60-66: my profile and its editing, the super-energy rules, achievements, collections, feedback,
 * and the screens that no menu reaches.
 */
@RunWith(StandInRunner.class)
public class ProfileJobsTest {
    /**
     * One store instance from the server that StandInRunner provides, shared by every test in this
     * class; helpers and assertions read it directly.
     */
    private final Store store = StandInRunner.server().store();

    /** A logged-in user (unless {@code mobile} is null) on the app's "my" tab. */
    private MainActivity myTab(String mobile) {
        // A null mobile skips both user creation and login, so callers can log in beforehand with
        // their own user data (profileSummary) or stay logged out (collectionsNeedALogin).
        if (mobile != null) {
            Steps.user(mobile, "secret", "画画的人");
            Steps.login(mobile, "secret");
        }
        // Written to SpUtils before the activity is built, so MainActivity finds the value already
        // stored when it sets up.
        SpUtils.getInstance().put("isFirst", "is");
        // Granting these permissions up front lets the app's permission checks pass with no system
        // prompt, which Robolectric could not answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() runs create, start and resume, so the activity is fully visible before the tab
        // is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping tv_person switches MainActivity to the my tab, which every caller then inspects.
        Steps.tap(main, R.id.tv_person);
        return main;
    }

    /**
     * Finds the logged-in user by the sid stored at login. Integer.valueOf throws
     * NumberFormatException on the empty-string default, so this only works after a login has
     * stored a sid.
     */
    private Store.User me() {
        synchronized (store) {
            return store.users.get(Integer.valueOf((String) SpUtils.getInstance().get("sid", "")));
        }
    }

    /** A photo in the device's gallery, as the camera app leaves it. */
    private static void galleryPhoto(String name) throws Exception {
        // Only a display name and MIME type are given; the MediaStore assigns the file path, which
        // is read back below.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts the row and queries its DATA column in one step; try-with-resources closes the
        // cursor even if the write fails.
        try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToNext();
            File file = new File(row.getString(0));
            // The directory for the assigned path may not exist yet, so it is created before
            // writing.
            file.getParentFile().mkdirs();
            // The file's bytes are the photo's name, so later assertions can tell which photo
            // reached store.files by decoding the bytes back to a string.
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Picks these photos in the gallery that {@code from} opened and hands them back. */
    private static void pick(Activity from, int... photos) {
        // The pending intent is read before the gallery screen is taken, so the same request can
        // be paired with the gallery's result below.
        Intent request = shadowOf(from).peekNextStartedActivity();
        PhotoGalleryActivity gallery = Steps.next(from, PhotoGalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.gv_gallery);
        for (int photo : photos) {
            // Position and id are both the photo's index, so pick(x, 0, 1) selects the first two
            // gallery entries in that order.
            grid.performItemClick(null, photo, photo);
        }
        Steps.tap(gallery, R.id.tv_gallery_done);
        // Delivers the gallery's own result intent back to the caller as RESULT_OK, the way the
        // framework returns a finished activity's result.
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
    }

    @Test
    public void profileSummary() {
        Store.User teacher = Steps.user("13800000047", "secret", "学画的人");
        // The teacher's intro, approval value, article count and one follow are set before login,
        // so the my tab shows them on its first load.
        synchronized (store) {
            teacher.intro = "每天画一张";
            teacher.approvalVal = 35;
            teacher.approvalArticle = 1;
            // After this one follow, the follow counter on the tab is expected to read 1.
            store.toggleFollow(teacher.sid, 38987);
        }
        Steps.login("13800000047", "secret");
        // The login has already happened above, so a null mobile only opens the tab.
        MainActivity main = myTab(null);
        // Waiting for the intro shows the profile response has been rendered before the other
        // texts are read.
        Steps.awaitText(main, "每天画一张");
        String texts = Steps.texts(main);
        // The trailing newline ties each value to the end of a separate text in the joined output,
        // so 35 does not also match inside a longer number.
        assertTrue(texts, texts.contains("学画的人\n") && texts.contains("35\n"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_my_follow)).getText().toString());
        // approvalArticle set to 1 in the store is expected to reach the application-wide field as
        // the string "1".
        assertEquals("1", MyApplication.approval_article);
    }

    @Test
    public void editProfile() throws Exception {
        galleryPhoto("face");
        MainActivity main = myTab("13800000048");
        Steps.tap(main, R.id.ll_userinfo);
        // A controller rather than a bare activity is needed because photoWhileRecreated destroys
        // and rebuilds the screen.
        ActivityController<UserInfoActivity> screen = Steps.screen(main, UserInfoActivity.class);
        UserInfoActivity info = screen.get();
        Steps.awaitText(info, "画画的人");
        // A new avatar goes to the storage first: a photo taken while the screen is recreated behind the camera,
        // then one from the gallery.
        Steps.tap(info, R.id.iv_userinfo_picture);
        // The returned instance replaces info; the old one has been recreated away and must not be
        // used again.
        info = Steps.photoWhileRecreated(screen, "selfie");
        // Exactly one file in the store shows the camera photo was uploaded as soon as it was
        // taken, before the profile is saved.
        Steps.await(() -> {
            synchronized (store) {
                return store.files.size() == 1;
            }
        });
        Steps.awaitText(info, "画画的人");
        Steps.tap(info, R.id.iv_userinfo_picture);
        // The first item of the chooser leads to the gallery, which pick then drives.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pick(info, 0);
        Steps.await(() -> {
            synchronized (store) {
                return store.files.size() == 2;
            }
        });
        Steps.tap(info, R.id.all_userinfo_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Steps.tap(info, R.id.all_userinfo_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1990, 4, 20) is May 20 and the expected stored
        // birthYear is "1990-05-20".
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date callback runs through the main looper, so it is idled before the text fields
        // are edited and saved.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) info.findViewById(R.id.et_userinfo_nickname)).setText("水彩小白");
        ((EditText) info.findViewById(R.id.et_userinfo_uersonalitysignature)).setText("喜欢画花");
        Steps.tap(info, R.id.tv_base_righttext);
        // A successful save closes the screen; waiting for that makes sure the server has answered
        // before the toast and store are checked.
        Steps.await(info::isFinishing);
        assertEquals("保存成功", Steps.toast());
        Store.User me = me();
        synchronized (store) {
            // The camera photo stays in the store but is no longer the avatar. Only the later
            // gallery pick must be what avatarUrl points at.
            assertTrue(store.files.values().stream().anyMatch(file -> Arrays.equals("selfie".getBytes(StandardCharsets.UTF_8), file)));
            // avatarUrl has the form base + "/files/" + key; stripping that prefix leaves the key
            // into store.files, whose bytes must be "face".
            assertArrayEquals("face".getBytes(StandardCharsets.UTF_8), store.files.get(me.avatarUrl.substring((store.base + "/files/").length())));
            assertEquals("水彩小白", me.nickName);
            assertEquals(0, me.gender);
            assertEquals("1990-05-20", me.birthYear);
            assertEquals("喜欢画花", me.intro);
        }
    }

    @Test
    public void takenNicknameKeepsTheScreenOpen() {
        MainActivity main = myTab("13800000049");
        Steps.tap(main, R.id.ll_userinfo);
        UserInfoActivity info = Steps.next(main, UserInfoActivity.class);
        Steps.awaitText(info, "画画的人");
        ((EditText) info.findViewById(R.id.et_userinfo_nickname)).setText("林老师");
        Steps.tap(info, R.id.tv_base_righttext);
        // A taken nickname is answered with a toast, and the screen must stay open with the store
        // unchanged.
        Steps.await(() -> "此昵称已经被使用".equals(Steps.toast()));
        assertFalse(info.isFinishing());
        synchronized (store) {
            assertEquals("画画的人", me().nickName);
        }
    }

    @Test
    public void superEnergyRulesAndBannerPage() {
        MainActivity main = myTab("13800000050");
        Steps.tap(main, R.id.iv_approval);
        ApprovalAactivity rules = Steps.next(main, ApprovalAactivity.class);
        WebView web = rules.findViewById(R.id.wv_approval);
        // The page loads asynchronously, so the test polls until the WebView's last URL is the
        // rules page built on store.base.
        Steps.await(() -> (store.base + "/pages/approval-rules").equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(Steps.texts(rules).contains("超能量规则"));
        // A home banner opens its own page, titled as a detail.
        Steps.tap(main, R.id.tv_main);
        ViewGroup banner = main.findViewById(R.id.banner_homepage);
        // The banner's first child holds the page views, which are filled only after the home data
        // arrives, hence the wait below.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        Steps.await(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        ApprovalAactivity page = Steps.next(main, ApprovalAactivity.class);
        WebView pageWeb = page.findViewById(R.id.wv_approval);
        // The same ApprovalAactivity serves banner pages, here loading the first promotion page
        // instead of the rules.
        assertEquals(store.base + "/pages/promotion-1", shadowOf(pageWeb).getLastLoadedUrl());
        assertTrue(Steps.texts(page).contains("详情"));
    }

    @Test
    public void achievements() {
        MainActivity main = myTab("13800000051");
        synchronized (store) {
            // Set after the tab opened but before the achievements screen loads, so that screen
            // reads the value 60.
            me().approvalVal = 60;
        }
        Steps.tap(main, R.id.ll_myachievement);
        MyAchievementActivity badges = Steps.next(main, MyAchievementActivity.class);
        Steps.awaitText(badges, "超能量三级");
        GridView grid = badges.findViewById(R.id.gv_myachievement);
        // With 60 points the badge at index 1 is shown at full opacity, while the one at index 2
        // is dimmed to 0.3, marking it as not yet earned.
        assertEquals(1f, grid.getChildAt(1).findViewById(R.id.iv_achievement_icon).getAlpha(), 0);
        assertEquals(0.3f, grid.getChildAt(2).findViewById(R.id.iv_achievement_icon).getAlpha(), 0.01);
    }

    @Test
    public void collections() throws Exception {
        MainActivity main = myTab("13800000052");
        // Earlier the user liked a post and an article, and collected a column article and a lesson as the study
        // screens do.
        synchronized (store) {
            Feed.of(store).toggleLike(me().sid, Feed.POST, 201);
            Feed.of(store).toggleLike(me().sid, Feed.ARTICLE, 1);
        }
        // One flag per collection call, set only by success; fail() leaves its flag false, so the
        // wait below completes only when both calls succeed.
        boolean[] done = new boolean[2];
        // CollectionModel is called directly, the way the study screens call it, to collect item
        // "2" and item "11" before the collections screen opens.
        new CollectionModel().collection("2", model(done, 0));
        new CollectionModel().collection("11", model(done, 1));
        Steps.await(() -> done[0] && done[1]);
        Steps.tap(main, R.id.ll_my_collection);
        MyCollectionActivity collection = Steps.next(main, MyCollectionActivity.class);
        // Each awaited title comes from a different source: the liked post, the liked article, the
        // collected lesson and the collected column article.
        Steps.awaitText(collection, "今天的公园写生，阳光正好");
        Steps.awaitText(collection, "排线的五个要点");
        Steps.awaitText(collection, "第1课 握笔与线条");
        Steps.awaitText(collection, "《蒙娜丽莎》：微笑的秘密");
        // Tapping the collect icon on the first lesson row toggles it off, and the server must
        // then no longer list lesson 11 among the favourites.
        tab(collection, 2).getChildAt(0).findViewById(R.id.iv_classhour_collection).performClick();
        Steps.await(() -> "取消收藏".equals(Steps.toast()));
        assertFalse(favorite(5, 11));
        ListView columns = tab(collection, 3);
        // A column row opens ColumnDetailActivity, which must show that column's content.
        columns.performItemClick(columns.getChildAt(0), 0, 0);
        Steps.awaitText(Steps.next(collection, ColumnDetailActivity.class), "每天一幅名画");
        // A collected post opens and takes a comment of its own.
        tab(collection, 0).getChildAt(0).performClick();
        DynamicDetailActivity post = Steps.next(collection, DynamicDetailActivity.class);
        ((EditText) post.findViewById(R.id.et_presentation_comment)).setText("收藏了");
        Steps.tap(post, R.id.tv_presentation_send);
        Steps.await(() -> "评论成功".equals(Steps.toast()));
        synchronized (store) {
            // The comment count for post 201 starts at zero in this test, so exactly one comment
            // shows this send reached the server.
            assertEquals(1, Comments.of(store).count(Feed.POST, 201));
        }
        // Its 关注 follows the post's author, once the header has come.
        TextView author = post.findViewById(R.id.tv_hot_nickname);
        // The follow button acts on the author shown in the header, so the test waits for the
        // nickname to load before tapping.
        Steps.await(() -> author.getText().length() > 0);
        Steps.tap(post, R.id.iv_follow);
        Steps.await(() -> {
            synchronized (store) {
                return store.following(me().sid, 38987);
            }
        });
    }

    /** Whether the server keeps this column article (4) or lesson (5) among my favourites (StudyApi is package-private). */
    @SuppressWarnings("unchecked")
    private boolean favorite(int targetType, int targetId) throws ReflectiveOperationException {
        synchronized (store) {
            // StudyApi$Study is loaded by name because the test cannot refer to it as a type; the
            // lambda is what store.part receives with the class.
            Object study = store.part((Class<Object>) Class.forName("server.StudyApi$Study"), s -> null);
            Field favorites = study.getClass().getField("favorites");
            // The field's class is package-private, so setAccessible is needed before the
            // reflective get can read it from here.
            favorites.setAccessible(true);
            // Matches on the entry's text form, for example uid 7, targetType 5, targetId 11 gives
            // "[uid=7, targetType=5, targetId=11]".
            return favorites.get(study).toString().contains("[uid=" + me().sid + ", targetType=" + targetType + ", targetId=" + targetId + "]");
        }
    }

    /** The list of a tab of my collections. */
    private static ListView tab(MyCollectionActivity collection, int index) {
        // The fragment list index is the tab index, and every tab uses a list with the same
        // lv_hehot id.
        return collection.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.lv_hehot);
    }

    private static IModel model(boolean[] done, int index) {
        // The callback only records success. It runs on whatever thread the model uses, and the
        // test thread reads the flag by polling.
        return new IModel() {
            @Override
            public void success(String response) {
                done[index] = true;
            }

            @Override
            public void fail() {
            }
        };
    }

    @Test
    public void feedbackWithScreenshots() throws Exception {
        galleryPhoto("shot-1");
        galleryPhoto("shot-2");
        MainActivity main = myTab("13800000056");
        Steps.tap(main, R.id.iv_my_setting);
        SettingActivity settings = Steps.next(main, SettingActivity.class);
        Steps.tap(settings, R.id.ll_setting_feedback);
        ActivityController<FeedBackActivity> screen = Steps.screen(settings, FeedBackActivity.class);
        FeedBackActivity feedback = screen.get();
        // A screenshot taken while the screen is recreated behind the camera, then two from the gallery.
        ((GridView) feedback.findViewById(R.id.gv_feedback)).performItemClick(null, 0, 0);
        // The camera shot goes into the first grid slot while the screen is recreated; the
        // reassigned feedback is the new instance.
        feedback = Steps.photoWhileRecreated(screen, "shot-0");
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("收藏页打不开");
        GridView pictures = feedback.findViewById(R.id.gv_feedback);
        // With one picture already present, the next slot is position 1, which opens the chooser
        // again.
        pictures.performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Both gallery photos are picked, giving three pictures in all.
        pick(feedback, 0, 1);
        Steps.tap(feedback, R.id.tv_base_righttext);
        Steps.await(feedback::isFinishing);
        assertEquals("反馈成功", Steps.toast());
        synchronized (store) {
            assertEquals("收藏页打不开", store.feedback.get(0).get("msg").getAsString());
            Set<String> uploaded = new HashSet<>();
            // Each attached URL is turned back into its stored bytes through the base + "/files/"
            // prefix; comparing sets ignores the order of upload.
            for (JsonElement url : store.feedback.get(0).getAsJsonArray("attach_imgs")) {
                uploaded.add(new String(store.files.get(url.getAsString().substring((store.base + "/files/").length())), StandardCharsets.UTF_8));
            }
            assertEquals(new HashSet<>(Arrays.asList("shot-0", "shot-1", "shot-2")), uploaded);
        }
    }

    @Test
    public void collectionsNeedALogin() {
        // With no login the tab shows the login prompt, and the collection entry leads to
        // LoginActivity instead.
        MainActivity main = myTab(null);
        assertTrue(Steps.texts(main).contains("点击登录"));
        Steps.tap(main, R.id.ll_my_collection);
        Steps.next(main, LoginActivity.class);
        // A session that the server no longer holds a user for gets the login prompt.
        main = myTab("13800000057");
        synchronized (store) {
            // The session token stays valid on the device, but the server session loses its user,
            // so the collections request is answered as not logged in.
            store.sessions.get((String) SpUtils.getInstance().get("token", "")).uid = null;
        }
        Steps.tap(main, R.id.ll_my_collection);
        Steps.next(main, MyCollectionActivity.class);
        Steps.await(() -> "请先登录".equals(Steps.toast()));
    }

    @Test
    public void feedbackNeedsTextAndSendsTheKeptPictures() throws Exception {
        galleryPhoto("kept");
        galleryPhoto("dropped");
        MainActivity main = myTab("13800000058");
        Steps.tap(main, R.id.iv_my_setting);
        SettingActivity settings = Steps.next(main, SettingActivity.class);
        Steps.tap(settings, R.id.ll_setting_feedback);
        FeedBackActivity feedback = Steps.next(settings, FeedBackActivity.class);
        // Submitting with empty text must only show a toast and leave the screen open.
        Steps.tap(feedback, R.id.tv_base_righttext);
        assertEquals("请先输入反馈意见!", Steps.toast());
        ((GridView) feedback.findViewById(R.id.gv_feedback)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pick(feedback, 0, 1);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("只留一张");
        GridView pictures = feedback.findViewById(R.id.gv_feedback);
        // The grid's child views exist only after the main looper has run the adapter update.
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery's order is not fixed, so the dropped photo's position is found from the
        // adapter's first item: 0 if that path contains "dropped", else 1.
        int dropped = ((String) pictures.getAdapter().getItem(0)).contains("dropped") ? 0 : 1;
        pictures.getChildAt(dropped).findViewById(R.id.tv_publish_delete).performClick();
        Steps.tap(feedback, R.id.tv_base_righttext);
        Steps.await(feedback::isFinishing);
        synchronized (store) {
            JsonArray images = store.feedback.get(0).getAsJsonArray("attach_imgs");
            // Only the picture that was kept is uploaded, so the array holds exactly one URL,
            // whose bytes read "kept".
            assertEquals(1, images.size());
            assertEquals("kept", new String(store.files.get(images.get(0).getAsString().substring((store.base + "/files/").length())), StandardCharsets.UTF_8));
        }
    }

    /** The first wheel under this view, or null. */
    private static NumberPicker firstWheel(View view) {
        // The search goes depth-first, so the first NumberPicker in child order wins; a view that
        // is neither a picker nor a group yields null.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain view, so the
        // cast never runs on a non-group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    /** Jobs 60-66: the screens that no menu reaches open and show their content. */
    @Test
    public void screensWithoutAMenuOpen() {
        MainActivity main = myTab("13800000060");
        Steps.tap(main, R.id.ll_live_broadcast);
        CreateLiveActivity create = Steps.next(main, CreateLiveActivity.class);
        Steps.tap(create, R.id.tv_starttime);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first wheel found in the dialog is taken to be the year wheel, and its parent holds
        // the sibling wheels.
        NumberPicker year = firstWheel(picker);
        ViewGroup wheels = (ViewGroup) year.getParent();
        // The start time's year gets the width of its four digits: more than the month's wheel.
        assertTrue(year.getWidth() > wheels.getChildAt(wheels.indexOfChild(year) + 1).getWidth());
        // The year on screen is captured before confirming, so the chosen time text can be checked
        // to start with it.
        String shown = String.valueOf(year.getValue());
        Steps.tapText(picker, "确定");
        // The start time text must begin with the year followed by "-".
        assertTrue(((TextView) create.findViewById(R.id.tv_starttime)).getText().toString().startsWith(shown + "-"));
        Steps.tap(create, R.id.tv_next);
        assertTrue(Steps.texts(Steps.next(create, CreateLiveTwoActivity.class)).contains("创建直播"));
        // Each ActivityUtils launcher must start its screen, and that screen must show its
        // expected text or, for audio, simply open.
        ActivityUtils.startAnchorwoman(main);
        assertTrue(Steps.texts(Steps.next(main, ZhiBoAnchorwomanActivity.class)).contains("直播列表"));
        ActivityUtils.startAccount(main);
        assertTrue(Steps.texts(Steps.next(main, AccountActivity.class)).contains("￥19998"));
        ActivityUtils.startPayment(main);
        assertTrue(Steps.texts(Steps.next(main, PaymentActivity.class)).contains("支付"));
        ActivityUtils.startConsulting(main);
        assertTrue(Steps.texts(Steps.next(main, ConsultingServiceActivity.class)).contains("咨询客服"));
        ActivityUtils.startAutoFrequency(main);
        Steps.next(main, AudioFrequencyActivity.class);
        ActivityUtils.startHeHot(main, "38987");
        Steps.awaitText(Steps.next(main, HeHotActivity.class), "今天的公园写生，阳光正好");
        // This screen is started with an explicit Intent rather than through ActivityUtils.
        main.startActivity(new Intent(main, TureLoveStoreActivity.class));
        Steps.next(main, TureLoveStoreActivity.class);
    }
}
