/*
 * Presents a login screen that offers account and password sign-in as well as WeChat, QQ and Weibo
 * authorization, and turns a successful server reply into a stored session. When the screen is
 * built, it registers with the WeChat API. If no "login" flag is stored, it also requests an app
 * token, which every later request sends as access_token. Each server request is a form POST with
 * a "sign" header: the MD5 of the key=value pairs joined by ComUtils.getSortRequestString,
 * followed by GlobalConstants.SIGNCODE. Every successful path ends in setInfo, which stores the
 * user fields and tokens, connects to RongIM and closes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.LoginBean;
import com.valtetor.loveart.bean.RongUserBean;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.event.TokenEvent;
import com.valtetor.loveart.event.UserInfoEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.presenter.IPresenter.ITokenPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.utils.Weixin;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Registers itself as the click listener of its own buttons in initView, so every tap arrives in
 * onClick and is dispatched by view id.
 */
public class LoginActivity extends BaseActivity {

    private TextView tv_login, tv_forget_password, tv_regiest;
    private AutoLinearLayout all_sina_login, all_weixin_login;
    private ImageView all_qq_login, iv_login_back;
    private ImageView weixin;
    private TextInputLayout til_login;
    private TextInputLayout til_password;
    /**
     * WeChat API handle created by regToWx during initView; requestLogin sends its authorization
     * request through it, so it must exist before the WeChat button is tapped.
     */
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private String appsecret = "YOUR_WX_APP_SECRET";
    private Handler handler = new Handler();
    private TextInputEditText tie_username;
    private AutoLinearLayout ll_loading;
    private ImageView de_img_backgroud;
    /**
     * Recreated on every QQ tap in qqLogin and read again by BaseUiListener, which stores the
     * openid and token from the authorization reply on it.
     */
    private Tencent mTencent;
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Stays null until the Weibo button is tapped; onActivityResult uses that to decide whether a
     * result goes to the Weibo SDK or to the QQ SDK.
     */
    private SsoHandler mSsoHandler;
    /**
     * These three profile values are filled by quest from the chat-user lookup and handed to
     * RongIM as the current user.
     */
    private String rongcloudUid;
    private String nickName;
    private String avatarUrl;
    /**
     * Copied from SpUtils in setInfo before connect runs, so quest can send it as rc_id once the
     * RongIM connection succeeds.
     */
    private String sid;
    private RongUserBean rongUserBean;

