/*
 * Publishes a dynamic that shares another item. That item's title, content and cover image come
 * from Intent extras and are shown read-only, while the user edits the text that goes with them. A
 * place picked on another screen arrives as an EventLocationBean and is kept in lngLat and name,
 * which SendDynamicPresenter sends along with the text. The presenter answers through success or
 * fail, and both close the loading dialog that was shown when publishing began. Back and cancel go
 * through a save/discard dialog whose choices both finish the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.EventLocationBean;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.dialog.LongArticleDiaLog;
import com.valtetor.loveart.ui.presenter.IPresenter.ISendDynamicPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.SendDynamicPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.GlideUtils;
import com.valtetor.loveart.utils.LocationUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ISendDynamicView;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

//描述：发布动态界面
public class SendDynamicActivity extends BaseActivity implements ISendDynamicView {

    private ImageView iv_senddynamic_img;
    private TextView tv_senddynamic_title, tv_senddynamic_content, tv_item1;
    private EditText et_senddynamic;
    private String hintMsg, content, title, cover_img;
    private TextView tv_longarticle_finish, tv_longarticle_cancle;
    private ISendDynamicPresenter presenter;
    private String sid;
    private AutoLinearLayout aly_youwhere;
    /**
     * address holds "longitude,latitude" of the device fix, or null when no fix was found. lngLat
     * and name start empty, so a place that was never picked is sent as empty strings.
     */
    private String address, lngLat = "", name = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_dynamic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private LoadingDialog loadingDialog;

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        iv_senddynamic_img = findViewById(R.id.iv_senddynamic_img);
        tv_senddynamic_title = findViewById(R.id.tv_senddynamic_title);
        tv_senddynamic_content = findViewById(R.id.tv_senddynamic_content);
        et_senddynamic = findViewById(R.id.et_senddynamic);
        aly_youwhere = findViewById(R.id.aly_youwhere);
        tv_item1 = findViewById(R.id.tv_item1);
        aly_youwhere.setOnClickListener(this);
        hintMsg = getIntent().getStringExtra("hintMsg");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        cover_img = getIntent().getStringExtra("cover_img");
        // The tag extra is used as sid; if it is missing, sid + "" later sends the string "null".
        sid = getIntent().getStringExtra("tag");
        tv_longarticle_finish = findViewById(R.id.tv_longarticle_finish);
        tv_longarticle_cancle = findViewById(R.id.tv_longarticle_cancle);
        // hintMsg prefills the editable text, so a non-empty extra lets publishing work without
        // any typing.
        et_senddynamic.setText(hintMsg);
        tv_senddynamic_title.setText(title);
        tv_senddynamic_content.setText(content);
        GlideUtils.loadImage(this, cover_img, iv_senddynamic_img);
        tv_longarticle_cancle.setOnClickListener(this);
        tv_longarticle_finish.setOnClickListener(this);
        presenter = new SendDynamicPresenter(this);
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        Location location = locationUtils.showLocation();
        if (location != null) {

            // Longitude comes first, for example "116.4,39.9".
            address = location.getLongitude() + "," + location.getLatitude();
            Log.i("FLY.onCreate", address);
        }

    }

    /**
     * Runs on the main thread for each EventLocationBean received. A non-empty name is shown, both
     * values empty restore the prompt, and an empty name with a non-empty lngLat leaves the label
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLocation(EventLocationBean locationBean) {
        lngLat = locationBean.getLngLat();
        name = locationBean.getName();
        if (!TextUtils.isEmpty(name)) {
            tv_item1.setVisibility(View.VISIBLE);
            tv_item1.setText(name);
        } else {
            if (TextUtils.isEmpty(lngLat) && TextUtils.isEmpty(name)) {
                tv_item1.setText("你在哪里");
            }

        }

    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.aly_youwhere:
                // Passes the current fix, which may be null, to the location list screen.
                ActivityUtils.startlocationlist(this, address);

                break;
            case R.id.tv_longarticle_cancle:
                // Cancel opens the save/discard dialog only when there is text; with an empty box
                // it shows an error and the screen stays.
                if (!TextUtils.isEmpty(et_senddynamic.getText().toString())) {
                    back();
                } else {
                    ToastUtils.error("请先请输入内容");
                }
                break;
            case R.id.tv_longarticle_finish:
                if (!TextUtils.isEmpty(et_senddynamic.getText().toString())) {
                    // The loading dialog stays up until success() or fail() dismisses it.
                    loadingDialog.show();

                    presenter.sendDynamic(et_senddynamic.getText().toString(), "2", sid + "", lngLat, name);
                } else {
                    ToastUtils.error("请先请输入内容");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the dialog, even with an empty box, unlike the cancel button.
        back();
    }

    public void back() {
        LongArticleDiaLog dialog = new LongArticleDiaLog(this, new LongArticleDiaLog.CallBack() {
            @Override
            public void noSave() {
                finish();
            }

            @Override
            public void save() {
                loadingDialog.show();
                ToastUtils.success("保存成功");
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void success(String response) {
        try {
            // The dialog is dismissed before parsing, so it also closes when the JSON is bad or
            // the code is not 200. In those cases the screen stays open with no message.
            loadingDialog.dismiss();
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("发布成功");


                Intent intent = new Intent();
                intent.putExtra("finish", "111");
                // Result code 0, with the finish extra set to "111", is what the calling activity
                // receives.
                setResult(0, intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail() {
        loadingDialog.dismiss();
        ToastUtils.error("发布失败");
    }
}
