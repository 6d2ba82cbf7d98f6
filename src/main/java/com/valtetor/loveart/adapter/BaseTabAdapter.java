package com.valtetor.loveart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of tab fragments; titles and fragments are paired by index, and the titles name the tabs of
 * a TabLayout set up with the pager.
 */
public class BaseTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the pages and their titles; call it before setAdapter.
     */
    public void getData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