    /**
     * Holds the chat token read back from SpUtils; setInfo casts it to String before saving it and
     * connecting.
     */
    private Object rongcloud_token;
    private Oauth2AccessToken mAccessToken;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Runs the WeChat flow in two passes. Without a stored "code", it only sends a SendAuth
     * request; the WeChat reply lands in Weixin.resp, and onResume stores its code and calls this
     * method again. With a code, it exchanges app id, secret and code at
     * GlobalConstants.WEIXIN_TOKEN for an openid and an access token, then continues in
     * weixinLogin.
     */
    public void requestLogin() {
        String code = (String) SpUtils.getInstance().get("code", "");
        if (!TextUtils.isEmpty(code)) {
            String url = GlobalConstants.WEIXIN_TOKEN + "?" +
                    "appid=" + APP_ID +
                    "&secret=" + appsecret +
                    "&code=" + code + "&grant_type=authorization_code";
            RequestData.getRequest(url, new RequestData.Callback() {
                @Override
                public void requestData(String string) {
                    // Locks every control while the server login runs; setInfo unlocks them after
                    // a "200" reply.
                    setIsCheck(false);
                    Gson gson = new Gson();
                    // The reply is mapped by Gson, and only its openid and access_token are kept,
                    // under the SpUtils keys that weixinLogin reads back.
                    LoginBean loginBean = gson.fromJson(string, LoginBean.class);
                    SpUtils.getInstance().put("openid", loginBean.getOpenid());
                    SpUtils.getInstance().put("access_token", loginBean.getAccess_token());
                    weixinLogin();
                }

                @Override
                public void requestFail() {

                }
            });
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for profile access, and the state value is returned unchanged
            // with the reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信登录返回
        if (Weixin.resp != null) {
            SendAuth.Resp resp1 = (SendAuth.Resp) Weixin.resp;
            // The code is stored before requestLogin is called, so requestLogin takes the exchange
            // branch instead of asking WeChat again.
            SpUtils.getInstance().put("code", resp1.code);
            requestLogin();
            Weixin.resp = null;
        }

    }

    @Override
    public void initView() {
        tv_login = (TextView) findViewById(R.id.tv_login);//登录
        tie_username = (TextInputEditText) findViewById(R.id.tie_username);
        all_sina_login = (AutoLinearLayout) findViewById(R.id.all_sina_login);//新浪登录
        all_qq_login = (ImageView) findViewById(R.id.all_qq_login);//QQ登录
        all_weixin_login = (AutoLinearLayout) findViewById(R.id.all_weixin_login);//微信登录
        iv_login_back = (ImageView) findViewById(R.id.iv_login_back);//返回键
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);//忘记密码
        tv_regiest = (TextView) findViewById(R.id.tv_regiest);//注册
        weixin = (ImageView) findViewById(R.id.weixin);
        til_login = (TextInputLayout) findViewById(R.id.til_login);
        til_password = (TextInputLayout) findViewById(R.id.til_password);
        de_img_backgroud = (ImageView) findViewById(R.id.de_img_backgroud);
        ll_loading = (AutoLinearLayout) findViewById(R.id.ll_loading);

        tv_forget_password.setOnClickListener(this);
        all_sina_login.setOnClickListener(this);
        iv_login_back.setOnClickListener(this);
        tv_regiest.setOnClickListener(this);
        all_qq_login.setOnClickListener(this);
        all_weixin_login.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        regToWx();

        //获取token
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        // setInfo sets the "login" flag to true, so an app token is fetched here only while no
        // successful login has been recorded.
        if (!isLogin) {
            getToken();
        }
    }

    //获取token
    public void getToken() {
        // Posts device facts (model, OS and app version, IMEI, push registration id, IP address)
        // and, when the code is "200", stores data.app_token under "token". Other codes, JSON
        // errors and failures keep any token stored earlier.
        String url = GlobalConstants.TOKEN;
        RequestParams map = new RequestParams(url);
        map.addBodyParameter("sys", "2");
        map.addBodyParameter("sys_brand", SystemUtil.getSystemModel());
        map.addBodyParameter("app_ver", MyApplication.version);
        map.addBodyParameter("sys_ver", SystemUtil.getSystemVersion());
        map.addBodyParameter("device_id", SystemUtil.getIMEI(MyApplication.context));
        map.addBodyParameter("jiguang_reg_id", JPushInterface.getRegistrationID(MyApplication.context));
        map.addBodyParameter("ip_addr", IpAddressUtils.getIPAddress(MyApplication.context));
        // The sign list repeats every body parameter as key=value before SIGNCODE is appended and
        // the result is hashed. A parameter added to the body must be added here too, or the two
        // lists stop matching.
        map.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                "sys=" + "2",
                "sys_brand=" + SystemUtil.getSystemModel(),
                "sys_ver=" + SystemUtil.getSystemVersion(),
                "app_ver=" + MyApplication.version,
                "device_id=" + SystemUtil.getIMEI(MyApplication.context),
                "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context),
                "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context)) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(map, new RequestData.Callback() {
            @Override
            public void requestData(String string) {

                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // The code is read as a string and compared with "200"; a numeric 200 in the
                    // JSON is returned as "200" by getString.
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Log.i("login_token", "requestData: " + code);
                        SpUtils.getInstance().put("token", jsonObject.getJSONObject("data").getString("app_token"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail() {

            }
        });
    }

    /**
     * Creates the WeChat API for APP_ID and registers the app with it. initView calls this before
     * any click can reach requestLogin.
     */
    void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_back:
                finish();
                break;

            case R.id.tv_forget_password:
                // Request code 0 is shared with the register screen; onActivityResult treats a
                // returned intent under code 0 as credentials to prefill.
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 0);
                break;

