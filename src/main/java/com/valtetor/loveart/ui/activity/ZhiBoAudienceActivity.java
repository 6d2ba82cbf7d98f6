/*
 * Shows a live broadcast to a viewer. During view setup it takes the broadcast sid from the
 * intent, opens a websocket that sends that sid on open, and posts a signed details request. The
 * details response fills the author header, badges and status views, and when the status is live
 * it builds a MediaPlayer on the pull-stream URL. Websocket messages update the online counts and
 * status label, or request the details again. The share dialog's actions all read
 * zhiBoDetailsBean, which stays null until the first successful details response. onDestroy closes
 * the socket and releases the player.
 */
package com.valtetor.loveart.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AcousticEchoCanceler;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.WebSocketBean;
import com.valtetor.loveart.bean.XZMsgClient;
import com.valtetor.loveart.bean.ZhiBoDetailsBean;
import com.valtetor.loveart.dialog.BottomPullDiaLog;
import com.valtetor.loveart.dialog.ZhiboDialogCha;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.presenter.IPresenter.ILongTextArticlePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.LongTextArticlePresenter;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MediaPlayerUtils;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ILongTextArticleView;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.java_websocket.handshake.ServerHandshake;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements ILongTextArticleView so it can be handed to LongTextArticlePresenter. Of that view's
 * callbacks, only collection and jubao do anything here; the rest are empty.
 */
