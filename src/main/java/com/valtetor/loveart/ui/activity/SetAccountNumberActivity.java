/*
 * Lets the user set a custom account name. The save button sends the typed text to
 * SetAccountPresenter, and the reply arrives in saceSuccess. On success the same text is posted as
 * an AccountEvent on EventBus and the screen closes.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.event.AccountEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.ISetAccountPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.SetAccountPresenter;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ISetAccountView;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAccountNumberActivity extends BaseActivity implements ISetAccountView {
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private ISetAccountPresenter presenter;
    private TextView tv_setaccountnumber_save;
    private EditText et_setaccount_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_account_number;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_setaccountnumber_save = (TextView) findViewById(R.id.tv_setaccountnumber_save);
        et_setaccount_content = (EditText) findViewById(R.id.et_setaccount_content);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title.setText("设置个性账号");
        iv_base_back.setOnClickListener(this);
        tv_setaccountnumber_save.setOnClickListener(this);
        presenter = new SetAccountPresenter(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_setaccountnumber_save:
                // Empty input is stopped here with a toast, so the presenter receives only
                // non-empty text.
                if (!TextUtils.isEmpty(et_setaccount_content.getText().toString())) {
                    presenter.save(et_setaccount_content.getText().toString());
                } else {
                    ToastUtils.error("请先输入个性账号");
                }
                break;
        }
    }

    @Override
    public void saceSuccess(String code) {
        try {
            JSONObject object = new JSONObject(code);
            String code1 = object.getString("code");
            if ("200".equals(code1)) {
                ToastUtils.success("设置成功");
                // The name is read again from the EditText when the reply arrives, so subscribers
                // receive whatever the field holds at that moment, including edits made while the
                // request was pending.
                EventBus.getDefault().post(new AccountEvent(et_setaccount_content.getText().toString()));
                finish();
            } else if ("30000".equals(code1)) {
                ToastUtils.error("此账号已经设置过个性账号");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
