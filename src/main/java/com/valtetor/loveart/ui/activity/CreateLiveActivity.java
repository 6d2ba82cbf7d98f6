/*
 * First step of creating a live broadcast. Tapping the start-time field opens a TimePickerView,
 * and the chosen moment is written back into that field as "yyyy-MM-dd HH:mm:ss". The next button
 * moves to the second step through ActivityUtils.startTwoLive without finishing this screen. The
 * back image finishes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.valtetor.loveart.R;
import com.valtetor.loveart.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class CreateLiveActivity extends BaseActivity {

    private ImageView iv_baseback;
    private TextView tv_basetitle;
    private TextView tv_starttime;
    private TextView tv_next;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_basetitle = (TextView) findViewById(R.id.tv_base_title);
        iv_baseback = (ImageView) findViewById(R.id.iv_base_back);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_basetitle.setText("创建直播");
        tv_starttime.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        iv_baseback.setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_starttime:
                // A new picker is built on each tap. The year label is empty and the others are
                // "月", "日", "时", "分", "秒"; taps outside the picker do not dismiss it.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_starttime.setText(getTime(date));
                    }
                }).setLabel("", "月", "日", "时", "分", "秒")
                        .setTitleSize(16)
                        .setTitleText("时间选择")
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(getResources().getColor(R.color.black))
                        .setCancelColor(getResources().getColor(R.color.black))
                        .setOutSideCancelable(false)
                        .build();
                // The picker opens at the current time each time, not at the previously chosen
                // value.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.tv_next:
                // This activity is not finished, so it stays below the second step in the back
                // stack.
                ActivityUtils.startTwoLive(this);
                break;
        }
    }

    /**
     * A new SimpleDateFormat is made per call with the default locale and time zone. HH is the
     * 24-hour clock, so 9:05:07 in the evening is written "21:05:07".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
