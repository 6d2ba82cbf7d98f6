/*
 * Resets a forgotten password by phone verification and then signs the user in with the account
 * the server returns. The user picks a dialing code from a country dialog and enters an
 * 11-character account, which enables the buttons. The user then requests a code through
 * ForgetPresenter and submits the new password, MD5-hashed, together with that code. success tells
 * the two replies apart by type: a "code" reply starts a 60-second countdown on the code button,
 * and any other reply with code "200" is saved by setInfo, which then closes the screen.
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
import com.valtetor.loveart.event.UserInfoEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.IForgetPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ForgetPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IForgetView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements IForgetView {
    /**
     * Rebuilt from resources by getCountryList each time the dialing-code row is tapped.
     */
    private List<CountryBean> mAllCountryList;
    private AutoLinearLayout all_updatephone_quhao;
    private TextView tv_updatephone_quhao;
    private TextInputLayout til_login;
    private TextInputLayout til_password;
    private TextView tv_sure_update;
    private TextInputLayout til_code;
    private TextView tv_get_yanzhengma;
    private IForgetPresenter presenter;
    private ImageView iv_forgetpassword_back;
    private ImageView de_img_backgroud;
    /**
     * Created in initView and cancelled in onDestroy so that ticks stop updating views once the
     * screen is gone.
     */
    private TimeCount timeCount;
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }


    @Override
    public void success(String response, String type) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            String code = object.getString("code");
            // Type "code" marks the reply to a code request; every other type is treated as the
            // reply to the password update. A non-200 code reply produces no message.
            if ("code".equals(type)) {
                if ("200".equals(code)) {
                    ToastUtils.oo("验证码已发送至: " + til_login.getEditText().getText().toString());
                    // The countdown starts only once the server confirms the code was sent.
                    timeCount.start();
                }
            } else {
                if ("200".equals(code)) {
                    setInfo(object);
                }else {
                    // Shows the server's own msg text when the update is rejected.
                    ToastUtils.error(object.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(String response) {

    }
    /**
     * Reads data.user.sid, loginId, nickName, avatarUrl and mobile, plus data.app_token. A missing
     * key throws partway through, leaving the keys already saved in SpUtils and neither showing
     * the toast nor closing the screen.
     */
    public void setInfo(JSONObject object){
        try {
            //保存用户信息
            SpUtils.getInstance().put("sid", object.getJSONObject("data").getJSONObject("user").getString("sid"));
            SpUtils.getInstance().put("loginId", object.getJSONObject("data").getJSONObject("user").getString("loginId"));
            SpUtils.getInstance().put("nickName", object.getJSONObject("data").getJSONObject("user").getString("nickName"));
            SpUtils.getInstance().put("avatarUrl", object.getJSONObject("data").getJSONObject("user").getString("avatarUrl"));
            SpUtils.getInstance().put("token", object.getJSONObject("data").getString("app_token"));
            SpUtils.getInstance().put("login", true);
            String mobile = object.getJSONObject("data").getJSONObject("user").getString("mobile");
            //通知更新用户信息
            EventBus.getDefault().post(new UserInfoEvent(""));
            ToastUtils.success("密码重置成功!");
            // An account with an empty mobile is sent to bind a phone; otherwise the caller gets
            // result code 0, the value of Activity.RESULT_CANCELED, with a "data" extra.
            if (TextUtils.isEmpty(mobile)) {
                ActivityUtils.startBindPhone(this);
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

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // Cancelling before super.onDestroy keeps ticks from touching views after teardown.
            timeCount.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(@NotNull View view) {

        switch (view.getId()) {
            case R.id.all_updatephone_quhao:
                // The country list is reloaded from resources before each dialog is shown.
                getCountryList();
                CountryDialog dialog = new CountryDialog(this, mAllCountryList, new CountryDialog.CallBack() {
                    @Override
                    public void callBack(String name) {
                        tv_updatephone_quhao.setText(name);
                    }
                });
                dialog.show();
                break;
            case R.id.iv_forgetpassword_back:
                finish();
                break;
            case R.id.tv_get_yanzhengma:
                if (!TextUtils.isEmpty(til_login.getEditText().getText().toString())) {
                    // The first character of the dialing-code label is dropped before sending, so
                    // a label of "+44" is sent as "44"; the label must hold at least one
                    // character, or substring throws.
                    presenter.getCode(til_login.getEditText().getText().toString(),tv_updatephone_quhao.getText().toString().substring(1,tv_updatephone_quhao.getText().toString().length()));
                } else {
                    showError(til_login, "请先输入账号!");
                }
                break;
            case R.id.tv_sure_update:
                if (!TextUtils.isEmpty(til_login.getEditText().getText().toString())) {
                    if (!TextUtils.isEmpty(til_password.getEditText().getText().toString())) {
                        if (!TextUtils.isEmpty(til_code.getEditText().getText().toString())) {
                            // Only the 32-character lowercase MD5 form of the password reaches the
                            // presenter, together with the account and the code.
                            presenter.updatePassword(til_login.getEditText().getText().toString(), MD5Util.parseStrToMd5L32(til_password.getEditText().getText().toString()), til_code.getEditText().getText().toString());
                        } else {
                            showError(til_code, "验证码不能为空!");
                        }
                    } else {
                        showError(til_password, "密码不能为空!");
                    }
                } else {
                    showError(til_login, "账号不能为空!");
                }
                break;
        }
    }

    private void showError(TextInputLayout textInputLayout, String error) {
        // The error is set on the inner EditText rather than on the TextInputLayout.
        textInputLayout.getEditText().setError(error);
    }
 private void getCountryList() {
     String[] countryList = getResources().getStringArray(R.array.country_code_list_ch);
     mAllCountryList = new ArrayList<>();
     int length = countryList.length;
     for (int i = 0; i < length; i++) {
         // Each resource entry has the form name*number, and the asterisk is escaped because split
         // takes a regex; an entry without "*" has no second part, and country[1] throws.
         String[] country = countryList[i].split("\\*");
         String countryName = country[0];
         String countryNumber = country[1];
         mAllCountryList.add(new CountryBean(countryName, countryNumber));
     }
 }


    @Override
    public void initView() {
        all_updatephone_quhao = (AutoLinearLayout) findViewById(R.id.all_updatephone_quhao);
        tv_updatephone_quhao = (TextView) findViewById(R.id.tv_updatephone_quhao);
        til_password = (TextInputLayout) findViewById(R.id.til_password);
        til_login = (TextInputLayout) findViewById(R.id.til_login);
        tv_sure_update = (TextView) findViewById(R.id.tv_sure_update);
        til_code = (TextInputLayout) findViewById(R.id.til_code);
        tv_get_yanzhengma = (TextView) findViewById(R.id.tv_get_yanzhengma);
        iv_forgetpassword_back = (ImageView) findViewById(R.id.iv_forgetpassword_back);
        de_img_backgroud = (ImageView) findViewById(R.id.de_img_backgroud);
        // The background animation starts 200 ms after initView rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation2 = AnimationUtils.loadAnimation(ForgetPasswordActivity.this, R.anim.translate_anim);
                de_img_backgroud.startAnimation(animation2);
            }
        }, 200);
        iv_forgetpassword_back.setOnClickListener(this);
        tv_sure_update.setOnClickListener(this);
        all_updatephone_quhao.setOnClickListener(this);

        tv_get_yanzhengma.setOnClickListener(this);
        til_login.getEditText().addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // Both buttons are enabled only when the account is exactly 11 characters long;
                // any other length disables them.
                if (((temp.length()) == 11)) {
                    tv_get_yanzhengma.setEnabled(true);
                    tv_sure_update.setEnabled(true);
                } else {
                    tv_sure_update.setEnabled(false);
                    tv_get_yanzhengma.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 60 000 ms in total with a tick every 1 000 ms, which gives the 60-second resend wait.
        timeCount=new TimeCount(60000,1000);
        presenter = new ForgetPresenter(this);
    }

    class TimeCount extends CountDownTimer{
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        //计时过程
        @Override
        public void onTick(long l) {
            tv_get_yanzhengma.setEnabled(false);
            // Integer division drops the fraction of a second; for example, 59 400 ms left shows
            // 59.
            tv_get_yanzhengma.setText(l/1000+"秒后重新获取");
        }
        //计时完毕的方法
        @Override
        public void onFinish() {
            // Restores the request label and re-enables the button so a new code can be asked for.
            tv_get_yanzhengma.setText("重新获取验证码");
            tv_get_yanzhengma.setEnabled(true);
        }
    }
}
