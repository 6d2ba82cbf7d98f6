package com.valtetor.loveart.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The same tab pager as BaseTabAdapter, under the name the home, dynamic and user screens use.
 */
public class MyPagerAdapter extends BaseTabAdapter {

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
