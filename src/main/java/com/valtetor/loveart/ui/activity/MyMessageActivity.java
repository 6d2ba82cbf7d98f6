/*
 * Shows a message hub with three rows: comments, likes and private letters. Each row has a count
 * badge that is shown only when its count is above zero. initView binds the views, routes clicks
 * to onClick and starts quest(), which fetches the comment and like counts from the server. It
 * then posts MessageEvent(0) and writes 0 under a stored key. onResume reads the private-letter
 * count from shared preferences each time the screen returns. onClick opens the matching screen
 * through ActivityUtils and hides the comment or like badge locally.
 */
package com.valtetor.loveart.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.AllMessageBean;
import com.valtetor.loveart.bean.MessageEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MyMessageActivity extends BaseActivity {

    private ImageView iv_base_back;
    private TextView tv_base_title;
    private RelativeLayout show_comment;
    private TextView show_comment_num;
    private LinearLayout message_comment;
    private RelativeLayout show_praise;
    private TextView show_praise_num;
    private LinearLayout message_praise;
    private TextView show_letter_num;
    private RelativeLayout show_letter;
    private LinearLayout message_private_letter;
    /**
     * Holds the last successfully parsed count response; it is assigned only inside the quest()
     * callback.
     */
    private AllMessageBean allMessageBean;
    /**
     * Both counts come from the last 200 response and are only used to decide badge visibility and
     * text.
     */
    private int commentCount;
    private int likeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("消息");


        show_comment_num = (TextView) findViewById(R.id.show_comment_num);
        show_comment = (RelativeLayout) findViewById(R.id.show_comment);
        message_comment = (LinearLayout) findViewById(R.id.message_comment);
        message_comment.setOnClickListener(this);
        show_praise_num = (TextView) findViewById(R.id.show_praise_num);
        show_praise = (RelativeLayout) findViewById(R.id.show_praise);
        message_praise = (LinearLayout) findViewById(R.id.message_praise);
        message_praise.setOnClickListener(this);
        show_letter_num = (TextView) findViewById(R.id.show_letter_num);
        show_letter = (RelativeLayout) findViewById(R.id.show_letter);

        message_private_letter = (LinearLayout) findViewById(R.id.message_private_letter);
        message_private_letter.setOnClickListener(this);
        // quest() runs after every badge view is bound, because its callback writes straight into
        // show_comment and show_praise.
        quest();

        // 清除消息红点
        EventBus.getDefault().post(new MessageEvent(0));
        SharedPreferences sharedPreferences = getSharedPreferences("mymessage1", MODE_PRIVATE);
        // commit() writes synchronously and returns a success flag, unlike apply(), which writes
        // in the background.
        sharedPreferences.edit().putInt("mymessage2", 0).commit();


    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取私信的数据
        SharedPreferences sharedPreferences = getSharedPreferences("rong1", MODE_PRIVATE);
        // The default of 0 applies when the key is absent, which hides the badge. For example, a
        // stored 3 shows "3", while 0 or any negative value gives GONE.
        int anInt = sharedPreferences.getInt("rong2", 0);
        if (anInt > 0) {
            show_letter.setVisibility(View.VISIBLE);
            show_letter_num.setText(anInt + "");
        } else {
            show_letter.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a POST with the stored token as body parameter and a sign header. The header is the
     * MD5 of the sorted "access_token=<token>" string followed by GlobalConstants.SIGNCODE, so the
     * signed text must match the body parameter exactly.
     */
    public void quest() {
        RequestParams params = new RequestParams(GlobalConstants.USERNEWMESSAGECOUNT);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(("access_token=" + SpUtils.getInstance().get("token", ""))) + GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    // Only code "200" updates the badges; any other code leaves them as they were.
                    // A malformed body lands in the JSONException catch.
                    if ("200".equals(code)) {

                        Log.i("所有消息", "requestData: " + json.toString());
                        Gson gson = new Gson();
                        allMessageBean = gson.fromJson(json, AllMessageBean.class);
                        likeCount = allMessageBean.getData().getLikeCount();
                        commentCount = allMessageBean.getData().getCommentCount();
                        // A commentCount of 5, for example, shows the badge with "5"; zero hides
                        // it.
                        if (commentCount > 0) {
                            show_comment.setVisibility(View.VISIBLE);
                            show_comment_num.setText(commentCount + "");
                        } else {
                            show_comment.setVisibility(View.GONE);
                        }

                        if (likeCount > 0) {
                            show_praise.setVisibility(View.VISIBLE);
                            show_praise_num.setText(likeCount + "");
                        } else {
                            show_praise.setVisibility(View.GONE);
                        }



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFail() {

            }
        });
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                this.finish();
                break;
            case R.id.message_comment:
                ActivityUtils.startMegeComment(this);
                // Hides the badge only on screen without calling the server; it stays hidden until
                // quest() runs again in initView.
                show_comment.setVisibility(View.GONE);
                break;
            case R.id.message_praise:
                ActivityUtils.startMegePraise(this);
                show_praise.setVisibility(View.GONE);
                break;
            case R.id.message_private_letter:
                // The letter badge is not hidden here; onResume recomputes it from preferences
                // when the user comes back.
                ActivityUtils.startMegeLetter(this);
                break;
        }
    }
}
