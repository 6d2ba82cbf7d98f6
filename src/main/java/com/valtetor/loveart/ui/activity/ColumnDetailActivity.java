/*
 * Shows a column's title and its HTML intro. initView reads "column_id" from the intent, registers
 * the activity with LoadSir and asks a ColumnDetailPresenter, built with this activity as its
 * IStudyView, to fetch the column. success and fail handle the outcome: success parses the JSON
 * reply and fills the two text views, and fail switches the LoadSir layout to its no-network
 * state. The back image finishes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.presenter.IPresenter.IColumnDetailPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ColumnDetailPresenter;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.NoNetCallback;
import com.valtetor.loveart.view.IStudyView;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnDetailActivity extends BaseActivity implements IStudyView {

    private ImageView iv_base_back;
    private TextView tv_base_title;
    private int page = 1;
    private String sort = "1";
    private MyListView lv_longtextarticle;
    private IColumnDetailPresenter presenter;
    private String column_id;
    private LoadService loadService;
    private TextView tv_columndetail_content;
    private TextView tv_columndetail_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(@NotNull View v) {
        // Only the back image is handled; it uses iv_columndetail_back rather than the shared
        // iv_base_back id.
        switch (v.getId()) {
            case R.id.iv_columndetail_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        tv_columndetail_content = (TextView) findViewById(R.id.tv_columndetail_content);
        tv_columndetail_title = (TextView) findViewById(R.id.tv_columndetail_title);
        column_id = getIntent().getStringExtra("column_id");
        iv_base_back = (ImageView) findViewById(R.id.iv_columndetail_back);
        // Registering wraps this activity's content so that showCallback can swap between the
        // success and no-network layouts; the reload listener is empty, so tapping the error
        // layout does not refetch.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        iv_base_back.setOnClickListener(this);
        presenter = new ColumnDetailPresenter(this);
        // The request uses the id read above; if the intent has no "column_id" extra, null is
        // passed.
        presenter.getData(column_id);

    }

    @Override
    public void success(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            // getString coerces a numeric code to text, so both 200 and "200" match; for any other
            // code nothing on screen changes.
            if ("200".equals(code)) {
                loadService.showCallback(SuccessCallback.class);
                // Html.fromHtml renders the intro's markup as styled text. A missing "data",
                // "detailIntro" or "title" throws after the success layout is already shown,
                // leaving the views partly filled.
                tv_columndetail_content.setText(Html.fromHtml(jsonObject.getJSONObject("data").getString("detailIntro")));
                tv_columndetail_title.setText(jsonObject.getJSONObject("data").getString("title"));
            }

        } catch (JSONException e) {
            // A parse error is only printed; fail() is not called, so the no-network layout is not
            // shown for a malformed reply.
            e.printStackTrace();
        }
    }

    @Override
    public void fail() {
        // Called when the request cannot complete; it replaces the content with the NoNetCallback
        // layout.
        loadService.showCallback(NoNetCallback.class);
    }

    @Override
    public void comment(String result) {

    }
}
