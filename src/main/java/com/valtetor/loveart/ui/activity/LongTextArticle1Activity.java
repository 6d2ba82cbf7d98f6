/*
 * Shows one long article with its comment thread. A presenter is asked for the article and for the
 * first comment page, and it answers through the view callbacks (success, articleList, follow,
 * longtextlike and the rest). Each callback parses a JSON body and acts only when "code" is "200".
 * setLongTextInfo stores the article bean, and the share, follow, profile, favorite and report
 * actions read that bean, so they rely on the article having loaded. The comments live in one list
 * that the adapter, the long-press menu, delete and the like callbacks all share, while page,
 * hasNextPage, sids and position track paging, the reply target and the row being liked.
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
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyBitmapImageViewTarget;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.PopupList;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ILongTextArticleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.connect.share.QQShare;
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
 * Serves as the view the presenter reports into and as the adapter's CallBack, so like taps on
 * comment rows come back through like() at the bottom.
 */
public class LongTextArticle1Activity extends BaseActivity implements ILongTextArticleView, ArticleListAdapter.CallBack {
    private ILongTextArticlePresenter presenter;
    private MyListView lv_longtextarticle;
    private WebView wv_longtextarticle;
    private TextView tv_longtextarticle_content;
    private TextView tv_longtextarticle_time;
    private TextView tv_longtextarticle_title;
    private TextView tv_longtextartice_nickname;
    private CircleImageView civ_longtextarticle_img;
    private ImageView iv_longtextarticle_img;
    private TextView tv_longtextarticle_comment;
    private TextView tv_longtextarticle_zamia;
    private ImageView iv_longtextarticle_share;
    private TextView tv_longtextarticle_superenergy;
    private TextView tv_longtextarticle_follow;
    private ArticleListAdapter adapter;
    private ImageView iv_longtextlike;
    private SmartRefreshLayout sr_longtextarticle;
    private ImageView iv_longtextarticle_comment;
    private EditText et_longtextarticle_comments;
    private TextView tv_longtextarticle_send;
    InputMethodManager imm;
    private LoadService loadService;
    private ImageView iv_longtextarticle_share2;
    private TextView tv_add_longtextarticle_superenergy;
    private String sid;
    /**
     * The article author's numeric id, copied in success(). It stays 0 until then, and that 0 is
     * what follow and the long-press comparisons see before the article has loaded.
     */
    private int authorsid;
    /**
     * Id of the comment being replied to. When it is empty, the send button posts a top-level
     * comment on the article. The long-press menu sets it, and a successful post or delete resets
     * it to empty.
     */
    private String sids = "";
    /**
     * Reused on every long press. It is cleared and refilled with two or three entries, depending
     * on how the user relates to the article author and to the comment's author.
     */
    private List<String> popupMenuItemList1 = new ArrayList<>();
    /**
     * The comment page last requested, starting at 1. Page 1 replaces the list and higher pages
     * append to it, and articleList picks finishRefresh or finishLoadmore by whether this is 1.
     */
    private int page = 1;
    private Tencent mTencent;
    /**
     * App id passed to Tencent.createInstance on every QQ share.
     */
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Assigned only in setLongTextInfo, so it stays null until the first successful article load.
     * setIsFollow and most share-sheet actions dereference it.
     */
    private LongTextArticleBean bean;
    private ImageView iv_base_back;
    private CircleImageView civ_hot_imgs;
    private TextView tv_hot_time;
    private ImageView user_identification;
    private ImageView iv_baseselected_approval;
    /**
     * Index of the comment row whose like request is pending. like() stores it and commentLike()
     * reads it.
     */
    private int position;