            case R.id.tv_login:
                // The login field is checked before the password field, so when both are empty
                // only the login field shows an error.
                if (!TextUtils.isEmpty(til_login.getEditText().getText().toString())) {
                    if (!TextUtils.isEmpty(til_password.getEditText().getText().toString())) {
                        LoadingDialog.showLog(this);
                        // Disabling the button blocks a second submit while the request runs; both
                        // callbacks in login enable it again.
                        tv_login.setEnabled(false);
                        login();
                    } else {
                        showError(til_password, "密码不能为空!");
                    }
                } else {
                    showError(til_login, "手机号/登录名/邮箱不能为空!");
                }
                break;

            case R.id.tv_regiest:
                Intent intent1 = new Intent(this, RegiestActivity.class);
                startActivityForResult(intent1, 0);

                break;

            case R.id.all_qq_login:
                setIsCheck(false);
                qqLogin();
                break;

            case R.id.all_weixin_login:
                // The loading overlay stays visible until setInfo hides it after a successful
                // WeChat login.
                ll_loading.setVisibility(View.VISIBLE);
                requestLogin();
                break;

            case R.id.all_sina_login:
                // A new handler is created on each tap. From then on, onActivityResult sends every
                // non-credential result to it instead of to the QQ SDK.
                mSsoHandler = new SsoHandler(LoginActivity.this);
                loginToSina();

