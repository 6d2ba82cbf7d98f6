/*
 * Robolectric tests that drive the account screens the way a user does, then check the toast, the
 * shared preferences and the server's Store. They tap views, type into input layouts and build
 * each started activity from its intent. Most flows go through openMyTab, which waits for a token;
 * openLogin, openSettings and openAccount each build on the helper before them. Every access to
 * the Store fields outside a seeded Store.User is made under synchronized(store).
 */
package com.valtetor.loveart;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtetor.loveart.ui.activity.AboutActivity;
import com.valtetor.loveart.ui.activity.AccountNumberActivity;
import com.valtetor.loveart.ui.activity.BindPhoneActivity;
import com.valtetor.loveart.ui.activity.BindWxActivity;
import com.valtetor.loveart.ui.activity.ForgetPasswordActivity;
import com.valtetor.loveart.ui.activity.LoginActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.RegiestActivity;
import com.valtetor.loveart.ui.activity.ServiceActivity;
import com.valtetor.loveart.ui.activity.SetAccountNumberActivity;
import com.valtetor.loveart.ui.activity.SettingActivity;
import com.valtetor.loveart.ui.activity.UpdatePasswordActivity;
import com.valtetor.loveart.ui.activity.UpdatePhoneActivity;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2–7 and 52–59: logins, registration, password reset, phone binding, logout and the settings screens. */
@RunWith(StandInRunner.class)
public class AccountJobsTest {
    /**
     * The server the app's requests go to, reached through StandInRunner. Tests seed users into it
     * and read it back to check what the app changed.
     */
    private final Store store = StandInRunner.server().store();
    /**
     * Kept so tests can pause and resume MainActivity after a login. job2 then waits for the new
     * nickname to appear on its "my" tab.
     */
    private ActivityController<MainActivity> main;

    /** Starts the app as a returning user and opens the "my" tab. */
    private MainActivity openMyTab() {
        SpUtils.getInstance().put("isFirst", "is");
        // Granting phone-state access lets SystemUtil.getIMEI read the phone's id instead of
        // falling back to ANDROID_ID.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both preferences are set before setup(), which runs the whole create-to-resume sequence
        // at once, so the activity sees them from its first callback.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Steps.tap(main.get(), R.id.tv_person);
        // An empty token means the token request has not come back yet.
        Steps.await(() -> !"".equals(SpUtils.getInstance().get("token", "")));
        return main.get();
    }

    /** Opens the login screen from the "my" tab's header, as a logged-out user does, and waits for the guest tokens. */
    private LoginActivity openLogin() {
        MainActivity home = openMyTab();
        Steps.tapText(home.getWindow().getDecorView(), "点击登录");
        LoginActivity login = Steps.next(home, LoginActivity.class);
        Steps.settle();
        return login;
    }

    /** The WeChat app's part: answers the app's sign-in request with this code, as WeChat sends it to WXEntryActivity. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        // A context that reports WeChat's package name, so the SDK message appears to come from
        // the WeChat app.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send starts an activity in the app's package. Its intent is picked up here and used to
        // run WXEntryActivity, which must finish itself once it has passed the answer on.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    /** The user of the server that this kind of third-party account ("wx", "qq", "wb") signs in to. */
    private Store.User socialUser(String kind) {
        synchronized (store) {
            // findFirst takes whichever matching user the map's values yield first, and null when
            // no user has this kind yet.
            return store.users.values().stream().filter(u -> u.openids.containsKey(kind)).findFirst().orElse(null);
        }
    }

    private Store.User byMobile(String mobile) {
        synchronized (store) {
            return store.byMobile(mobile);
        }
    }

    private Integer sessionUid() {
        synchronized (store) {
            // .uid is read without a null check, so this throws when the token has no session at
            // all. assertNull(sessionUid()) therefore passes only for a session that exists with a
            // null uid, that is, a token not tied to any user.
            return store.sessions.get((String) SpUtils.getInstance().get("token", "")).uid;
        }
    }

