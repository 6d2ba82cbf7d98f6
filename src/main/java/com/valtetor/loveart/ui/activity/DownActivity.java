/*
 * Downloads screen with two swipeable tabs, "已下载" and "未下载", showing DownFragment and
 * NotDownFragment. It reuses layout activity_fans_follow and its tab and pager ids. titles and
 * fragments are parallel lists handed to BaseTabAdapter, so the entry at index i in one belongs
 * with index i in the other. The back image finishes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.BaseTabAdapter;
import com.valtetor.loveart.ui.fragment.DownFragment;
import com.valtetor.loveart.ui.fragment.NotDownFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DownActivity extends BaseActivity {

    private TabLayout tab_fans_follow;
    private BaseTabAdapter adapter;
    private ViewPager vp_fans_follow;
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_follow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tab_fans_follow = (TabLayout) findViewById(R.id.tab_fans_follow);
        vp_fans_follow = (ViewPager) findViewById(R.id.vp_fans_follow);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("下载");
        // Titles are added in the same order as the fragments below: index 0 is the downloaded
        // list and index 1 is the not-downloaded list.
        titles.add("已下载");
        titles.add("未下载");
        fragments.add(new DownFragment());
        fragments.add(new NotDownFragment());
        adapter = new BaseTabAdapter(getSupportFragmentManager());
        // Both lists must have the same length and order, or tab titles will not match their
        // pages.
        adapter.getData(fragments, titles);
        vp_fans_follow.setAdapter(adapter);
        tab_fans_follow.setTabGravity(TabLayout.GRAVITY_FILL);
        // With two pages, a limit of 2 keeps both fragments alive while swiping between tabs.
        vp_fans_follow.setOffscreenPageLimit(2);
        // The tabs are built from the pager's adapter, so setAdapter has to run before this call.
        tab_fans_follow.setupWithViewPager(vp_fans_follow);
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
