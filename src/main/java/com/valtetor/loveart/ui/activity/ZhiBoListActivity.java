/*
 * Hosts a ZhiBoListFragment in the fl_study container of the activity_zhibolist layout, under the
 * 直播列表 header, with a back arrow that closes the screen. The FragmentManager is checked for a
 * fragment already in fl_study, so the fragment is created and committed only when none is found.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.ZhiBoListFragment;

import org.jetbrains.annotations.NotNull;

public class ZhiBoListActivity extends BaseActivity{

    /**
     * Kept as fields after initView, though only initView uses them.
     */
    private FragmentManager fragmentManager;
    private ZhiBoListFragment zhiBoListFragment;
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
        tv_base_title.setText("直播列表");
        fragmentManager = getSupportFragmentManager();
        // The cast assumes that anything in fl_study is a ZhiBoListFragment; any other fragment
        // type there would throw ClassCastException.
        zhiBoListFragment = (ZhiBoListFragment) fragmentManager.findFragmentById(R.id.fl_study);
        if (zhiBoListFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            zhiBoListFragment = new ZhiBoListFragment();
            // This uses add, not replace, and runs only when fl_study holds no restored fragment.
            transaction.add(R.id.fl_study,zhiBoListFragment);
            // commit is asynchronous, so the fragment is attached later and not within this call.
            transaction.commit();
        }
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