    /**
     * Typing goes through the layout's inner EditText, the field the screens read.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void job2LogInWithPassword() {
        Store.User user = Steps.user("13800000001", "secret1", "小画家");
        LoginActivity login = openLogin();
        type(login, R.id.til_login, "13800000001");
        type(login, R.id.til_password, "secret1");
        Steps.tap(login, R.id.tv_login);
        // The login screen finishing marks the end of the login, and only then are the toast and
        // the session checked.
        Steps.await(login::isFinishing);
        assertEquals("登录成功!", Steps.toast());
        // The saved token's session now carries the user's sid, so the token was tied to that
        // user.
        assertEquals(Integer.valueOf(user.sid), sessionUid());
        main.pause().resume();
        Steps.awaitText(main.get(), "小画家");
    }

    @Test
    public void job3LogInWithWeChatQQAndWeibo() {
        MainActivity home = openMyTab();
        // One MainActivity serves all three kinds. Clearing the preferences each time leaves the
        // app logged out, so the settings icon leads to a login screen again.
        for (String kind : new String[]{"wx", "qq", "wb"}) {
            SpUtils.getInstance().clear();
            Steps.tap(home, R.id.iv_my_setting);
            // Built from the started intent through a controller, so that screen can be paused
            // while WeChat answers.
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            LoginActivity login = controller.get();
            Steps.settle();
            if (kind.equals("wx")) {
                Steps.tap(login, R.id.all_weixin_login);
                // Paused while the answer is sent and resumed afterwards, as the app would be
                // while WeChat is in front.
                controller.pause();
                weChatAnswers("c0de1");
                controller.resume();
            } else {
                // QQ and Weibo have no answer step; the tap alone has to finish the login here.
                Steps.tap(login, kind.equals("qq") ? R.id.all_qq_login : R.id.all_sina_login);
            }
            Steps.await(login::isFinishing);
            assertEquals("登录成功!", Steps.toast());
            Store.User user = socialUser(kind);
            assertEquals(Integer.valueOf(user.sid), sessionUid());
            assertEquals(user.nickName, SpUtils.getInstance().get("nickName", ""));
            // No mobile yet: the app asks to bind one.
            assertEquals(BindPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
        // The openid holds the code from weChatAnswers: code c0de1 ends up as wx-openid-c0de1.
        assertEquals("wx-openid-c0de1", socialUser("wx").openids.get("wx"));
    }

    @Test
    public void job4Register() {
        LoginActivity login = openLogin();
        Steps.tap(login, R.id.tv_regiest);
        RegiestActivity regiest = Steps.next(login, RegiestActivity.class);
        type(regiest, R.id.til_login, "13700000004");
        Steps.tap(regiest, R.id.tv_get_regiestyanzhengma);
        // Waiting for the sent toast ensures the code exists on the server before lastSmsCode
        // reads it.
        Steps.await(() -> "验证码已发送至: 13700000004".equals(Steps.toast()));
        type(regiest, R.id.til_password, "newpass4");
        // lastSmsCode returns the code the server issued for this number, which is what the user
        // would type from the SMS.
        type(regiest, R.id.til_code, StandInRunner.server().lastSmsCode("13700000004"));
        Steps.tap(regiest, R.id.tv_regiest_sure);
        Steps.await(regiest::isFinishing);
        assertEquals("注册成功!", Steps.toast());
        Store.User user = byMobile("13700000004");
        // The server holds the password as MD5Util's 32-digit lower-case hex, so the test compares
        // hashes, not plain text.
        assertEquals(MD5Util.parseStrToMd5L32("newpass4"), user.password);
        assertEquals(Integer.valueOf(user.sid), sessionUid());
        // Robolectric does not pass results between separately built activities, so
        // RegiestActivity's result is handed to LoginActivity by hand. The login screen must then
        // finish as well.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(regiest).getResultCode(), shadowOf(regiest).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void job5ResetForgottenPassword() {
        Store.User user = Steps.user("13600000005", "forgotten", "健忘");
        LoginActivity login = openLogin();
        Steps.tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = Steps.next(login, ForgetPasswordActivity.class);
        type(forget, R.id.til_login, "13600000005");
        Steps.tap(forget, R.id.tv_get_yanzhengma);
        Steps.await(() -> "验证码已发送至: 13600000005".equals(Steps.toast()));
        type(forget, R.id.til_password, "remembered");
        type(forget, R.id.til_code, StandInRunner.server().lastSmsCode("13600000005"));
        Steps.tap(forget, R.id.tv_sure_update);
        Steps.await(forget::isFinishing);
        assertEquals("密码重置成功!", Steps.toast());
        // user is the live Store.User seeded above, so this reads the server's update directly.
        assertEquals(MD5Util.parseStrToMd5L32("remembered"), user.password);
        // A successful reset also logs the user in: the token's session now has their sid.
        assertEquals(Integer.valueOf(user.sid), sessionUid());
    }

    @Test
    public void job6BindPhoneAfterQQLogin() {
        LoginActivity login = openLogin();
        Steps.tap(login, R.id.all_qq_login);
        Steps.await(login::isFinishing);
        // The QQ user has no mobile number yet, so after the login finishes the app moves on to
        // the bind-phone screen.
        BindPhoneActivity bind = Steps.next(login, BindPhoneActivity.class);
        type(bind, R.id.til_bindphone_phone, "13900000006");
        Steps.tap(bind, R.id.tv_bindphone_code);
        Steps.await(() -> "验证码已发送至: 13900000006".equals(Steps.toast()));
        type(bind, R.id.til_bindphone_code, StandInRunner.server().lastSmsCode("13900000006"));
        Steps.tap(bind, R.id.tv_bindphone_sure);
        Steps.await(bind::isFinishing);
        assertEquals("绑定成功!", Steps.toast());
        // The number is stored on the existing QQ user rather than on a new account.
        assertEquals("13900000006", socialUser("qq").mobile);
    }

    /** Logs in, starts the app and opens its settings from the "my" tab. */
    private SettingActivity openSettings(String mobile, String password) {
        Steps.user(mobile, password, "设置者");
        LoginActivity login = openLogin();
        type(login, R.id.til_login, mobile);
        type(login, R.id.til_password, password);
        Steps.tap(login, R.id.tv_login);
        Steps.await(login::isFinishing);
        MainActivity home = main.get();
        // Resuming makes the home screen load the new login. Waiting for the nickname ensures the
        // settings icon now opens settings rather than the login screen.
        main.pause().resume();
        Steps.awaitText(home, "设置者");
        Steps.tap(home, R.id.iv_my_setting);
        return Steps.next(home, SettingActivity.class);
    }

