/*
 * Shows one lesson's detail screen. On creation it asks the presenter for the lesson and its first
 * page of comments, keyed by the hosting activity's "lesson_id" intent extra. The presenter
 * answers through the IVideoDetailView callbacks with raw JSON, and each callback acts only when
 * "code" is "200". The lesson callback stores bean and asks for play info, which is posted as a
 * VideoUrlEvent on EventBus. The QQ and WeChat share paths read the stored bean. A comment like
 * stores its row position in collection(), and collections() later uses it to update the list that
 * the adapter shares.
 */
package com.valtetor.loveart.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.CommunicationAdapter;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.CommunicationBean;
import com.valtetor.loveart.bean.VideoDetailBean;
import com.valtetor.loveart.dialog.BottomPullDiaLog;
import com.valtetor.loveart.dialog.SortDiaLog;
import com.valtetor.loveart.event.VideoUrlEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.IVideoDetailPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.VideoDetailPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IVideoDetailView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes presenter callbacks as IVideoDetailView, per-row comment actions from CommunicationAdapter
 * as CallBack, and taps on the three views wired in initView as OnClickListener.
 */
public class VideoDetailFragment extends Fragment implements IVideoDetailView, CommunicationAdapter.CallBack, View.OnClickListener {
    private ImageView iv_videodetail_share, iv_videodetail;
    private AutoLinearLayout all_videodetail_sort;
    private TextView tv_videodetail_title, tv_videodetail_content, tv_videodetail_number;
    private IVideoDetailPresenter presenter;
    private MyListView mylv_videodetail;
    private LoadService loadService;
    private CommunicationAdapter adapter;
    /**
     * Only read in this class, so every comment-list request sends page "1".
     */
    private int page = 1;
    /**
     * Null until success() parses a lesson with code 200; qqfenXiang and returnBitmap return early
     * while it is null.
     */
    private VideoDetailBean bean;
    //qq
    private Tencent mTencent;
    /**
     * Passed to Tencent.createInstance on every QQ share.
     */
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    //微信
    private IWXAPI api;
    /**
     * Used both to create the IWXAPI and to register the app with it.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID"; // 填移动应用(AppId)
    /**
     * Holds the last thumbnail decoded by returnBitmap's worker thread; qufenXiang scales this
     * field, so it must be non-null when that method runs.
     */
    private Bitmap bitmap = null;

    /**
     * Called from onCreateView, so api exists before any share tap can reach qufenXiang.
     */
    void regToWx() {
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout parameters are not resolved
        // against container.
        View view = inflater.inflate(R.layout.videodetail_fragment, null);
        presenter = new VideoDetailPresenter(VideoDetailFragment.this);
        // The lesson and the comments are both requested with the same lesson_id extra; "1" is the
        // same third argument the sort dialog's copyComment option sends.
        presenter.getData(getActivity().getIntent().getStringExtra("lesson_id"));
        presenter.courseComment(getActivity().getIntent().getStringExtra("lesson_id"), "" + page, "1");

        // Views must be bound here because setVideoInfo and setAdapter write to them when the
        // responses arrive.
        initView(view);
        regToWx();

        return view;
    }

