/*
 * Payment screen that only sets its title and back icon; initData is empty and the class itself
 * holds no payment logic.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;

import org.jetbrains.annotations.NotNull;

public class PaymentActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TextView tv_base_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_base_title =(TextView)findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView)findViewById(R.id.iv_base_back);
        tv_base_title.setText("支付");
        // The activity itself is the listener, and onClick dispatches by view id, so a tap on
        // iv_base_back is what closes the screen.
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()){//实现返回的功能
            case R.id.iv_base_back:
                finish();
                break;
        }

    }

}