    @Test
    public void job7LogOut() {
        SettingActivity setting = openSettings("13500000007", "bye");
        Steps.tap(setting, R.id.tv_setting_loginout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Steps.texts(confirm.getWindow().getDecorView()).contains("您确定退出登录么？"));
        // button1 is the dialog's positive button.
        confirm.findViewById(android.R.id.button1).performClick();
        // The test waits for the next activity to start rather than checking right after the
        // click.
        Steps.await(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Both sides are checked: the local login flag is cleared, and the token's session on the
        // server has no user.
        assertEquals(false, SpUtils.getInstance().get("login", false));
        assertNull(sessionUid());
        // The settings screen stays behind with its logout row hidden, and the home screen shows
        // its logged-out label again.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_setting_loginout).getVisibility());
        assertTrue(Steps.texts(main.get()).contains("点击登录"));
    }

    /** Settings → account screen, with its labels loaded. */
    private AccountNumberActivity openAccount(String mobile, String password) {
        SettingActivity setting = openSettings(mobile, password);
        Steps.tap(setting, R.id.ll_accountnumber);
        AccountNumberActivity account = Steps.next(setting, AccountNumberActivity.class);
        // The number appearing shows that the account details have arrived.
        Steps.awaitText(account, mobile);
        return account;
    }

    @Test
    public void job52AccountInfoBindAndUnbindWeChatQQWeibo() {
        AccountNumberActivity account = openAccount("13400000052", "binder");
        String shown = Steps.texts(account);
        // The whole screen text is the failure message, so a failed assertion shows what was on
        // the screen.
        assertTrue(shown, shown.contains("点击设置个性账号") && shown.contains("暂未设置邮箱") && shown.contains("绑定微信号")
                && shown.contains("绑定QQ号") && shown.contains("绑定微博号"));
        int[] rows = {R.id.ll_accountnumber_bindweixin, R.id.ll_accountnumber_bindqq, R.id.ll_accountnumber_bindweibo};
        int[] labels = {R.id.tv_accountnumber_bindweiweixin, R.id.tv_accountnumber_bindweiqq, R.id.tv_accountnumber_bindweibo};
        String[] kinds = {"wx", "qq", "wb"};
        Store.User user = byMobile("13400000052");
        // Binds WeChat, QQ and Weibo in turn. Only WeChat needs weChatAnswers; the other two
        // finish from the bind tap alone.
        for (int i = 0; i < 3; i++) {
            Steps.tap(account, rows[i]);
            ActivityController<BindWxActivity> controller = Robolectric.buildActivity(BindWxActivity.class,
                    shadowOf(account).getNextStartedActivity()).setup();
            Steps.tap(controller.get(), R.id.tv_bind_account);
            if (i == 0) {
                controller.pause();
                weChatAnswers("b1nd");
                controller.resume();
            }
            Steps.await(controller.get()::isFinishing);
            assertEquals("绑定成功", Steps.toast());
            // The label changes on the account screen that stayed open, without reopening it.
            assertEquals("解除绑定", ((TextView) account.findViewById(labels[i])).getText().toString());
        }
        assertEquals("wx-openid-b1nd", user.openids.get("wx"));
        // After the three binds the user holds exactly these three kinds.
        assertEquals(3, user.openids.size());
        for (int i = 0; i < 3; i++) {
            Steps.tap(account, rows[i]);
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            int label = labels[i];
            // i changes inside the loop, so a lambda cannot capture it; the label id is copied
            // into a final local first.
            Steps.await(() -> ((TextView) account.findViewById(label)).getText().toString().startsWith("绑定"));
            assertEquals("解绑成功", Steps.toast());
            // Each unbind removes only its own kind from the server's openids.
            assertTrue(!user.openids.containsKey(kinds[i]));
        }
    }

    @Test
    public void job53ChangePhoneNumber() {
        AccountNumberActivity account = openAccount("13300000053", "mover");
        Steps.tap(account, R.id.ll_accountnumber_updatephone);
        UpdatePhoneActivity update = Steps.next(account, UpdatePhoneActivity.class);
        type(update, R.id.til_updatephone_phone, "13300000054");
        Steps.tap(update, R.id.tv_updatephone_code);
        // This screen's toast has no space after the colon, unlike the register and reset screens,
        // and the exact text must match.
        Steps.await(() -> "验证码已发送至:13300000054".equals(Steps.toast()));
        type(update, R.id.til_updatephone_code, StandInRunner.server().lastSmsCode("13300000054"));
        type(update, R.id.til_updatephone_password, "mover");
        Steps.tap(update, R.id.tv_updatephone_sure);
        Steps.await(update::isFinishing);
        assertEquals("更换成功", Steps.toast());
        // The session's user is now found under the new number, and the old number matches no one,
        // so the same account changed numbers.
        assertEquals(Integer.valueOf(byMobile("13300000054").sid), sessionUid());
        assertNull(byMobile("13300000053"));
    }

    @Test
    public void job54ChangePassword() {
        AccountNumberActivity account = openAccount("13200000054", "oldpass");
        // The token is saved before the change so the test can check that the server dropped this
        // exact session.
        String token = (String) SpUtils.getInstance().get("token", "");
        Steps.tap(account, R.id.ll_updatepassword);
        UpdatePasswordActivity update = Steps.next(account, UpdatePasswordActivity.class);
        ((EditText) update.findViewById(R.id.et_updatepassword_oldpassword)).setText("oldpass");
        ((EditText) update.findViewById(R.id.et_updatepassword_newpassword)).setText("newpass");
        ((EditText) update.findViewById(R.id.et_updatepassword_newpassword1)).setText("newpass");
        Steps.tap(update, R.id.tv_updatepassword_sure);
        Steps.await(update::isFinishing);
        assertEquals("修改成功", Steps.toast());
        // Changing the password logs the user out: the login screen opens and the local login flag
        // is cleared.
        assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, SpUtils.getInstance().get("login", false));
        synchronized (store) {
            assertEquals(MD5Util.parseStrToMd5L32("newpass"), store.byMobile("13200000054").password);
            assertTrue(!store.sessions.containsKey(token));
        }
    }

