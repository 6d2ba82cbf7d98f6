/*
 * Links a WeChat, Weibo or QQ account to the current user, with the provider chosen by the "type"
 * intent extra, which also sets the title text. For WeChat, the first tap sends an SDK auth
 * request; when the activity resumes, onResume takes the auth code from Weixin.resp and stores it
 * in SpUtils under "code", and requestLogin then exchanges it over HTTP for an openid and access
 * token that go to presenter.bindWX. Weibo authorizes through SsoHandler, and QQ logs in through
 * Tencent and then fetches the user's profile; their results arrive via onActivityResult. Each
 * bind call goes to the presenter, which answers through success, where the server's "code" field
 * decides between posting BindEvent and closing, or showing an error toast.
 */
package com.valtetor.loveart.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.LoginBean;
import com.valtetor.loveart.event.BindEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.presenter.IPresenter.IBindPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.BindPresenter;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.utils.Weixin;
import com.valtetor.loveart.view.IBindView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindWxActivity extends Activity implements View.OnClickListener, IBindView {


    private ImageView iv_base_back;
    private TextView tv_bind, tv_bind_account, tv_base_title;
    /**
     * Must equal one of the three literal strings tested in onClick; any other value makes the
     * bind button do nothing.
     */
    private String type;//绑定类型

    private IWXAPI api;
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private String appsecret = "YOUR_WX_APP_SECRET";

    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;

    private IBindPresenter presenter;

    //QQ相关
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        // Read before initView, because initView writes type into the title and status texts.
        type = getIntent().getStringExtra("type");
        initView();
        // Created before any login can start, since every provider callback ends in a presenter
        // call.
        presenter = new BindPresenter(this);
        regToWx();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when a WeChat response is pending, and clears it afterwards so a later resume
        // does not exchange the same code twice; the cast assumes the response is a SendAuth.Resp.
        if (Weixin.resp != null) {
            SendAuth.Resp wxResp = (SendAuth.Resp) Weixin.resp;
            // Storing the code makes requestLogin take the token-exchange branch instead of
            // sending a new auth request.
            SpUtils.getInstance().put("code", wxResp.code);
            requestLogin();
            Weixin.resp = null;
        }
    }

    void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void initView() {
        tv_bind_account = (TextView) findViewById(R.id.tv_bind_account);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText(type);
        // For example, type "绑定微信" gives "当前未绑定微信".
        tv_bind.setText("当前未" + type);
        iv_base_back.setOnClickListener(this);
        tv_bind_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_bind_account:
                if ("绑定微信".equals(type)) {
                    requestLogin();
                } else if ("绑定微博".equals(type)) {
                    // A new handler is made on each Weibo tap; once it is set, onActivityResult
                    // routes results to it instead of to the QQ SDK.
                    mSsoHandler = new SsoHandler(BindWxActivity.this);
                    loginToSina();
                } else if ("绑定QQ".equals(type)) {
                    qqLogin();
                }
                break;
        }
    }

    /**
     * 微博登录
     */
    private void loginToSina() {
        mSsoHandler.authorize(new SelfWbAuthListener());
    }


    /**
     * 微信登录
     */
    public void requestLogin() {
        // The default of "" means that no stored code leads to the auth-request branch below.
        String s = (String) SpUtils.getInstance().get("code", "");
        if (!TextUtils.isEmpty(s)) {
            // The stored code is sent with the app id and secret as query parameters, using
            // grant_type authorization_code.
            String url = GlobalConstants.WEIXIN_TOKEN + "?appid=" + APP_ID + "&secret=" + appsecret + "&code=" + s + "&grant_type=authorization_code";
            RequestData.getRequest(url, new RequestData.Callback() {
                @Override
                public void requestData(String loginResult) {
                    // The code is cleared first, so the next requestLogin starts a fresh
                    // authorization rather than reusing this code.
                    SpUtils.getInstance().put("code", "");
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(loginResult, LoginBean.class);
                    presenter.bindWX(loginBean.getOpenid(), loginBean.getAccess_token());
                }

                @Override
                public void requestFail() {

                }
            });
        } else {
            // The request only launches WeChat; its answer comes back later through Weixin.resp
            // and onResume, which calls requestLogin again with the code.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    /**
     * QQ登录
     */
    public void qqLogin() {
        // A new instance is made on every call; a still-valid session is logged out first, so
        // login always asks for authorization again.
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo results take priority whenever a Weibo attempt has created the handler; otherwise
        // the data goes to the QQ SDK with a fresh listener.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
    }

    /**
     * QQ登录 IUiListener
     */
    private class BaseUiListener implements IUiListener {
        /**
         * Kept as a field so the nested user-info callback can read the openid after this method
         * returns.
         */
        String openidString = "";
        @Override
        public void onComplete(Object response) {

            try {
                // If any of the three keys is missing, the JSONException is only logged, but the
                // user-info request below still runs.
                openidString = ((JSONObject) response).getString("openid");
                String expiresString = ((JSONObject) response).getString("expires_in");
                String tokenString = ((JSONObject) response).getString("access_token");
                mTencent.setOpenId(openidString);
                mTencent.setAccessToken(tokenString, expiresString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Read after setOpenId and setAccessToken, so the token carries the values just
            // parsed.
            final QQToken qqToken = mTencent.getQQToken();
            UserInfo mInfo = new UserInfo(getApplicationContext(), qqToken);
            // A second asynchronous request; bindQQ is called only if both this request and the
            // login succeed and the profile has all three keys.
            mInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        //用户昵称
                        JSONObject jsonObject = (JSONObject) response;
                        String nicknameString = jsonObject.getString("nickname");
                        //用户性别
                        String genderString = jsonObject.getString("gender");
                        //用户头像
                        String headurlString = jsonObject.getString("figureurl_qq_2");
                        //openid、token、昵称、头像url、性别
                        presenter.bindQQ(openidString, qqToken.getAccessToken(), nicknameString, headurlString, genderString);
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

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * 微博登录 WbAuthListener
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Hops to the main thread before storing the token and calling the presenter.
            BindWxActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    // An invalid token is dropped without any message.
                    if (mAccessToken.isSessionValid()) {
                        presenter.bindWEIBO(mAccessToken.getUid(), mAccessToken.getToken());
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Toast.makeText(BindWxActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // Shows the SDK's own error text for longer than the cancel toast.
            Toast.makeText(BindWxActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void success(String response) {
        //根据不同的返回码给出不同的提示
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString also turns a numeric code into text, so both 200 and "200" match the
            // success check below.
            String msg = jsonObject.getString("code");
            if ("200".equals(msg)) {
                // Posted before finish so subscribers can refresh the binding state; other codes
                // leave the screen open.
                EventBus.getDefault().post(new BindEvent());
                ToastUtils.success("绑定成功");
                finish();
            } else if ("30021".equals(msg)) {
                ToastUtils.error("此微信已被使用");
            } else if ("30023".equals(msg)) {
                ToastUtils.error("此QQ已被使用");
            } else if ("30022".equals(msg)) {
                // Codes not listed here fall through with no toast.
                ToastUtils.error("此微博已被使用");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail() {

    }
}
