/*
 * Shows a paged, pull-to-refresh list of column items and lets the user play or download each
 * item's audio, mark favorites and share the column to WeChat or QQ. The presenter fetches data
 * and answers through success, play(String) and collections with raw JSON: JSONObject reads the
 * "code" field and Gson parses the body. setAdapter merges each page into resultListBeans, and the
 * adapter, the play queue, favorites and downloads all index into that list by position. The
 * shared type field decides whether a play-URL reply is played or downloaded, and each finished
 * download is recorded in a local SQLite table through the inner controller.
 */
package com.valtetor.loveart.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.ColumnAdapter;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.ColumnBean;
import com.valtetor.loveart.bean.DownloadBean;
import com.valtetor.loveart.bean.PlayBean;
import com.valtetor.loveart.bean.TasksManagerModel;
import com.valtetor.loveart.dialog.BottomPullDiaLog;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IColumnPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ColumnPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.LoadingCallback;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.utils.tokenUtils;
import com.valtetor.loveart.view.IColumnView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives presenter replies through IColumnView and row actions (play, favorite, download)
 * through ColumnAdapter.CallBack, which setAdapter registers on the adapter.
 */
public class ColumnActivity extends BaseActivity implements IColumnView, ColumnAdapter.CallBack {

    private PullToRefreshLayout ptr_dingdan;
    private TextView tv_column_sort;
    private LoadService loadService;
    private List<String> dataBean;
    private ColumnAdapter adapter;
    private AutoLinearLayout all_column_sort;
    private IColumnPresenter presenter;
    private TasksManagerDBController dbController;
    private List<TasksManagerModel> modelList = new ArrayList<>();
    private String column_id;
    private ListView lv_column;
    private ImageView iv_column_back;
    /**
     * One-based page number sent to the presenter as a string. Refresh and the sort toggle reset
     * it to 1, load-more increments it, and setAdapter uses it to choose between replacing and
     * appending rows.
     */
    private int page = 1;
    /**
     * Sort value sent with each request. The sort toggle in onClick switches it between "1" and
     * "2".
     */
    private String sort = "2";
    private Map<Integer, Boolean> hashMap = new HashMap<>();
    private AutoLinearLayout all_column_search;
    private AutoLinearLayout all_column_down;
    private AutoLinearLayout all_columndetail;
    private TextView tv_column_share;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private ColumnBean.DataBean.ColumnInfoBean columnBean;
    private Tencent mTencent;
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Written by the background thread in returnBitmap and read by qufenXiang to build the WeChat
     * thumbnail.
     */
    private Bitmap bitmap = null;
    private List<DownloadBean> downloadedFiles = new ArrayList<>();
    /**
     * Accumulated rows of every loaded page. The adapter, play, setAudio, collections and load all
     * look rows up in it by index.
     */
    public List<ColumnBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Maps each row index to whether it is the playing row. It is handed to the adapter and
     * rebuilt by setInfo and setAdapter.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Either "play" or "down". It is set just before presenter.play so that play(String) knows
     * what to do with the returned URL.
     */
    private String type;
    /**
     * Index of the playing row. It stays at -1 until play is called, so no row is marked; setAudio
     * advances it.
     */
    private int position = -1;
    private String vid = "";
    /**
     * Row index set by collection, which collections later reads to update that row's favorite
     * flag.
     */
    private int collectPosition = -1;
    private int downPosition = -1;
    /**
     * Set by load's completed callback just before addTask, which stores it as the task name.
     */
    private String downName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_column;
    }

    /**
     * Looks up the views, sends the first page request, wraps the content in LoadSir and wires the
     * listeners. regToWx and the database controller are set up here, before any share or download
     * can run.
     */
    @Override
    public void initView() {
        column_id = "1";
        ptr_dingdan = (PullToRefreshLayout) findViewById(R.id.ptr_dingdan);
        tv_column_sort = (TextView) findViewById(R.id.tv_column_sort);
        all_column_sort = (AutoLinearLayout) findViewById(R.id.all_column_sort);
        all_column_search = (AutoLinearLayout) findViewById(R.id.all_column_search);
        all_column_down = (AutoLinearLayout) findViewById(R.id.all_column_down);
        tv_column_share=(TextView) findViewById(R.id.tv_column_share);
        all_columndetail=(AutoLinearLayout) findViewById(R.id.all_columndetail);
        lv_column = (ListView) ptr_dingdan.findViewById(R.id.lv_column);
        iv_column_back = (ImageView) findViewById(R.id.iv_column_back);
        presenter = new ColumnPresenter(this);
        presenter.getData("1", page + "", sort);
        iv_column_back.setOnClickListener(this);
        all_column_down.setOnClickListener(this);
        // LoadSir swaps the wrapped content between loading, success, error and empty states, and
        // success and setAdapter switch among them through showCallback.
        loadService = LoadSir.getDefault().register(this, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });

        // Both pull actions wait 1000 ms on a main-thread Handler and then request a page. The
        // reply reaches success, and setAdapter or the JSON error path ends the pull state.
        ptr_dingdan.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            @SuppressLint("HandlerLeak")
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Resetting to page 1 makes setAdapter clear the list and replace it
                        // instead of appending.
                        page = 1;
                        presenter.getData(column_id, page + "", sort);
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }


            @Override
            @SuppressLint("HandlerLeak")
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The page is advanced before the reply arrives, so setAdapter sees a page
                        // above 1 and appends the new rows.
                        page++;
                        presenter.getData(column_id, page + "", sort);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // The loading state stays until success shows the success, error or empty state.
        loadService.showCallback(LoadingCallback.class);
        all_columndetail.setOnClickListener(this);
        tv_column_share.setOnClickListener(this);
        regToWx();
        all_column_search.setOnClickListener(this);
        dbController = new TasksManagerDBController();
        all_column_sort.setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id for back, search, downloads, column detail, share and the sort
     * toggle.
     */
    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_column_back:
                // Back returns RESULT_CANCELED with a "data" extra and clears the shared
                // MediaPlayer reference, the same steps as onBackPressed.
                Intent intent = new Intent();
                intent.putExtra("data", "data");
                setResult(RESULT_CANCELED, intent);
                MyApplication.mMediaPlayer = null;
                finish();
                break;
            case R.id.all_column_search:
                ActivityUtils.startColumnSearch(this);
                break;
            case R.id.all_column_down:
                ActivityUtils.startDown(this);
                break;
            case R.id.all_columndetail:
                ActivityUtils.startColumnDetail(this, column_id);
                break;
            case R.id.tv_column_share:
                // Every share callback that acts first checks columnBean. It is set only by a
                // successful load, so taps before then do nothing.
                BottomPullDiaLog dia_xunQiu = new BottomPullDiaLog(this, new BottomPullDiaLog.CallBack() {
                    @Override
                    public void wxShare() {//微信分享
                        if (columnBean != null) {
                            // The WeChat share must first download the share image. returnBitmap
                            // passes "wx" through, and qufenXiang turns it into the chat-session
                            // scene.
                            returnBitmap("wx");
                        }
                    }
                    @Override
                    public void qqShare() {//qq分享
                        if (columnBean != null) {
                            qqfenXiang();
                        }
                    }

                    @Override
                    public void qzShare() {
                        if (columnBean != null) {
                            // The QZone action sends the same QQ share as qqShare.
                            qqfenXiang();
                        }
                    }

                    @Override
                    public void wbShare() {

                    }

                    @Override
                    public void pyqShare() {//微信朋友圈分享
                        if (columnBean != null) {
                            returnBitmap("pyq");
                        }
                    }

                    @Override
                    public void collection() {

                    }

                    @Override
                    public void reply() {//复制链接
                        if (columnBean != null) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Puts the column's share URL on the clipboard.
                            cm.setText(columnBean.getWebShare().getUrl());
                        }
                    }

                    @Override
                    public void jubao() {


                    }
                });
                dia_xunQiu.show();
                break;
            // Flips the label between its two texts and the sort value between "1" and "2".
            // Resetting the page to 1 makes the reply replace the whole list in the new order.
            case R.id.all_column_sort:
                if ("倒序".equals(tv_column_sort.getText().toString())) {
                    page = 1;
                    sort = "1";
                    presenter.getData("1", page + "", sort);
                    tv_column_sort.setText("正序");
                } else {
                    page = 1;
                    sort = "2";
                    presenter.getData("1", page + "", sort);
                    tv_column_sort.setText("倒序");
                }
                break;
        }
    }

    /**
     * Builds the QQ share Bundle from columnBean's web share data, but only when isSessionValid()
     * returns false. The new Tencent instance is kept in mTencent so that onActivityResult can
     * forward the result to BaseUiListener.
     */
    public void qqfenXiang() {
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        if (!mTencent.isSessionValid()) {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", columnBean.getWebShare().getTitle()); // 标题
            // The title goes out whole, and the summary is cut to its first 50 characters. An
            // 80-character title gives a 50-character summary, and a 30-character title is used as
            // is.
            if (columnBean.getWebShare().getTitle().length() > 50) {
                params.putString("summary", //摘要
                        columnBean.getWebShare().getTitle().substring(0, 50));
            } else {
                params.putString("summary", //摘要
                        columnBean.getWebShare().getTitle());
            }
            params.putString("targetUrl", //内容地址
                    columnBean.getWebShare().getUrl());
            params.putString("imageUrl", //图片
                    columnBean.getWebShare().getImg());
            mTencent.shareToQQ(ColumnActivity.this, params, new BaseUiListener());
        }
    }

    /**
     * Passes results to the Tencent SDK so that the QQ share listener is called. mTencent stays
     * null until the first QQ share, and then nothing is forwarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The image is fetched on a background thread, and qufenXiang runs on that thread after
     * decoding an image. An IOException is only printed, so no share is sent.
     */
    private void returnBitmap(final String type) {

        // 下载分享图片后再分享到微信
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    // The image URL comes from columnBean, so the share callbacks must have
                    // checked columnBean before starting this thread.
                    URL fileurl = new URL(columnBean.getWebShare().getImg());
                    conn = (HttpURLConnection) fileurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode, and in that case no
                    // share is sent.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    ColumnActivity.this.bitmap = bitmap;
                    if (bitmap != null) {
                        qufenXiang(type);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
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
     * Sends a web-page message holding the share URL, title, description and a thumbnail. It needs
     * a non-null bitmap and a registered api, which returnBitmap and regToWx provide.
     */
    public void qufenXiang(String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = columnBean.getWebShare().getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = columnBean.getWebShare().getTitle();
        msg.description = columnBean.getWebShare().getMsg();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is scaled to 150×150 and saved as JPEG at quality 10 to keep thumbData small.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, baos);
        msg.thumbData = baos.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "loveArt";
        req.message = msg;
        // Only "wx" selects a chat session. Any other type, here "pyq", posts to the timeline.
        if ("wx".equals(type)) {//微信分享
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * Creates the WeChat API with the application context and registers the app id. initView calls
     * this so that api is set before qufenXiang uses it.
     */
    void regToWx() {
        // 初始化
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        api.registerApp(APP_ID);

    }

    /**
     * Handles a list reply. Code "200" shows the success state and hands the parsed rows to
     * setAdapter. "30004" shows the error state and asks for a token when the stored "login" flag
     * is false. Any other code shows the empty state. A body with no "code" field throws
     * JSONException and takes the catch path.
     */
    @Override
    public void success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                // The body is parsed twice, once for the rows and once for the column info. This
                // local list hides the field, and setAdapter merges it into the field.
                List<ColumnBean.DataBean.ResultListBean> resultListBeans = gson.fromJson(response, ColumnBean.class).getData().getResultList();
                columnBean = gson.fromJson(response, ColumnBean.class).getData().getColumnInfo();
                setAdapter(resultListBeans);
            } else if ("30004".equals(code)) {
                ToastUtils.oo("请点击重试");
                loadService.showCallback(ErrorCallback.class);
                Boolean isLogin = (Boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    tokenUtils.getToken();
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
            // On a failed first page the error state is shown and refresh ends with failure. On a
            // later page only load-more ends with failure.
            if (page == 1) {
                loadService.showCallback(ErrorCallback.class);
                ptr_dingdan.refreshFinish(1);
            } else {
                ptr_dingdan.loadmoreFinish(1);
            }
        }
    }

    /**
     * Row play tap. It stores the row index, shows the loading dialog and asks the presenter for
     * the play URL, which comes back through play(String).
     */
    @Override
    public void play(int position, String id) {
        this.type = "play";
        this.position = position;
        LoadingDialog.showLog(this);
        presenter.play(id);
    }

    /**
     * Reads the play URL from the PlayBean data. mAudioPath, prepare and startTelephonyListener
     * are not declared in this class, so they come from the superclass. Replies with any code
     * other than "200" are ignored.
     */
    @Override
    public void play(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                mAudioPath= gson.fromJson(response, PlayBean.class).getData().getFD().getPlayURL();
                // One play-URL request serves two purposes. play(int, String) and setAudio set type
                // to "play", and down() sets it to "down". This field alone decides whether the
                // returned URL is played or downloaded.
                if("play".equals(type)) {
                    // prepare gets the whole row list, the tag "column" and the current row's
                    // duration as a string. The position set by play or setAudio picks that row.
                    prepare(this.mAudioPath,resultListBeans,"column",resultListBeans.get(position).getDuration()+"");
                    startTelephonyListener();
                    setInfo();
                }else{//下载
                    load(mAudioPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks only the row at position as playing and refreshes the list. With four rows and
     * position 2 the map becomes {0:false, 1:false, 2:true, 3:false}.
     */
    public void setInfo() {
        for (int i = 0; i < resultListBeans.size(); i++) {
            if (i == position) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    // Plays the next item once the current one has finished
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAudio(AutoUtils event) {
        position++;
        this.type = "play";
        // Past the last row nothing is requested. With five rows and position 4, position becomes
        // 5, which is not below 5, so playback stops.
        if (position < resultListBeans.size()) {

            LoadingDialog.showLog(this);

            presenter.play(resultListBeans.get(position).getPlayBriefInfo().getVid());

        }
    }

    /**
     * Sets the cancel result before super.onBackPressed so the caller receives it, then clears the
     * shared MediaPlayer reference.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", "data");
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
        MyApplication.mMediaPlayer = null;
        finish();
    }

    /**
     * Remembers the tapped row, because the favorite reply names no row.
     */
    @Override
    public void collection(int position, String sid) {
        this.collectPosition = position;
        presenter.collection(sid);
    }

    /**
     * vid and downPosition are kept so that load can name the row for the download it starts.
     */
    @Override
    public void down(int i,String vid) {
        this.type="down";
        this.vid=vid;
        this.downPosition=i;
        presenter.play(vid);
    }

    /**
     * Only a "200" reply changes anything. Its data.action picks the toast and the favorite value
     * for the row stored by collection.
     */
    @Override
    public void collections(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
               JSONObject jsonObject1=jsonObject.getJSONObject("data");
               if(jsonObject1.getString("action").equals("add")){
                   ToastUtils.success("收藏成功!");
                   // collectPosition was set by collection(). A response action of "add" marks the item
                   // favorite (1), and any other action clears it (0).
                   resultListBeans.get(collectPosition).setIsFavorite(1);
                   adapter.notifyDataSetChanged();
               }else{
                   ToastUtils.error("取消收藏!");
                   resultListBeans.get(collectPosition).setIsFavorite(0);
                   adapter.notifyDataSetChanged();
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the pull state, merges the rows and rebuilds the playing-row map for every row, so the
     * playing marker survives a later page.
     */
    public void setAdapter(List<ColumnBean.DataBean.ResultListBean> resultListBeans) {
        loadService.showCallback(SuccessCallback.class);
        // A page after the first that comes back empty calls loadmoreFinish(1). A non-empty one
        // calls loadmoreFinish(0). Refresh is finished for every first page.
        if (page == 1) {//刷新
            ptr_dingdan.refreshFinish(0);
        } else if (page > 1) {//加载
            if (resultListBeans.size() == 0) {//没有更多数据
                ptr_dingdan.loadmoreFinish(1);
            } else {//加载完成
                ptr_dingdan.loadmoreFinish(0);
            }
        }
        if (page == 1) {
            hashMap.clear();
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        for (int i = 0; i < this.resultListBeans.size(); i++) {
            if (i == position) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
        }
        // The adapter is built once, with the field list, the map and a snapshot of the stored
        // download tasks. Later pages only call notifyDataSetChanged, so the task snapshot is not
        // read again.
        if (adapter == null) {
            adapter = new ColumnAdapter(this, this.resultListBeans, map,dbController.getAllTasks());
            // Registers this activity as the receiver of the row callbacks play, collection and
            // down.
            adapter.getCallBakz(this);
            lv_column.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object uiError) {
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
     * Create file path of database download.
     *
     * @param url    The url of the file to download.
     * @return the default save path, or null if the url is empty
     */
    public String createPath(String url) {
        return TextUtils.isEmpty(url) ? null : FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    /**
     * Starts a FileDownloader task for the URL, saved at FileDownloadUtils' default path for that
     * URL. Only pending and completed do more than log: pending shows a queued toast, and
     * completed records the file in the database.
     */
    public void load(String mAudioPath ){
        // The "vid,title" name is captured when the download starts, so a later down() that
        // changes vid or downPosition cannot rename this task. With vid "v1" and title "Lesson"
        // the name is "v1,Lesson".
        final String name = vid + "," + resultListBeans.get(downPosition).getTitle();
        FileDownloader.getImpl().create(mAudioPath)
                .setPath(createPath(mAudioPath))
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        ToastUtils.success("已经添加到下载队列");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                        Log.e("12345下载","connected");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        Log.e("12345下载","progress");
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                        Log.e("12345下载","blockComplete");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                        Log.e("12345下载","retry");
                    }

                    // downName must be set before addTask, because addTask reads that field for
                    // the stored name.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.e("12345下载","completed");
                        downName = name;
                        // The path is derived again with createPath. For the same URL it matches
                        // the path the download was saved to.
                        dbController.addTask(mAudioPath, createPath(mAudioPath));

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.e("12345下载","paused");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("12345下载","error");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("12345下载","warn");
                    }
                }).start();
    }

    /**
     * Inner, non-static class: addTask reads the activity's downName, which load sets from the
     * item the download was started for.
     */
    private class TasksManagerDBController {

        /**
         * Shared with the open helper, which creates the table under this name.
         */
        public final static String TABLE_NAME = "tasksmanger";

        private final SQLiteDatabase db;

        /**
         * Opens a writable database through the helper. initView creates the controller, and
         * setAdapter and load use it afterwards.
         */
        private TasksManagerDBController() {
            TasksManagerDBOpenHelper dbHelper = new TasksManagerDBOpenHelper(MyApplication.context);
            db = dbHelper.getWritableDatabase();
        }

        // Returns the stored tasks, newest first
        public List<TasksManagerModel> getAllTasks() {

            // Reads every row, then walks the cursor from last to first, so the list comes out in
            // reverse table order.
            Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            List<TasksManagerModel> modelList = new ArrayList<>();

            try {
                // An empty table returns the empty list at once. The finally block still closes
                // the cursor.
                if (!c.moveToLast()) {
                    return modelList;
                }

                do {
                    TasksManagerModel model = new TasksManagerModel();
                    model.setId(c.getInt(c.getColumnIndex("id")));
                    model.setName(c.getString(c.getColumnIndex("name")));
                    model.setUrl(c.getString(c.getColumnIndex("url")));
                    model.setPath(c.getString(c.getColumnIndex("path")));
                    modelList.add(model);
                } while (c.moveToPrevious());
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            return modelList;
        }

        /**
         * Stores a finished download and returns its model. It returns null when the URL or path
         * is empty or the insert fails.
         */
        public TasksManagerModel addTask(final  String url, final String path) {
            final TasksManagerModel model;
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
                // The id is derived from the URL and path, so the same pair always gives the same
                // id. Because id is the primary key, inserting the same download again fails and
                // returns null.
                final int id = FileDownloadUtils.generateId(url, path);
                model = new TasksManagerModel();
                model.setId(id);
                // The name is stored as "vid,title", for example "v1,Lesson". Both values are read
                // when load starts the download, so they belong to that download's item.
                model.setName(downName);
                model.setUrl(url);
                model.setPath(path);
                if (db.insert(TABLE_NAME, null, model.toContentValues()) == -1) {
                    return null;
                }
            } else {
                model = null;
            }

            return model;
        }
    }

    /**
     * Creates the tasks table and handles version changes for the download database.
     */
    private static class TasksManagerDBOpenHelper extends SQLiteOpenHelper {

        public final static String DATABASE_NAME = "tasksmanager.db";
        /**
         * Version 2 is the value that triggers onUpgrade's clearing step on devices that still
         * have version 1.
         */
        public final static int DATABASE_VERSION = 2;

        public TasksManagerDBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates the table with an integer primary key id and text columns name, url and
            // path, which are the columns getAllTasks reads by name.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TasksManagerDBController.TABLE_NAME + String.format("("
                    + "%s INTEGER PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR )", "id"
                    , "name", "url", "path"));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the upgrade from 1 to 2 deletes every stored task. The table itself is kept,
            // and any other version pair leaves the data untouched.
            if (oldVersion == 1 && newVersion == 2) {
                db.delete(TasksManagerDBController.TABLE_NAME, null, null);
            }
        }
    }
}
