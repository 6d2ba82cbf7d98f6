/*
 * Collects a phone number with its area code and an SMS code. It asks BingPhonePresenter first to
 * send the code and then to bind the number, and handles both JSON replies in success. onClick
 * checks the fields and starts each request. success tells the two replies apart by tag: a sent
 * code starts the 60-second resend countdown, and a completed bind closes the screen. A non-200
 * reply only raises a toast, and fail only closes the loading dialog.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.CountryBean;
import com.valtetor.loveart.dialog.CountryDialog;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.ui.presenter.IPresenter.IBindPhonePresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.ICodeViewPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.BingPhonePresenter;
import com.valtetor.loveart.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号的界面: after a login or registration without a mobile number, sends an SMS code
 * (usage 2) and binds the number to the logged-in account.
 */
public class BindPhoneActivity extends BaseActivity implements ICodeViewPresenter {
    private TextView tv_base_title;
    private ImageView iv_base_back;
    private TextInputLayout til_bindphone_phone;
    private TextInputLayout til_bindphone_code;
    private TextView tv_bindphone_code;
    private TextView tv_bindphone_sure;
    private AutoLinearLayout all_bindphone_quhao;
    private TextView tv_bindphone_quhao;
    private List<CountryBean> mAllCountryList;
    //倒计时器
    private TimeCount timeCount;
    /**
     * Created with this screen as its view, so replies arrive in success and fail.
     */
    private IBindPhonePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        til_bindphone_phone = (TextInputLayout) findViewById(R.id.til_bindphone_phone);
        til_bindphone_code = (TextInputLayout) findViewById(R.id.til_bindphone_code);
        tv_bindphone_code = (TextView) findViewById(R.id.tv_bindphone_code);
        tv_bindphone_sure = (TextView) findViewById(R.id.tv_bindphone_sure);
        all_bindphone_quhao = (AutoLinearLayout) findViewById(R.id.all_bindphone_quhao);
        tv_bindphone_quhao = (TextView) findViewById(R.id.tv_bindphone_quhao);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("绑定手机号");
        iv_base_back.setOnClickListener(this);
        all_bindphone_quhao.setOnClickListener(this);
        tv_bindphone_code.setOnClickListener(this);
        tv_bindphone_sure.setOnClickListener(this);
        // 60 000 ms in 1 000 ms steps: the code button stays disabled for about a minute after a
        // code is sent.
        timeCount = new TimeCount(60000, 1000);
        presenter = new BingPhonePresenter(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        // Read on every click, including the back and area-code clicks that do not use it.
        String phone = til_bindphone_phone.getEditText().getText().toString();
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.all_bindphone_quhao:
                // The country list is rebuilt from resources each time the dialog opens; the
                // chosen entry replaces the area-code label.
                getCountryList();
                new CountryDialog(this, mAllCountryList, new CountryDialog.CallBack() {
                    @Override
                    public void callBack(String name) {
                        tv_bindphone_quhao.setText(name);
                    }
                }).show();
                break;
            case R.id.tv_bindphone_code:
                if (TextUtils.isEmpty(phone)) {
                    showError(til_bindphone_phone, "手机号不能为空!");
                } else {
                    // The area code sent is the label's text without its first character.
                    presenter.getCode(phone, tv_bindphone_quhao.getText().toString().substring(1));
                }
                break;
            case R.id.tv_bindphone_sure:
                if (TextUtils.isEmpty(phone)) {
                    showError(til_bindphone_phone, "手机号不能为空!");
                } else if (TextUtils.isEmpty(til_bindphone_code.getEditText().getText().toString())) {
                    showError(til_bindphone_code, "验证码不能为空!");
                } else {
                    // The dialog is shown only for the bind request, while success and fail close
                    // it after either request.
                    LoadingDialog.showLog(this);
                    presenter.bindPhone(phone, til_bindphone_code.getEditText().getText().toString());
                }
                break;
        }
    }

    private void showError(TextInputLayout textInputLayout, String error) {
        // The error is set on the EditText inside the layout, so it shows as that field's own
        // error mark.
        textInputLayout.getEditText().setError(error);
    }

    private void getCountryList() {
        mAllCountryList = new ArrayList<>();
        // 每项格式为 "名称*区号"
        for (String tmp : getResources().getStringArray(R.array.country_code_list_ch)) {
            String[] split = tmp.split("\\*");
            mAllCountryList.add(new CountryBean(split[0], split[1]));
        }
    }

    /**
     * tag is "code" for the SMS request and "regiest" for the bind request (BingPhonePresenter).
     */
    @Override
    public void success(String json, String tag) {
        LoadingDialog.cancleLog();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A reply without a code field throws JSONException, which is only logged, so the user
            // sees nothing.
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                if ("code".equals(tag)) {
                    ToastUtils.oo("验证码已发送至: " + til_bindphone_phone.getEditText().getText().toString());
                    // The countdown starts only once the server confirms the code was sent, so a
                    // rejected request leaves the button usable.
                    timeCount.start();
                } else {
                    // Any tag other than "code" is handled as the bind reply, and a 200 there
                    // closes the screen.
                    ToastUtils.success("绑定成功!");
                    finish();
                }
            } else if ("30007".equals(code)) {
                // Reply code 30007 is reported as a wrong SMS code; every other non-200 code shows
                // the server's msg text.
                ToastUtils.error("验证码输入有误");
            } else {
                ToastUtils.error(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(String msg) {
        // A failed request only closes the loading dialog; no countdown starts and no message is
        // shown.
        LoadingDialog.cancleLog();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // Stops the timer so no later tick writes to the button once the screen is gone.
            timeCount.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on each tick blocks repeated code requests while the count runs.
            tv_bindphone_code.setEnabled(false);
            // Whole seconds left, rounded down: 59 500 ms left reads 59秒后重新获取.
            tv_bindphone_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            tv_bindphone_code.setText("重新获取验证码");
            tv_bindphone_code.setEnabled(true);
        }
    }
}
