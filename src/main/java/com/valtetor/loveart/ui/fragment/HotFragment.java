/*
 * Shows a paged feed of posts in a pull-to-refresh list and lets the user like, follow, report,
 * block, copy and share each post. The presenter fetches a page by number and hands the JSON back
 * to success. success parses it with Gson and with raw JSONObject reads, fills per-row picture
 * lists and article beans keyed by a running row counter, and then setAdapter replaces or extends
 * the shown rows. Row actions from the adapter store the row index in the position field before
 * calling the presenter, and the result callbacks like, follow and pullBlack read that same field
 * when the reply arrives. Sharing goes through the WeChat, QQ or Weibo SDK, using each row's
 * web-share data.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.HotAdapter1;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.HotBean1;
import com.valtetor.loveart.bean.HotVideoBean;
import com.valtetor.loveart.dialog.PullBlackDiaLog;
import com.valtetor.loveart.event.RefreshEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IHotFragmentPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.HotFragmentPresenter;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.LoadingCallback;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IHotFragmentView;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.bugly.crashreport.CrashReport;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class HotFragment extends Fragment implements IHotFragmentView {
    /**
     * Page number sent to the presenter; 1 means a reload that replaces the list, and any larger
     * value appends to it.
     */
    private int page = 1;
    /**
     * Starts at -1 and is set from has_next_page on each successful response; only a value of 0
     * stops onLoadMore from requesting another page.
     */
    private int hasNextPage = -1;
    private PullToRefreshLayout ptl_hehot;
    private ListView lv_hehot;

    /**
     * The adapter is built over this same list object, so rows are changed in place with clear,
     * addAll and remove rather than by assigning a new list.
     */
    private List<HotBean1.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private HotAdapter1 adapter;
    /**
     * Row index of the last like, follow, Weibo share or block action; the matching result
     * callback and getTextObj read it later.
     */
    private int position;
    private PullBlackDiaLog diaLog;
    /**
     * Running row counter used as the key into hashMap and map; it is reset to 0 on every reload
     * and advanced once per parsed row, so keys line up with indexes in resultListBeans while
     * pages arrive in order.
     */
    private int positions;
    /**
     * Picture URL list per row index; rows that are not tplId 2 get an empty list.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<>();
    /**
     * Article bean per row index; rows that are not tplId 3 get an empty Article.
     */
    private Map<Integer, Article> map = new HashMap<>();
    private Map<Integer, HotVideoBean> hotVideoBeanMap = new HashMap<>();

    private Tencent mTencent;
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Last avatar decoded by returnBitmap; qufenXiang reads it to build the WeChat thumbnail.
     */
    private Bitmap bitmap = null;

    //收到刷新事件后重新加载第一页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(RefreshEvent event) {
        // Both counters are reset before the fetch, so the next success call replaces the list and
        // rewrites the row maps starting from key 0.
        page = 1;
        positions = 0;
        presenter.getData(page + "");
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView, so refresh events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private WbShareHandler shareHandler;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private IHotFragmentPresenter presenter;
    private LoadService loadService;

    //向微信注册
    void regToWx() {
        // Must run before any WeChat share, because qufenXiang sends through the api field set
        // here.
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is handed to LoadSir below, and the wrapper LoadSir returns is what
        // this method gives back.
        View view = inflater.inflate(R.layout.fans_fragment, null);
        initView(view);

        // Tapping retry in an error or empty state resets paging, shows the loading state and
        // fetches page 1 again.
        loadService = LoadSir.getDefault().register(view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                page = 1;
                positions = 0;
                loadService.showCallback(LoadingCallback.class);
                presenter.getData(page + "");
            }
        });
        // The presenter has to exist before the first fetch; it reports back through success,
        // like, follow, jubao and pullBlack of this fragment.
        presenter = new HotFragmentPresenter(this);
        presenter.getData(page + "");

        //向微信注册
        regToWx();
        //微博分享注册
        shareHandler = new WbShareHandler(this.getActivity());
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        // Guarded because onCreateView can run again on the same instance without onDestroy in
        // between, and EventBus throws when an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning LoadSir's layout lets loading, error, empty and success states be swapped over
        // the list.
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        ptl_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_hehot = (ListView) ptl_hehot.findViewById(R.id.lv_hehot);
        ptl_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            @SuppressLint("HandlerLeak")
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        page = 1;
                        positions = 0;
                        presenter.getData(page + "");
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            @SuppressLint("HandlerLeak")
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A value of -1 before any response counts as having more pages. Once a
                        // page reports 0, a later pull only closes the footer with result 1 and
                        // shows a toast.
                        if (hasNextPage != 0) {
                            // page is advanced before the request so that success sees a number
                            // above 1 and appends instead of replacing.
                            page = page + 1;
                            presenter.getData(page + "");
                        } else {
                            pullToRefreshLayout.loadmoreFinish(1);
                            ToastUtils.oo("没有更多数据了");
                        }

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    @Override
    public void fail() {

    }

    @Override
    public void success(String s) {
        try {
            Log.i("广场数据", "success: " + s);
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            // Only code 200 changes the rows; 30004 shows the error state and may fetch a token,
            // and any other code is ignored.
            if ("200".equals(code)) {
                // has_next_page is read from the raw JSON, because the onLoadMore check needs it
                // as an int.
                hasNextPage = object.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();
                HotBean1 hotBean = gson.fromJson(s, HotBean1.class);
                List<HotBean1.DataBean.ResultListBean> beans = hotBean.getData().getResultList();
                // Page 1 closes the refresh header with 0. Later pages close the footer with 1
                // when the page came back empty and with 0 otherwise.
                if (page == 1) {
                    ptl_hehot.refreshFinish(0);
                } else {
                    if (beans.size() == 0) {
                        ptl_hehot.loadmoreFinish(1);
                    } else {
                        ptl_hehot.loadmoreFinish(0);
                    }

                }
                // The attach fields are read again from the raw JSONObject by index i, so row i in
                // beans must be entry i of data.resultList.
                for (int i = 0; i < beans.size(); i++) {
                    List<String> imgUrl = new ArrayList<>();
                    Article article = new Article();
                    HotVideoBean hotVideoBean = new HotVideoBean();
                    HotBean1.DataBean.ResultListBean bean = beans.get(i);
                    // tplId 2 copies every string in attach.imgList; for example, three URLs give
                    // a three-item list for this row.
                    if (2 == bean.getTplId()) {
                        for (int j = 0; j < object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").length(); j++) {
                            imgUrl.add((String) object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").get(j));
                        }

                    } else if (3 == bean.getTplId()) {
                        // tplId 3 fills the article's cover, title and sid from attach.article; a
                        // missing key throws and ends the whole parse.
                        article.setCoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("coverImg"));
                        article.setTitle(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("title"));
                        article.setSid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("sid"));
                    } else if (4 == bean.getTplId()) {
                        // tplId 4 reads location lngLat and name and video coverImg, vid and views
                        // into the local video bean.
                        hotVideoBean.setLocationLngLat(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("location").getString("lngLat"));
                        hotVideoBean.setLocationName(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("location").getString("name"));
                        hotVideoBean.setVideocoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getString("coverImg"));
                        hotVideoBean.setVideovid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getString("vid"));
                        hotVideoBean.setVideoviews(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getInt("views"));
                    }
                    // Keys come from the running counter, not from i: with 10 rows already shown,
                    // the first row of page 2 is stored at key 10.
                    hashMap.put(positions, imgUrl);
                    map.put(positions, article);
                    positions++;
                }
                // The maps passed here are the same objects as the fields the adapter reads.
                setAdapter(beans, hashMap, map);
            } else if ("30004".equals(code)) {
                // Shows LoadSir's error state, whose retry tap runs the reload listener set in
                // onCreateView.
                loadService.showCallback(ErrorCallback.class);
                if (page == 1) {
                    ptl_hehot.refreshFinish(1);
                } else {
                    ptl_hehot.loadmoreFinish(1);
                }
                // A token is fetched only when the stored login flag is false, and an absent flag
                // defaults to false.
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    getToken();
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a missing attach key, is reported to Bugly. Rows parsed
            // before it stay in the maps, but setAdapter is not reached, so none of that page is
            // shown.
            CrashReport.postCatchedException(throwable);
        }
    }

    /**
     * Posts device details to the token endpoint and, when the reply code is 200, stores
     * data.app_token under the token preference key.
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
        // The sign header is MD5Util.parseStrToMd5L32 of the string ComUtils.getSortRequestString
        // builds from the same key=value pairs, followed by SIGNCODE; a parameter added to the
        // body must also be added here.
        String sign = MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sys=2",
                "sys_brand=" + SystemUtil.getSystemModel(), "sys_ver=" + SystemUtil.getSystemVersion(),
                "app_ver=" + MyApplication.version, "device_id=" + SystemUtil.getIMEI(MyApplication.context),
                "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context),
                "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context)) + GlobalConstants.SIGNCODE);
        map.addHeader("sign", sign);
        RequestData.postRequest(map, new RequestData.Callback() {
            @Override
            public void requestData(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        Log.i("token", "requestData: token received");
                        // Reply codes other than 200 and unparsable replies leave the stored token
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

    /**
     * Page 1 replaces the rows and later pages append. The adapter is created once over the shared
     * list and row maps, and later calls only notify it.
     */
    public void setAdapter(List<HotBean1.DataBean.ResultListBean> beans, Map<Integer, List<String>> hashMap, Map<Integer, Article> map) {
        if (page == 1) {
            resultListBeans.clear();
            resultListBeans.addAll(beans);
        } else {
            resultListBeans.addAll(beans);
        }
        // An empty first page shows the empty state; an empty later page keeps the success state
        // because earlier rows remain.
        if (resultListBeans.size() > 0) {
            loadService.showCallback(SuccessCallback.class);
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
        if (adapter == null) {
            // The callbacks below get the clicked row index from the adapter; the ones that wait
            // for a presenter reply store it in the position field first.
            adapter = new HotAdapter1(getActivity(), resultListBeans, this.hashMap, this.map, new HotAdapter1.CallBack() {

                @Override
                public void like(int position, String status) {
                    // Stored so that like(String) can flip this row's isLike and count once the
                    // reply arrives.
                    HotFragment.this.position = position;
                    presenter.like(status, "1");
                }

                @Override
                public void collection(int position, String status) {
                    HotFragment.this.position = position;
                    presenter.like(status, "1");
                }

                @Override
                public void follow(int position, String status) {
                    HotFragment.this.position = position;
                    presenter.follow(status);
                }

                @Override
                public void wxShare(int position) {
                    // The author's avatar is downloaded first on a background thread; the WeChat
                    // message is sent only if that image decodes.
                    HotFragment.this.returnBitmap(position, "wx");

                }

                @Override
                public void qqShare(int position) {
                    // Builds the QQ share directly from the row's web-share data; no image
                    // download is needed here.
                    qqfenXiang(position);
                }

                @Override
                public void pyqShare(int position) {
                    returnBitmap(position, "pyq");

                }

                @Override
                public void wbShare(int position) {
                    // getTextObj reads the position field, so it must be set before the message is
                    // built.
                    HotFragment.this.position = position;
                    sendMultiMessage(true, true);
                }

                @Override
                public void qzShare(int position) {
                    // Uses the same QQ share path as qqShare.
                    qqfenXiang(position);
                }

                @Override
                public void reply(int position) {
                    // Copies the row's web-share URL, the same link that the other share paths
                    // send.
                    ToastUtils.oo("已复制到剪切板");
                    ClipboardManager cm = (ClipboardManager) HotFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(resultListBeans.get(position).getWebShare().getUrl());
                }

                @Override
                public void jubao(int position) {
                    // Sends the row's sid; the reply only shows a toast and leaves the list
                    // unchanged.
                    presenter.jubao(resultListBeans.get(position).getSid() + "");
                }

                @Override
                public void pullBlack(final int positions) {
                    // Setting position lets pullBlack(String) remove this row and shift its
                    // pictures once the server confirms.
                    HotFragment.this.position = positions;
                    diaLog = new PullBlackDiaLog(HotFragment.this.getActivity(), new PullBlackDiaLog.CallBack() {
                        @Override
                        public void ignore() {
                            // Sends the row's sid with type 3 for tplId 3 rows and with type 1 for
                            // every other tplId.
                            if (2 == resultListBeans.get(positions).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(positions).getSid() + "", "1");
                            } else if (3 == resultListBeans.get(positions).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(positions).getSid() + "", "3");
                            } else {
                                presenter.pullBlack(resultListBeans.get(positions).getSid() + "", "1");

                            }

                        }

                        @Override
                        public void ignoreDynamic() {
                            if (2 == resultListBeans.get(position).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "1");
                            } else if (3 == resultListBeans.get(position).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "3");
                            } else {
                                presenter.pullBlack(resultListBeans.get(positions).getSid() + "", "1");

                            }

                        }
                    });

                    // The dialog stays open until a successful pullBlack reply dismisses it.
                    diaLog.show();
                }
            });
            lv_hehot.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 创建多媒体消息并分享到微博
     *
     * @param hasText  分享的内容是否有文本
     * @param hasImage 分享的内容是否有图片
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {

        // Only a text object is attached; hasImage does not change the message.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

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
        TextObject textObject = new TextObject();
        // Text, title and link all come from the row in the position field, which wbShare sets
        // just before this call.
        textObject.text = resultListBeans.get(position).getWebShare().getMsg();
        textObject.title = resultListBeans.get(position).getWebShare().getTitle();
        textObject.actionUrl = resultListBeans.get(position).getWebShare().getUrl();
        return textObject;
    }

    /**
     * Turns the QQ SDK's outcome into a success, error or cancel toast.
     */
    private class BaseUiListener implements IUiListener {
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

    public void qqfenXiang(int position) {
        // A new Tencent instance is created for each share, and mTencent keeps the latest one for
        // onActivityResult.
        mTencent = Tencent.createInstance(QQ_APP_ID, this.getActivity().getApplicationContext());
        // The share request is built only when isSessionValid returns false.
        if (!mTencent.isSessionValid()) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);//设置分享类型
            params.putString("title", resultListBeans.get(position).getWebShare().getTitle());//设置分享的内容标题
            // The summary is the title cut to its first 50 chars: a 60-char title gives
            // substring(0, 50), and a title of 50 or fewer is used whole.
            if (resultListBeans.get(position).getWebShare().getTitle().length() > 50) {
                params.putString("summary", resultListBeans.get(position).getWebShare().getTitle().substring(0, 50));//设置分享的内容摘要
            } else {
                params.putString("summary", resultListBeans.get(position).getWebShare().getTitle());//设置分享的内容摘要
            }
            params.putString("targetUrl", resultListBeans.get(position).getWebShare().getUrl());//设置分享的内容跳转URL
            params.putString("imageUrl", resultListBeans.get(position).getWebShare().getImg());//设置分享的图片
            mTencent.shareToQQ(this.getActivity(), params, new BaseUiListener());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the QQ SDK so it can report the share outcome. mTencent is
        // null until the first QQ share, and until then nothing is forwarded.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Downloads the row's author avatar on a new thread. If it decodes, the WeChat message is
     * built and sent from that same thread; type wx picks a chat and any other value picks the
     * timeline.
     */
    private void returnBitmap(int position, final String type) {

        // 初始化图片
        new Thread() {

            public void run() {

                URL fileUrl = null;

                Bitmap bitmap = null;

                HttpURLConnection conn = null;

                InputStream is = null;

                try {

                    fileUrl = new URL(resultListBeans.get(position).getAuthor().getAvatarUrl());

                    conn = (HttpURLConnection) fileUrl.openConnection();

                    conn.setDoInput(true);

                    conn.connect();

                    is = conn.getInputStream();

                    bitmap = BitmapFactory.decodeStream(is);

                    // Stored in the field because qufenXiang reads the bitmap from there rather
                    // than from a parameter.
                    HotFragment.this.bitmap = bitmap;
                    // decodeStream gives null for data it cannot decode, and then no share is
                    // sent.
                    if (bitmap != null) {
                        qufenXiang(position, type);
                    }


                } catch (IOException e) {

                    e.printStackTrace();
                } finally {
                    // Runs after both success and IOException, closing the stream before
                    // disconnecting.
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
     * Builds a WeChat web-page message from the row's share URL, title and text, with the stored
     * avatar as its thumbnail.
     */
    public void qufenXiang(int position, String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = resultListBeans.get(position).getWebShare().getUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = resultListBeans.get(position).getWebShare().getTitle();
        msg.description = resultListBeans.get(position).getWebShare().getMsg();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Scales the avatar to 150 by 150, stretching any aspect ratio, and encodes it as JPEG at
        // quality 10 to keep the thumbnail bytes small.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, baos);

        byte[] bytes = baos.toByteArray();
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "loveArt";
        req.message = msg;
        // 判断分享是朋友圈还是微信
        if ("wx".equals(type)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    @Override
    public void like(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Flips by the row's current state: a row with isLike 1 and 12 likes becomes 0
                // with 11, and otherwise the count rises by one and isLike becomes 1.
                if (1 == resultListBeans.get(position).getIsLike()) {
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() - 1);
                    resultListBeans.get(position).setIsLike(0);
                    adapter.notifyDataSetChanged();
                    ToastUtils.error("取消点赞!");
                } else {
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                    resultListBeans.get(position).setIsLike(1);
                    adapter.notifyDataSetChanged();
                    ToastUtils.success("点赞成功!");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collection(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {

                ToastUtils.success("收藏成功!");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void follow(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Follow state belongs to an author, so every row whose author sid matches the
                // acted row's author sid gets the same new value, and three posts by one author
                // switch together.
                if (1 == resultListBeans.get(position).getAuthor().getIsFollow()) {
                    for (int i = 0; i < resultListBeans.size(); i++) {
                        if (resultListBeans.get(i).getAuthor().getSid() == resultListBeans.get(position).getAuthor().getSid()) {
                            resultListBeans.get(i).getAuthor().setIsFollow(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.error("取消关注!");
                } else {
                    for (int i = 0; i < resultListBeans.size(); i++) {
                        if (resultListBeans.get(i).getAuthor().getSid() == resultListBeans.get(position).getAuthor().getSid()) {
                            resultListBeans.get(i).getAuthor().setIsFollow(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.success("关注成功!");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jubao(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {

                ToastUtils.success("举报成功");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pullBlack(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // The dialog opened by the adapter's pullBlack callback is closed only after a 200
                // reply.
                diaLog.dismiss();
                // Removes the row at the position set when the dialog was opened.
                resultListBeans.remove(position);
                // The pictures, kept by row, move up with their rows.
                for (int i = position; i < resultListBeans.size(); i++) {
                    // With 5 rows and row 1 removed, keys 1 to 3 take the lists from keys 2 to 4,
                    // and key 4 keeps its old list.
                    hashMap.put(i, hashMap.get(i + 1));
                }
                // Lowering the counter makes the next appended page start its keys right after the
                // last remaining row.
                positions--;
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
