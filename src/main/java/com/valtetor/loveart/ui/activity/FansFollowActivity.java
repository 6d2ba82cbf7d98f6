/*
 * Shows two swipeable pages, follows first and fans second, in a ViewPager linked to a TabLayout,
 * and opens on the page the caller asks for. initView builds parallel title and fragment lists,
 * hands both to BaseTabAdapter, links the tab strip to the pager, and then selects the starting
 * page from the "index" extra.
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
import com.valtetor.loveart.ui.fragment.FansFragment;
import com.valtetor.loveart.ui.fragment.FollowsFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FansFollowActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TabLayout tab_fans_follow;
    private ViewPager vp_fans_follow;
    private BaseTabAdapter adapter;
    /**
     * Parallel to fragments: entry i in each list describes the same page, so both must be filled
     * in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String index;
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
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("粉丝/关注");
        titles.add("关注");
        titles.add("粉丝");
        fragments.add(new FollowsFragment());
        fragments.add(new FansFragment());
        adapter = new BaseTabAdapter(getSupportFragmentManager());
        // Both lists are handed over before the adapter is attached to the pager at the next line.
        adapter.getData(fragments, titles);
        vp_fans_follow.setAdapter(adapter);
        tab_fans_follow.setTabGravity(TabLayout.GRAVITY_FILL);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        vp_fans_follow.setOffscreenPageLimit(2);
        tab_fans_follow.setupWithViewPager(vp_fans_follow);
        index = getIntent().getStringExtra("index");
        // The "index" extra must be the decimal text of a page position, "0" for follows or "1"
        // for fans; a missing extra or non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        vp_fans_follow.setCurrentItem(Integer.valueOf(index));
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
