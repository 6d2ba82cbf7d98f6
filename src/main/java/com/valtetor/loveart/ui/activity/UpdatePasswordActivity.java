/*
 * Changes the signed-in user's password. The sure button checks that the old, new and confirmation
 * fields are filled and that new and confirmation match, showing an error toast for the first
 * failed check. It then passes MD5Util hashes of the old and confirmed passwords to the presenter.
 * The presenter reports back through success; on code "200" the stored preferences are cleared and
 * the login screen opened, so the user must sign in again.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.presenter.IPresenter.IUpdatePasswordPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.UpdatePasswordPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IUpdatePasswordView;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码的界面
 */
public class UpdatePasswordActivity extends BaseActivity implements IUpdatePasswordView {
    private TextView tv_base_title;
    private ImageView iv_base_back;
    private TextView tv_updatepassword_sure;
    /**
     * Confirmation field; once it equals the first new-password entry, its text is what gets
     * hashed and sent as the new password.
     */
    private EditText et_updatepassword_newpassword1;
    private EditText et_updatepassword_newpassword;
    private EditText et_updatepassword_oldpassword;
    private IUpdatePasswordPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_updatepassword_sure = (TextView) this.findViewById(R.id.tv_updatepassword_sure);
        et_updatepassword_oldpassword = (EditText) this.findViewById(R.id.et_updatepassword_oldpassword);
        et_updatepassword_newpassword1 = (EditText) this.findViewById(R.id.et_updatepassword_newpassword1);
        et_updatepassword_newpassword = (EditText) this.findViewById(R.id.et_updatepassword_newpassword);
        presenter = new UpdatePasswordPresenter(this);
        iv_base_back = (ImageView) this.findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) this.findViewById(R.id.tv_base_title);
        tv_base_title.setText("修改密码");
        iv_base_back.setOnClickListener(this);
        tv_updatepassword_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_updatepassword_sure:
                // Checks run in order old, new, confirmation, match, and only the first failure
                // toasts, e.g. empty old and new fields show just the old-password message; both
                // empty new-password fields share one message.
                if (!TextUtils.isEmpty(et_updatepassword_oldpassword.getText().toString())) {
                    if (!TextUtils.isEmpty(et_updatepassword_newpassword.getText().toString())) {
                        if (!TextUtils.isEmpty(et_updatepassword_newpassword1.getText().toString())) {
                            // Exact string comparison, so a trailing space counts as a mismatch;
                            // because the two must be equal, hashing the confirmation gives the
                            // same value as hashing the first entry.
                            if (et_updatepassword_newpassword.getText().toString().equals(et_updatepassword_newpassword1.getText().toString())) {
                                presenter.updatePassword(MD5Util.parseStrToMd5L32(et_updatepassword_oldpassword.getText().toString())
                                        , MD5Util.parseStrToMd5L32(et_updatepassword_newpassword1.getText().toString()));
                            } else {
                                ToastUtils.error("两次密码输入不一致");
                            }
                        } else {
                            ToastUtils.error("新密码不能为空");
                        }
                    } else {
                        ToastUtils.error("新密码不能为空");
                    }
                } else {
                    ToastUtils.error("原密码不能为空");
                }
                break;
        }
    }

    @Override
    public void success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("修改成功");
                // Clearing SpUtils before opening login removes every value it stored for this
                // session.
                SpUtils.getInstance().clear();
                ActivityUtils.startLogin(this);
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
