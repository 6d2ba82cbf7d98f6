/*
 * Registration screen in which the user picks a country dial code and enters a phone number,
 * password and verification code. Requests go through ICodePresenter (a CodePresenter), which
 * answers through success/fail, since this activity is its ICodeViewPresenter. success tells a
 * code-request reply from a registration reply by its codeSend argument. A 200 registration reply
 * clears stored preferences and saves the user and token via setInfo. TimeCount adds a 60-second
 * cooldown to the get-code button after a code is sent.
 */
package com.valtetor.loveart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.CountryBean;
import com.valtetor.loveart.dialog.CountryDialog;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.event.UserInfoEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.ICodePresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.ICodeViewPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.CodePresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RegiestActivity extends BaseActivity implements ICodeViewPresenter {
    /**
     * Created in initView, started only after the server confirms a code was sent, and cancelled
     * in onDestroy.
     */
    private TimeCount timeCount;
    private TextInputLayout til_login;
    private TextView tv_get_yanzhengma;
    private ICodePresenter presenter;
    private TextInputLayout til_code;
    private TextInputLayout til_password;
    private AutoLinearLayout all_updatephone_quhao;
    private TextView tv_updatephone_quhao;
    private List<CountryBean> mAllCountryList;
    private TextView tv_regiest_sure;
    private ImageView iv_regiest_back;
    private ImageView de_img_backgroud;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regiest;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.all_updatephone_quhao:
                // The list is rebuilt from resources on every tap of the dial-code row. The dialog
                // callback writes the chosen text into tv_updatephone_quhao, which the get-code
                // branch reads later.
                getCountryList();
                CountryDialog countryDialog = new CountryDialog(RegiestActivity.this, mAllCountryList, new CountryDialog.CallBack() {
                    @Override
                    public void callBack(String data) {
                        tv_updatephone_quhao.setText(data);
                    }
                });
                countryDialog.show();
                break;
            case R.id.tv_get_regiestyanzhengma:
                if (TextUtils.isEmpty(til_login.getEditText().getText().toString())) {
                    til_login.getEditText().setError("请先输入手机号!");
                } else {
                    // substring(1, length) drops the first character of the dial-code label, so a
                    // label such as "+86" is sent as "86". The label must be at least one
                    // character long, or substring throws.
                    presenter.getCode(til_login.getEditText().getText().toString(),
                            tv_updatephone_quhao.getText().toString().substring(1, tv_updatephone_quhao.getText().toString().length()));
                }
                break;
            case R.id.iv_regiest_back:
                finish();
                break;
            case R.id.tv_regiest_sure:
                //验证输入

                if (!TextUtils.isEmpty(til_login.getEditText().getText().toString())) {
                    if (!TextUtils.isEmpty(til_password.getEditText().getText().toString())) {
                        if (!TextUtils.isEmpty(til_code.getEditText().getText().toString())) {
                            //验证通过
                            LoadingDialog.showLog(this);
                            // Disabling the button blocks duplicate submits while the request is
                            // pending. It is re-enabled in success for non-200 replies and in
                            // setInfo.
                            tv_regiest_sure.setEnabled(false);
                            // The password is hashed with MD5Util before it reaches the presenter,
                            // so the plain text is never passed on.
                            presenter.regiest(til_login.getEditText().getText().toString(),
                                    MD5Util.parseStrToMd5L32(til_password.getEditText().getText().toString()),
                                    til_code.getEditText().getText().toString());
                        } else {
                            // Fields are checked in order phone, password, code, so only the first
                            // empty one gets an error per tap.
                            showError(til_code, "验证码不能为空!");
                        }
                    } else {
                        showError(til_password, "密码不能为空!");
                    }
                } else {
                    showError(til_login, "手机号不能为空!");
                }
                break;
        }
    }

    /**
     * Each array entry is split on '*' into name and number, so "A*B" yields CountryBean(A, B). An
     * entry without '*' throws on split[1].
     */
    private void getCountryList() {
        String[] countryList = getResources().getStringArray(R.array.country_code_list_ch);
        mAllCountryList = new ArrayList<>();
        for (String tmp : countryList) {
            String[] split = tmp.split("\\*");
            String countryName = split[0];
            String countryNumber = split[1];
            CountryBean countryBean = new CountryBean(countryName, countryNumber);
            mAllCountryList.add(countryBean);
        }

    }

    private void showError(TextInputLayout editText, String s) {
        editText.getEditText().setError(s);
    }

    @Override
    public void initView() {
        all_updatephone_quhao = (AutoLinearLayout) findViewById(R.id.all_updatephone_quhao);
        tv_updatephone_quhao = (TextView) findViewById(R.id.tv_updatephone_quhao);

        til_password = (TextInputLayout) findViewById(R.id.til_password);
        til_login = (TextInputLayout) findViewById(R.id.til_login);
        tv_regiest_sure = (TextView) findViewById(R.id.tv_regiest_sure);
        til_code = (TextInputLayout) findViewById(R.id.til_code);
        tv_get_yanzhengma = (TextView) findViewById(R.id.tv_get_regiestyanzhengma);
        iv_regiest_back = (ImageView) findViewById(R.id.iv_regiest_back);
        de_img_backgroud = (ImageView) findViewById(R.id.de_img_backgroud);
        // 延迟启动背景动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(
                        RegiestActivity.this, R.anim.translate_anim);
                de_img_backgroud.startAnimation(animation);
            }
        }, 200);

        iv_regiest_back.setOnClickListener(this);
        all_updatephone_quhao.setOnClickListener(this);
        tv_get_yanzhengma.setOnClickListener(this);

        presenter = new CodePresenter(this);
        tv_regiest_sure.setOnClickListener(this);

        // A 60000 ms total with 1000 ms ticks gives roughly one label update per second for a
        // minute.
        timeCount = new TimeCount(60000, 1000);
        til_login.getEditText().addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // Exactly 11 characters enables both the get-code and submit buttons; any other
                // length disables both. During a countdown, onTick disables the code button again
                // on its next tick.
                if (temp.length() == 11) {
                    tv_get_yanzhengma.setEnabled(true);
                    tv_regiest_sure.setEnabled(true);
                } else {
                    tv_regiest_sure.setEnabled(false);
                    tv_get_yanzhengma.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void success(String json, String codeSend) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                if ("code".equals(codeSend)) {
                    ToastUtils.oo("验证码已发送至: " + til_login.getEditText().getText().toString());
                    // The cooldown starts only once the server returns 200 for the code request,
                    // so a failed send leaves the button usable.
                    timeCount.start();
                } else {
                    // Clears every stored preference before setInfo writes the new session values.
                    SpUtils.getInstance().clear();
                    setInfo(jsonObject);
                    Intent intent = new Intent();
                    intent.putExtra("phone", til_login.getEditText().getText().toString());
                    intent.putExtra("password", til_password.getEditText().getText().toString());
                    setResult(0, intent);
                    finish();
                }
            } else if ("30007".equals(code)) {
                ToastUtils.error("验证码输入有误");
            } else if ("30009".equals(code)) {
                // 不提示
            } else {
                ToastUtils.error(jsonObject.getString("msg"));
            }
            // Only a failed registration reply dismisses the loading dialog and re-enables submit
            // for a retry; failed code requests leave both untouched.
            if (!"200".equals(code) && !"code".equals(codeSend)) {
                LoadingDialog.cancleLogs(RegiestActivity.this);
                tv_regiest_sure.setEnabled(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(String json) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish callbacks, which would otherwise write to
        // tv_get_yanzhengma after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Dismisses the loading dialog, then copies sid, loginId, nickName, avatarUrl and mobile from
     * data.user and app_token from data. A missing key throws a JSONException that is caught,
     * skipping the remaining puts, the event and finish().
     */
    public void setInfo(JSONObject jsonObject) {
        try {
            LoadingDialog.cancleLogs(RegiestActivity.this);
            tv_regiest_sure.setEnabled(true);
            SpUtils.getInstance().put("sid", jsonObject.getJSONObject("data").getJSONObject("user").getString("sid"));
            SpUtils.getInstance().put("loginId", jsonObject.getJSONObject("data").getJSONObject("user").getString("loginId"));
            SpUtils.getInstance().put("nickName", jsonObject.getJSONObject("data").getJSONObject("user").getString("nickName"));
            SpUtils.getInstance().put("avatarUrl", jsonObject.getJSONObject("data").getJSONObject("user").getString("avatarUrl"));
            SpUtils.getInstance().put("token", jsonObject.getJSONObject("data").getString("app_token"));
            SpUtils.getInstance().put("login", true);
            String mobile = jsonObject.getJSONObject("data").getJSONObject("user").getString("mobile");
            EventBus.getDefault().post(new UserInfoEvent(""));
            ToastUtils.success("注册成功!");
            // An empty mobile sends the user to the bind-phone screen; otherwise the activity
            // returns a result carrying "data" and finishes.
            if (TextUtils.isEmpty(mobile)) {
                ActivityUtils.startBindPhone(RegiestActivity.this);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", "data");
                setResult(0, intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * An inner class rather than a static one, so its callbacks can reach tv_get_yanzhengma on the
     * enclosing activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_yanzhengma.setEnabled(false);
            // Integer division truncates, so 59500 ms remaining shows "59".
            tv_get_yanzhengma.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            tv_get_yanzhengma.setText("重新获取验证码");
            tv_get_yanzhengma.setEnabled(true);
        }
    }


}