public class ZhiBoAudienceActivity extends BaseActivity implements ILongTextArticleView {
    private ImageView iv_base_back;
    private ImageView iv_fenxiang;
    private CircleImageView civ_selectedone_img;
    private TextView tv_selectedone_nickname;
    private ImageView iv_baseselected_approval;
    private CircleImageView iv_selected_medal;
    private ImageView iv_follow;
    private TextView tv__dience_authentication;
    private TextView tv_dience_title;
    private TextView tv_dience_adstartdt;
    private TextView tv_livestatuslabel;
    private ImageView iv_anniu;
    /**
     * Start time of the broadcast as given by the details response. It stays 0 until that response
     * arrives, and the websocket branches format it too.
     */
    private long adStartDt;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper. The websocket
     * message handler touches views only through this handler.
     */
    Handler handler1 = new Handler();
    /**
     * Holds the most recent websocket message. The posted runnable reads this field, not a local
     * copy.
     */
    private WebSocketBean webSocketBean;
    /**
     * Set from the details response: 0 is not started, 1 is live and 2 is finished, as the
     * branches in quest use it.
     */
    private int liveStatus;
    private WbShareHandler shareHandler;
    private TextView tv_dience_usenum;
    private XZMsgClient xzMsgClient;
    private ZhiBoDetailsBean zhiBoDetailsBean;
    private String sid;
    private ZhiBoDetailsBean.DataBean dataBean;
    private ILongTextArticlePresenter presenter;
    private MediaPlayer mediaPlayer;
    private String pullStreamUrl;
    /**
     * Author follow flag copied from the details response. A value of 1 hides the follow button,
     * and the follow click stores it under the preference key.
     */
    private int is_follow;
    private int i;
    private boolean isPause = false;
    private MediaPlayerUtils mediaPlayerUtils;
    private Tencent mTencent;
    private String QQ_APP_ID="YOUR_QQ_APP_ID";
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;
    /**
     * Written by the download thread in returnBitmap and read by qufenXiang to build the WeChat
     * thumbnail.
     */
    private Bitmap bitmap=null;
    //    向微信中注册
    void regToWx(){	api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        // The api must be registered before qufenXiang calls sendReq. initView does this once
        // during setup.
        api.registerApp(APP_ID);
    }
    @Override
    public int getLayoutId() {
        // Layout that supplies every view id looked up in initView.
        return R.layout.activity_zhiboaudience;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Does all of this screen's setup, since initData is empty. It binds views, starts the
     * websocket and the details request for the intent's sid, then sets up WeChat and Weibo
     * sharing and the follow button.
     */
    @Override
    public void initView() {
        String chatRoomId=getIntent().getStringExtra("chatRoomId");
        sid = getIntent().getStringExtra("sid");
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
        tv_dience_usenum = (TextView) findViewById(R.id.tv_dience_usenum);
        // Each view below gets this activity as its listener, but onClick only handles the back
        // and share ids, so clicks on the others match no case.
        iv_fenxiang.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);
        civ_selectedone_img = (CircleImageView) findViewById(R.id.civ_selectedone_img);
        civ_selectedone_img.setOnClickListener(this);
        iv_selected_medal = (CircleImageView) findViewById(R.id.iv_selected_medal);
        iv_selected_medal.setOnClickListener(this);
        tv_selectedone_nickname = (TextView) findViewById(R.id.tv_selectedone_nickname);
        tv_selectedone_nickname.setOnClickListener(this);
        tv__dience_authentication = (TextView) findViewById(R.id.tv__dience_authentication);
        tv__dience_authentication.setOnClickListener(this);
        iv_baseselected_approval = (ImageView) findViewById(R.id.iv_baseselected_approval);
        iv_baseselected_approval.setOnClickListener(this);
        iv_anniu = (ImageView) findViewById(R.id.iv_anniu);
        iv_anniu.setOnClickListener(this);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);
        // When is_follow is not 1, the anonymous listener set further down replaces this one.
        iv_follow.setOnClickListener(this);
        tv_dience_adstartdt = (TextView) findViewById(R.id.tv_dience_adstartdt);
        tv_dience_adstartdt.setOnClickListener(this);
        tv_dience_title = (TextView) findViewById(R.id.tv_dience_title);
        tv_dience_title.setOnClickListener(this);
        tv_livestatuslabel = (TextView) findViewById(R.id.tv_livestatuslabel);
        tv_livestatuslabel.setOnClickListener(this);
        // The socket and the details request run independently, so status messages can arrive
        // before adStartDt and the detail views are filled.
        createWebSocket(GlobalConstants.WEBSOCKET + "?type=zhibo&app=android");
        quest(sid);
        // Only the share dialog's collect and report actions use the presenter, so creating it
        // after the requests start is enough.
        presenter = new LongTextArticlePresenter(this);
        // Preference file "t" and key "r" plus this broadcast's sid are shared with the follow
        // click handler below. When that key holds "0", the follow button stays hidden.
        SharedPreferences sharedPreferences = getSharedPreferences("t", Context.MODE_PRIVATE);
        String r = sharedPreferences.getString("r" + sid, "");
        if (r.equals("0")) {
            iv_follow.setVisibility(View.GONE);
        }
        // WeChat registration has to run before any share, because qufenXiang sends through api.
        regToWx();
        //初始化分享接口
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);//设置分享的进度条颜色


        // is_follow is only assigned inside the details callback, so this check sees whatever
        // value the field holds at this point.
        if (1 == is_follow) {
            iv_follow.setVisibility(View.GONE);
        } else {
            // On click it saves the flag, sends the follow request, shows the success toast and
            // hides the button at once, without waiting for the server's reply.
            iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // zhibofollow reads the author sid from the details, so the click is ignored
                    // until they have loaded.
                    if (zhiBoDetailsBean == null) {
                        return;
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("t", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Stores is_follow as text. When it is 0, the check on "r" above hides the
                    // follow button the next time this broadcast opens.
                    edit.putString("r" + sid, is_follow + "");
                    edit.commit();
                    zhibofollow();
                    ToastUtils.success("关注成功!");
                    iv_follow.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Posts the broadcast id and stored token, signed, and rebuilds the header and status views
     * from a code "200" reply. It runs from initView and again whenever a websocket message has
     * liveUnchanged equal to 1. Other codes, parse errors and requestFail leave the views as they
     * were.
     */
    public void quest(String sid) {
        RequestParams params = new RequestParams(GlobalConstants.ZHIBODETAIL);
        params.addBodyParameter("zhibo_id", sid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The sign header hashes the same two key=value pairs sent in the body, sorted by
        // ComUtils, with GlobalConstants.SIGNCODE appended. If a body parameter changes, this
        // string must change to match.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("zhibo_id=" + sid, "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Log.i("直播详情", "requestData: " + response.toString());
                        Gson gson = new Gson();
                        // Once this field is set, the follow click and the share actions stop
                        // returning early.
                        zhiBoDetailsBean = gson.fromJson(response, ZhiBoDetailsBean.class);
                        dataBean = zhiBoDetailsBean.getData();
                        // badges reads the author through zhiBoDetailsBean, so it must run after
                        // the assignment above.
                        badges();
                        tv_selectedone_nickname.setText(dataBean.getAuthor().getNickName());
                        Glide.with(ZhiBoAudienceActivity.this).load(dataBean.getAuthor().getAvatarUrl()).into(civ_selectedone_img);
                        tv__dience_authentication.setText(dataBean.getAuthor().getAuthentication());
                        tv_dience_title.setText(dataBean.getTitle());
                        adStartDt = dataBean.getAdStartDt();
                        liveStatus = dataBean.getLiveStatus();
                        // The field is refreshed on every details reply. A 1 hides the follow
                        // button, but a 0 does not show it again.
                        is_follow = zhiBoDetailsBean.getData().getAuthor().getIs_follow();
                        if (1 == is_follow) {
                            iv_follow.setVisibility(View.GONE);
                        }
                        // A liveStatus value other than 0, 1 or 2 leaves the status views
                        // untouched.
                        if (liveStatus == 0) {//未开播
                            iv_anniu.setVisibility(View.VISIBLE);
                            tv_livestatuslabel.setVisibility(View.VISIBLE);
                            tv_dience_adstartdt.setVisibility(View.VISIBLE);
                            tv_livestatuslabel.setText("直播未开始");
                            tv_dience_adstartdt.setText(stampToDate(adStartDt));
                            Glide.with(ZhiBoAudienceActivity.this).load(R.mipmap.tab_icon_start).into(iv_anniu);

                        } else if (1 == liveStatus) {//正在直播
                            iv_anniu.setVisibility(View.VISIBLE);
                            tv_livestatuslabel.setVisibility(View.VISIBLE);
                            tv_dience_adstartdt.setVisibility(View.VISIBLE);
                            tv_livestatuslabel.setText("正在直播");
                            tv_dience_adstartdt.setText(stampToDate(adStartDt));
                            Glide.with(ZhiBoAudienceActivity.this).load(R.mipmap.tab_icon_start1).into(iv_anniu);
                            // A repeat quest, triggered from the websocket, reaches this point
                            // again. Releasing first means only one player is kept per screen.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            pullStreamUrl = dataBean.getPullStreamUrl();
                            try {
                                mediaPlayer = new MediaPlayer();
                                Log.i("拉地址", "requestData: " + pullStreamUrl.toString());
                                Uri uri = Uri.parse(pullStreamUrl);//准备播放的uri,比如网络地址等
                                mediaPlayer.setDataSource(ZhiBoAudienceActivity.this, uri);//准备播放的uri,比如网络地址等
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // prepareAsync returns immediately, and playback starts in the
                                // prepared listener once the stream is ready.
                                mediaPlayer.prepareAsync();
                                // The echo canceler is bound to this player's audio session and is
                                // enabled only when the device reports support.
                                AcousticEchoCanceler acousticEchoCanceler = AcousticEchoCanceler.create(mediaPlayer.getAudioSessionId());
                                if (AcousticEchoCanceler.isAvailable()) {
                                    acousticEchoCanceler.setEnabled(true);
                                }
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.start();
                                    }
                                });
                            } catch (IOException e) {
                                // If setDataSource fails, the error is only logged, and the views
                                // above still show the live status.
                                e.printStackTrace();
                            }
                        } else if (2 == liveStatus) {//直播已结束
                            iv_anniu.setVisibility(View.VISIBLE);
                            tv_livestatuslabel.setVisibility(View.VISIBLE);
                            tv_livestatuslabel.setText("直播已结束");
                            tv_dience_adstartdt.setVisibility(View.GONE);
                            Glide.with(ZhiBoAudienceActivity.this).load(R.mipmap.guan_jieshuup).into(iv_anniu);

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

    /**
     * Wraps an anonymous XZMsgClient. onOpen subscribes by sending sid, and onMessage parses each
     * frame into webSocketBean before switching to handler1 for view work.
     */
    private void createWebSocket(String connectString) {
        xzMsgClient = new XZMsgClient(connectString) {
            private String pullStreamUrl1;

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.i("Websocket", "Opened");
                // sid is read when the socket opens. initView sets it before calling this method.
                xzMsgClient.sendMsg(sid);
            }

            @Override
            public void onMessage(final String message) {
                super.onMessage(message);
                Gson gson = new Gson();
                // Parsing happens on the socket callback's thread, and only the runnable below
                // touches views.
                webSocketBean = gson.fromJson(message, WebSocketBean.class);
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, userNumber 12 and totalUserNumber 40 produce "12人在线·40人参与".
                        tv_dience_usenum.setText(webSocketBean.getOnlineUserNum().getUserNumber() + "人在线·" + webSocketBean.getOnlineUserNum().getTotalUserNumber() + "人参与");
                        Log.e("直播websocket", "onMessage: 收到新消息 " + message.toString());
                        // When liveUnchanged is 0, the message's own flags set the status. When it
                        // is 1, the full details are fetched again. Any other value only updates
                        // the counts.
                        if (0 == webSocketBean.getLiveUnchanged()) {
                            // A finished broadcast takes precedence, so the isPushingStream
                            // branches apply only when liveFinished is not 1.
                            if (1 == webSocketBean.getLiveFinished()) {
                                ToastUtils.success("直播已结束");
                                iv_anniu.setVisibility(View.VISIBLE);
                                tv_livestatuslabel.setVisibility(View.VISIBLE);
                                tv_livestatuslabel.setText("直播已结束");
                                tv_dience_adstartdt.setVisibility(View.VISIBLE);
                                Glide.with(ZhiBoAudienceActivity.this).load(R.mipmap.guan_jieshuup).into(iv_anniu);
                            // The pushing-stream checks below run only when the broadcast has not
                            // finished.
                            } else if (0 == webSocketBean.getIsPushingStream()) {//主播离开
                                tv_livestatuslabel.setVisibility(View.VISIBLE);
                                iv_anniu.setVisibility(View.VISIBLE);
                                tv_dience_adstartdt.setVisibility(View.VISIBLE);
                                tv_livestatuslabel.setText("主播离开");
                                // adStartDt comes from the last details reply. If none has arrived
                                // yet, it is 0, which stampToDate formats as the epoch's time of
                                // day.
                                tv_dience_adstartdt.setText(stampToDate(adStartDt));
                                ToastUtils.success("主播离开");
                                Glide.with(ZhiBoAudienceActivity.this).load(R.mipmap.shuanggang).into(iv_anniu);
                            } else if (1 == webSocketBean.getIsPushingStream()) {//正在直播
                                tv_livestatuslabel.setVisibility(View.VISIBLE);
                                iv_anniu.setVisibility(View.VISIBLE);
                                tv_dience_adstartdt.setVisibility(View.VISIBLE);
                                tv_livestatuslabel.setText("正在直播");
                                tv_dience_adstartdt.setText(stampToDate(adStartDt));
                                Picasso.with(ZhiBoAudienceActivity.this).load(R.mipmap.tab_icon_start1).into(iv_anniu);

                            }
                        } else if (1 == webSocketBean.getLiveUnchanged()) {
                            // A re-fetch goes through quest, so a live status there also rebuilds
                            // the MediaPlayer.
                            quest(sid);
                        }

                    }
                });

            }
        };
        // The connection is made asynchronously, and the subscribe message is sent from onOpen
        // once it is open.
        xzMsgClient.connect();
    }


    @Override
    public void onClick(@NotNull View v) {
        // Only the back and share buttons act. Back asks for confirmation before finishing.
        switch (v.getId()) {
            case R.id.iv_base_back://返回
                realUpdateno();
                break;
            case R.id.iv_fenxiang://分享
                fenxiang();
                break;

        }
    }


    /**
     * Sends the broadcast author's sid as kol_uid, signed the same way as quest. On code "200" it
     * sets the local is_follow to 0 without touching any view.
     */
    public void zhibofollow() {
        RequestParams params = new RequestParams(GlobalConstants.FOLLOW);
        // The same kol_uid string goes into both the body and the signed string, so the two stay
        // in step.
        String kol_uid = zhiBoDetailsBean.getData().getAuthor().getSid() + "";
        params.addBodyParameter("kol_uid", kol_uid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));//访问令牌
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("kol_uid=" + kol_uid, "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Log.i("关注", "requestData: " + response.toString());
                        zhiBoDetailsBean.getData().getAuthor().setIs_follow(0);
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

    /**
     * Picks two independent icons from the author's badges. nick_r chooses the approval icon and
     * avatar_rd chooses the medal. For example, nick_r "approval-3" shows approval3, while an
     * unknown string hides that view. Null badges hide both.
     */
    public void badges() {
        if (zhiBoDetailsBean.getData().getAuthor().getBadges() == null) {
            iv_selected_medal.setVisibility(View.GONE);
            iv_baseselected_approval.setVisibility(View.GONE);
        } else {
            if ("approval-1".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getNick_r())) {
                iv_baseselected_approval.setImageResource(R.mipmap.approval1);
                iv_baseselected_approval.setVisibility(View.VISIBLE);
            } else if ("approval-2".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getNick_r())) {
                iv_baseselected_approval.setVisibility(View.VISIBLE);
                iv_baseselected_approval.setImageResource(R.mipmap.approval2);
            } else if ("approval-3".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getNick_r())) {
                iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                iv_baseselected_approval.setVisibility(View.VISIBLE);
            } else if ("approval-4".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getNick_r())) {
                iv_baseselected_approval.setVisibility(View.VISIBLE);
                iv_baseselected_approval.setImageResource(R.mipmap.approval4);
            } else if ("approval-5".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getNick_r())) {
                iv_baseselected_approval.setVisibility(View.VISIBLE);
                iv_baseselected_approval.setImageResource(R.mipmap.approval5);
            } else {
                iv_baseselected_approval.setVisibility(View.GONE);
            }
            //勋章
            if ("master-1".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getAvatar_rd())) {
                iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.tutor).into(iv_selected_medal);
            } else if ("student-2".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getAvatar_rd())) {
                iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.education).into(iv_selected_medal);
            } else if ("student-1".equals(zhiBoDetailsBean.getData().getAuthor().getBadges().getAvatar_rd())) {
                iv_selected_medal.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.network).into(iv_selected_medal);
            } else {
                iv_selected_medal.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Treats the value as milliseconds since the epoch, as Date(long) does, and keeps only the
     * 24-hour time of day in the default time zone, dropping the date. For example, 0 gives
     * "00:00:00" under UTC and "08:00:00" under UTC+8.
     */
    public String stampToDate(long timeStamp) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(timeStamp);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public void collection(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("收藏成功!");
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void commetn(String response) {

    }

    @Override
    public void jubao(String response) {//举报
        // The toast is shown whatever the response holds.
        ToastUtils.success("举报成功");
    }

    public void fenxiang() {
        // WeChat chat and timeline first download the share image through returnBitmap. QQ and
        // Qzone both call the same qqfenXiang. Weibo sends text only. The rest use the presenter
        // or the clipboard.
        final BottomPullDiaLog diaLog = new BottomPullDiaLog(this, new BottomPullDiaLog.CallBack() {
            @Override
            public void wxShare() {
                if (zhiBoDetailsBean!=null){
                    returnBitmap("wx");
                }
            }
            // The other entries read the details too, so each waits until they exist.
            @Override
            public void qqShare() {
                if (zhiBoDetailsBean!=null){
                    qqfenXiang();
                }
            }

            @Override
            public void qzShare() {
                if (zhiBoDetailsBean!=null){
                    qqfenXiang();
                }
            }

            @Override
            public void wbShare() {
                if (zhiBoDetailsBean!=null){
                    // Only the text object is attached, because sendMultiMessage reads just
                    // hasText.
                    sendMultiMessage(true, true);
                }
            }

            @Override
            public void pyqShare() {
                if (zhiBoDetailsBean!=null){
                    returnBitmap("pyq");
                }     }

            @Override
            public void collection() {//收藏
                if (zhiBoDetailsBean!=null){
                    // Collect uses the broadcast's own sid from the details, not the author's sid.
                    presenter.collection(zhiBoDetailsBean.getData().getSid() + "", "3");
                }
            }
            @Override
            public void reply() {
                if (zhiBoDetailsBean==null){
                    return;
                }
                // The toast appears just before the share URL is written to the clipboard.
                ToastUtils.oo("已复制到剪切板");
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(zhiBoDetailsBean.getData().getWebShare().getUrl());
            }

            @Override
            public void jubao() {
                if (zhiBoDetailsBean!=null){
                    presenter.jubao(zhiBoDetailsBean.getData().getSid() + "");
                }
            }

        });
        diaLog.show();

    }

    /**
     * Turns the QQ share result into a toast. The result reaches it through the forwarding in
     * onActivityResult.
     */
    private class BaseUiListener implements com.tencent.tauth.IUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtils.success("分享成功");
        }
        @Override
        public void onError(UiError e) {
            ToastUtils.error("分享异常");
        }
        @Override
        public void onCancel() {
            ToastUtils.error("分享取消");
        }
    }

    // QQ分享，摘要最多取前50个字符
    public void qqfenXiang() {
        // A new Tencent instance is created on every call and kept in mTencent so that
        // onActivityResult can forward to it.
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        // The share is sent only when isSessionValid returns false. With a valid session, the call
        // does nothing.
        if (!mTencent.isSessionValid()) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", zhiBoDetailsBean.getData().getWebShare().getTitle());
            // For example, an 80-character message is cut to its first 50 characters, while a
            // 50-character message is sent whole.
            if (zhiBoDetailsBean.getData().getWebShare().getMsg().length() > 50) {
                params.putString("summary", zhiBoDetailsBean.getData().getWebShare().getMsg().substring(0, 50));
            } else {
                params.putString("summary", zhiBoDetailsBean.getData().getWebShare().getMsg());
            }
            params.putString("targetUrl", zhiBoDetailsBean.getData().getWebShare().getUrl());
            params.putString("imageUrl", zhiBoDetailsBean.getData().getWebShare().getImg());
            mTencent.shareToQQ(this, params, new BaseUiListener());
        }
    }

    /**
     * 处理回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mTencent stays null until the first QQ share, so results that arrive before then are not
        // forwarded.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * The image download runs on a new thread so that network I/O is kept off the calling thread.
     * qufenXiang then runs on that same background thread.
     */
    private void returnBitmap(final String type) {

        new Thread() {
            public void run() {
                try {
                    URL fileUrl = new URL(zhiBoDetailsBean.getData().getWebShare().getImg());
                    Log.i("分享", "run: " + fileUrl);
                    HttpURLConnection conn = (HttpURLConnection) fileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    ZhiBoAudienceActivity.this.bitmap = bitmap;
                    // If decoding fails, nothing is sent and no toast appears. An IOException is
                    // only logged.
                    if (bitmap != null) {
                        qufenXiang(type);
                    }
                    is.close();
                 } catch (IOException e) {
                    e.printStackTrace();
                }
            }        }.start();
    }
    /**
     * Requires bitmap to be non-null, which returnBitmap checks before calling. type "wx" sends to
     * a chat session, and any other value, here "pyq", sends to the timeline.
     */
    public void qufenXiang(String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = zhiBoDetailsBean.getData().getWebShare().getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = zhiBoDetailsBean.getData().getWebShare().getTitle();
        msg.description = zhiBoDetailsBean.getData().getWebShare().getMsg();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Scaling to 150x150 and encoding JPEG at quality 10 keeps thumbData small for the WeChat
        // message.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, output);
        byte[] result = output.toByteArray();
        msg.thumbData = result;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "loveArt";
        req.message = msg;
        if ("wx".equals(type)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {//朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }



    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();  //初始化微博的分享消息
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        // Title, text and link all come from the details' webShare block, so zhiBoDetailsBean must
        // be loaded, as the dialog's null check ensures.
        TextObject textObject = new TextObject();
        textObject.text = zhiBoDetailsBean.getData().getWebShare().getMsg();
        textObject.title = zhiBoDetailsBean.getData().getWebShare().getTitle();
        textObject.actionUrl = zhiBoDetailsBean.getData().getWebShare().getUrl();
        return textObject;
    }


    /**
     * Because the dialog cannot be cancelled, the user has to pick an option. Position 0 finishes
     * the activity, and position 1 only closes the dialog.
     */
    private void realUpdateno() {
        ZhiboDialogCha dialog = new ZhiboDialogCha(this, new com.valtetor.loveart.feature.Callback() {
            @Override
            public void callback(int position) {
                switch (position) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        break;
                }

            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * These ILongTextArticleView callbacks do nothing on this screen.
     */
    @Override
    public void success(String response) {

    }

    @Override
    public void fail() {

    }

    @Override
    public void articleList(String response) {

    }
    @Override
    public void commentList(String response) {

    }

    @Override
    public void longtextlike(String response) {

    }

    @Override
    public void follow(String response) {

    }

    @Override
    public void commentLike(String response) {

    }

    @Override
    public void addApproval(String response) {

    }

    /**
     * The finally block clears the field even when close throws, so a second call does nothing.
     */
    private void closeConnect() {
        try {
            if (null != xzMsgClient) {
                xzMsgClient.close();
                Log.e("Socket", "socket已断开");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Socket", "断开连接异常");
        } finally {
            xzMsgClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket stops new status messages for this screen before the player is torn
        // down.
        closeConnect();
        // The player is released whenever it exists, after being stopped if it is playing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            Log.i("mediaPlayer断开", "onDestroy: "+mediaPlayer.toString());
            mediaPlayer = null;
        }
    }

}
