/*
 * Screen titled by the "title" intent extra. It hosts a StudysFragment in fl_study and closes when
 * the back icon is tapped.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.StudysFragment;

public class StudyActivity extends BaseActivity {
    private TextView tv_base_title;
    private ImageView iv_base_back;
    private StudysFragment studysFragment;
    private FragmentManager fragmentManager;
    private String title;
    private String sid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // If the extra is missing this gives null, and setText then shows an empty title.
        title = getIntent().getStringExtra("title");
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText(title);
        fragmentManager = getSupportFragmentManager();
        // Looks for a StudysFragment already in fl_study, such as one the fragment manager
        // restored after recreation, so a second one is not stacked on top of it.
        studysFragment = (StudysFragment) fragmentManager.findFragmentById(R.id.fl_study);
        if (studysFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A new fragment is added when none was restored into fl_study. commit() applies it asynchronously.
            studysFragment = new StudysFragment();
            fragmentTransaction.add(R.id.fl_study, studysFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }
}
