/*
 * Builds the home tab. It inflates the layout, puts two child pages and their titles into a
 * MyPagerAdapter, binds that adapter to the ViewPager and links the TabLayout to it. A tap on the
 * search text opens the search screen.
 */
package com.valtetor.loveart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.MyPagerAdapter;
import com.valtetor.loveart.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the "精选" feed and the "干货" article list as two tabs, and the search entry.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener {
    private TabLayout homepageTablayout;
    private ViewPager homepageViewpager;
    private MyPagerAdapter myPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the layout's root view are not applied.
        View view = inflater.inflate(R.layout.homepage_fragment, null);
        homepageTablayout = (TabLayout) view.findViewById(R.id.homepage_tablayout);
        homepageViewpager = (ViewPager) view.findViewById(R.id.homepage_viewpager);
        view.findViewById(R.id.tv_homepage_search).setOnClickListener(this);
        // Needs both views found above, because it sets them up.
        initData();
        return view;
    }

    public void initData() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("精选");
        titles.add("干货");
        fragments.add(new SelectedFragment2());
        // Created together with the feed: it loads once the feed posts DataEvent after the token.
        fragments.add(new DriedFoodFragment());
        // The pages are children of this fragment, so their lifecycle follows the home tab.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.getData(fragments, titles);
        homepageViewpager.setAdapter(myPagerAdapter);
        homepageTablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps both pages attached while either one shows, so swiping does not destroy the other.
        homepageViewpager.setOffscreenPageLimit(2);
        // Runs after setAdapter, so the tabs take their labels from the adapter's page titles.
        homepageTablayout.setupWithViewPager(homepageViewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_homepage_search:
                ActivityUtils.startSearch(getActivity());
                break;
        }
    }
}
