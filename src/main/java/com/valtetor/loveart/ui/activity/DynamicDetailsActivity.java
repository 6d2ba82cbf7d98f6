/*
 * Shows the activity_dynamic_details layout with no data loading or view wiring, since both
 * BaseActivity hooks are left empty.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;

import com.valtetor.loveart.R;

public class DynamicDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }
}
