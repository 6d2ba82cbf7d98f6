/*
 * Shows a four-tab collection screen whose back icon finishes it through onClick. Four titles and
 * four fragments are paired by index and handed to BaseTabAdapter, which backs a ViewPager linked
 * to a TabLayout so that swiping and tapping tabs stay in step.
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
import com.valtetor.loveart.ui.fragment.CollectionCurriculumFragment;
import com.valtetor.loveart.ui.fragment.CollectionDynamicFragment;
import com.valtetor.loveart.ui.fragment.CollectionLongtextFragment;
import com.valtetor.loveart.ui.fragment.CollectionSpecialFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyCollectionActivity extends BaseActivity {

    private BaseTabAdapter adapter;
    /**
     * Titles and fragments are matched by position, so the two lists must have the same length and
     * order: index 0 pairs 动态 with CollectionDynamicFragment.
     */
    private List<String> str = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager vp_fans_follow;
    private TabLayout tab_fans_follow;
    private ImageView iv_base_back;
    private TextView tv_base_title;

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

        // The activity itself handles clicks, and onClick only reacts to iv_base_back.
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("我的收藏");

        str.add("动态");
        str.add("长文");
        str.add("课程");
        str.add("专栏");
        fragments.add(new CollectionDynamicFragment());
        fragments.add(new CollectionLongtextFragment());
        fragments.add(new CollectionCurriculumFragment());
        fragments.add(new CollectionSpecialFragment());

        adapter = new BaseTabAdapter(getSupportFragmentManager());
        // Both lists are given to the adapter before it is set on the pager.
        adapter.getData(fragments, str);

        vp_fans_follow.setAdapter(adapter);
        tab_fans_follow.setTabGravity(TabLayout.GRAVITY_FILL);
        //设置tablayout自身适应模式，意义为如果一屏占不满可以完全填充，如果占满了可以平铺
        vp_fans_follow.setOffscreenPageLimit(4);
        tab_fans_follow.setupWithViewPager(vp_fans_follow);                    //设置viewpager和tab_fans_follow联动


    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }
}
