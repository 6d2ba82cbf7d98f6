/*
 * Builds the user profile tab: the header is filled first from cached SpUtils values, then
 * refreshed by UserInfoPresenter on every resume while a "sid" is stored. EventBus subscribers on
 * the main thread toggle the show_all_message badge and reset the header on token or user-info
 * events. onResume also sets the badge from two SharedPreferences counters through two Handlers
 * whose queued order decides the final state. Every click goes to the login screen unless the
 * "login" flag is true, and otherwise opens the screen for the tapped view through ActivityUtils.
 */
package com.valtetor.loveart.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.MessageEvent;
import com.valtetor.loveart.bean.RongEvent;
import com.valtetor.loveart.event.TokenEvent;
import com.valtetor.loveart.event.UserInfoEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserInfoPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.TokenPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.UserInfoPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.view.IUserInfoView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements View.OnClickListener , IUserInfoView{

    private TextView tv_my_approval, tv_my_follow, tv_my_fans,tv_my_brief,tv_nickname;
    private ImageView iv_approval,iv_my_setting;
    private AutoLinearLayout ll_my_follow,ll_my_fans,ll_my_collection,ll_my_down,ll_userinfo,my_message;
    private AutoLinearLayout ll_live_broadcast,ll_myachievement;
    private CircleImageView civ_imageurl;
    private IUserInfoPresenter presenters;
    private AutoRelativeLayout show_all_message;
private TokenPresenter presenter;
    /**
     * Last value received from MessageEvent; only 1 shows the badge.
     */
    private int message =0;
    /**
     * Last count received from RongEvent.
     */
    private int i;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, null);
        initView(view);
        // onCreateView can run again for the same fragment while it is still registered, because
        // unregistering happens only in onDestroy; the check avoids registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        return view;
    }
    /**
     * Badge is shown only when the event value is exactly 1; 0, 2 or any other value hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        message=messageEvent.getMessage();
        if(message==1){
            show_all_message.setVisibility(View.VISIBLE);
        }else{
            show_all_message.setVisibility(View.GONE);
        }

    }
    /**
     * Any positive count shows the badge; zero or a negative count hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent1(RongEvent rongEvent) {
        i=rongEvent.getI();

        if(i>0){
            show_all_message.setVisibility(View.VISIBLE);
        }else{
            show_all_message.setVisibility(View.GONE);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        String uid = (String) SpUtils.getInstance().get("sid","");
        // Profile data is fetched only while a non-empty "sid" is stored; a new presenter is
        // created on each resume.
        if (!TextUtils.isEmpty(uid)) {
            presenters = new UserInfoPresenter(this);
            presenters.getData();
        }
        // Mode 0 is MODE_PRIVATE; a missing "rong2" key reads as 0, which hides the badge.
        SharedPreferences settings=getActivity().getSharedPreferences("rong1", 0);
        int a=  settings.getInt("rong2",0);
        if(a>0){
            // Posting through handler1 defers the visibility change until after onResume returns,
            // on the main looper.
            handler1.post(new Runnable() {
                @Override
                public void run() {
                    show_all_message.setVisibility(View.VISIBLE);
                }
            });

        }else{
            handler1.post(new Runnable() {
                @Override
                public void run() {
                    show_all_message.setVisibility(View.GONE);
                }
            });
        }
        // This message is queued on the same looper after the handler1 post above, so its result
        // always wins. It hides the badge only when rong2 is not above 0.
        SharedPreferences settings1=getActivity().getSharedPreferences("mymessage1", 0);
        int b=  settings1.getInt("mymessage2",0);
        // Example: with rong2 0 and mymessage2 2, handler1 first hides the badge and then message
        // 0 shows it; with rong2 0 and mymessage2 1, message 1 leaves it hidden.
        if(b==2){
            handler.sendEmptyMessage(0);
        }else{
            handler.sendEmptyMessage(a>0?0:1);
        }

    }
    /**
     * Plain Handler bound to the looper of the thread that constructs the fragment; it only runs
     * the Runnables posted in onResume.
     */
    Handler handler1=new Handler();
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(UserInfoEvent event) {
        // An empty type only makes the intro visible again; any non-empty type resets the avatar
        // to the launcher image, shows "点击登录" and hides the intro.
        if (TextUtils.isEmpty(event.getType())) {
            tv_my_brief.setVisibility(View.VISIBLE);
        } else {
            Glide.with(getActivity()).load(R.mipmap.ic_lanuchers).into(civ_imageurl);
            tv_nickname.setText("点击登录");
            tv_my_brief.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getToken(TokenEvent event) {
        // Resets the header to its signed-out look, also clearing the approval count text.
        Glide.with(getActivity()).load(R.mipmap.ic_lanuchers).into(civ_imageurl);
        tv_nickname.setText("点击登录");
        tv_my_approval.setText("");
    }

    public void initView(View view) {
        tv_my_approval = (TextView) view.findViewById(R.id.tv_my_approval);
        tv_my_follow = (TextView) view.findViewById(R.id.tv_my_follow);
        tv_my_fans = (TextView) view.findViewById(R.id.tv_my_fans);
        tv_my_brief = (TextView) view.findViewById(R.id.tv_my_brief);
        iv_approval = (ImageView) view.findViewById(R.id.iv_approval);
        ll_my_down = (AutoLinearLayout)view.findViewById(R.id.ll_my_down);
        ll_my_collection = (AutoLinearLayout)view.findViewById(R.id.ll_my_collection);
        ll_myachievement = (AutoLinearLayout)view.findViewById(R.id.ll_myachievement);
        ll_my_follow = (AutoLinearLayout)view.findViewById(R.id.ll_my_follow);
        ll_my_fans = (AutoLinearLayout)view.findViewById(R.id.ll_my_fans);
        iv_my_setting = (ImageView)view.findViewById(R.id.iv_my_setting);
        civ_imageurl = (CircleImageView) view.findViewById(R.id.civ_imageurl);
        tv_nickname = (TextView)view.findViewById(R.id.tv_nickname);
        ll_userinfo = (AutoLinearLayout)view.findViewById(R.id.ll_userinfo);
        ll_live_broadcast= (AutoLinearLayout) view.findViewById(R.id.ll_live_broadcast);
        my_message= (AutoLinearLayout) view.findViewById(R.id.my_message);
        show_all_message= (AutoRelativeLayout) view.findViewById(R.id.show_all_message);
        ll_live_broadcast.setOnClickListener(this);
        ll_userinfo.setOnClickListener(this);
        // The flag is cast straight to boolean and defaults to false when absent.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login",false);
        if (isLogin) {
            tv_my_brief.setVisibility(View.VISIBLE);
            // Cached avatar URL, falling back to the launcher mipmap if Glide fails to load it.
            Glide.with(getActivity()).load((CharSequence) SpUtils.getInstance().get("avatarUrl","")). error(R.mipmap.ic_lanuchers).into(civ_imageurl);
            tv_nickname.setText((String) SpUtils.getInstance().get("nickName",""));
        } else {
            tv_my_brief.setVisibility(View.GONE);
            tv_nickname.setText("点击登录");
        }

        // All listeners go to onClick, which applies the login check before looking at the view
        // id.
        ll_my_fans.setOnClickListener(this);
        ll_my_follow.setOnClickListener(this);
        iv_my_setting.setOnClickListener(this);
        ll_myachievement.setOnClickListener(this);
        ll_my_collection.setOnClickListener(this);
        ll_my_down.setOnClickListener(this);
        iv_approval.setOnClickListener(this);
        civ_imageurl.setOnClickListener(this);
        my_message.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // When the flag is false, every clickable view opens login, whichever was tapped.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        if(!isLogin){
            ActivityUtils.startLogin(getActivity());
        }else{
            switch (v.getId()) {
                case R.id.my_message://我的消息
                    ActivityUtils.startMessage(getActivity());
                    break;
                case R.id.iv_my_setting://设置
                    ActivityUtils.startSetting(getActivity());
                    break;
                case R.id.civ_imageurl://点击头像
                    ActivityUtils.startUserLongText(getActivity(), (String) SpUtils.getInstance().get("sid",""));
                    break;
                case R.id.ll_userinfo://编辑个人资料
                    ActivityUtils.startUserInfo(getActivity());
                    break;
                case R.id.iv_approval:// 点击 点赞
                    // Opened with null as the second argument from this screen.
                    ActivityUtils.startApproval(getActivity(), null);
                    break;
                case R.id.ll_my_fans:// 点击我的粉丝
                    // The same screen serves fans with "1" and follows with "0".
                    ActivityUtils.startFansFollow(getActivity(), "1");
                    break;
                case R.id.ll_my_follow:// 点击我的关注
                    ActivityUtils.startFansFollow(getActivity(), "0");
                    break;
                case R.id.ll_myachievement://点击我的成就
                    ActivityUtils.startMyAchievement(getActivity());
                    break;
                case R.id.ll_my_down: //我的下载
                    ActivityUtils.startDown(getActivity());
                    break;
                case R.id.ll_my_collection: //我的收藏
                    ActivityUtils.startCollection(getActivity());
                    break;
                case R.id.ll_live_broadcast: //创建直播
                    ActivityUtils.startLive(getActivity());
                    break;
            }
        }

    }

    @Override
    public void success(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            Log.i("我的信息", "success: "+response.toString());
            // Each field is read from data.user, data.userExt or data.privilege; a missing key
            // throws JSONException, so fields set earlier keep their new values and the rest,
            // including the approval_article string on MyApplication, are not updated.
            if ("200".equals(code)) {
                Glide.with(getActivity()).load(object.getJSONObject("data").getJSONObject("user").getString("avatarUrl")).into(civ_imageurl);
                tv_nickname.setText(object.getJSONObject("data").getJSONObject("user").getString("nickName"));
                tv_my_follow.setText(object.getJSONObject("data").getJSONObject("userExt").getInt("follows") + "");
                tv_my_fans.setText(object.getJSONObject("data").getJSONObject("userExt").getInt("followers") + "");
                tv_my_approval.setText(object.getJSONObject("data").getJSONObject("userExt").getInt("approvalVal") + "");
                tv_my_brief.setText(object.getJSONObject("data").getJSONObject("userExt").getString("intro"));
                // 文章相关权限
                MyApplication.approval_article = object.getJSONObject("data").getJSONObject("privilege").getInt("approval_article")+"";

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail() {

    }

    @Override
    public void getOssToken(String response) {

    }

    @Override
    public void saveUserInfo(String response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the fragment itself is destroyed, not just its view, so events
        // can still arrive between onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Message what 0 shows the badge and 1 hides it; other codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    show_all_message.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    show_all_message.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
