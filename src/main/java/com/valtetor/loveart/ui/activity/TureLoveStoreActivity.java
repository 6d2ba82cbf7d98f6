/*
 * Shows a titled list screen whose back arrow closes it; initView looks up the title, back arrow
 * and list views and fills dataBean with seven identical "1" strings.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.DreiedFoodAdapter;

import java.util.ArrayList;
import java.util.List;

public class TureLoveStoreActivity extends BaseActivity {

    private TextView tv_base_title;
    private ImageView iv_base_back;
    private ListView lv_ture_love_store;
    private DreiedFoodAdapter dreiedFoodAdapter;
    /**
     * Filled only in initView with seven "1" strings; nothing else in this class writes to it.
     */
    private List<String> dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ture_love_store;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_base_title = (TextView) this.findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) this.findViewById(R.id.iv_base_back);

        lv_ture_love_store = (ListView) this.findViewById(R.id.lv_ture_love_store);

        iv_base_back.setOnClickListener(this);

        dataBean = new ArrayList<>();
        dataBean.add("1");
        dataBean.add("1");
        dataBean.add("1");
        dataBean.add("1");
        dataBean.add("1");
        dataBean.add("1");
        dataBean.add("1");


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
