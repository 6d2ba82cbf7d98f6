/*
 * Shows one long-form article, identified by the "sid" intent extra, together with its paged
 * comment list. initView creates a LongTextArticlePresenter, then asks it for the article and for
 * page 1 of the comments. The presenter answers through the ILongTextArticleView callbacks; each
 * one parses the JSON and acts only when "code" is "200". The article response goes through
 * setLongTextInfo into the bean field, which later drives the header, follow state and the
 * WeChat/QQ share sheet. Comment pages collect in resultListBeanList, steered by page and
 * hasNextPage, while sids and position carry the reply target and the liked row between a user
 * action and its server response.
 */
package com.valtetor.loveart.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.ArticleListAdapter;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.ArticleListBean;
import com.valtetor.loveart.bean.DeleteBean;
import com.valtetor.loveart.bean.LongTextArticleBean;
import com.valtetor.loveart.dialog.ApprovalValDialog;
import com.valtetor.loveart.dialog.BottomPullDiaLog;
import com.valtetor.loveart.event.FollowEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.presenter.IPresenter.ILongTextArticlePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.LongTextArticlePresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyBitmapImageViewTarget;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.PopupList;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.utils.tokenUtils;
import com.valtetor.loveart.view.ILongTextArticleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.http.RequestParams;

/**
 * Both the presenter's view callbacks and ArticleListAdapter.CallBack land here, so every server
 * response and every comment-row like action for this screen passes through this class.
 */
public class LongTextArticleActivity extends BaseActivity implements ILongTextArticleView, ArticleListAdapter.CallBack {


