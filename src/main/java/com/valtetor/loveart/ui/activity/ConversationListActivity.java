/*
 * Shows the private-message screen: the title bar reads "私信", the back icon finishes the activity,
 * and the conversation list is a MyConversationListFragment placed in fl_conversation_list.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.MyConversationListFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 私信列表的界面: hosts the IM conversation list (MyConversationListFragment) in fl_conversation_list.
 */
public class ConversationListActivity extends BaseActivity {
    private ImageView iv_base_back;
    private TextView tv_base_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("私信");
        // On recreation the fragment manager has already restored the list fragment into this
        // container, so a new one is added only when none is found; otherwise two lists would
        // overlap.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_conversation_list) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation_list, new MyConversationListFragment()).commit();
        }
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            // Back simply finishes; no state is kept here.
            case R.id.iv_base_back:
                finish();
                break;
        }
    }
}
