/*
 * Hosts a DynamicDetaillongFragment inside the fl_study container of the activity_study layout,
 * beneath a title bar whose back arrow closes the screen. initView reads the "sid" extra, wires
 * the title bar, and adds the fragment only when the container does not already hold one.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.DynamicDetaillongFragment;

public class DynamicDetailongActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private FragmentManager fragmentManager;
    private DynamicDetaillongFragment dynamicDetailFragment;
    /**
     * Read from the launching intent's "sid" extra in initView; null when the caller did not
     * supply that extra.
     */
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
        sid = getIntent().getStringExtra("sid");
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("动态详情");
        // The activity itself is the listener, so the tap is handled by onClick below.
        iv_base_back.setOnClickListener(this);
        fragmentManager=getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment it already placed in
        // fl_study, so looking it up first keeps a second copy from being stacked on top.
        dynamicDetailFragment = (DynamicDetaillongFragment) fragmentManager.findFragmentById(R.id.fl_study);
        if (dynamicDetailFragment == null) {
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            dynamicDetailFragment=new DynamicDetaillongFragment();
            fragmentTransaction.add(R.id.fl_study,dynamicDetailFragment);
            // commit only schedules the transaction; the fragment is attached later on the main
            // thread, not before this method returns.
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
