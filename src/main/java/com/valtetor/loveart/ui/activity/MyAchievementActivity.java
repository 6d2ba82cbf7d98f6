/*
 * Shows a titled screen with a back button that finishes it and hosts one MyAchievementFragment in
 * fl_userinfo. initView looks the fragment up in that container first, so a recreated activity
 * reuses the fragment the manager restored instead of stacking a second copy.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.MyAchievementFragment;

import org.jetbrains.annotations.NotNull;

public class MyAchievementActivity extends BaseActivity {

    private TextView tv_base_title;
    private ImageView iv_base_back;
    private MyAchievementFragment myAchievementFragment;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_achievement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title.setText("成就");
        // The activity itself is the click listener, and onClick handles only the iv_base_back id.
        iv_base_back.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // Looking up by container id finds a fragment the manager restored there, and gives null
        // on a first launch.
        myAchievementFragment = (MyAchievementFragment) fragmentManager.findFragmentById(R.id.fl_userinfo);
        if (myAchievementFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            myAchievementFragment = new MyAchievementFragment();
            // A new fragment is added only when none is already in fl_userinfo.
            fragmentTransaction.add(R.id.fl_userinfo, myAchievementFragment);
            fragmentTransaction.commit();
        }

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
