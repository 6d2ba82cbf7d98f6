/*
 * Runs MainActivity under Robolectric against the runner's server and checks what opening the app
 * leaves in shared preferences, on screen and in the server's Store. Each test starts the activity
 * through start(), then polls with Steps.await, because sessions, dialogs and feed pages arrive
 * asynchronously. The Store is read or seeded only inside a synchronized block on it.
 */
package com.valtetor.loveart;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.WebviewmanActivity;
import com.valtetor.loveart.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Feed;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: open the app: guest session, home feed, promotion pop-up, update prompt and forced logout. */
@RunWith(StandInRunner.class)
public class OpenAppTest {
    private final Store store = StandInRunner.server().store();

    private MainActivity start() {
        // The permission is granted before setup(), which creates, starts and resumes the activity
        // in one call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so only a showing one
        // counts; null otherwise.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstStartGetsGuestSessionShowsFeedAndPromotion() {
        MainActivity main = start();
        Steps.await(() -> shownDialog() != null);
        String token = (String) SpUtils.getInstance().get("token", "");
        // The server changes the store from other threads, so it is read under its own monitor.
        synchronized (store) {
            assertTrue(store.sessions.containsKey(token));
            // A guest session: the server knows the token, but no user id is bound to it.
            assertNull(store.sessions.get(token).uid);
        }
        shownDialog().findViewById(R.id.iv_icon).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewmanActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("weburl").endsWith("/pages/promotion-1"));
        // The click is counted by a separate request, so the count is polled until promotion "1"
        // reaches exactly 1.
        Steps.await(() -> {
            synchronized (store) {
                return Integer.valueOf(1).equals(Feed.of(store).promotionClicks.get("1"));
            }
        });
        // The first page went out before the token came: the user taps to retry and the feed shows.
        Steps.tapText(main.getWindow().getDecorView(), "请点击重试");
        Steps.awaitText(main, "三分钟画一个苹果");
    }

    @Test
    public void newerVersionOnServerPromptsUpdate() {
        synchronized (store) {
            // The seed is changed before start, so the update check made at start-up sees the new
            // version.
            store.seed.getAsJsonObject("update").addProperty("latestVersion", "2.2.0");
        }
        start();
        Steps.await(() -> shownDialog() != null && Steps.texts(shownDialog().getWindow().getDecorView())
                .contains("新版本：修复已知问题，体验更流畅"));
    }

    @Test
    public void lostLoginIsClearedAtStart() {
        // A saved login with a token the server never issued; start is expected to clear both
        // login and sid.
        SpUtils.getInstance().put("sid", "5");
        SpUtils.getInstance().put("login", true);
        SpUtils.getInstance().put("token", "stale");
        start();
        Steps.await(() -> !(boolean) SpUtils.getInstance().get("login", false));
        assertEquals("", SpUtils.getInstance().get("sid", ""));
    }
}
