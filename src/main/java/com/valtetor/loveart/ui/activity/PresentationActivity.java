/*
 * Shows a PresentationFragment inside R.id.afl_presentation, hides the header title and wires only
 * the back icon, which finishes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.PresentationFragment;

import org.jetbrains.annotations.NotNull;

public class PresentationActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TextView tv_base_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_presentation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // A fragment is added only when the container is empty. After recreation the
        // FragmentManager restores the old one, and adding again would place two fragments in the
        // container.
        if (getSupportFragmentManager().findFragmentById(R.id.afl_presentation) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.afl_presentation, new PresentationFragment())
                    .commit();
        }

        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        // GONE removes the title from layout entirely instead of only making it invisible.
        tv_base_title.setVisibility(View.GONE);

        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {//实现返回的功能
            case R.id.iv_base_back:
                finish();
                break;
        }

    }


}