    /**
     * 分享给qq好友
     */
    public void qqfenXiang() {
        // Does nothing until the lesson has loaded.
        if (bean == null) {
            return;
        }
        //新建分享内容
        mTencent = Tencent.createInstance(QQ_APP_ID, getActivity().getApplicationContext());
        // The share is sent only when no valid QQ session exists; with a valid session the method
        // does nothing.
        if (!mTencent.isSessionValid()) {
            Bundle params = new Bundle();
            //必选, 类型
            params.putInt("req_type", 1);
            //必选, 标题
            params.putString("title", bean.getData().getLesson().getWebShare().getTitle());
            //可选, 摘要
            if (bean.getData().getLesson().getWebShare().getTitle().length() > 50) {
                params.putString("summary", bean.getData().getLesson().getWebShare().getTitle().substring(0, 50));
            } else {
                params.putString("summary", bean.getData().getLesson().getWebShare().getTitle());
            }
            //必选, 链接URL
            params.putString("targetUrl", bean.getData().getLesson().getWebShare().getUrl());

            //可选, 缩略图URL
            params.putString("imageUrl", bean.getData().getLesson().getWebShare().getImg());
            // The outcome reaches BaseUiListener only if onActivityResult passes the result on to
            // mTencent.
            mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mTencent stays null until the first QQ share, so results arriving before then are
        // ignored.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Downloads the share thumbnail on a new thread, then sends the WeChat share from that same
     * thread. type is passed through unchanged. Nothing happens until bean is loaded. An
     * IOException only prints the stack trace, and nothing is shared.
     */
    private void returnBitmap(String type) {
        if (bean == null) {
            return;
        }
        // Runs on its own thread because the thumbnail is fetched over the network with
        // HttpURLConnection.
        new Thread() {
            @Override
            public void run() {
                try {
                    //创建URL对象
                    URL fileUrl = new URL(bean.getData().getLesson().getWebShare().getImg());
                    //创建链接
                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();

                    conn.setDoInput(true);
                    conn.connect();

                    InputStream is = conn.getInputStream();
                    //将InputStream转换成bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // Stored in the field because qufenXiang reads the field, not this local.
                    VideoDetailFragment.this.bitmap = bitmap;
                    // decodeStream returns null for data it cannot decode, and then no WeChat
                    // share is sent.
                    if (bitmap != null) {
                        // The share request is built and sent on this worker thread.
                        qufenXiang(type);
                    }
                    //关闭InputStream
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Maps the three QQ share outcomes to toasts: success for completion, error for both a failure
     * and a cancel.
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

    /**
     * 微信分享
     */
    public void qufenXiang(String type) {
        //初始化一个链接
        WXWebpageObject webpage = new WXWebpageObject();
        // Assumes bean and bitmap are set; its only caller, returnBitmap, ensures both before
        // calling.
        webpage.webpageUrl = bean.getData().getLesson().getWebShare().getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //标题
        msg.title = bean.getData().getLesson().getWebShare().getTitle();
        //描述
        msg.description = bean.getData().getLesson().getWebShare().getMsg();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //压缩缩略图大小
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, baos);

        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "loveArt";
        req.message = msg;
        // "wx" sends to a chat session; any other type, including "pyq", posts to the Timeline.
        if ("wx".equals(type)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * Binds the views used by the callbacks and routes taps on the like icon, the sort row and the
     * share icon to onClick.
     */
    public void initView(View view) {
        iv_videodetail_share = (ImageView) view.findViewById(R.id.iv_videodetail_share);
        all_videodetail_sort = (AutoLinearLayout) view.findViewById(R.id.all_videodetail_sort);
        iv_videodetail = (ImageView) view.findViewById(R.id.iv_videodetail);
        mylv_videodetail = (MyListView) view.findViewById(R.id.mylv_videodetail);
        tv_videodetail_title = (TextView) view.findViewById(R.id.tv_videodetail_title);
        tv_videodetail_content = (TextView) view.findViewById(R.id.tv_videodetail_content);
        tv_videodetail_number = (TextView) view.findViewById(R.id.tv_videodetail_number);

        iv_videodetail.setOnClickListener(this);
        all_videodetail_sort.setOnClickListener(this);
        iv_videodetail_share.setOnClickListener(this);
    }

    // 课程详情 - 成功
    @Override
    public void success(String response) {
        // Parses the response twice: once with JSONObject to check "code", then with Gson into
        // VideoDetailBean. Other codes are ignored, and a JSONException only prints its stack
        // trace.
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                VideoDetailBean bean = gson.fromJson(response, VideoDetailBean.class);
                setVideoInfo(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setVideoInfo(VideoDetailBean bean) {
        // Stored before the UI is filled, so the share actions can work from this point on.
        this.bean = bean;
        tv_videodetail_number.setText(bean.getData().getLesson().getPublishStr());
        // The lesson content is HTML, rendered through Html.fromHtml.
        tv_videodetail_content.setText(Html.fromHtml(bean.getData().getLesson().getContent()));
        tv_videodetail_title.setText(bean.getData().getLesson().getTitle());
        //播放视频
        presenter.playVideo(bean.getData().getLesson().getPlayBriefInfo().getMain().getVid());

        // An isLike of 1 shows the filled tab_collection1 icon, and any other value shows
        // tab_collection; collectionComment switches between the same two icons.
        if (1 == bean.getData().getLesson().getIsLike()) {
            Glide.with(getActivity()).load(R.mipmap.tab_collection1).into(iv_videodetail);
        } else {
            Glide.with(getActivity()).load(R.mipmap.tab_collection).into(iv_videodetail);
        }

    }

    /**
     * Left empty, so a failed request leaves the screen unchanged.
     */
    @Override
    public void fail() {

    }

    // 评论列表 - 成功
    @Override
    public void courseComment(String response) {
        // Each successful response replaces the whole comment list through setAdapter.
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                List<CommunicationBean.DataBean.ResultListBean> resultListBeans = gson.fromJson(response, CommunicationBean.class).getData().getResultList();
                setAdapter(resultListBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 评论点赞 - 成功
    @Override
    public void collections(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Uses the row index saved by the last collection() call. An isLike of 0 becomes 1
                // and likeds goes up by one, so likeds 4 becomes 5; otherwise isLike becomes 0 and
                // likeds goes down by one.
                if (resultListBeans.get(position).getIsLike() == 0) {
                    ToastUtils.success("点赞成功!");
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                    resultListBeans.get(position).setIsLike(1);
                } else {
                    ToastUtils.error("取消点赞!");
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() - 1);
                    resultListBeans.get(position).setIsLike(0);
                }
                // The rows changed above are in the same list the adapter holds, so notifying it
                // is enough to redraw them.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 课程点赞 - 成功
    @Override
    public void collectionComment(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // An action of "add" shows the filled icon; any other action shows the outline
                // icon.
                if ("add".equals(object.getJSONObject("data").getString("action"))) {
                    ToastUtils.success("点赞成功");
                    Glide.with(getActivity()).load(R.mipmap.tab_collection1).into(iv_videodetail);
                } else {
                    ToastUtils.error("取消点赞");
                    Glide.with(getActivity()).load(R.mipmap.tab_collection).into(iv_videodetail);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取播放视频 - 成功
    @Override
    public void playVideo(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // availableDefinition is a comma-separated list, and only its first entry is used.
                // It names the sub-object of "data" whose playURL is posted, so "a,b" reads
                // data.a.playURL.
                String[] definition = object.getJSONObject("data").getString("availableDefinition").split(",");
                // The play URL and the videoBase title are posted to subscribers on the default
                // EventBus.
                EventBus.getDefault().post(new VideoUrlEvent(object.getJSONObject("data").getJSONObject(definition[0]).getString("playURL"), object.getJSONObject("data").getJSONObject("videoBase").getString("title")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment owns this one list instance and hands it to the adapter once; later updates
     * change its contents in place.
     */
    private List<CommunicationBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Stays -1 until the adapter first calls collection().
     */
    private int position = -1;

    public void setAdapter(List<CommunicationBean.DataBean.ResultListBean> resultListBeans) {
        // Clearing and refilling, instead of assigning a new list, keeps the adapter's reference
        // to this list valid.
        this.resultListBeans.clear();
        this.resultListBeans.addAll(resultListBeans);
        // The adapter is created and attached on the first result only; later results just notify
        // it.
        if (adapter == null) {
            adapter = new CommunicationAdapter(getActivity(), this.resultListBeans);
            adapter.getCallBack(VideoDetailFragment.this);
            mylv_videodetail.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collection(int position, String comment_id) {
        // Saved before the request because collections() has no other way to tell which row the
        // response belongs to.
        this.position = position;
        presenter.collection(comment_id);
    }

    @Override
    public void dia(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_videodetail_sort: {
                // The sort dialog asks for the comment list again, with "2" for replyComment and
                // "1" for copyComment, always at the current page. The response replaces the list
                // through courseComment.
                SortDiaLog diaLog = new SortDiaLog(getActivity(), new SortDiaLog.CallBack() {
                    @Override
                    public void replyComment() {
                        presenter.courseComment(getActivity().getIntent().getStringExtra("lesson_id"), "" + page, "2");
                    }

                    @Override
                    public void copyComment() {
                        presenter.courseComment(getActivity().getIntent().getStringExtra("lesson_id"), "" + page, "1");
                    }

                    @Override
                    public void reportComment() {

                    }
                });
                diaLog.show();
                break;
            }
            case R.id.iv_videodetail: {
                // The login flag defaults to false. A logged-in user toggles the lesson like, and
                // anyone else is sent to the login screen.
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    presenter.collectionComment(getActivity().getIntent().getStringExtra("lesson_id"));
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
                break;
            }
            case R.id.iv_videodetail_share: {
                // "wx" and "pyq" first download the thumbnail through returnBitmap. qzShare and
                // qqShare both call qqfenXiang, and the other options do nothing.
                BottomPullDiaLog diaLogs = new BottomPullDiaLog(getActivity(), new BottomPullDiaLog.CallBack() {
                    @Override
                    public void wxShare() {
                        returnBitmap("wx");
                    }

                    @Override
                    public void qzShare() {
                        qqfenXiang();
                    }

                    @Override
                    public void qqShare() {
                        qqfenXiang();
                    }

                    @Override
                    public void wbShare() {

                    }

                    @Override
                    public void pyqShare() {
                        returnBitmap("pyq");
                    }

                    @Override
                    public void jubao() {

                    }

                    @Override
                    public void reply() {

                    }

                    @Override
                    public void collection() {

                    }
                });
                diaLogs.show();
                break;
            }
        }
    }
}
