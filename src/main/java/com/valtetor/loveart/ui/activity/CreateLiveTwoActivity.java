/*
 * Second step of creating a live broadcast. It titles the shared header "创建直播" and wires the back
 * image to finish; the rest comes from layout activity_create_live_two.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;

import org.jetbrains.annotations.NotNull;

public class CreateLiveTwoActivity extends BaseActivity {

    private ImageView iv_baseback;
    private TextView tv_basetitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_live_two;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        iv_baseback = (ImageView) findViewById(R.id.iv_base_back);
        tv_basetitle = (TextView) findViewById(R.id.tv_base_title);
        tv_basetitle.setText("创建直播");
        iv_baseback.setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        // Finishing returns to the activity below in the back stack, which is the first step when
        // started from it.
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }
}
