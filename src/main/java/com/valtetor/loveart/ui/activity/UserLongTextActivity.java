/*
 * Shows another person's profile header with two tabbed pages, a follow toggle and a button that
 * opens a private chat. initView reads the "sid" and "islike" intent extras, finds the views and
 * builds the pager; setUserInfo fills the header from an AuthorBean. A follow tap goes through a
 * UserLongPresenter, which returns the server reply to follow(String); that method updates the
 * button and posts a FollowEvent on EventBus. A chat tap reads the stored Rong token, calls
 * connect, and starts the chat; when the connection succeeds, quest asks the app server for the
 * profile and sets it as RongIM's current user.
 */
package com.valtetor.loveart.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.MyPagerAdapter;
import com.valtetor.loveart.bean.LongTextBean;
import com.valtetor.loveart.bean.RongUserBean;
import com.valtetor.loveart.event.FollowEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.fragment.LongTextDynamicFragment;
import com.valtetor.loveart.ui.fragment.LongTextFragment;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserLongPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.UserLongPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.view.IUserLongView;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 他人长文界面
 */
public class UserLongTextActivity extends BaseActivity implements IUserLongView{

    /**
     * Parallel lists filled by setAdapter: titles at index i labels the fragment at index i, so
     * both lists must gain entries in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tab_userlongtext;
    private ViewPager vp_userlongtext;
    private MyPagerAdapter myPagerAdapter;
    /**
     * sid comes from the "sid" extra and is the chat target; isFollow holds the raw "islike"
     * extra, where "1" means followed.
     */
    private String sid, isFollow, approvalVal;
    private TextView tv_userlongtext_fans, tv_hehot,tv_userlongtext_follows, tv_userlongtext_nickname;
    private ImageView iv_userlongtext_back, iv_userlongtext_level, iv_userlongtext_gender;
    private CircleImageView civ_userlongtext_img;
    private TextView tv_userlongtext_edit, tv_userlongtext_approvalVal, tv_userlongtext_follow;
    private IUserLongPresenter presenter;
    /**
     * Filled by quest from the server reply and passed to RongIM as the current user's id, name
     * and avatar.
     */
    private String rongcloudUid, nickName, avatarUrl;
    private RongUserBean rongUserBean;
    /**
     * Read from the "test1" preferences on each chat tap and sent by quest as rc_id, so quest
     * depends on that tap having run first.
     */
    private String sid1;
    private AutoLinearLayout all_userlongtext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_long_text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Gender 1 loads the men icon, 0 the women icon, and any other value hides the icon. Badge
     * nick_r "approval-1" through "approval-5" picks the matching level icon; anything else hides
     * it. isFollow 1 sets the label to 已关注 and any other value sets +关注. getBadges() must return
     * non-null, because getNick_r is called on its result.
     */
    public void setUserInfo(LongTextBean.DataBean.AuthorBean author) {
        tv_userlongtext_follows.setText("关注  " + author.getFollows());
        tv_userlongtext_approvalVal.setText("超能量  " + author.getApprovalVal());
        tv_userlongtext_fans.setText("粉丝  " + author.getFollowers());
        if (1 == author.getGender()) {
            Glide.with(this).load(R.mipmap.icon_men).into(iv_userlongtext_gender);
        } else if (author.getGender() == 0) {
            Glide.with(this).load(R.mipmap.icon_women).into(iv_userlongtext_gender);
        } else {
            iv_userlongtext_gender.setVisibility(View.GONE);
        }
        Glide.with(this).load(author.getAvatarUrl()).into(civ_userlongtext_img);
        tv_userlongtext_nickname.setText(author.getNickName());
        tv_userlongtext_edit.setText(author.getIntro());
        // Putting the literal first means a null nick_r matches no branch and hides the icon,
        // instead of throwing.
        if ("approval-1".equals(author.getBadges().getNick_r())) {
            Glide.with(this).load(R.mipmap.approval1).into(iv_userlongtext_level);
        } else if ("approval-2".equals(author.getBadges().getNick_r())) {
            Glide.with(this).load(R.mipmap.approval2).into(iv_userlongtext_level);
        } else if ("approval-3".equals(author.getBadges().getNick_r())) {
            Glide.with(this).load(R.mipmap.approval3).into(iv_userlongtext_level);
        } else if ("approval-4".equals(author.getBadges().getNick_r())) {
            Glide.with(this).load(R.mipmap.approval4).into(iv_userlongtext_level);
        } else if ("approval-5".equals(author.getBadges().getNick_r())) {
            Glide.with(this).load(R.mipmap.approval5).into(iv_userlongtext_level);
        } else {
            iv_userlongtext_level.setVisibility(View.GONE);
        }
        if (1 == author.getIsFollow()) {
            tv_userlongtext_follow.setText("已关注");
        } else {
            tv_userlongtext_follow.setText("+关注");
        }
    }

