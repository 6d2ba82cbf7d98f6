/*
 * Manages the account screen. It shows the login id, email and mobile number, plus the bound state
 * of the WeChat, QQ and Weibo logins. The presenter's getData() result arrives in success(), which
 * writes every label. Each binding row keeps its state only in its label text: onClick compares
 * that text with the bind prompt to choose between starting the bind screen and confirming an
 * unbind. The type field remembers which service is being bound, so the BindEvent handler knows
 * which label to flip. Unbind results come back through wx(), qq() and wb(), and an AccountEvent
 * replaces the login id label.
 */
package com.valtetor.loveart.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.event.AccountEvent;
import com.valtetor.loveart.event.BindEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.IAccountNumberPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.AccountNumberPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IAccountNumberView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountNumberActivity extends BaseActivity implements IAccountNumberView {

    private ImageView iv_base_back;
    private TextView tv_base_title;
    private LinearLayout ll_accountnumber_bindweixin;
    private LinearLayout ll_accountnumber_bindqq;
    private LinearLayout ll_accountnumber_bindweibo;
    private LinearLayout ll_updatepassword;
    private LinearLayout ll_accountnumber_updatephone;
    private LinearLayout ll_set_accountnumber;
    private TextView tv_set_accountnumber;
    private TextView tv_account_email;
    private TextView tv_account_mobile;
    private TextView tv_accountnumber_bindweibo;
    private TextView tv_accountnumber_bindweiqq;
    private TextView tv_accountnumber_bindweiweixin;


    private IAccountNumberPresenter presenter;
    /**
     * Written only in onClick, just before the bind screen opens. While it is still -1, a
     * BindEvent changes no label. Afterwards it keeps the last value set.
     */
    private int type = -1;//正在绑定的账号类型: 微信1 qq2 微博3

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_number;
    }

    /**
     * The presenter is built with this activity as its view, and getData() runs last so that every
     * label success() writes is already looked up.
     */
    @Override
    public void initView() {
        tv_account_mobile = (TextView) findViewById(R.id.tv_account_mobile);
        tv_account_email = (TextView) findViewById(R.id.tv_account_email);
        tv_set_accountnumber = (TextView) findViewById(R.id.tv_set_accountnumber);
        ll_set_accountnumber = (LinearLayout) findViewById(R.id.ll_set_accountnumber);
        tv_accountnumber_bindweiqq = (TextView) findViewById(R.id.tv_accountnumber_bindweiqq);
        tv_accountnumber_bindweibo = (TextView) findViewById(R.id.tv_accountnumber_bindweibo);
        tv_accountnumber_bindweiweixin = (TextView) findViewById(R.id.tv_accountnumber_bindweiweixin);

        ll_accountnumber_bindqq = (LinearLayout) findViewById(R.id.ll_accountnumber_bindqq);
        ll_accountnumber_bindweibo = (LinearLayout) findViewById(R.id.ll_accountnumber_bindweibo);
        ll_accountnumber_bindweixin = (LinearLayout) findViewById(R.id.ll_accountnumber_bindweixin);
        ll_updatepassword = (LinearLayout) findViewById(R.id.ll_updatepassword);
        ll_accountnumber_updatephone = (LinearLayout) findViewById(R.id.ll_accountnumber_updatephone);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("账号");
        iv_base_back.setOnClickListener(this);
        ll_accountnumber_updatephone.setOnClickListener(this);
        ll_updatepassword.setOnClickListener(this);
        ll_accountnumber_bindqq.setOnClickListener(this);
        ll_accountnumber_bindweibo.setOnClickListener(this);
        ll_accountnumber_bindweixin.setOnClickListener(this);
        presenter = new AccountNumberPresenter(this);
        ll_set_accountnumber.setOnClickListener(this);
        presenter.getData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The event's contents are never read; the row to flip is chosen by type alone. For example,
     * after tapping the QQ row type is 2, so a BindEvent sets only the QQ label to the unbind
     * text, and the next tap on that row opens the unbind dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(BindEvent event) {
        if (1 == type) {
            tv_accountnumber_bindweiweixin.setText("解除绑定");
        } else if (2 == type) {
            tv_accountnumber_bindweiqq.setText("解除绑定");
        } else if (3 == type) {
            tv_accountnumber_bindweibo.setText("解除绑定");
        }
    }

    /**
     * The new account replaces the prompt text. Since the label then no longer equals "点击设置个性账号",
     * tapping that row stops opening the set-account screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(AccountEvent event) {
        tv_set_accountnumber.setText(event.getAccount());
    }

    /**
     * The three binding cases share one pattern: the label text decides the action, and the
     * confirm button calls the presenter's matching remove method.
     */
    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.ll_accountnumber_bindweixin://绑定微信号
                // This prompt must match exactly the text written by success() when bindWeixin is
                // 0 and by wx() after a successful unbind; any other text, including the unbind
                // label, leads to the dialog.
                if ("绑定微信号".equals(tv_accountnumber_bindweiweixin.getText().toString())) {
                    type = 1;
                    ActivityUtils.startBindWx(this, "绑定微信");
                } else {
                    // The negative button only closes the dialog. The positive button asks the
                    // presenter to remove the binding, and the outcome is reported later through
                    // wx(); the label is not changed here.
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("温馨提示");
                    alert.setMessage("解除绑定后,继续使用此微信登录将无法查看和使用当前账号内容");
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "解除绑定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.remveWXbind();
                        }
                    });
                    alert.show();
                }
                break;
            case R.id.ll_accountnumber_bindqq:
                // Same flow as the WeChat row, keyed on the QQ prompt text; the unbind result
                // arrives through qq().
                if ("绑定QQ号".equals(tv_accountnumber_bindweiqq.getText().toString())) {
                    type = 2;
                    ActivityUtils.startBindWx(this, "绑定QQ");
                } else {
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("温馨提示");
                    alert.setMessage("解除绑定后,继续使用此QQ登录将无法查看和使用当前账号内容");
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "解除绑定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.remveQQbind();
                        }
                    });
                    alert.show();
                }
                break;
            case R.id.ll_accountnumber_bindweibo:
                // Same flow again for Weibo; the prompt must match the text written by success()
                // and wb(), and the unbind result arrives through wb().
                if ("绑定微博号".equals(tv_accountnumber_bindweibo.getText().toString())) {
                    type = 3;
                    ActivityUtils.startBindWx(this, "绑定微博");
                } else {
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("温馨提示");
                    alert.setMessage("解除绑定后,继续使用此微博登录将无法查看和使用当前账号内容");
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "解除绑定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.remveWBbind();
                        }
                    });
                    alert.show();
                }
                break;
            case R.id.ll_accountnumber_updatephone:
                ActivityUtils.startUpdatePhone(this);
                break;
            case R.id.ll_updatepassword:
                ActivityUtils.startUpdatePassword(this);
                break;
            case R.id.ll_set_accountnumber:
                // The set-account screen opens only while the prompt is shown, which is when
                // loginId came back empty. Once an account is set, this row does nothing.
                if ("点击设置个性账号".equals(tv_set_accountnumber.getText().toString())) {
                    ActivityUtils.startSetAccount(this);
                }
                break;
        }
    }

    @Override
    public void success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            // Any other code leaves every label at its previous text.
            if ("200".equals(code)) {
                // Each getString throws when its key is missing, which skips every later update in
                // this block while keeping labels already set. An empty string shows the
                // placeholder text instead of a value.
                if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("loginId"))) {
                    tv_set_accountnumber.setText(jsonObject.getJSONObject("data").getString("loginId"));
                } else {
                    tv_set_accountnumber.setText("点击设置个性账号");
                }
                if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("email"))) {
                    tv_account_email.setText(jsonObject.getJSONObject("data").getString("email"));
                } else {
                    tv_account_email.setText("暂未设置邮箱");
                }
                if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("mobile"))) {
                    tv_account_mobile.setText(jsonObject.getJSONObject("data").getString("mobile"));
                } else {
                    tv_account_mobile.setText("暂未设置手机号");
                }
                // getInt throws if a key is missing or not a number. Zero means unbound, and any
                // other value counts as bound. For example, bindQQ 1 sets the QQ label to "解除绑定",
                // so tapping it opens the unbind dialog.
                int bindweibo = jsonObject.getJSONObject("data").getInt("bindWeibo");
                int bindweixin = jsonObject.getJSONObject("data").getInt("bindWeixin");
                int bindqq = jsonObject.getJSONObject("data").getInt("bindQQ");

                if (bindqq == 0) {
                    tv_accountnumber_bindweiqq.setText("绑定QQ号");
                } else {
                    tv_accountnumber_bindweiqq.setText("解除绑定");
                }

                if (bindweibo == 0) {
                    tv_accountnumber_bindweibo.setText("绑定微博号");
                } else {
                    tv_accountnumber_bindweibo.setText("解除绑定");
                }

                if (bindweixin == 0) {
                    tv_accountnumber_bindweiweixin.setText("绑定微信号");
                } else {
                    tv_accountnumber_bindweiweixin.setText("解除绑定");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 200 the label returns to the bind prompt, so the next tap starts binding again. On
     * code 30025 a toast asks for a phone number to be bound first and the label stays as it was.
     * Other codes give no feedback.
     */
    @Override
    public void qq(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("解绑成功");
                tv_accountnumber_bindweiqq.setText("绑定QQ号");
            } else if ("30025".equals(code)) {
                ToastUtils.error("请先绑定手机号");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the WeChat unbind result with the same code handling as qq(), resetting the WeChat
     * label on 200.
     */
    @Override
    public void wx(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("解绑成功");
                tv_accountnumber_bindweiweixin.setText("绑定微信号");
            } else if ("30025".equals(code)) {
                ToastUtils.error("请先绑定手机号");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the Weibo unbind result with the same code handling as qq(); a parse failure is only
     * printed and leaves the label unchanged.
     */
    @Override
    public void wb(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("解绑成功");
                tv_accountnumber_bindweibo.setText("绑定微博号");
            } else if ("30025".equals(code)) {
                ToastUtils.error("请先绑定手机号");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