                break;
        }

    }

    /**
     * Enables or disables all interactive controls together. The QQ and WeChat paths use it to
     * lock the screen during authorization, and setInfo or the QQ error and cancel callbacks
     * unlock it.
     */
    private void setIsCheck(boolean b) {
        iv_login_back.setEnabled(b);
        all_sina_login.setEnabled(b);
        all_weixin_login.setEnabled(b);
        all_qq_login.setEnabled(b);
        tv_login.setEnabled(b);
        tv_regiest.setEnabled(b);
        tv_forget_password.setEnabled(b);
        til_password.setEnabled(b);
        tv_forget_password.setEnabled(b);
        tie_username.setEnabled(b);
    }

    /**
     * qq登录
     */
    public void qqLogin() {
        /**
         * SCOPE 表示申请的权限，"all" 为所有权限；结果通过 BaseUiListener 回调
         */
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        ll_loading.setVisibility(View.VISIBLE);
        // If the SDK already holds a valid session, it logs out first, so each tap starts a fresh
        // authorization whose reply reaches a new BaseUiListener.
        if (!mTencent.isSessionValid()) {
            setIsCheck(false);
            ll_loading.setVisibility(View.VISIBLE);
            mTencent.login(this, "all", new BaseUiListener());
        } else {
            mTencent.logout(this);
            setIsCheck(false);
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    /**
     * 微博登录
     */
    private void loginToSina() {
        // Starts Weibo authorization; the reply reaches SelfWbAuthListener after onActivityResult
        // forwards the result through authorizeCallBack.
        mSsoHandler.authorize(new SelfWbAuthListener());

    }

    /**
     * 微博认证授权回调类。
     * SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Moves to the UI thread before touching the activity's field and showing toasts. Only
            // a valid session leads to the server login; an invalid one ends here silently.
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.this.mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                        // Sends the Weibo uid as openid and the Weibo token as sina_access_token,
                        // together with the app token; a "200" reply completes sign-in through
                        // setInfo.
                        RequestParams requestParams = new RequestParams(GlobalConstants.SINALOGIN);
                        requestParams.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
                        requestParams.addBodyParameter("openid", mAccessToken.getUid());
                        requestParams.addBodyParameter("sina_access_token", mAccessToken.getToken());
                        requestParams.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                                "access_token=" + SpUtils.getInstance().get("token", ""),
                                "openid=" + mAccessToken.getUid(),
                                "sina_access_token=" + mAccessToken.getToken()
                        ) + GlobalConstants.SIGNCODE
                        ));
                        RequestData.postRequest(requestParams, new RequestData.Callback() {
                            @Override
                            public void requestData(String string) {
                                try {
                                    JSONObject jsonObject = new JSONObject(string);
                                    String code = jsonObject.getString("code");
                                    if ("200".equals(code)) {
                                        setInfo(jsonObject);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void requestFail() {

                            }
                        });
                    }
                }
            });
        }

        @Override
        public void cancel() {
            // The Weibo path never locks the controls or shows the overlay, so a toast is the only
            // response needed on cancel or failure.
            Toast.makeText(LoginActivity.this,
                    "取消授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(LoginActivity.this,
                    errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 登录成功之后设置的基本信息
     *
     * @param jsonObject
     */
    public void setInfo(JSONObject jsonObject) {
        // Expects data.user to hold sid, loginId, nickName, avatarUrl and mobile, and data to hold
        // app_token and rongcloud_token. A missing key throws JSONException, which is only
        // printed. For example, if mobile is absent, the tokens are already stored, connect has
        // already run and "login" is already true, but no event is posted and the activity stays
        // open.
        try {
            SpUtils.getInstance().put("sid", jsonObject.getJSONObject("data").getJSONObject("user").getString("sid"));
            SpUtils.getInstance().put("loginId", jsonObject.getJSONObject("data").getJSONObject("user").getString
                    ("loginId"));
            SpUtils.getInstance().put("nickName", jsonObject.getJSONObject("data").getJSONObject("user").getString
                    ("nickName"));
            SpUtils.getInstance().put("avatarUrl", jsonObject.getJSONObject("data").getJSONObject("user").getString
                    ("avatarUrl"));
            SpUtils.getInstance().put("token", jsonObject.getJSONObject("data").getString("app_token"));
            SpUtils.getInstance().put("rongcloud_token", jsonObject.getJSONObject("data").getString("rongcloud_token"));

            // Both values are read back from SpUtils right after being written, so the fields
            // match what was stored.
            rongcloud_token = SpUtils.getInstance().get("rongcloud_token", "");
            sid = (String) SpUtils.getInstance().get("sid", "");
            // Also copies the chat token and sid into the private SharedPreferences files "test"
            // and "test1"; commit writes them synchronously before the method goes on.
            SharedPreferences sharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
            //实例化SharedPreferences.Editor对象
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //用putString的方法保存数据
            editor.putString("rongcloud_token", (String) rongcloud_token);
            //提交当前数据
            editor.commit();

            SharedPreferences sharedPreferences1 = getSharedPreferences("test1", Context.MODE_PRIVATE);
            //实例化SharedPreferences.Editor对象
            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            //用putString的方法保存数据
            editor1.putString("sid", sid);
            //提交当前数据
            editor1.commit();

            // Starts the RongIM connection before the activity finishes; its callbacks run later
            // and call quest, which reads the sid field set above.
            connect((String) rongcloud_token);

            SpUtils.getInstance().put("login", true);

            String mobile = jsonObject.getJSONObject("data").getJSONObject("user").getString("mobile");

            SpUtils.getInstance().put("token", jsonObject.getJSONObject("data").getString("app_token"));

            // Posts a UserInfoEvent carrying an empty string on the default EventBus, for any
            // registered subscriber.
            EventBus.getDefault().post(new UserInfoEvent(""));
            ToastUtils.success("登录成功!");
            // Makes RongIM attach the current user's info to outgoing messages.
            RongIM.getInstance().setMessageAttachedUserInfo(true);

            // An empty mobile number sends the user to the phone-binding screen before this one
            // closes. Both branches hide the overlay and unlock the controls first.
            if (TextUtils.isEmpty(mobile)) {
                ll_loading.setVisibility(View.GONE);
                setIsCheck(true);
                ActivityUtils.startBindPhone(LoginActivity.this);
                finish();
            } else {
                ll_loading.setVisibility(View.GONE);
                setIsCheck(true);
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED. When a screen started with request code 0
        // returns that code with extras, the phone and password are copied into the fields, and
        // this screen then finishes without logging in.
        if (requestCode == 0 && resultCode == 0 && data != null) {
            //返回的手机号和密码
            String password = data.getStringExtra("password");
            String phone = data.getStringExtra("phone");
            til_login.getEditText().setText(phone);
            til_password.getEditText().setText(password);
            finish();
            return;
        } else if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }

    }



    /**
     * 微信登录
     */
    public void weixinLogin() {
        // Sends the openid and WeChat access token stored by requestLogin, together with the app
        // token. A "200" reply goes to setInfo; other codes and failures get no response here.
        String url = GlobalConstants.WEIXINLOGIN;
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("wx_openid", (String) SpUtils.getInstance().get("openid", ""));
        requestParams.addBodyParameter("wx_access_token", (String) SpUtils.getInstance().get("access_token", ""));
        requestParams.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        requestParams.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                "wx_openid=" + SpUtils.getInstance().get("openid", ""),
                "wx_access_token=" + SpUtils.getInstance().get("access_token", ""),
                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(requestParams, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        setInfo(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail() {

            }
        });
    }

    /**
     * 登录
     */
    public void login() {
        String url = GlobalConstants.LOGIN;
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("loginid", til_login.getEditText().getText().toString());
        // The password is sent only as MD5Util.parseStrToMd5L32 of the typed text, never as plain
        // text, and the sign list hashes that same digest.
        requestParams.addBodyParameter("password", MD5Util.parseStrToMd5L32(til_password.getEditText().getText().toString()));
        requestParams.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        requestParams.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                "loginid=" + til_login.getEditText().getText().toString(),
                "password=" + MD5Util.parseStrToMd5L32(til_password.getEditText().getText().toString()),
                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(requestParams, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                // The button is re-enabled and the dialog dismissed before parsing, so a malformed
                // reply still leaves the screen usable.
                tv_login.setEnabled(true);
                LoadingDialog.cancleLogs(LoginActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.getString("code");
                    // "200" completes sign-in; "20009" is dropped silently; any other code shows
                    // the server's msg. For example, a reply with code "500" and msg "bad
                    // password" shows that text as an error toast.
                    if ("200".equals(code)) {

                        setInfo(jsonObject);
                    } else if (!"20009".equals(code)) {
                        // 20009 不提示错误信息
                        ToastUtils.error(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail() {
                tv_login.setEnabled(true);
                LoadingDialog.cancleLogs(LoginActivity.this);
            }
        });
    }

    ITokenPresenter presenter;

    /**
     * EventBus handler that runs on the main thread for each TokenEvent and passes an empty string
     * to presenter.getToken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getToken(TokenEvent tokenEvent) {
        presenter.getToken("");
    }

    private void showError(TextInputLayout textInputLayout, String errorMsg) {
        // The error is set on the EditText inside the layout, not on the TextInputLayout, so it
        // appears as the field's own error popup.
        textInputLayout.getEditText().setError(errorMsg);

    }

    /**
     * Returns false and marks the login field when the account is empty; a non-empty string passes
     * unchanged.
     */
    private boolean validateAccount(String account) {
        boolean isValid = true;
        if (TextUtils.isEmpty(account)) {
            isValid = false;
            showError(til_login, "用户名不能为空");
        }
        return isValid;
    }

    /**
     * Returns false and marks the password field when the password is empty; it checks only
     * emptiness, not length or content.
     */
    private boolean validatePassword(String password) {
        boolean isValid = true;
        if (TextUtils.isEmpty(password)) {
            isValid = false;
            showError(til_password, "密码不能为空");
        }
        return isValid;
    }

    /**
     * Connects RongIM with the chat token. Only success continues, by loading the chat profile
     * through quest and enabling the new-message and unread icons; a bad token or an error is only
     * logged.
     */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {

                Log.e("LoginActivity", "--onTokenIncorrect");
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                quest();
                RongIM.getInstance().enableNewComingMessageIcon(true);
                RongIM.getInstance().enableUnreadMessageIcon(true);
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                Log.e("LoginActivity", "--onError");
            }
        });
    }

    /**
     * 获取融云信息
     */
    public void quest() {
        // Looks up the chat user by sid, sent as rc_id. On "200", Gson maps the reply and RongIM's
        // current user is set from its rongcloudUid, nickName and avatarUrl.
        RequestParams requestParams = new RequestParams(GlobalConstants.FINDRONGYUNUSER);
        requestParams.addBodyParameter("rc_id", sid);
        requestParams.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        requestParams.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                "rc_id=" + sid,
                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(requestParams, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        rongUserBean = gson.fromJson(string, RongUserBean.class);
                        avatarUrl = rongUserBean.getData().getAvatarUrl();
                        nickName = rongUserBean.getData().getNickName();
                        rongcloudUid = rongUserBean.getData().getRongcloudUid();
                        // avatarUrl is passed to Uri.parse exactly as the server returned it.
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(rongcloudUid, nickName, Uri.parse
                                (avatarUrl)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail() {

            }
        });
    }

    /**
     * Handles QQ authorization in two steps. The first reply carries openid, expiry and access
     * token, which are stored on mTencent. Then the QQ profile is fetched, and openid, tokens,
     * nickname, gender and avatar are posted to GlobalConstants.QQLOGIN; a "200" reply finishes
     * through setInfo.
     */
    private class BaseUiListener implements IUiListener {
        /**
         * Kept as a field because the nested profile callback reads it after onComplete has
         * returned.
         */
        String openidString = "";
        @Override
        public void onComplete(Object response) {
            try {
                /**
                 * 获取openid值
                 */
                openidString = ((JSONObject) response).getString("openid");
                String expiresString = ((JSONObject) response).getString("expires_in");
                String tokenString = ((JSONObject) response).getString("access_token");
                /**
                 * 设置openid,accesstoken,expiresTime
                 */
                mTencent.setOpenId(openidString);
                mTencent.setAccessToken(tokenString, expiresString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even if the parsing above threw, in which case the token is whatever mTencent
            // already held.
            final QQToken qqToken = mTencent.getQQToken();
            com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject data = (JSONObject) response;
                    try {
                        String nicknameString = data.getString("nickname");
                        String gender = data.getString("gender");
                        String headurlString = data.getString("figureurl_qq_2");
                        String url = GlobalConstants.QQLOGIN;
                        RequestParams requestParams = new RequestParams(url);
                        requestParams.addBodyParameter("openid", openidString);
                        requestParams.addBodyParameter("qq_access_token", qqToken.getAccessToken());
                        requestParams.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
                        requestParams.addBodyParameter("nickname", nicknameString);
                        requestParams.addBodyParameter("avatar_url", headurlString);
                        requestParams.addBodyParameter("gender", gender);
                        // The sign list holds the same six pairs as the body, in a different
                        // order, and hands them to ComUtils.getSortRequestString before hashing.
                        requestParams.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                                "openid=" + openidString,
                                "qq_access_token=" + qqToken.getAccessToken(),
                                "gender=" + gender,
                                "avatar_url=" + headurlString,
                                "nickname=" + nicknameString,
                                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
                        RequestData.postRequest(requestParams, new RequestData.Callback() {
                            @Override
                            public void requestData(String string) {
                                try {
                                    JSONObject jsonObject = new JSONObject(string);

                                    String code = jsonObject.getString("code");

                                    if ("200".equals(code)) {
                                        setInfo(jsonObject);

                                        Log.e("用户信息", "requestData: " + code);


                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void requestFail() {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {

                }
            });

        }

        @Override
        public void onError(UiError uiError) {
            // Authorization errors and cancels unlock the controls and hide the overlay that
            // qqLogin showed.
            setIsCheck(true);
            ll_loading.setVisibility(View.GONE);
        }

        @Override
        public void onCancel() {
            setIsCheck(true);
            ll_loading.setVisibility(View.GONE);
        }
    }
}
