/*
 * Builds the about screen. The title and version label are filled in at start. A presenter then
 * fetches the contact details, which return as a JSON string through success() and fill the email
 * and support phone labels. One onClick switch routes clicks on the back arrow, the service row
 * and the phone row. Tapping the phone row dials whatever number the phone label holds at that
 * moment, so it relies on success() having run first.
 */
package com.valtetor.loveart.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetor.loveart.R;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.ui.presenter.IPresenter.IAboutPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.AboutPresentert;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.view.IAboutView;
import com.zhy.autolayout.AutoLinearLayout;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;

public class AboutActivity extends BaseActivity implements IAboutView {

    private ImageView iv_base_back;
    private TextView tv_base_title;
    private AutoLinearLayout all_about_service;
    private AutoLinearLayout all_kefutel;
    private TextView tv_about_version;
    private ImageView iv_about_img;
    private IAboutPresenter presenter;
    private TextView tv_about_email;
    private TextView tv_about_kefuTel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * The labels that success() writes are looked up before the presenter is created and asked for
     * data, so they exist when the response is applied.
     */
    @Override
    public void initView() {
        all_about_service = (AutoLinearLayout) findViewById(R.id.all_about_service);
        all_kefutel = (AutoLinearLayout) findViewById(R.id.all_kefutel);

        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        iv_about_img = (ImageView) findViewById(R.id.iv_about_img);

        tv_about_email = (TextView) findViewById(R.id.tv_about_email);
        tv_about_kefuTel = (TextView) findViewById(R.id.tv_about_kefuTel);

        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("关于我们");

        iv_base_back.setOnClickListener(this);
        // MyApplication.version is read once here, so the label does not follow later changes to
        // that field.
        tv_about_version.setText("恋爱艺术 " + MyApplication.version);
        all_kefutel.setOnClickListener(this);

        presenter = new AboutPresentert(this);
        presenter.getData();

        all_about_service.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(@NotNull View view) {
        // Only the three views registered with this activity as listener in initView() reach this
        // switch; any other id matches no case and is ignored.
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.all_about_service:
                ActivityUtils.startService(this);
                break;
            case R.id.all_kefutel:
                call(Intent.ACTION_DIAL);
                break;
        }
    }

    /**
     * 拨打电话的方法
     *
     * @param action
     */
    private void call(String action) {
        // The number comes from the label, not from the response. Before success() fills it, the
        // layout's own text is dialled. Blank or spaces-only text shows a toast instead. For
        // example "  12345 " becomes the URI tel:12345.
        String phone = tv_about_kefuTel.getText().toString();
        if (phone != null && phone.trim().length() > 0) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(action, Uri.parse("tel:" + phone.trim()));
            startActivity(intent);
        } else {
            Toast.makeText(AboutActivity.this, "电话号码不能为空", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            // If the code is anything other than "200", or a key is missing and org.json throws,
            // both labels keep their layout text and the exception is only printed.
            if ("200".equals(code)) {
                tv_about_email.setText(jsonObject.getJSONObject("data").getString("email"));
                tv_about_kefuTel.setText(jsonObject.getJSONObject("data").getString("kefuTel"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void needPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