    private ImageView iv_longtextlike;
    private IWXAPI api;
    /**
     * Null until setLocalTextInfo-style loading finishes: it is assigned only in setLongTextInfo
     * after a "200" article response, and the share, follow and author-avatar paths all read it.
     */
    private LongTextArticleBean bean;
    private CircleImageView civ_longtextarticle_img;
    private TextView tv_longtextartice_nickname;
    private TextView tv_longtextarticle_time;
    private TextView tv_longtextarticle_title;
    private TextView tv_longtextarticle_content;
    private ILongTextArticlePresenter presenter;
    private WebView wv_longtextarticle;
    private MyListView lv_longtextarticle;
    private EditText et_longtextarticle_comments;
    private ImageView iv_base_back;
    private ImageView iv_longtextarticle_share;
    private ImageView iv_longtextarticle_share2;
    private ImageView iv_longtextarticle_comment;
    private TextView tv_longtextarticle_zamia;
    private TextView tv_longtextarticle_comment;
    InputMethodManager imm;
    private TextView tv_longtextarticle_send;
    private TextView tv_longtextarticle_follow;
    private ArticleListAdapter adapter;
    private ImageView iv_longtextarticle_img;
    private CircleImageView civ_hot_imgs;
    private TextView tv_hot_time;
    private ImageView user_identification;
    private ImageView iv_baseselected_approval;
    private SmartRefreshLayout sr_longtextarticle;
    /**
     * Labels for the long-press popup on a comment; each long press clears and refills it, so its
     * size is 2 or 3 depending on who the user is.
     */
    private List<String> popupMenuItemList1 = new ArrayList<>();
    private TextView tv_longtextarticle_superenergy;
    private TextView tv_add_longtextarticle_superenergy;
    /**
     * Article id taken from the "sid" intent extra in initView; it is used for the article,
     * comment list, like and top-level comment requests.
     */
    private String sid;
    /**
     * Backing list shared with ArticleListAdapter; setAdapter replaces it on page 1 and appends to
     * it for later pages, and commentLike edits rows in place.
     */
    private List<ArticleListBean.DataBean.ResultListBean> resultListBeanList = new ArrayList<>();
    /**
     * 1-based comment page; reset to 1 after sending a comment or deleting one, and raised by
     * load-more.
     */
    private int page = 1;
    /**
     * Id of the comment being replied to; empty means the next send posts a top-level comment on
     * the article, non-empty means a reply to that comment.
     */
    private String sids = "";
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Share thumbnail downloaded by returnBitmap and read by qufenXiang.
     */
    private Bitmap bitmap = null;
    private Tencent mTencent;
    /**
     * Article author's id, set from each "200" article response; onClick passes it to the follow
     * request, and the long-press menu compares it with the logged-in user's id.
     */
    private int authorsid;
    private LoadService loadService;
    /**
     * Row index of the comment whose like was last requested via like(); commentLike updates this
     * row when the answer arrives.
     */
    private int position;
    private String ssid;
    /**
     * Copied from has_next_page of the latest comment page; -1 until the first page arrives.
     */
    private int hasNextPage = -1;
    /**
     * Local like state of the article (1 liked, 0 not); set from the article response and flipped
     * on each successful like response.
     */
    private int isLike = -1;
    /**
     * Local follow state of the author (1 followed, 0 not), kept in step with the bean and the
     * button text by setIsFollow.
     */
    private int isFollow = -1;
    private static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Creates the WeChat API handle used by qufenXiang and registers APP_ID with it; initView
     * calls this last, so api is set before any share can be tapped.
     */
    void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_text_article;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Binds every view, reads the article id, starts loading, and wires clicks. The presenter must
     * exist before the two requests fire, and sid must be read before them, which is why sid is
     * taken from the intent before the presenter calls.
     */
    @Override
    public void initView() {
        tv_longtextarticle_send = findViewById(R.id.tv_longtextarticle_send);
        tv_longtextarticle_zamia = findViewById(R.id.tv_longtextarticle_zamia);
        tv_longtextarticle_comment = findViewById(R.id.tv_longtextarticle_comment);
        iv_longtextarticle_share = findViewById(R.id.iv_longtextarticle_share);
        iv_longtextarticle_share2 = findViewById(R.id.iv_longtextarticle_share2);
        tv_longtextarticle_superenergy = findViewById(R.id.tv_longtextarticle_superenergy);
        tv_add_longtextarticle_superenergy = findViewById(R.id.tv_add_longtextarticle_superenergy);
        tv_longtextarticle_follow = findViewById(R.id.tv_longtextarticle_follow);
        iv_longtextlike = findViewById(R.id.iv_longtextlike);
        sr_longtextarticle = findViewById(R.id.sr_longtextarticle);
        iv_longtextarticle_comment = findViewById(R.id.iv_longtextarticle_comment);
        et_longtextarticle_comments = findViewById(R.id.et_longtextarticle_comments);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        lv_longtextarticle = findViewById(R.id.lv_longtextarticle);
        wv_longtextarticle = findViewById(R.id.wv_longtextarticle);
        tv_longtextarticle_content = findViewById(R.id.tv_longtextarticle_content);
        tv_longtextarticle_time = findViewById(R.id.tv_longtextarticle_time);
        tv_longtextarticle_title = findViewById(R.id.tv_longtextarticle_title);
        tv_longtextartice_nickname = findViewById(R.id.tv_longtextartice_nickname);
        civ_longtextarticle_img = findViewById(R.id.civ_longtextarticle_img);
        civ_hot_imgs = findViewById(R.id.civ_hot_imgs);
        sid = getIntent().getStringExtra("sid");
        iv_longtextarticle_img = findViewById(R.id.iv_longtextarticle_img);
        tv_hot_time = findViewById(R.id.tv_hot_time);
        user_identification = findViewById(R.id.user_identification);
        iv_baseselected_approval = findViewById(R.id.iv_baseselected_approval);
        iv_base_back = findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        iv_longtextarticle_comment.setOnClickListener(this);
        tv_longtextarticle_send.setOnClickListener(this);
        // The comment box shows a search-style IME action key; sending is done by the send text
        // view's click, not by this action.
        et_longtextarticle_comments.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Registers this activity with LoadSir so success and error views can be switched through
        // loadService in success().
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        presenter = new LongTextArticlePresenter(this);
        // The article and page 1 of the comments are requested in parallel; their responses arrive
        // independently at success() and articleList().
        presenter.getLongTextArticle(sid);
        presenter.articleCommentList(page + "", sid);
        tv_add_longtextarticle_superenergy.setOnClickListener(this);
        sr_longtextarticle.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more waits 1000 ms through a Handler created in the callback before
                // deciding whether to request another page.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Any value other than 0 requests the next page, including the initial -1.
                        // For example, on page 1 with has_next_page 1, page becomes 2 and page 2
                        // is requested. Once a response sets hasNextPage to 0, the next pull only
                        // ends the spinner and shows the "no more data" toast.
                        if (hasNextPage != 0) {
                            page++;
                            // The spinner for this request is ended in articleList, which calls
                            // finishLoadmore when page is above 1.
                            presenter.articleCommentList(page + "", sid);
                        } else {
                            refreshLayout.finishLoadmore();
                            ToastUtils.oo("没有更多数据了");
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        civ_longtextarticle_img.setOnClickListener(this);
        iv_longtextlike.setOnClickListener(this);
        tv_longtextarticle_follow.setOnClickListener(this);
        iv_longtextarticle_share.setOnClickListener(this);
        iv_longtextarticle_share2.setOnClickListener(this);
        // Registers with WeChat only after all listeners are attached; the share paths use api
        // created here.
        regToWx();
    }

    /**
     * Receives FollowEvent on the main thread and mirrors the follow state: "add" marks the author
     * followed, any other value marks them unfollowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(FollowEvent event) {
        if ("add".equals(event.getFollow())) {
            setIsFollow(1, "已关注");
        } else {
            setIsFollow(0, "+关注");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One click handler for every view wired in initView. The login flag is read fresh from
     * SpUtils on each click, so logging in elsewhere takes effect without restarting the screen.
     */
    @Override
    public void onClick(@NotNull View v) {
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.iv_longtextarticle_share:
                fenxiang();
                break;
            case R.id.civ_longtextarticle_img:
                if (isLogin) {
                    // Opens the author's profile using the author id from bean.
                    ActivityUtils.startUserLongText(this, bean.getData().getArticleAuthor().getSid() + "");
                } else {
                    ActivityUtils.startLogin(this);
                }
                break;
            case R.id.tv_longtextarticle_follow:
                if (isLogin) {
                    // Sends a follow toggle for authorsid; whether the result means follow or
                    // unfollow is decided locally from isFollow in the follow() callback.
                    presenter.follow("" + authorsid);
                } else {
                    ActivityUtils.startLogin(this);
                }
                break;
            case R.id.tv_add_longtextarticle_superenergy:
                // The dialog returns the chosen amount as a string, which is sent with the article
                // id for the super-energy request; addApproval handles the response.
                ApprovalValDialog dialog = new ApprovalValDialog(this, new ApprovalValDialog.CallBack() {
                    @Override
                    public void approvalVal(String number) {
                        presenter.add_Superenergy(getIntent().getStringExtra("sid"), number);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_longtextarticle_send:
                // Sending needs non-empty text, then a login; otherwise it shows the empty-content
                // error or opens login.
                if (!TextUtils.isEmpty(et_longtextarticle_comments.getText().toString())) {
                    if (isLogin) {
                        // A non-empty sids means the long-press menu picked a comment to reply to,
                        // so a reply is posted to that comment instead of a top-level comment on
                        // the article.
                        if (!TextUtils.isEmpty(sids)) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            presenter.comments(sids, et_longtextarticle_comments.getText().toString());
                            // Page is reset to 1 and the first page is requested right away, so
                            // the list restarts from the top. The success callbacks then request
                            // the current page once more.
                            page = 1;
                            presenter.articleCommentList(page + "", sid);
                        } else {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            presenter.comment(sid, et_longtextarticle_comments.getText().toString());
                            page = 1;
                            presenter.articleCommentList(page + "", sid);
                        }
                    } else {
                        ActivityUtils.startLogin(this);
                    }
                } else {
                    ToastUtils.error("评论内容不能为空");
                }
                break;
            case R.id.iv_longtextlike:
                if (isLogin) {
                    // Toggles the article like; "3" is passed unchanged as the presenter's second
                    // argument, and longtextlike() flips isLike when the response is "200".
                    presenter.longtextlike(sid, "3");
                } else {
                    ActivityUtils.startLogin(this);
                }
                break;
            case R.id.iv_longtextarticle_share2:
                fenxiang();
                break;
        }
    }

    //QQ分享
    public void qqfenXiang() {
        // Creates a Tencent instance for each QQ share and keeps it in mTencent so
        // onActivityResult can pass results back to it.
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());

        // The share Bundle is built and sent only when isSessionValid() returns false.
        if (!mTencent.isSessionValid()) {

            final Bundle params = new Bundle();
            params.putInt("req_type", 1);

            params.putString("title", bean.getData().getWebShare().getTitle());

            // The summary is capped at 50 characters: an 80-character message sends only its first
            // 50 characters, while a 50-character one is sent whole.
            if (bean.getData().getWebShare().getMsg().length() > 50) {
                params.putString("summary", bean.getData().getWebShare().getMsg().substring(0, 50));
            } else {
                params.putString("summary", bean.getData().getWebShare().getMsg());
            }

            params.putString("targetUrl", bean.getData().getWebShare().getUrl());

            params.putString("imageUrl", bean.getData().getWebShare().getImg());
            // BaseUiListener turns the QQ result into a success, error or cancel toast.
            mTencent.shareToQQ(this, params, new BaseUiListener());
        }
    }

    /**
     * Forwards results to mTencent so the QQ SDK can deliver the share result to BaseUiListener.
     * This only happens after qqfenXiang has created the instance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps each QQ share outcome to one toast: completion shows success, and both error and cancel
     * show error-style toasts with different text.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.success("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.error("分享异常");
        }

        @Override
        public void onCancel() {
            ToastUtils.error("分享取消");
        }
    }

    //微信分享
    private void returnBitmap(String type) {
        // Downloads the share image on a new thread because a network read is not allowed on the
        // main thread. The WeChat message needs the decoded bitmap for its thumbnail.
        new Thread() {
            @Override
            public void run() {
                URL fileUrl = null;
                try {
                    fileUrl = new URL(bean.getData().getWebShare().getImg());
                    Log.i("分享", "run: " + fileUrl);
                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // The decoded image is kept in the bitmap field because qufenXiang reads the
                    // field, not a parameter.
                    LongTextArticleActivity.this.bitmap = bitmap;
                    // If the stream cannot be decoded as an image, decodeStream returns null and
                    // no WeChat share is sent. An IOException is only printed, so the share also
                    // silently stops.
                    if (bitmap != null) {
                        // qufenXiang runs on this download thread, so the WeChat request is sent
                        // from the background thread.
                        qufenXiang(type);
                    }
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Builds a WeChat web-page message from bean's share data plus the downloaded bitmap. The type
     * picks the target: "wx" sends to a chat, and any other value posts to the timeline.
     */
    public void qufenXiang(String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.getData().getWebShare().getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getData().getWebShare().getTitle();
        msg.description = bean.getData().getWebShare().getMsg();
        //图片方式：
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The thumbnail is scaled to 150×150 and JPEG-compressed at quality 10, which keeps the
        // byte array small enough to serve as message thumb data.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, baos);
        byte[] picBytes = baos.toByteArray();
        msg.thumbData = picBytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "loveArt";
        req.message = msg;
        if ("wx".equals(type)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

    /**
     * Handles the article-detail response. Code "200" shows the content and fills the view,
     * "30001" means the article was deleted, so it toasts and closes, and "30004" shows the
     * LoadSir error view and refreshes the token when not logged in. Other codes and JSON errors
     * change nothing on screen.
     */
    @Override
    public void success(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.i("文章详情", "success: " + data.toString());
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                // This local bean hides the field. The field is assigned only later inside
                // setLongTextInfo, so the badge code below works on the local parse.
                LongTextArticleBean bean = gson.fromJson(data, LongTextArticleBean.class);
                // The author id is stored before the list's long-press menu or follow click can
                // need it.
                authorsid = bean.getData().getArticleAuthor().getSid();
                tv_hot_time.setText(bean.getData().getShowDt());
                // Badge fields decide three icon slots. nick_r selects an approval icon for
                // approval-2 to approval-5, nick_r2 selects an identity icon, and avatar_rd
                // selects an avatar overlay. Any unmatched value hides that slot with GONE.
                if ("approval-2".equals(bean.getData().getArticleAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                    iv_baseselected_approval.setImageResource(R.mipmap.approval2);
                } else if ("approval-3".equals(bean.getData().getArticleAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                } else if ("approval-4".equals(bean.getData().getArticleAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                    iv_baseselected_approval.setImageResource(R.mipmap.approval4);
                } else if ("approval-5".equals(bean.getData().getArticleAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                    iv_baseselected_approval.setImageResource(R.mipmap.approval5);
                } else {
                    iv_baseselected_approval.setVisibility(View.GONE);
                }
                if ("chump-1".equals(bean.getData().getArticleAuthor().getBadges().getNick_r2())) {
                    user_identification.setVisibility(View.VISIBLE);
                    user_identification.setImageResource(R.mipmap.chump_1);
                } else if ("disciple-1".equals(bean.getData().getArticleAuthor().getBadges().getNick_r2())) {
                    user_identification.setImageResource(R.mipmap.disciple_1);
                    user_identification.setVisibility(View.VISIBLE);
                } else if ("player-1".equals(bean.getData().getArticleAuthor().getBadges().getNick_r2())) {
                    user_identification.setVisibility(View.VISIBLE);
                    user_identification.setImageResource(R.mipmap.player_1);
                } else if ("pua-1".equals(bean.getData().getArticleAuthor().getBadges().getNick_r2())) {
                    user_identification.setVisibility(View.VISIBLE);
                    user_identification.setImageResource(R.mipmap.pua_1);
                } else {
                    user_identification.setVisibility(View.GONE);
                }
                if ("master-1".equals(bean.getData().getArticleAuthor().getBadges().getAvatar_rd())) {
                    civ_hot_imgs.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.mipmap.tutor).into(civ_hot_imgs);
                } else if ("student-2".equals(bean.getData().getArticleAuthor().getBadges().getAvatar_rd())) {
                    civ_hot_imgs.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.mipmap.education).into(civ_hot_imgs);
                } else if ("student-1".equals(bean.getData().getArticleAuthor().getBadges().getAvatar_rd())) {
                    civ_hot_imgs.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.mipmap.network).into(civ_hot_imgs);
                } else {
                    civ_hot_imgs.setVisibility(View.GONE);
                }
                // Runs last so bean, isLike and isFollow are set only after the badge views are
                // done.
                setLongTextInfo(bean);
            } else if ("30001".equals(code)) {
                ToastUtils.error("文章已删除");
                finish();
            } else if ("30004".equals(code)) {
                ToastUtils.oo("请点击重试");
                loadService.showCallback(ErrorCallback.class);
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                // Only a logged-out user triggers both this activity's getToken and
                // tokenUtils.getToken; a logged-in user just sees the retry view.
                if (!isLogin) {
                    getToken();
                    tokenUtils.getToken();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an app token for this device by posting system, app and device details. The "sign"
     * header is MD5Util.parseStrToMd5L32 applied to ComUtils.getSortRequestString of the same
     * key=value pairs, with GlobalConstants.SIGNCODE appended. The body fields and the signed
     * pairs must stay identical, or the signature no longer matches the body.
     */
    public void getToken() {
        String url = GlobalConstants.TOKEN;
        RequestParams map = new RequestParams(url);
        map.addBodyParameter("sys", "2");
        map.addBodyParameter("sys_brand", SystemUtil.getSystemModel());
        map.addBodyParameter("app_ver", MyApplication.version);
        map.addBodyParameter("sys_ver", SystemUtil.getSystemVersion());
        map.addBodyParameter("device_id", SystemUtil.getIMEI(MyApplication.context));
        map.addBodyParameter("jiguang_reg_id", JPushInterface.getRegistrationID(MyApplication.context));
        map.addBodyParameter("ip_addr", IpAddressUtils.getIPAddress(MyApplication.context));
        map.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sys=2",
                "sys_brand=" + SystemUtil.getSystemModel(),
                "sys_ver=" + SystemUtil.getSystemVersion(),
                "app_ver=" + MyApplication.version,
                "device_id=" + SystemUtil.getIMEI(MyApplication.context),
                "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context),
                "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context)) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(map, new RequestData.Callback() {
            @Override
            public void requestData(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        Log.i("token", "requestData: code " + code);
                        // On code "200" the token is stored under "token" in SpUtils, the same key
                        // quest() reads for access_token. A failed request leaves the stored token
                        // unchanged.
                        SpUtils.getInstance().put("token", object.getJSONObject("data").getString("app_token"));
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
    public void fail() {

    }

    /**
     * Handles one page of comments: setAdapter merges it into the list, then the refresh spinner
     * is ended for page 1 and the load-more spinner for later pages. On a non-"200" code neither
     * spinner is ended here.
     */
    @Override
    public void articleList(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.e("长文列表", "commentList: " + data.toString());
                Gson gson = new Gson();
                ArticleListBean bean = gson.fromJson(data, ArticleListBean.class);
                setAdapter(bean);
                if (page == 1) {
                    sr_longtextarticle.finishRefresh();
                } else {
                    sr_longtextarticle.finishLoadmore();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a "200" response it clears the reply target and the input, shows the success toast and
     * requests the current page again. Sending first resets page to 1, so this normally reloads
     * page 1.
     */
    @Override
    public void commentList(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                sids = "";
                et_longtextarticle_comments.setText("");
                ToastUtils.success("评论成功");
                Log.e("评论成功", "评论成功: " + data.toString());
                presenter.articleCommentList(page + "", getIntent().getStringExtra("sid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The response only confirms the action; the new state is taken from local isLike. A liked
     * article (1) becomes 0 with the plain icon, and anything else becomes 1 with the pressed
     * icon.
     */
    @Override
    public void longtextlike(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                if (isLike == 1) {
                    isLike = 0;
                    ToastUtils.error("取消点赞");
                    iv_longtextlike.setImageResource(R.mipmap.button_up_n);
                } else {
                    iv_longtextlike.setImageResource(R.mipmap.button_up_pre);
                    isLike = 1;
                    ToastUtils.success("点赞成功");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the article like, the new follow state is derived from local isFollow: 1 becomes
     * unfollowed and any other value becomes followed.
     */
    @Override
    public void follow(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                if (isFollow == 1) {
                    setIsFollow(0, "+关注");
                } else {
                    setIsFollow(1, "已关注");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the three copies of the follow state in step: the field, the bean's author record and
     * the button label. It reads bean, so it expects the article to have loaded.
     */
    public void setIsFollow(int isFollow, String text) {
        this.isFollow = isFollow;
        bean.getData().getArticleAuthor().setIsFollow(isFollow);
        tv_longtextarticle_follow.setText(text);
    }

    public void setToast(boolean isSuccess, String text) {
        if (isSuccess) {
            ToastUtils.success(text);
        } else {
            ToastUtils.error(text);
        }
    }

    /**
     * Uses the "action" field of the response. "add" marks the row at position as liked and adds 1
     * to its count (5 becomes 6), while "cancel" clears the mark and subtracts 1. Any other action
     * changes nothing. position must still point at the row that like() recorded.
     */
    @Override
    public void commentLike(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String action = object.getJSONObject("data").getString("action");
                if ("add".equals(action)) {
                    setToast(true, "点赞成功");
                    resultListBeanList.get(position).setIsLike(1);
                    resultListBeanList.get(position).setLikeds(resultListBeanList.get(position).getLikeds() + 1);
                    adapter.notifyDataSetChanged();
                } else if ("cancel".equals(action)) {
                    setToast(false, "取消点赞");
                    resultListBeanList.get(position).setIsLike(0);
                    resultListBeanList.get(position).setLikeds(resultListBeanList.get(position).getLikeds() - 1);
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful super-energy grant the add button is hidden and the energy label is
     * emptied.
     */
    @Override
    public void addApproval(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                tv_add_longtextarticle_superenergy.setVisibility(View.GONE);
                tv_longtextarticle_superenergy.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same success handling as commentList: it clears sids and the input, toasts and reloads the
     * current page.
     */
    @Override
    public void commetn(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                sids = "";
                Log.e("回复长文子评论", "commentList: " + data.toString());
                ToastUtils.success("评论成功");
                et_longtextarticle_comments.setText("");
                presenter.articleCommentList(page + "", getIntent().getStringExtra("sid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collection(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("收藏成功!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jubao(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("举报成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges a comment page into resultListBeanList: page 1 replaces the contents and later pages
     * append. The adapter is created once over that same list and then only notified, so the list
     * object must never be replaced. The long-press listener is set again on every call.
     */
    public void setAdapter(ArticleListBean bean) {
        List<ArticleListBean.DataBean.ResultListBean> resultList = bean.getData().getResultList();
        // Stored before any load-more decision, so the next pull sees this page's has_next_page.
        hasNextPage = bean.getData().getHas_next_page();
        if (page == 1) {
            resultListBeanList.clear();
            resultListBeanList.addAll(resultList);
        } else {
            resultListBeanList.addAll(resultList);
        }
        // adapter is null on first load and after quest() drops it, which forces a fresh adapter
        // bound to the cleared list.
        if (adapter == null) {
            adapter = new ArticleListAdapter(this, resultListBeanList);
            adapter.getCallBack(this);
            lv_longtextarticle.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Builds the long-press menu from the logged-in user's id, read from SpUtils "sid" as a
        // string. The article author or the comment's author gets three entries, and anyone else
        // gets two. The three conditions cover every case, so the list is always rebuilt before
        // the popup opens.
        lv_longtextarticle.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 文章作者或评论作者可删除评论
                String uid = (String) SpUtils.getInstance().get("sid", "");
                // The comment author's numeric id is compared as a string with uid, for example 42
                // becomes "42".
                int aSid = resultListBeanList.get(position).getAuthor().getSid();
                if (uid.equals(authorsid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                    popupMenuItemList1.add(getString(R.string.delete));
                } else if (uid.equals(aSid + "") && !uid.equals(authorsid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                    popupMenuItemList1.add(getString(R.string.delete));
                } else if (!uid.equals(authorsid + "") && !uid.equals(aSid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                }
                // A new PopupList is bound to the pressed row on each long press; its choice is
                // handled by index, not by label.
                PopupList popupList = new PopupList(LongTextArticleActivity.this);
                popupList.bind(view, popupMenuItemList1, new PopupList.PopupListListener() {
                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position1) {
                        // Index 0 sets the comment's id as the reply target and shows "回复:
                        // <nickname>" as the input hint, so the next send becomes a reply. Index 1
                        // copies the comment text to the clipboard. Index 2 deletes the comment
                        // through quest(). position here is the pressed row from onItemLongClick,
                        // not the field.
                        if (position1 == 0) {
                            sids = resultListBeanList.get(position).getSid() + "";
                            et_longtextarticle_comments.setHint("回复: " + resultListBeanList.get(position).getAuthor().getNickName());
                        } else if (position1 == 1) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(resultListBeanList.get(position).getContent());
                            Log.e("zzz", "onPopupListClick: " + resultListBeanList.get(position).getContent());
                            ToastUtils.oo("复制成功");
                        } else if (position1 == 2) {
                            quest(resultListBeanList.get(position).getSid() + "");
                        }
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Deletes one comment by id. The request is signed the same way as getToken, over comment_id
     * and access_token, with the token read from SpUtils "token". A server failure or a JSON error
     * only gets printed or ignored.
     */
    public void quest(String commentid) {
        RequestParams params = new RequestParams(GlobalConstants.COMMENTDELETE);
        params.addBodyParameter("comment_id", commentid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("comment_id=" + commentid,
                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        Log.e("code", "requestData: " + json.toString());
                        Gson gson = new Gson();
                        DeleteBean deleteBean = gson.fromJson(json, DeleteBean.class);
                        // The delete result comes from data.success in the response: 1 means
                        // deleted, anything else shows the failure toast and reloads the current
                        // page.
                        if (deleteBean.getData().getSuccess() == 1) {
                            ToastUtils.success("删除成功");
                            // After a delete the list is emptied, the adapter is dropped so
                            // setAdapter creates a new one, and any pending reply target and typed
                            // text are cleared. Page 1 is then reloaded, so the deleted row cannot
                            // linger in an appended page.
                            if (resultListBeanList.size() > 0 && adapter != null) {
                                resultListBeanList.clear();
                                adapter.notifyDataSetChanged();
                                adapter = null;
                                sids = "";
                                et_longtextarticle_comments.setText("");
                            }
                            page = 1;
                            presenter.articleCommentList(page + "", getIntent().getStringExtra("sid"));
                        } else {
                            ToastUtils.success("删除失败!");
                            presenter.articleCommentList(page + "", getIntent().getStringExtra("sid"));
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
     * Fills the screen from a loaded article and saves it in the bean field, which the share,
     * follow and profile paths read afterwards. It also sets isLike and, through setIsFollow,
     * isFollow from the response, so later toggles start from the server state.
     */
    public void setLongTextInfo(LongTextArticleBean bean) {
        this.bean = bean;
        tv_longtextarticle_comment.setText("评论 " + bean.getData().getComments());
        tv_longtextarticle_zamia.setText("点赞 " + bean.getData().getLikeds());
        // The add-energy button is shown only when the app-wide approval_article flag is "1" and
        // the article has no energy yet (approvalVal 0). Nothing here hides it again, so
        // addApproval is what hides it.
        if ("1".equals(MyApplication.approval_article) && bean.getData().getApprovalVal() == 0) {
            tv_add_longtextarticle_superenergy.setVisibility(View.VISIBLE);
        }
        tv_longtextarticle_superenergy.setText("超能量  " + bean.getData().getApprovalVal());
        // The cover is loaded as a center-cropped bitmap through MyBitmapImageViewTarget.
        Glide.with(this).load(bean.getData().getCoverImg()).asBitmap().centerCrop().into(new MyBitmapImageViewTarget(iv_longtextarticle_img));
        Glide.with(this).load(bean.getData().getArticleAuthor().getAvatarUrl()).into(civ_longtextarticle_img);
        tv_longtextartice_nickname.setText(bean.getData().getArticleAuthor().getNickName());
        tv_longtextarticle_content.setText(bean.getData().getIntro());
        tv_longtextarticle_title.setText(bean.getData().getTitle());
        tv_longtextarticle_time.setText(bean.getData().getTags() + "  阅读 " + bean.getData().getShowViews());
        // The HTML body is loaded with a null base URL after getNewContent has resized its images.
        // The client set next decides what link taps inside the body do.
        wv_longtextarticle.loadDataWithBaseURL(null, getNewContent(bean), "text/html", "utf-8", null);
        // Link taps in the article body are turned into app navigation. Returning true for every
        // URL means the WebView never follows a link itself, so unknown actions do nothing.
        wv_longtextarticle.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url", "shouldOverrideUrlLoading: " + url);
                // Routing uses query parameters. For example,
                // "…?action=openNativePage&target=article&id=42" opens article "42", and
                // "…?action=openWebViewPage&url=X" opens X in Webview1Activity.
                String action = Uri.parse(url).getQueryParameter("action");
                Log.e("action", "shouldOverrideUrlLoading: " + action);
                if ("openWebViewPage".equals(action)) {
                    String url1 = Uri.parse(url).getQueryParameter("url");
                    Intent intent = new Intent(LongTextArticleActivity.this, Webview1Activity.class);
                    intent.putExtra("weburl", url1);
                    startActivity(intent);
                } else if ("openNativePage".equals(action)) {
                    String target = Uri.parse(url).getQueryParameter("target");
                    // For openNativePage, target selects the screen: "article" reads "id", "user"
                    // and "post" read "target_id", "zhibo" opens the live list and "column" starts
                    // ColumnActivity for a result. A missing id becomes the string "null" after +
                    // "".
                    if ("article".equals(target)) {
                        String article_id = Uri.parse(url).getQueryParameter("id");
                        Log.e("article_id", "shouldOverrideUrlLoading: " + article_id);
                        ActivityUtils.startLongTextArticle1(LongTextArticleActivity.this, article_id + "");
                    } else if ("zhibo".equals(target)) {
                        ActivityUtils.startZhiboList(LongTextArticleActivity.this);
                    } else if ("user".equals(target)) {
                        String user_id = Uri.parse(url).getQueryParameter("target_id");
                        ActivityUtils.startUserLongText(LongTextArticleActivity.this, user_id + "");
                    } else if ("post".equals(target)) {
                        String post_id = Uri.parse(url).getQueryParameter("target_id");
                        ActivityUtils.startDynamicDetaillong(LongTextArticleActivity.this, post_id + "");
                    } else if ("column".equals(target)) {
                        startActivityForResult(new Intent(LongTextArticleActivity.this, ColumnActivity.class), 0);
                    }
                }
                return true;
            }
        });

        // The like icon and isLike follow the server's isLike: exactly 1 means liked, and any
        // other value means not liked.
        if (bean.getData().getIsLike() == 1) {
            isLike = 1;
            Glide.with(this).load(R.mipmap.button_up_pre).into(iv_longtextlike);
        } else {
            isLike = 0;
            Glide.with(this).load(R.mipmap.button_up_n).into(iv_longtextlike);
        }
        if (bean.getData().getArticleAuthor().getIsFollow() == 1) {
            setIsFollow(1, "已关注");
        } else {
            setIsFollow(0, "+关注");
        }

    }

    /**
     * Makes article images fit the WebView by setting width="100%" and height="auto" on every img
     * tag. Jsoup.parse wraps the fragment in html/head/body, so the returned text is a full
     * document. For example, "<p><img src=a></p>" comes back with the img inside body and carrying
     * both attributes.
     */
    public static String getNewContent(LongTextArticleBean bean) {

        try {
            Document doc = Jsoup.parse(bean.getData().getContent());
            Elements elements = doc.getElementsByTag("img");

            for (Element element : elements) {

                element.attr("width", "100%").attr("height", "auto");

            }
            return doc.toString();

        } catch (Exception e) {
            // If parsing or reading the content throws, the unmodified content is returned, so
            // images keep their own sizes.
            return bean.getData().getContent();
        }

    }

    /**
     * Opens the share sheet. The WeChat and QQ options check bean first. Collection, report and copy-link
     * read bean directly, so they expect the article to have loaded.
     */
    public void fenxiang() {
        BottomPullDiaLog diaLog = new BottomPullDiaLog(this, new BottomPullDiaLog.CallBack() {
            @Override
            public void wxShare() {
                if (bean != null) {
                    returnBitmap("wx");
                }
            }

            @Override
            public void qqShare() {
                if (bean != null) {
                    qqfenXiang();
                }
            }

            @Override
            public void qzShare() {
                if (bean != null) {
                    qqfenXiang();
                }
            }

            @Override
            public void wbShare() {

            }

            @Override
            public void pyqShare() {
                if (bean != null) {
                    returnBitmap("pyq");
                }
            }

            @Override
            public void collection() {
                // Collection and report read bean with no null check, unlike the share options.
                // "3" is passed unchanged as the collection request's second argument.
                presenter.collection(bean.getData().getSid() + "", "3");
            }

            @Override
            public void reply() {
                ToastUtils.oo("已复制到剪切板");
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the article's share URL from bean to the clipboard; the toast above is
                // shown before the copy.
                cm.setText(bean.getData().getWebShare().getUrl());
            }

            @Override
            public void jubao() {
                presenter.jubao(bean.getData().getSid() + "");
            }
        });
        diaLog.show();
    }

    /**
     * Adapter callback for liking a comment: the row index is stored before the request so
     * commentLike can update that row when the response arrives. A second like tapped before the
     * first response overwrites the index.
     */
    @Override
    public void like(int position, String comment_id) {
        this.position = position;
        presenter.commentLike(comment_id);
    }
}
