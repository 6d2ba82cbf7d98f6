package com.valtetor.loveart;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.support.design.widget.TextInputLayout;

import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.utils.MD5Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestTracker;
import org.xutils.http.request.UriRequest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user would: wait for the server's replies, follow the screens, read what shows. */
public final class Steps {
    private Steps() {
    }

    /** A user on the stand-in server with this mobile and password (kept as the app sends it, MD5). */
    public static Store.User user(String mobile, String password, String nickName) {
        Store store = StandInRunner.server().store();
        synchronized (store) {
            Store.User user = store.newUser();
            user.mobile = mobile;
            user.password = MD5Util.parseStrToMd5L32(password);
            user.nickName = nickName;
            return user;
        }
    }

    /** Logs in on the app's login screen with this account, as after a login-gated tap, and waits till it closes. */
    public static void login(String account, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen fetches a guest token of its own, and the screens before it may still have theirs coming: a
        // late one would replace the logged-in token. A user types once they are in.
        settle();
        ((TextInputLayout) login.findViewById(R.id.til_login)).getEditText().setText(account);
        ((TextInputLayout) login.findViewById(R.id.til_password)).getEditText().setText(password);
        tap(login, R.id.tv_login);
        await(login::isFinishing);
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the app until each request it has sent has its reply handled. */
    public static void settle() {
        await(Requests.PENDING::isEmpty);
    }

    /** The host's part: tracks each xUtils request of the app from its start to its last callback. */
    public static final class Requests implements RequestTracker {
        static final Set<Requests> PENDING = ConcurrentHashMap.newKeySet();

        public Requests() {
            PENDING.add(this);
        }

        @Override
        public void onFinished(UriRequest request) {
            PENDING.remove(this);
        }

        @Override public void onWaiting(RequestParams params) { }
        @Override public void onStart(RequestParams params) { }
        @Override public void onRequestCreated(UriRequest request) { }
        @Override public void onCache(UriRequest request, Object result) { }
        @Override public void onSuccess(UriRequest request, Object result) { }
        @Override public void onCancelled(UriRequest request) { }
        @Override public void onError(UriRequest request, Throwable ex, boolean isCallbackError) { }
    }

    /** Lets the app run for this long. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the screen shows this text. */
    public static void awaitText(Activity activity, String text) {
        await(() -> texts(activity).contains(text));
    }

    /** Opens the screen that {@code from} started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return screen(from, type).get();
    }

    /** As {@link #next}, with the control over the screen's life. */
    public static <T extends Activity> ActivityController<T> screen(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Takes a photo with the camera that the second item of the latest dialog opens, as the camera app writes it,
     * while Android recreates the screen behind the camera; returns the new screen, which has the result.
     */
    public static <T extends Activity> T photoWhileRecreated(ActivityController<T> screen, String content) throws IOException {
        // Android has the media store scan the photo's file as the camera opens for an app of this target, which the
        // host's media store can't: the scanner stands in for it meanwhile.
        ContentProvider media = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Robolectric.setupContentProvider(Scanner.class, MediaStore.AUTHORITY);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), content.getBytes(StandardCharsets.UTF_8));
        T recreated = screen.recreate().get();
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return recreated;
    }

    /** A media scanner that leaves a file's address as it is. */
    private static final class Scanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /** Taps the view with this id. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view to tap", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with this text (or the tappable view around it). */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topmost shown window (a pop-up menu, a dialog, a screen) with a view showing this text, or null. */
    public static View window(String text) {
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (find(windows.get(i), text) != null) {
                return windows.get(i);
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags a finger over this view by {@code dy} pixels: down (dy &gt; 0) to refresh a list, up to load more. */
    public static void pull(View view, int dy) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 110, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views of a screen, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under this view, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text of the last toast, plain or with the app's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
