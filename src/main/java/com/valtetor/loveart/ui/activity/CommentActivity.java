/*
 * Screen listing all comments. It titles the shared header "所有评论" and hosts a
 * MessageCommentFragment in container fl_study, reusing one the fragment manager already holds, as
 * after recreation, instead of adding a second. The back image finishes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.fragment.MessageCommentFragment;

import org.jetbrains.annotations.NotNull;

public class CommentActivity extends BaseActivity {

    private ImageView iv_base_back;
    private TextView tv_base_title;
    private FragmentManager fragmentManager;
    private MessageCommentFragment messageCommentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);

        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        // The title also gets this listener, but onClick handles only the back image, so taps on
        // the title do nothing.
        tv_base_title.setOnClickListener(this);
        tv_base_title.setText("所有评论");

        fragmentManager = getSupportFragmentManager();
        // Looking up first avoids stacking a duplicate fragment when the activity is restored; the
        // cast throws ClassCastException if a different fragment type occupies fl_study.
        messageCommentFragment = (MessageCommentFragment) fragmentManager.findFragmentById(R.id.fl_study);
        if (messageCommentFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            messageCommentFragment = new MessageCommentFragment();
            fragmentTransaction.add(R.id.fl_study, messageCommentFragment);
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