    @Override
    public void initView() {
        iv_userlongtext_level = findViewById(R.id.iv_userlongtext_level);
        iv_userlongtext_gender = findViewById(R.id.iv_userlongtext_gender);
        tv_userlongtext_fans = findViewById(R.id.tv_userlongtext_fans);
        tv_userlongtext_follows = findViewById(R.id.tv_userlongtext_follows);
        tv_userlongtext_edit = findViewById(R.id.tv_userlongtext_edit);
        tv_userlongtext_approvalVal = findViewById(R.id.tv_userlongtext_approvalVal);
        tv_hehot = findViewById(R.id.tv_hehot);
        tv_userlongtext_follow = findViewById(R.id.tv_userlongtext_follow);
        all_userlongtext = findViewById(R.id.all_userlongtext);

        // sid must be non-null, because equals is called on it. The follow and chat row is made
        // visible only when sid differs from the sid stored in SpUtils; otherwise it keeps the
        // visibility set in the layout.
        sid = getIntent().getStringExtra("sid");
        String uid = (String) SpUtils.getInstance().get("sid", "");
        if (!sid.equals(uid)) {
            all_userlongtext.setVisibility(View.VISIBLE);
            if ("1".equals(getIntent().getStringExtra("islike"))){
                tv_userlongtext_follow.setText("已关注");
            }
            else {
                tv_userlongtext_follow.setText("+关注");
            }
        }

        tv_userlongtext_nickname = findViewById(R.id.tv_userlongtext_nickname);
        civ_userlongtext_img = findViewById(R.id.civ_userlongtext_img);
        tab_userlongtext = findViewById(R.id.tab_userlongtext);
        vp_userlongtext = findViewById(R.id.vp_userlongtext);
        iv_userlongtext_back = findViewById(R.id.iv_userlongtext_back);
        iv_userlongtext_back.setOnClickListener(this);
        tv_userlongtext_follow.setOnClickListener(this);
        setAdapter();

        // Sets the same label again from "islike" for every sid, so the text is correct even when
        // the row above stayed in its layout state.
        isFollow = getIntent().getStringExtra("islike");
        if ("1".equals(isFollow)) {
            // 已经关注用户
            tv_userlongtext_follow.setText("已关注");
        } else {
            tv_userlongtext_follow.setText("+关注");
        }
        tv_hehot.setOnClickListener(this);
        tv_userlongtext_edit.setOnClickListener(this);
    }