    /**
     * Share thumbnail. The download thread in returnBitmap writes it only after a successful
     * decode, and qufenXiang reads it.
     */
    private Bitmap bitmap = null;
    /**
     * Copied from each comment page's has_next_page. It is -1 before the first page arrives, and
     * only 0 stops load-more from requesting another page.
     */
    private int hasNextPage = -1;
    /**
     * The same id is used both to create the WeChat API object and to register it.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    /**
     * Called at the end of initView, so api exists before any WeChat share reaches qufenXiang and
     * calls sendReq.
     */
    void regToWx() {
        //实例化微信api
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        //向微信注册应用
        api.registerApp(APP_ID);
    }

    /**
     * The backing list handed to the adapter when the adapter is created. It is changed in place
     * (cleared, appended) and the adapter is then notified, so this one instance must be kept
     * rather than replaced.
     */
    private List<ArticleListBean.DataBean.ResultListBean> resultListBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_text_article;
    }

    /**
     * Nothing is prepared here. All setup, including the first network requests, happens in
     * initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Binds the views and routes their clicks to this activity's onClick. It then registers the
     * load-state wrapper, creates the presenter and fires the first requests, and finally sets up
     * paging and WeChat registration.
     */
    @Override
    public void initView() {
        tv_longtextarticle_send = (TextView) findViewById(R.id.tv_longtextarticle_send);
        tv_longtextarticle_zamia = (TextView) findViewById(R.id.tv_longtextarticle_zamia);
        tv_longtextarticle_comment = (TextView) findViewById(R.id.tv_longtextarticle_comment);
        iv_longtextarticle_share = (ImageView) findViewById(R.id.iv_longtextarticle_share);
        iv_longtextarticle_share2 = (ImageView) findViewById(R.id.iv_longtextarticle_share2);
        tv_longtextarticle_superenergy = (TextView) findViewById(R.id.tv_longtextarticle_superenergy);
        tv_add_longtextarticle_superenergy = (TextView) findViewById(R.id.tv_add_longtextarticle_superenergy);
        tv_longtextarticle_follow = (TextView) findViewById(R.id.tv_longtextarticle_follow);
        iv_longtextlike = (ImageView) findViewById(R.id.iv_longtextlike);

        sr_longtextarticle = (SmartRefreshLayout) findViewById(R.id.sr_longtextarticle);
        iv_longtextarticle_comment = (ImageView) findViewById(R.id.iv_longtextarticle_comment);
        et_longtextarticle_comments = (EditText) findViewById(R.id.et_longtextarticle_comments);
        // Kept so the soft keyboard can be hidden when a comment is sent.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        lv_longtextarticle = (MyListView) findViewById(R.id.lv_longtextarticle);
        wv_longtextarticle = (WebView) findViewById(R.id.wv_longtextarticle);
        tv_longtextarticle_content = (TextView) findViewById(R.id.tv_longtextarticle_content);
        tv_longtextarticle_time = (TextView) findViewById(R.id.tv_longtextarticle_time);
        tv_longtextarticle_title = (TextView) findViewById(R.id.tv_longtextarticle_title);
        tv_longtextartice_nickname = (TextView) findViewById(R.id.tv_longtextartice_nickname);
        civ_longtextarticle_img = (CircleImageView) findViewById(R.id.civ_longtextarticle_img);
        civ_hot_imgs = (CircleImageView) findViewById(R.id.civ_hot_imgs);
        // The article id comes from the "sid" extra. Adding energy reads "sid" again.
        sid = getIntent().getStringExtra("sid");
        iv_longtextarticle_img = (ImageView) findViewById(R.id.iv_longtextarticle_img);

        tv_hot_time = (TextView) findViewById(R.id.tv_hot_time);
        user_identification = (ImageView) findViewById(R.id.user_identification);
        iv_baseselected_approval = (ImageView) findViewById(R.id.iv_baseselected_approval);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);

        iv_longtextarticle_comment.setOnClickListener(this);
        tv_longtextarticle_send.setOnClickListener(this);
        // Only sets the keyboard's action key to Send. No editor-action listener is attached, so
        // posting still goes through the send button's click.
        et_longtextarticle_comments.setImeOptions(EditorInfo.IME_ACTION_SEND);

        // LoadSir wraps the activity content so that success() can switch between the loaded
        // content and the empty state. The reload listener has an empty body, so tapping the empty
        // state triggers no request.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        presenter = new LongTextArticlePresenter(this);
        // The article request and the page-1 comment request are issued one after the other. Their
        // results come back through success() and articleList().
        presenter.getLongTextArticle(sid);
        presenter.articleCommentList(page + "", sid);
        tv_add_longtextarticle_superenergy.setOnClickListener(this);
        sr_longtextarticle.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            @SuppressLint("HandlerLeak")
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Acts after a one-second delayed message. If hasNextPage is 1 (or still -1), page
                // is advanced and the next page is requested, and articleList later finishes the
                // load-more. For example, after page 1 reports has_next_page 1, a pull sets page
                // to 2. Only a 0 ends loading here with a toast.
                new Handler() {
                    public void handleMessage(Message msg) {
                        if (hasNextPage != 0) {
                            page++;
                            presenter.articleCommentList(page + "", sid);
                        } else {
                            refreshlayout.finishLoadmore();
                            ToastUtils.oo("没有更多数据了");
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            @SuppressLint("HandlerLeak")
            public void onRefresh(RefreshLayout refreshlayout) {
                new Handler() {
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
        regToWx();

    }

    //关注状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(FollowEvent event) {
        // Keeps the follow label in step when a follow change arrives as an event. Any value other
        // than "add" counts as unfollowed. setIsFollow writes into bean, which is only set once
        // the article has loaded.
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

    @Override
    public void onClick(@NotNull View view) {
        // Login state is read from shared preferences on every click, defaulting to false. It
        // gates the profile, follow, send and like actions; when it is false, the login screen
        // opens instead.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.iv_longtextarticle_share:
                fenxiang();
                break;
            case R.id.civ_longtextarticle_img:
                if (isLogin) {
                    // The author id comes from bean, which exists only after success() has stored
                    // the article.
                    ActivityUtils.startUserLongText(this, "" + bean.getData().getArticleAuthor().getSid());
                } else {
                    ActivityUtils.startLogin(this);
                }
                break;
            case R.id.tv_longtextarticle_follow:
                if (isLogin) {
                    // follow() handles the reply. It flips the label from the stored isFollow
                    // rather than from anything in the response body.
                    presenter.follow("" + authorsid);
                } else {
                    ActivityUtils.startLogin(this);
                }
                break;
            case R.id.tv_add_longtextarticle_superenergy:
                // The dialog hands back the chosen amount as a string. The article id is read
                // again from the intent extra, and addApproval hides the add button when the
                // server accepts.
                ApprovalValDialog dialog = new ApprovalValDialog(this, new ApprovalValDialog.CallBack() {
                    @Override
                    public void approvalVal(String number) {
                        presenter.add_Superenergy(getIntent().getStringExtra("sid"), number);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_longtextarticle_send:
                // Empty text is rejected before the login check. A logged-out user with an empty
                // box therefore sees the error toast, not the login screen.
                if (!TextUtils.isEmpty(et_longtextarticle_comments.getText().toString())) {
                    if (isLogin) {
                        // A non-empty sids means a row was picked as the reply target from the
                        // long-press menu, so the text goes out as a reply to that comment.
                        // Otherwise it is posted on the article. Both branches reset page to 1 and
                        // request page 1 straight away, and the post's own success callback
                        // requests the list once more.
                        if (!TextUtils.isEmpty(sids)) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            presenter.comments(sids, et_longtextarticle_comments.getText().toString());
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
                    // The "3" argument goes to the presenter unchanged, the same value the
                    // favorite action sends with the article id. longtextlike() toggles the icon
                    // when the reply is 200.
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


    /**
     * qq分享
     */

    public void qqfenXiang() {
        // A new Tencent instance is created on every QQ share and kept in mTencent, so
        // onActivityResult can forward results to it. The share dialog opens only when
        // isSessionValid() returns false; with a valid session this method does nothing further.
        mTencent = Tencent.createInstance(QQ_APP_ID, this.getApplicationContext());
        if (!mTencent.isSessionValid()) {
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.getData().getWebShare().getTitle());
            // The summary is capped at 50 characters. A 120-character message keeps characters 0
            // to 49, while a message of exactly 50 characters is passed whole.
            if (bean.getData().getWebShare().getMsg().length() > 50) {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.getData().getWebShare().getMsg().substring(0, 50));
            } else {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.getData().getWebShare().getMsg());
            }
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.getData().getWebShare().getUrl());
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.getData().getWebShare().getImg());
            mTencent.shareToQQ(this, params, new BaseUiListener());
        }
    }

    /**
     * Turns the three QQ share outcomes into toasts: completion shows a success toast, and error
     * and cancel each show their own error toast.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the Tencent SDK so the listener given to shareToQQ receives its
        // callback. Before any QQ share, mTencent is null and nothing is forwarded.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Downloads the share image on a new thread, because network access cannot run on the main
     * thread, and decodes it there. Only a non-null bitmap is stored in the field, and then
     * qufenXiang is called on that same worker thread with the type, "wx" or "pyq". A failed
     * download or undecodable data ends with no share and no message.
     */
    private void returnBitmap(final String type) {
        new Thread() {
            @Override
            public void run() {
                URL fileUrl = null;
                // This local shadows the field, so the field changes only after a decode that
                // actually produced a bitmap.
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    fileUrl = new URL(bean.getData().getWebShare().getImg());
                    Log.i("分享", "run: " + fileUrl);
                    conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        LongTextArticle1Activity.this.bitmap = bitmap;
                        qufenXiang(type);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream and the connection are released in finally, so both close whether
                    // decoding succeeded or an IOException was thrown.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }


    /**
     * 微信分享
     */

    public void qufenXiang(String type) {

        //初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        // Builds a webpage message from the loaded article's share data. It needs bean, and it
        // needs the bitmap field that returnBitmap fills before calling here.
        webpageObject.webpageUrl = bean.getData().getWebShare().getUrl();
        //用webpageObject对象初始化wxMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = bean.getData().getWebShare().getTitle();
        msg.description = bean.getData().getWebShare().getMsg();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The thumbnail is scaled to 150x150 and JPEG-compressed at quality 10 to keep thumbData
        // small.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
        msg.thumbData = outputStream.toByteArray();


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every share request carries this same transaction tag.
        req.transaction = "loveArt";
        req.message = msg;
        // "wx" sends to a chat session. Any other type, including "pyq", posts to the timeline.
        if ("wx".equals(type)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }


    @Override
    public void success(String response) {
        // Parses the article reply, and a code other than 200 shows the empty state. getString
        // also returns "200" when the code is a JSON number, so both forms match.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");

            if ("200".equals(code)) {
                Log.i("文章详情", "success: " + response.toString());
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                // This local bean shadows the field. The field is assigned only later, in
                // setLongTextInfo, so the author id and badges here come from the local copy.
                LongTextArticleBean bean = gson.fromJson(response, LongTextArticleBean.class);
                // Kept for follow and the long-press menu, which compares it with the logged-in user's sid.
                authorsid = bean.getData().getArticleAuthor().getSid();
                tv_hot_time.setText(bean.getData().getShowDt());
                // nick_r picks the approval badge image for "approval-2" through "approval-5". Any
                // other value, including a missing one, hides the badge.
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
                // nick_r2 picks the identity tag among four known values in the same way, and
                // hides it for anything else.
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

                // avatar_rd picks one of three overlay images loaded with Glide over the avatar.
                // Any other value hides the overlay.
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
                // Only now is the bean kept and the rest of the page filled in.
                setLongTextInfo(bean);
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A presenter failure leaves the current load state and views as they are.
     */
    @Override
    public void fail() {
    }

    @Override
    public void commentList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                sids = "";
                et_longtextarticle_comments.setText("");
                ToastUtils.success("评论成功");
                Log.e("评论成功", "评论成功: " + response.toString());
                presenter.articleCommentList(page + "", getIntent().getStringExtra("sid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void articleList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Log.e("长文列表", "commentList: " + response.toString());
                Gson gson = new Gson();
                final ArticleListBean bean = gson.fromJson(response, ArticleListBean.class);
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

    @Override
    public void longtextlike(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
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
     * Both start at -1 and are set to 0 or 1 by setLongTextInfo. The toggles treat -1 like 0,
     * because only 1 counts as liked or followed.
     */
    private int isLike = -1;
    private int isFollow = -1;

    @Override
    public void follow(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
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
     * Keeps three things in step: the field, the follow flag on bean's author and the label text.
     * bean must already be set.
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

    @Override
    public void commentLike(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                String action = jsonObject.getJSONObject("data").getString("action");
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

    @Override
    public void addApproval(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                tv_add_longtextarticle_superenergy.setVisibility(View.GONE);
                tv_longtextarticle_superenergy.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commetn(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                sids = "";
                Log.e("回复长文子评论", "commentList: " + response.toString());
                ToastUtils.success("评论成功");
                et_longtextarticle_comments.setText("");
                presenter.articleCommentList(page + "", getIntent().getStringExtra("sid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collection(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("收藏成功!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jubao(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("举报成功");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges one page into the shared list. Page 1 replaces the contents and later pages append,
     * so page 1 with 10 rows followed by page 2 with 10 rows leaves 20 rows. The adapter is built
     * on the first call and only notified afterwards, and quest() nulls it after a delete so the
     * next call builds a fresh one.
     */
    public void setAdapter(ArticleListBean bean) {
        final List<ArticleListBean.DataBean.ResultListBean> resultList = bean.getData().getResultList();
        hasNextPage = bean.getData().getHas_next_page();
        if (page == 1) {
            resultListBeanList.clear();
            resultListBeanList.addAll(resultList);
        } else {
            resultListBeanList.addAll(resultList);
        }
        if (adapter == null) {
            adapter = new ArticleListAdapter(this, resultListBeanList);
            adapter.getCallBack(LongTextArticle1Activity.this);
            lv_longtextarticle.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The listener is replaced on every page load and reads rows from the shared
        // resultListBeanList, which holds every loaded page.
        lv_longtextarticle.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Compares the logged-in user's stored sid string with the article author and with
                // this row's author. The article author, or the row's own author, gets three
                // entries, and anyone else gets two.
                String uid = (String) SpUtils.getInstance().get("sid", "");
                final int aSid = resultListBeanList.get(position).getAuthor().getSid();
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
                // A fresh PopupList is bound to the pressed row view on every long press, using
                // the entries just built.
                PopupList popupList = new PopupList(LongTextArticle1Activity.this);
                popupList.bind(view, popupMenuItemList1, new PopupList.PopupListListener() {
                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int index) {
                        // Entries are handled by index. Index 0 makes this row the reply target
                        // and puts its author's nickname in the input hint. Index 1 copies the
                        // row's text to the clipboard. Index 2, present only in the three-entry
                        // menu, deletes the comment through quest().
                        if (index == 0) {
                            sids = resultListBeanList.get(position).getSid() + "";
                            et_longtextarticle_comments.setHint("回复: " + resultListBeanList.get(position).getAuthor().getNickName());
                        } else if (index == 1) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setText(resultListBeanList.get(position).getContent());
                            Log.e("zzz", "onPopupListClick: " + resultListBeanList.get(position).getContent());
                            ToastUtils.oo("复制成功");
                        } else if (index == 2) {
                            quest(resultListBeanList.get(position).getSid() + "");
                        }
                    }
                });
                // Returning false leaves the long-click event unconsumed.
                return false;
            }
        });
    }

    /**
     * Sends the delete for one comment straight through RequestData rather than through the
     * presenter. The two key=value strings are ordered by ComUtils.getSortRequestString, SIGNCODE
     * is appended, and the 32-character MD5 of the result goes in the sign header.
     */
    public void quest(String commentid) {

        RequestParams params = new RequestParams(GlobalConstants.COMMENTDELETE);
        params.addBodyParameter("comment_id", commentid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // These strings mirror the body parameters, including the token read again from
        // preferences, so that the signature covers the same values that are sent.
        String s = "comment_id=" + commentid;
        String s1 = "access_token=" + SpUtils.getInstance().get("token", "");
        String sortRequestString = ComUtils.getSortRequestString(s, s1);
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sortRequestString + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {

            @Override
            public void requestData(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Log.e("code", "requestData: " + response.toString());
                        Gson gson = new Gson();
                        DeleteBean deleteBean = gson.fromJson(response, DeleteBean.class);
                        // When success is 1, the list is cleared, the adapter is notified and then
                        // dropped so setAdapter rebuilds it, the reply target and input are reset,
                        // and page 1 is reloaded. Any other value reloads the current page.
                        if (deleteBean.getData().getSuccess() == 1) {
                            ToastUtils.success("删除成功");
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
     * Stores the article as the shared bean, then fills the counters, cover, author, title, intro,
     * tags and body. The add-energy button is made visible only when the app-wide approval_article
     * flag is "1" and the article's energy is 0; nothing here hides it again.
     */
    public void setLongTextInfo(LongTextArticleBean bean) {
        this.bean = bean;
        tv_longtextarticle_comment.setText("评论 " + bean.getData().getComments());
        tv_longtextarticle_zamia.setText("点赞 " + bean.getData().getLikeds());
        if ("1".equals(MyApplication.approval_article)) {
            if (bean.getData().getApprovalVal() == 0) {
                tv_add_longtextarticle_superenergy.setVisibility(View.VISIBLE);
            }
        }
        tv_longtextarticle_superenergy.setText("超能量  " + bean.getData().getApprovalVal());
        // The cover is loaded as a bitmap, center-cropped, into a custom target wrapped around the
        // cover view.
        Glide.with(this).load(bean.getData().getCoverImg()).asBitmap().centerCrop().into(new

                MyBitmapImageViewTarget(iv_longtextarticle_img));
        Glide.with(this).load(bean.getData().getArticleAuthor().getAvatarUrl()).into(civ_longtextarticle_img);

        tv_longtextartice_nickname.setText(bean.getData().getArticleAuthor().getNickName());
        tv_longtextarticle_content.setText(bean.getData().getIntro());
        tv_longtextarticle_title.setText(bean.getData().getTitle());
        tv_longtextarticle_time.setText(bean.getData().getTags() + "  阅读 " + bean.getData().getShowViews());
        // The body HTML passes through getNewContent so that images fit the screen width, and it
        // is loaded with no base URL.
        wv_longtextarticle.loadDataWithBaseURL(null, getNewContent(bean), "text/html", "utf-8", null);
        // Every link tap is intercepted and returns true, so the WebView never navigates by
        // itself. Only openWebViewPage and openNativePage actions lead anywhere. For example, a
        // link with action=openNativePage&target=user&target_id=7 opens user 7's page.
        wv_longtextarticle.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url", "shouldOverrideUrlLoading: " + url);
                //解析不到参数会返回空
                String action = Uri.parse(url).getQueryParameter("action");
                Log.e("action", "shouldOverrideUrlLoading: " + action);
                if ("openWebViewPage".equals(action)) {
                    String url1 = Uri.parse(url).getQueryParameter("url");
                    Intent intent = new Intent(LongTextArticle1Activity.this, WebviewmanActivity.class);
                    intent.putExtra("weburl", url1);
                    startActivity(intent);


                } else if ("openNativePage".equals(action)) {
                    String target = Uri.parse(url).getQueryParameter("target");
                    if ("article".equals(target)) {
                        // Article links read the "id" parameter, while user and post links read
                        // "target_id". A missing parameter becomes the string "null" through
                        // concatenation.
                        String article_id = Uri.parse(url).getQueryParameter("id");
                        Log.e("article_id", "shouldOverrideUrlLoading: " + article_id);
                        ActivityUtils.startLongTextArticle1(LongTextArticle1Activity.this, article_id + "");

                    } else if ("zhibo".equals(target)) {
                        ActivityUtils.startZhiboList(LongTextArticle1Activity.this);
                    } else if ("user".equals(target)) {
                        String user_id = Uri.parse(url).getQueryParameter("target_id");
                        ActivityUtils.startUserLongText(LongTextArticle1Activity.this, user_id + "");
                    } else if ("post".equals(target)) {
                        String post_id = Uri.parse(url).getQueryParameter("target_id");
                        ActivityUtils.startDynamicDetaillong(LongTextArticle1Activity.this, post_id + "");
                    } else if ("column".equals(target)) {

                        // Opens the column screen with request code 0. Its result arrives in
                        // onActivityResult, which only forwards to mTencent.
                        startActivityForResult(new Intent(LongTextArticle1Activity.this, ColumnActivity.class), 0);
                    }
                }
                return true;
            }
        });

        // Seeds isLike and isFollow from the server's values, so the later toggles in
        // longtextlike() and follow() start from the real state.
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
     * Parses the article HTML with Jsoup and sets width 100% and height auto on every img element.
     * Any exception during parsing falls back to the raw content string. doc.toString() returns
     * the whole document, wrapped in html, head and body.
     */
    public static String getNewContent(LongTextArticleBean bean) {
        String newHtml;
        try {
            Document doc = Jsoup.parse(bean.getData().getContent());
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            newHtml = doc.toString();
        } catch (Exception e) {
            newHtml = bean.getData().getContent();
        }
        return newHtml;
    }

    /**
     * 分享
     */

    public void fenxiang() {
        // Bottom sheet of share and article actions. QQ and QZone both call qqfenXiang, WeChat
        // chat and timeline go through the image download first, and the Weibo entry has an empty
        // body.
        BottomPullDiaLog diaLog = new BottomPullDiaLog(LongTextArticle1Activity.this, new BottomPullDiaLog.CallBack() {
            //微信分享
            @Override
            public void wxShare() {
                // The WeChat and QQ paths need bean, and so does the share image URL. The favorite,
                // copy and report callbacks below read bean without this check.
                if (bean != null) {
                    returnBitmap("wx");
                }
            }

            //qq分享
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

            //微博分享
            @Override
            public void wbShare() {
            }

            //朋友圈分享
            @Override
            public void pyqShare() {
                if (bean != null) {
                    returnBitmap("pyq");

                }
            }

            //收藏
            @Override
            public void collection() {
                // Favorite and report both send the article's sid taken from bean. Favorite also
                // passes the "3" type that the article like request uses.
                presenter.collection(bean.getData().getSid() + "", "3");
            }

            //复制链接
            @Override
            public void reply() {
                // Copies the article's share URL, not any text from the page.
                ToastUtils.oo("已复制到剪切板");
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(bean.getData().getWebShare().getUrl());
            }

            //举报文章
            @Override
            public void jubao() {
                presenter.jubao(bean.getData().getSid() + "");

            }
        });
        diaLog.show();
    }

    @Override
    public void like(int position, String comment_id) {
        // Adapter callback for a like tap on a comment row. The row index is stored for
        // commentLike() before the request goes out with the comment id.
        this.position = position;
        presenter.commentLike(comment_id);
    }
}
