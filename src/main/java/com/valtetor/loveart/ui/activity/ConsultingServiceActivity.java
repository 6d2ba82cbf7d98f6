/*
 * Static customer-service screen that titles the shared header "咨询客服" and wires the back image to
 * finish; everything else comes from layout activity_consulting_service.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;

import org.jetbrains.annotations.NotNull;

public class ConsultingServiceActivity extends BaseActivity {

    private ImageView iv_base_back;
    private TextView tv_base_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consulting_service;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("咨询客服");
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        // Only the back image is registered and handled here.
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }
}