    /**
     * Meant to run once, because each call appends to titles and fragments. Tab 0 is 动态 with
     * LongTextDynamicFragment and tab 1 is 长文 with LongTextFragment. An offscreen limit of 2
     * covers both pages, so neither page is destroyed when the user swipes.
     */
    public void setAdapter() {
        titles.add("动态");
        titles.add("长文");
        fragments.add(new LongTextDynamicFragment());
        fragments.add(new LongTextFragment());
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        myPagerAdapter.getData(fragments, titles);
        vp_userlongtext.setAdapter(myPagerAdapter);
        tab_userlongtext.setTabGravity(TabLayout.GRAVITY_FILL);
        vp_userlongtext.setOffscreenPageLimit(2);
        // Runs after the adapter is set, so the tabs take their labels from the adapter.
        tab_userlongtext.setupWithViewPager(vp_userlongtext);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_userlongtext_back:
                finish();
                break;
            case R.id.tv_userlongtext_follow:
                // Builds a new presenter for each tap, with this activity as its view. The reply
                // comes back through follow(String).
                presenter = new UserLongPresenter(this);
                // 关注接口
                presenter.follow(getIntent().getStringExtra("sid"));
                break;
            case R.id.tv_hehot:
                // 开始私聊
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    ActivityUtils.startLogin(this);
                } else {
                    // The token comes from the "test" preferences and sid1 from "test1". connect
                    // returns at once, and its callback runs later.
                    SharedPreferences test = getSharedPreferences("test", Context.MODE_PRIVATE);
                    String rongcloud_token = test.getString("rongcloud_token", "");
						SharedPreferences test1 = getSharedPreferences("test1", Context.MODE_PRIVATE);
						sid1 = test1.getString("sid", "");
                    connect(rongcloud_token);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // Opens the chat with sid as the target id and 聊天中 as the title, right after
                    // connect is called and without waiting for its result.
                    RongIM.getInstance().startPrivateChat(UserLongTextActivity.this, sid, "聊天中");

                }
                break;
        }
    }

    /**
     * Acts only when code is "200". Then data.action "add" posts FollowEvent("add") and sets 已关注,
     * while "cancel" posts FollowEvent("cancel") and sets +关注. Other codes or actions leave the
     * label unchanged, and malformed JSON is only printed. For example,
     * {"code":"200","data":{"action":"add"}} changes the button to 已关注.
     */
    @Override
    public void follow(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String action = object.getJSONObject("data").getString("action");
                if ("add".equals(action)) {
                    // 关注作者
                    EventBus.getDefault().post(new FollowEvent("add"));
                    tv_userlongtext_follow.setText("已关注");
                } else if ("cancel".equals(action)) {
                    // 取消关注
                    EventBus.getDefault().post(new FollowEvent("cancel"));
                    tv_userlongtext_follow.setText("+关注");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A wrong token or any error is only logged. On success, quest loads the profile before the
     * new-message and unread-count icons are switched on.
     */
    private void connect(String token) {
        // 链接融云
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("LoginActivity", "--onTokenIncorrect");
            }
            @Override
            public void onSuccess(String userid) {
                // 向自己的服务端查询融云用户，设置头像和昵称
                quest();

                // 开启新消息未读提醒
                RongIM.getInstance().enableNewComingMessageIcon(true);
                // 开启未读会话数提醒
                RongIM.getInstance().enableUnreadMessageIcon(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("LoginActivity", "--onError");
            }
        });
    }

    public void quest() {
        RequestParams params = new RequestParams(GlobalConstants.FINDRONGYUNUSER);
        params.addBodyParameter("rc_id", sid1);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The sign header is the MD5 of ComUtils' sorted form of the two body parameters, rc_id
        // and access_token, with GlobalConstants.SIGNCODE appended. It must be built from the same
        // two values that are sent in the body.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("rc_id=" + sid1, "access_token=" + SpUtils.getInstance().get("token", ""))+ GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Only a "200" reply is parsed with Gson. Its avatar URL goes through
                    // Uri.parse, and the three values are set as RongIM's current user info.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        rongUserBean = gson.fromJson(response, RongUserBean.class);
                        avatarUrl = rongUserBean.getData().getAvatarUrl();
                        nickName = rongUserBean.getData().getNickName();
                        rongcloudUid = rongUserBean.getData().getRongcloudUid();

                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(rongcloudUid, nickName, Uri.parse(avatarUrl)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request is ignored, so RongIM keeps whatever current user info it had
            // before.
            @Override
            public void requestFail() {

            }
        });
    }

}
