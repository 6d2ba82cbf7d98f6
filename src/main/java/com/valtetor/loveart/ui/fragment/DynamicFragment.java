/*
 * Hosts two tabs, each a ViewPager page, showing a HotFragment and a FollowFragment with matching
 * titles. ButterKnife binds the tab layout and pager when the view is created, initData then wires
 * them through MyPagerAdapter, and onDestroyView releases the bindings.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends Fragment {
    @BindView(R.id.homepage_tablayout)
    TabLayout homepageTablayout;
    @BindView(R.id.homepage_viewpager)
    ViewPager homepageViewpager;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    Unbinder unbinder;
    private MyPagerAdapter myPagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View veiw = inflater.inflate(R.layout.dynamic_fragment, null);
        // Binding must come before initData, which uses homepageTablayout and homepageViewpager.
        unbinder = ButterKnife.bind(this, veiw);
        initData();

        return veiw;
    }

    public void initData() {

        titles.add("广场");
        titles.add("关注");
        fragments.add(new HotFragment());
        fragments.add(new FollowFragment());
        // The child fragment manager makes the pages nested fragments owned by this fragment, not
        // by the activity.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.getData(fragments, titles);
        homepageViewpager.setAdapter(myPagerAdapter);
        homepageTablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A limit of 2 keeps both pages loaded, so switching tabs does not recreate them.
        homepageViewpager.setOffscreenPageLimit(2);
        // The tabs take their labels from the adapter's page titles, in the order the titles were
        // added.
        homepageTablayout.setupWithViewPager(homepageViewpager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        unbinder.unbind();

    }
}
