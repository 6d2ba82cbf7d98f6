/*
 * Shows the live list screen, which here only finds the back image and registers this activity as
 * its click listener.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valtetor.loveart.R;

import org.jetbrains.annotations.NotNull;

/*
    所有直播列表
*/
public class AllLiveActivity extends BaseActivity {


    private ImageView iv_alllive_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(@NotNull View view) {
        // No case is listed, so clicks reaching this switch have no effect.
        switch (view.getId()) {

        }

    }

    @Override
    public void initView() {
        // initViews must run first, since setListener uses the image it finds.
        initViews();
        setListener();
    }

    public void setListener() {
        iv_alllive_back.setOnClickListener(this);
    }

    public void initViews() {
        iv_alllive_back = (ImageView) findViewById(R.id.iv_alllive_back);
    }
}