    @Test
    public void job55SetAccountId() {
        AccountNumberActivity account = openAccount("13100000055", "named");
        Steps.tap(account, R.id.ll_set_accountnumber);
        SetAccountNumberActivity set = Steps.next(account, SetAccountNumberActivity.class);
        ((EditText) set.findViewById(R.id.et_setaccount_content)).setText("painter_55");
        Steps.tap(set, R.id.tv_setaccountnumber_save);
        Steps.await(set::isFinishing);
        assertEquals("设置成功", Steps.toast());
        // The account screen shows the new ID as soon as the set screen finishes.
        assertEquals("painter_55", ((TextView) account.findViewById(R.id.tv_set_accountnumber)).getText().toString());
        assertEquals("painter_55", byMobile("13100000055").loginId);
    }

    @Test
    public void job57AboutUsAndServiceAgreement() {
        SettingActivity setting = openSettings("13000000057", "curious");
        Steps.tap(setting, R.id.ll_about);
        AboutActivity about = Steps.next(setting, AboutActivity.class);
        Steps.awaitText(about, "4000000000");
        assertTrue(Steps.texts(about).contains("service@loveart.example"));
        assertTrue(Steps.texts(about).contains("恋爱艺术 2.1.3"));
        Steps.tap(about, R.id.all_kefutel);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        Steps.tap(about, R.id.all_about_service);
        ServiceActivity service = Steps.next(about, ServiceActivity.class);
        WebView page = service.findViewById(R.id.wv_approval);
        Steps.await(() -> page.getUrl() != null);
        assertTrue(page.getUrl().endsWith("/pages/service-policy"));
        Steps.tap(service, R.id.iv_longtextarticle_share);
        Steps.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        Steps.await(() -> "分享成功".equals(Steps.toast()));
    }

