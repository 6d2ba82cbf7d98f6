/*
 * Settings screen that opens the custom account, user info, feedback and about screens, clears the
 * cache and logs out. The account, user info, feedback and about rows read the login flag from
 * SpUtils on each click and send a logged-out user to the login screen instead. Logging out clears
 * all stored preferences and then asks TokenPresenter for a fresh token. getToken receives the
 * reply, stores the new token, broadcasts a logout event and opens login. onResume keeps the
 * logout button in step with the login flag.
 */
package com.valtetor.loveart.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.event.UserInfoEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.ITokenPresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.IViewPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.TokenPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.DataCleanManager;
import com.valtetor.loveart.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面的
 */
public class SettingActivity extends BaseActivity implements IViewPresenter {
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private LinearLayout ll_setting_clear;
    private LinearLayout ll_setting_feedback;
    private ITokenPresenter presenter;
    private TextView tv_setting_clear;
    private TextView tv_setting_loginout;
    private LinearLayout ll_accountnumber;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Fills the cache-size label with the formatted size from DataCleanManager. If computing the
     * size throws, the label keeps its layout text. initView calls this last, after
     * tv_setting_clear has been found.
     */
    public void jisuan() {
        try {
            String formatSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
            tv_setting_clear.setText(formatSize + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout ll_setting_userinfo;
    private LinearLayout ll_about;

    @Override
    public void initView() {
        ll_setting_clear = (LinearLayout) findViewById(R.id.ll_setting_clear);
        ll_setting_feedback = (LinearLayout) findViewById(R.id.ll_setting_feedback);
        tv_setting_clear = (TextView) findViewById(R.id.tv_setting_clear);
        ll_accountnumber = (LinearLayout) findViewById(R.id.ll_accountnumber);

        tv_setting_loginout = (TextView) findViewById(R.id.tv_setting_loginout);
        ll_setting_userinfo = (LinearLayout) findViewById(R.id.ll_setting_userinfo);
        ll_about = (LinearLayout) findViewById(R.id.ll_about);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("设置");
        ll_about.setOnClickListener(this);
        tv_setting_loginout.setOnClickListener(this);
        ll_setting_userinfo.setOnClickListener(this);
        presenter = new TokenPresenter(this);
        ll_accountnumber.setOnClickListener(this);
        ll_setting_feedback.setOnClickListener(this);
        ll_setting_clear.setOnClickListener(this);
        jisuan();
    }

    @Override
    protected void onResume() {
        // The flag defaults to false when it is unset, which hides the logout button. Checking on
        // every resume picks up a login made on another screen.
        boolean login = (boolean) SpUtils.getInstance().get("login", false);
        if (login) {
            tv_setting_loginout.setVisibility(View.VISIBLE);
        } else {
            tv_setting_loginout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(@NotNull View v) {
        // Read again on each click so every gated row sees the current login state, including
        // right after a logout has cleared the preferences.
        boolean login = (boolean) SpUtils.getInstance().get("login", false);
        switch (v.getId()) {
            case R.id.iv_base_back:    //回退页面
                finish();
                break;
            case R.id.ll_accountnumber: //设置个性账号
                if (login) {
                    ActivityUtils.startAccountNumber(this);
                } else {
                    ActivityUtils.startLogin(SettingActivity.this);
                }
                break;
            case R.id.ll_setting_userinfo:
                if (login) {
                    ActivityUtils.startUserInfo(this);
                } else {
                    ActivityUtils.startLogin(SettingActivity.this);
                }
                break;
            case R.id.ll_setting_clear:
                //请除缓存的方法
                DataCleanManager.clearAllCache(SettingActivity.this);
                String formatSize = null;
                try {
                    formatSize = DataCleanManager.getTotalCacheSize(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_setting_clear.setText(formatSize + "");
                break;
            case R.id.ll_setting_feedback: //意见反馈页面
                if (login) {
                    ActivityUtils.startFeedBack(this);
                } else {
                    ActivityUtils.startLogin(SettingActivity.this);
                }
                break;
            case R.id.ll_about:  //关于的页面
                if (login) {
                    ActivityUtils.startAbout(this);
                } else {
                    ActivityUtils.startLogin(SettingActivity.this);
                }
                break;
            case R.id.tv_setting_loginout: //退出登录的设置操作
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle("操作提示");
                alert.setMessage("您确定退出登录么？");
                // The cancel button only closes the dialog.
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing SpUtils removes the login flag along with everything else. The
                        // new token arrives later in getToken.
                        SpUtils.getInstance().clear();
                        presenter.getToken("");
                    }
                });
                alert.show();
                // The buttons are styled after show() because AlertDialog creates them only when
                // it is shown; before that, getButton returns null.
                Button posttive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                posttive.setTextColor(Color.parseColor("#FEC006"));
                posttive.setTextSize(16);
                Button negtive = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                negtive.setTextColor(Color.parseColor("#FEC006"));
                negtive.setTextSize(16);
                break;
        }
    }

    @Override
    public void getToken(Object o) {
        try {
            // The reply comes in as an Object and is cast to String before parsing. Only code
            // "200" triggers any action; any other code or a JSONException leaves the screen
            // unchanged.
            JSONObject object = new JSONObject((String) o);
            String code = object.getString("code");
            if ("200".equals(code)) {
                //注销的时候
                EventBus.getDefault().post(new UserInfoEvent("loginout"));
                JSONObject object1 = object.getJSONObject("data");
                // The app_token under data is stored under "token" in the preferences that were
                // just cleared.
                String app_token = object1.getString("app_token");
                SpUtils.getInstance().put("token", app_token);
                ActivityUtils.startLogin(this);
                // Hides the logout button at once, because the login flag is already gone.
                tv_setting_loginout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
