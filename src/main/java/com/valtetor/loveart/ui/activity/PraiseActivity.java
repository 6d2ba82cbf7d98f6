/*
 * Hosts a PiaiseFragment in the R.id.fl_study container under a titled header with a back icon.
 * initView first looks for a fragment already in that container. When the FragmentManager has
 * restored one after recreation, it is reused rather than a second copy being stacked on top.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.PiaiseFragment;

import org.jetbrains.annotations.NotNull;

public class PraiseActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private FragmentManager fragmentManager;
    private PiaiseFragment piaiseFragment;

    @Override
    public int getLayoutId() {
         return R.layout.activity_praise;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        // The title is registered for clicks, but onClick has no case for its id, so a tap on it
        // does nothing.
        tv_base_title.setOnClickListener(this);
        tv_base_title.setText("所有点赞");
        fragmentManager = getSupportFragmentManager();
        piaiseFragment = (PiaiseFragment) fragmentManager.findFragmentById(R.id.fl_study);
        if (piaiseFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
             piaiseFragment = new PiaiseFragment();
            fragmentTransaction.add(R.id.fl_study, piaiseFragment);
            // commit() is asynchronous: the fragment is attached when the transaction executes,
            // not when initView returns.
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()){//实现返回的功能
            case R.id.iv_base_back:
                finish();
                break;
        }

    }
}
