/*
 * Private-letter screen that sets its title to the header and finishes when the back icon is
 * tapped; the rest of the screen comes from the layout.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;

import org.jetbrains.annotations.NotNull;

public class PrivateLetterActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TextView tv_base_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_letter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initView() {
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);

        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        // The title gets this activity as its click listener, but onClick only acts on
        // iv_base_back, so title taps are ignored.
        tv_base_title.setOnClickListener(this);
        tv_base_title.setText("私信");
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }

}
