/*
 * Hosts UserInfoFragment in fl_userinfo under a title bar whose right-hand text button reads save.
 * On creation it reuses a fragment already attached to that container, which the fragment manager
 * restores after the activity is recreated, and adds a new one only when none is found, so a
 * second copy never stacks up. The save button hands off to the fragment's saveUserInfo, and the
 * back arrow finishes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.UserInfoFragment;

import org.jetbrains.annotations.NotNull;

public class UserInfoActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private FragmentManager fragmentManager;
    private UserInfoFragment userInfoFragment;
    private TextView tv_base_righttext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_base_righttext = (TextView) this.findViewById(R.id.tv_base_righttext);
        // The right-hand text is made visible and labelled here; the click handler below treats it
        // as the save action.
        tv_base_righttext.setVisibility(View.VISIBLE);
        tv_base_righttext.setText("保存");

        iv_base_back = (ImageView) this.findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) this.findViewById(R.id.tv_base_title);
        tv_base_title.setText("基本信息");
        tv_base_righttext.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        userInfoFragment = (UserInfoFragment) fragmentManager.findFragmentById(R.id.fl_userinfo);
        if (userInfoFragment == null) {
            FragmentTransaction fragmentTransaction
                    = fragmentManager.beginTransaction();
            userInfoFragment = new UserInfoFragment();
            fragmentTransaction.add(R.id.fl_userinfo, userInfoFragment);
            fragmentTransaction.commit();
        }
    }


    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_base_righttext:
                // Relies on initView having set userInfoFragment, either found in the container or
                // newly added.
                userInfoFragment.saveUserInfo();
                break;
        }
    }

}
