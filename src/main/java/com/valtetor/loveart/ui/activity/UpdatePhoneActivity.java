/*
 * Moves the account to a new phone number. Typing exactly 11 characters into the phone field
 * enables both the code and sure buttons; the area-code row opens a CountryDialog built from a
 * string array resource, and the chosen name replaces the area-code label. Requesting a code sends
 * the phone, a fixed "2" and the label minus its first character to the presenter; a "200" reply
 * starts a 60-second TimeCount that keeps the code button disabled with a countdown. The sure
 * button checks password, code and phone in order, marks the first empty field with an error, and
 * sends the phone, code and MD5Util hash of the password; a "200" reply closes the screen.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.CountryBean;
import com.valtetor.loveart.dialog.CountryDialog;
import com.valtetor.loveart.ui.presenter.IPresenter.IUpdatePhonePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.UpdatePhonePresenter;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IUpdatePhoneView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号码的界面
 */
public class UpdatePhoneActivity extends BaseActivity implements IUpdatePhoneView {
    private TextView tv_base_title;
    private ImageView iv_base_back;
    TextInputLayout til_updatephone_code;
    TextInputLayout til_updatephone_password;
    TextInputLayout til_updatephone_phone;
    private TextView tv_updatephone_sure;
    private TextView tv_updatephone_code;
    private AutoLinearLayout all_updatephone_quhao;
    private TextView tv_updatephone_quhao;
    /**
     * Rebuilt from resources each time the area-code row is clicked; null until the first click.
     */
    private List<CountryBean> mAllCountryList;
    //倒计时器
    private TimeCount timeCount;
    private IUpdatePhonePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        til_updatephone_password = (TextInputLayout) this.findViewById(R.id.til_updatephone_password);
        til_updatephone_phone = (TextInputLayout) this.findViewById(R.id.til_updatephone_phone);
        tv_updatephone_sure = (TextView) this.findViewById(R.id.tv_updatephone_sure);
        til_updatephone_code = (TextInputLayout) this.findViewById(R.id.til_updatephone_code);
        tv_updatephone_code = (TextView) this.findViewById(R.id.tv_updatephone_code);
        tv_updatephone_quhao = (TextView) this.findViewById(R.id.tv_updatephone_quhao);
        all_updatephone_quhao = (AutoLinearLayout) this.findViewById(R.id.all_updatephone_quhao);
        iv_base_back = (ImageView) this.findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) this.findViewById(R.id.tv_base_title);
        tv_base_title.setText("更换手机号码");
        iv_base_back.setOnClickListener(this);
        all_updatephone_quhao.setOnClickListener(this);
        tv_updatephone_code.setOnClickListener(this);
        tv_updatephone_sure.setOnClickListener(this);
        // 60000 ms in total with a tick every 1000 ms gives a one-minute countdown; it starts only
        // after a successful sendSms reply and is cancelled in onDestroy.
        timeCount = new TimeCount(60000, 1000);
        presenter = new UpdatePhonePresenter(this);
        til_updatephone_phone.getEditText().addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                temp = charSequence;
                // Any length other than 11 disables both buttons, so sure cannot be pressed until
                // the length matches; only the character count is checked, not whether they are
                // digits.
                if (temp.length() == 11) {
                    tv_updatephone_code.setEnabled(true);
                    tv_updatephone_sure.setEnabled(true);
                } else {
                    tv_updatephone_sure.setEnabled(false);
                    tv_updatephone_code.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sets the error on the inner EditText rather than on the TextInputLayout, so it appears as
     * that field's error icon and popup.
     */
    private void showError(TextInputLayout textInputLayout, String error) {
        textInputLayout.getEditText().setError(error);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.all_updatephone_quhao:
                // The list is reloaded before each dialog so the dialog always receives a filled
                // list.
                getCountryList();
                CountryDialog countryDialog = new CountryDialog(this, mAllCountryList, new CountryDialog.CallBack() {
                    @Override
                    public void callBack(String name) {
                        tv_updatephone_quhao.setText(name);
                    }
                });
                countryDialog.show();
                break;
            case R.id.tv_updatephone_code:
                if (!TextUtils.isEmpty(til_updatephone_phone.getEditText().getText().toString())) {
                    // substring(1, length) drops the label's first character, e.g. a label "+86"
                    // would send "86"; the label must therefore hold at least one character.
                    presenter.sendSms(til_updatephone_phone.getEditText().getText().toString(), "2", tv_updatephone_quhao.getText().toString().substring(1, tv_updatephone_quhao.getText().toString().length()));
                } else {
                    showError(til_updatephone_phone, "手机号不能为空!");
                }
                break;
            case R.id.tv_updatephone_sure:
                // Checks run password, code, phone, and only the first empty field gets an error;
                // phone length is not checked again here because the button stays disabled unless
                // it has 11 characters.
                if (!TextUtils.isEmpty(til_updatephone_password.getEditText().getText().toString())) {
                    if (!TextUtils.isEmpty(til_updatephone_code.getEditText().getText().toString())) {
                        if (!TextUtils.isEmpty(til_updatephone_phone.getEditText().getText().toString())) {
                            presenter.updatePhone(til_updatephone_phone.getEditText().getText().toString(), til_updatephone_code.getEditText().getText().toString(), MD5Util.parseStrToMd5L32(til_updatephone_password.getEditText().getText().toString()));
                        } else {
                            showError(til_updatephone_phone, "请先输入手机号");
                        }
                    } else {
                        showError(til_updatephone_code, "请先输入验证码");
                    }
                } else {
                    showError(til_updatephone_password, "请先输入密码");
                }
                break;
        }
    }

    private void getCountryList() {
        // Each entry must hold a name and a code separated by an asterisk; split takes a regex, so
        // the asterisk is escaped, and "Name*12" gives name "Name" and code "12". An entry without
        // an asterisk makes data[1] throw.
        String[] countryList = this.getResources().getStringArray(R.array.country_code_list_ch);
        mAllCountryList = new ArrayList<>();
        String[] countries = countryList;
        int length = countryList.length;

        // 每项格式为 "名称*区号"
        for (int i = 0; i < length; ++i) {
            String s = countries[i];
            String[] data = s.split("\\*");
            String name = data[0];
            String code = data[1];
            mAllCountryList.add(new CountryBean(name, code));
        }

    }

    @Override
    public void sendSms(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // The countdown starts only on code "200", so after a failed send the button stays
                // enabled and the user can retry at once.
                ToastUtils.oo("验证码已发送至:" + til_updatephone_phone.getEditText().getText().toString());
                timeCount.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePhone(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // Codes other than "200" and malformed JSON leave the screen open with no message.
                finish();
                ToastUtils.success("更换成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * Inner class so its callbacks can reach tv_updatephone_code directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_updatephone_code.setEnabled(false);
            tv_updatephone_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            tv_updatephone_code.setText("重新获取验证码");
            tv_updatephone_code.setEnabled(true);
        }
    }

}