    @Test
    public void job58ClearCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.cache");
        // A 2048-byte file ensures the size label shows kilobytes before anything is cleared.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity setting = openSettings("12900000058", "tidy");
        TextView size = setting.findViewById(R.id.tv_setting_clear);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
        Steps.tap(setting, R.id.ll_setting_clear);
        // Checked right after the tap with no wait: the label reads 0.00B and the file is gone.
        assertEquals("0.00B", size.getText().toString());
        assertTrue(!cached.exists());
    }

    @Test
    public void job59LeaveAppWithTwoBackPresses() {
        MainActivity home = openMyTab();
        // The clock first moves 3 s ahead, so the first press stands on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertEquals("再按一次退出恋爱艺术", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
        // A second press more than 2 s later only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Reset so the second toast check cannot pass on the first toast.
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("再按一次退出恋爱艺术", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
        // Only 1.5 s after the second press, which falls inside the 2 s window, so this press
        // kills the process. The second press came 2.5 s after the first, so it only warned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // Rules and error paths of these jobs.

    private static CharSequence error(Activity activity, int inputLayout) {
        // Errors are read from the inner EditText, where these screens put their messages.
        return ((TextInputLayout) activity.findViewById(inputLayout)).getEditText().getError();
    }

    @Test
    public void loginRefreshesExpiredTokenChecksFieldsAndPasswordThenTakesLoginName() {
        Store.User user = Steps.user("13800000011", "right", "名字");
        synchronized (store) {
            // A login name is set so the test can sign in with it instead of the number.
            user.loginId = "painter_11";
        }
        // The stored token has no session on the server; the wait below passes only once the app
        // has stored a different one.
        SpUtils.getInstance().put("token", "expired");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Built directly rather than through openMyTab, so main stays null in this test and
        // nothing uses it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Steps.await(() -> !"expired".equals(SpUtils.getInstance().get("token", "")));
        Steps.tap(login, R.id.tv_login);
        // Empty fields are refused on the screen itself, one at a time: the account field first,
        // then the password.
        assertEquals("手机号/登录名/邮箱不能为空!", error(login, R.id.til_login).toString());
        type(login, R.id.til_login, "painter_11");
        Steps.tap(login, R.id.tv_login);
        assertEquals("密码不能为空!", error(login, R.id.til_password).toString());
        type(login, R.id.til_password, "wrong");
        Steps.tap(login, R.id.tv_login);
        Steps.await(() -> "账号或密码错误".equals(Steps.toast()));
        // After a wrong password the screen stays open, its button is enabled again and the latest
        // dialog is closed.
        assertTrue(!login.isFinishing() && login.findViewById(R.id.tv_login).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The wrong password leaves the token with no user.
        assertNull(sessionUid());
        type(login, R.id.til_password, "right");
        Steps.tap(login, R.id.tv_login);
        Steps.await(login::isFinishing);
        assertEquals(Integer.valueOf(user.sid), sessionUid());
    }

    @Test
    public void registrationChecksFieldsTakenNumberAndCodeAndCountsDown() {
        Steps.user("13700000014", "x", "老用户");
        LoginActivity login = openLogin();
        Steps.tap(login, R.id.tv_regiest);
        RegiestActivity regiest = Steps.next(login, RegiestActivity.class);
        Steps.tap(regiest, R.id.tv_regiest_sure);
        assertEquals("手机号不能为空!", error(regiest, R.id.til_login).toString());
        type(regiest, R.id.til_login, "13700000014");
        Steps.tap(regiest, R.id.tv_get_regiestyanzhengma);
        Steps.await(() -> "该手机号已注册".equals(Steps.toast()));
        type(regiest, R.id.til_login, "13700000015");
        Steps.tap(regiest, R.id.tv_regiest_sure);
        assertEquals("密码不能为空!", error(regiest, R.id.til_password).toString());
        type(regiest, R.id.til_password, "pw");
        Steps.tap(regiest, R.id.tv_regiest_sure);
        assertEquals("验证码不能为空!", error(regiest, R.id.til_code).toString());
        Steps.tap(regiest, R.id.tv_get_regiestyanzhengma);
        Steps.await(() -> "验证码已发送至: 13700000015".equals(Steps.toast()));
        TextView again = regiest.findViewById(R.id.tv_get_regiestyanzhengma);
        assertTrue(again.getText().toString().endsWith("秒后重新获取") && !again.isEnabled());
        String sent = StandInRunner.server().lastSmsCode("13700000015");
        // Picks a code certain to differ from the one sent: 111111 when the sent code is 000000,
        // and 000000 otherwise.
        type(regiest, R.id.til_code, sent.equals("000000") ? "111111" : "000000");
        Steps.tap(regiest, R.id.tv_regiest_sure);
        Steps.await(() -> "验证码输入有误".equals(Steps.toast()));
        assertTrue(!regiest.isFinishing() && regiest.findViewById(R.id.tv_regiest_sure).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(byMobile("13700000015"));
        // Advancing the main looper by 60 s runs the countdown to its end, after which the button
        // is enabled with its reset label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", again.getText().toString());
        assertTrue(again.isEnabled());
    }

    @Test
    public void passwordResetRefusesExpiredCode() {
        Store.User user = Steps.user("13600000016", "old", "健忘");
        LoginActivity login = openLogin();
        Steps.tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = Steps.next(login, ForgetPasswordActivity.class);
        type(forget, R.id.til_login, "13600000016");
        Steps.tap(forget, R.id.tv_get_yanzhengma);
        Steps.await(() -> "验证码已发送至: 13600000016".equals(Steps.toast()));
        String sent = StandInRunner.server().lastSmsCode("13600000016");
        synchronized (store) {
            // Same digits, but now expired 1 ms ago, so only the code's age can make the reset
            // fail.
            store.smsCodes.put("13600000016/3", new Store.SmsCode(sent, System.currentTimeMillis() - 1));
        }
        type(forget, R.id.til_password, "new");
        type(forget, R.id.til_code, sent);
        Steps.tap(forget, R.id.tv_sure_update);
        Steps.await(() -> "验证码错误".equals(Steps.toast()));
        assertTrue(!forget.isFinishing());
        assertEquals(MD5Util.parseStrToMd5L32("old"), user.password);
        // A failed reset neither changes the password nor logs the user in.
        assertEquals(false, SpUtils.getInstance().get("login", false));
    }

    @Test
    public void bindingPhoneRefusesTakenNumberAndWrongCode() {
        Steps.user("13900000017", "x", "占用者");
        LoginActivity login = openLogin();
        // A Weibo login gives a user with no mobile, which leads to the bind screen.
        Steps.tap(login, R.id.all_sina_login);
        Steps.await(login::isFinishing);
        BindPhoneActivity bind = Steps.next(login, BindPhoneActivity.class);
        type(bind, R.id.til_bindphone_phone, "13900000017");
        Steps.tap(bind, R.id.tv_bindphone_code);
        Steps.await(() -> "该手机号已被绑定".equals(Steps.toast()));
        type(bind, R.id.til_bindphone_phone, "13900000018");
        Steps.tap(bind, R.id.tv_bindphone_sure);
        assertEquals("验证码不能为空!", error(bind, R.id.til_bindphone_code).toString());
        Steps.tap(bind, R.id.tv_bindphone_code);
        Steps.await(() -> "验证码已发送至: 13900000018".equals(Steps.toast()));
        String sent = StandInRunner.server().lastSmsCode("13900000018");
        type(bind, R.id.til_bindphone_code, sent.equals("000000") ? "111111" : "000000");
        Steps.tap(bind, R.id.tv_bindphone_sure);
        Steps.await(() -> "验证码输入有误".equals(Steps.toast()));
        assertTrue(!bind.isFinishing());
        // The Weibo user's mobile stays empty after both refusals.
        assertEquals("", socialUser("wb").mobile);
    }

    @Test
    public void unbindNeedsPhoneAndBindRefusesAccountOfAnotherUser() {
        Store.User other = Steps.user("13400000019", "x", "别人");
        synchronized (store) {
            // weChatAnswers("taken") makes the server see openid wx-openid-taken, which this other
            // user already holds, so the bind below must be refused.
            other.openids.put("wx", "wx-openid-taken");
        }
        LoginActivity login = openLogin();
        Steps.tap(login, R.id.all_qq_login);
        Steps.await(login::isFinishing);
        main.pause().resume();
        Steps.tap(main.get(), R.id.iv_my_setting);
        SettingActivity setting = Steps.next(main.get(), SettingActivity.class);
        Steps.tap(setting, R.id.ll_accountnumber);
        AccountNumberActivity account = Steps.next(setting, AccountNumberActivity.class);
        Steps.awaitText(account, "暂未设置手机号");
        TextView qq = account.findViewById(R.id.tv_accountnumber_bindweiqq);
        assertEquals("解除绑定", qq.getText().toString());
        Steps.tap(account, R.id.ll_accountnumber_bindqq);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The unbind is refused while the account has no phone, and both the label and the
        // server's openid stay as they were.
        Steps.await(() -> "请先绑定手机号".equals(Steps.toast()));
        assertEquals("解除绑定", qq.getText().toString());
        assertTrue(socialUser("qq").openids.containsKey("qq"));
        Steps.tap(account, R.id.ll_accountnumber_bindweixin);
        ActivityController<BindWxActivity> controller = Robolectric.buildActivity(BindWxActivity.class,
                shadowOf(account).getNextStartedActivity()).setup();
        Steps.tap(controller.get(), R.id.tv_bind_account);
        controller.pause();
        weChatAnswers("taken");
        controller.resume();
        Steps.await(() -> "此微信已被使用".equals(Steps.toast()));
        // The bind screen stays open and the WeChat label still offers binding.
        assertTrue(!controller.get().isFinishing());
        assertEquals("绑定微信号", ((TextView) account.findViewById(R.id.tv_accountnumber_bindweiweixin)).getText().toString());
    }

    @Test
    public void passwordAndPhoneChangesCheckTheirInputs() {
        AccountNumberActivity account = openAccount("13200000020", "mine");
        Steps.tap(account, R.id.ll_updatepassword);
        UpdatePasswordActivity password = Steps.next(account, UpdatePasswordActivity.class);
        Steps.tap(password, R.id.tv_updatepassword_sure);
        // The old password is checked first, then the two new entries must match; neither refusal
        // closes the screen.
        assertEquals("原密码不能为空", Steps.toast());
        ((EditText) password.findViewById(R.id.et_updatepassword_oldpassword)).setText("mine");
        ((EditText) password.findViewById(R.id.et_updatepassword_newpassword)).setText("one");
        ((EditText) password.findViewById(R.id.et_updatepassword_newpassword1)).setText("two");
        Steps.tap(password, R.id.tv_updatepassword_sure);
        assertEquals("两次密码输入不一致", Steps.toast());
        assertTrue(!password.isFinishing());
        Steps.tap(account, R.id.ll_accountnumber_updatephone);
        UpdatePhoneActivity phone = Steps.next(account, UpdatePhoneActivity.class);
        Steps.tap(phone, R.id.tv_updatephone_sure);
        // This screen checks the password field before the number and the code.
        assertEquals("请先输入密码", error(phone, R.id.til_updatephone_password).toString());
        type(phone, R.id.til_updatephone_phone, "13200000021");
        Steps.tap(phone, R.id.tv_updatephone_code);
        Steps.await(() -> "验证码已发送至:13200000021".equals(Steps.toast()));
        type(phone, R.id.til_updatephone_code, StandInRunner.server().lastSmsCode("13200000021"));
        type(phone, R.id.til_updatephone_password, "not mine");
        Steps.tap(phone, R.id.tv_updatephone_sure);
        // No toast marks this refusal, so the test lets pending work finish before checking that
        // the screen is open and no user has the new number.
        Steps.settle();
        assertTrue(!phone.isFinishing());
        assertNull(byMobile("13200000021"));
        assertEquals(MD5Util.parseStrToMd5L32("mine"), byMobile("13200000020").password);
    }

    @Test
    public void accountIdIsNeededAndSetOnlyOnce() {
        AccountNumberActivity account = openAccount("13100000022", "once");
        Steps.tap(account, R.id.ll_set_accountnumber);
        SetAccountNumberActivity set = Steps.next(account, SetAccountNumberActivity.class);
        Steps.tap(set, R.id.tv_setaccountnumber_save);
        assertEquals("请先输入个性账号", Steps.toast());
        synchronized (store) {
            // The ID is set on the server directly, so the app's save counts as a second setting
            // and is refused.
            store.byMobile("13100000022").loginId = "set_elsewhere";
        }
        ((EditText) set.findViewById(R.id.et_setaccount_content)).setText("painter_22");
        Steps.tap(set, R.id.tv_setaccountnumber_save);
        Steps.await(() -> "此账号已经设置过个性账号".equals(Steps.toast()));
        assertTrue(!set.isFinishing());
        assertEquals("set_elsewhere", byMobile("13100000022").loginId);
        // Once an ID shows, its row no longer opens the screen.
        AccountNumberActivity again = Robolectric.buildActivity(AccountNumberActivity.class).setup().get();
        Steps.awaitText(again, "set_elsewhere");
        Steps.tap(again, R.id.ll_set_accountnumber);
        // With an ID showing, tapping the row starts no activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
