/*
 * Shows the account screen: a grid, backed by AccountAdapter, listing six fixed price strings from
 * ￥99 to ￥19998 that are built in code at start. Only the back arrow is handled here, and no grid
 * item click listener is set.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.AccountAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 *   账户页面
 */

public class AccountActivity extends BaseActivity {

    private GridView gv_account;
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private AccountAdapter adapter;
    private List<String> dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        gv_account = (GridView) findViewById(R.id.gv_account);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("账户");
        iv_base_back.setOnClickListener(this);

        // The list order is the grid order, so the first entry fills the first cell. The list is
        // rebuilt on every initView() call and handed to the adapter, and this class never changes
        // it afterwards.
        dataBean = new ArrayList<>();
        dataBean.add("￥99");
        dataBean.add("￥199");
        dataBean.add("￥599");
        dataBean.add("￥998");
        dataBean.add("￥6998");
        dataBean.add("￥19998");

        adapter = new AccountAdapter(this, dataBean);
        gv_account.setAdapter(adapter);

    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
