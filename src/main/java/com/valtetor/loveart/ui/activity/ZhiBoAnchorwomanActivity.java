/*
 * Shows the activity_zhibolist layout with the header fixed to 直播列表. The back arrow closes the
 * screen. No fragment is added here, so the layout's container stays as inflated.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;

import org.jetbrains.annotations.NotNull;

public class ZhiBoAnchorwomanActivity extends BaseActivity{

    private ImageView iv_base_back;
    private TextView tv_base_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhibolist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        iv_base_back = findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        tv_base_title = findViewById(R.id.tv_base_title);
        tv_base_title.setOnClickListener(this);
        // The same header text as ZhiBoListActivity. The title view is registered for clicks, but
        // onClick ignores it.
        tv_base_title.setText("直播列表");
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()){
            case R.id.iv_base_back:
                finish();
                break;
        }
    }
}
