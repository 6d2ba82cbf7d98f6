/*
 * Shows a paged feed of posts in a pull-to-refresh list and handles likes, follows, reports,
 * hiding and sharing from each row. onCreateView wraps the view in a LoadSir layout, creates a
 * FollowFragmentPresenter and asks it for page 1. The presenter answers through the
 * IFollowFragmentView methods such as success, fail, like and pullBlack. success parses the JSON,
 * records per-row image lists under a running key, and adds rows to resultListBeans, which one
 * FollowAdapter1 displays. Row taps save their index in position so the later reply edits that
 * row; WeChat shares first download the author's avatar on a background thread, while QQ shares go
 * through the Tencent SDK.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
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
import com.valtetor.loveart.adapter.FollowAdapter1;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.HotBean1;
import com.valtetor.loveart.bean.HotVideoBean;
import com.valtetor.loveart.dialog.PullBlackDiaLog;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IHotFragmentPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.FollowFragmentPresenter;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IFollowFragmentView;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class FollowFragment extends Fragment implements IFollowFragmentView {
    private ListView rv_follow;
    private LoadService loadService;
    private int page = 1;
    /**
     * Rows shown by the adapter; the adapter holds this same list object, so edits here appear
     * only after notifyDataSetChanged.
     */
    private List<HotBean1.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private FollowAdapter1 adapter;
    private IHotFragmentPresenter presenter;
    /**
     * Image URL lists keyed by row index; tplId 2 rows get the URLs from attach.imgList and every
     * other row gets an empty list, so each row has an entry.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<>();
    /**
     * A new, empty Article per row, stored under the same keys as hashMap.
     */
    private Map<Integer, Article> map = new HashMap<>();
    private Map<Integer, HotVideoBean> hotVideoBeanMap = new HashMap<>();
    /**
     * Row index of the last like, collection, follow or hide tap; the matching presenter reply
     * reads it to know which row to change.
     */
    private int position;
    PullBlackDiaLog diaLog;
    private PullToRefreshLayout ptl_hehot;
    private ListView lv_hehot;
    /**
     * Starts at -1 before any reply; onLoadMore asks for another page unless this is exactly 0.
     */
    private int hasNextPage = -1;
    private Tencent mTencent;
    private String QQ_APP_ID = "YOUR_QQ_APP_ID";//QQ分享
    /**
     * The running key for hashMap and map; a refresh starts it again at 0, as page 1 replaces the rows.
     */
    private int positions;
    /**
     * Last avatar decoded by returnBitmap's thread, read by qufenXiang for the thumbnail.
     */
    private Bitmap bitmap = null;
    private IWXAPI api;// 微信分享
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";// 微信 appid

    /**
     * Creates and registers the WeChat API handle that qufenXiang sends through; onCreateView
     * calls it, so api is set before the list exists and any share button can be tapped.
     */
    void regToWx() {
        api = WXAPIFactory.createWXAPI(MyApplication.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the view is not returned directly; LoadSir wraps it
        // below.
        View view = inflater.inflate(R.layout.fans_fragment, null);

        initView(view);
        // register wraps the view in a load layout, and the fragment returns that layout, so
        // showCallback can swap the success and error views over the content; the reload listener
        // is empty, so tapping the error view starts no request.
        loadService = LoadSir.getDefault().register(view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {//注册界面重新加载功能

            }
        });
        presenter = new FollowFragmentPresenter(this);
        // First request, for page 1; the answer arrives in success or fail.
        presenter.getData(page + "");

        regToWx();// 初始化微信分享
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        ptl_hehot = view.findViewById(R.id.ptl_hehot);
        lv_hehot = ptl_hehot.findViewById(R.id.lv_hehot);
        //对刷新或者加载数据的动作进行监听
        ptl_hehot
                .setOnPullListener(new PullToRefreshLayout.OnPullListener() {
                    @Override
                    @SuppressLint("HandlerLeak")
                    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                        // A Handler created in this callback is bound to the main looper, so
                        // handleMessage runs on the UI thread 1000 ms later; page and positions
                        // are reset there, just before the request.
                        new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                // page 1 makes success end the refresh animation and makes
                                // setAdapter replace rows instead of appending them.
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
                                // Both -1 and 1 allow a request; only 0 stops. Example: page 2
                                // returns has_next_page 0, so the next pull ends with
                                // loadmoreFinish(1) and sends nothing.
                                if (hasNextPage != 0) {
                                    page += 1;
                                    presenter.getData(page + "");

                                } else {
                                    // Ends the load-more animation with result 1, the same value
                                    // success passes when no rows came back.
                                    pullToRefreshLayout.loadmoreFinish(1);
                                    ToastUtils.oo("没有更多数据了");
                                }
                            }
                        }.sendEmptyMessageDelayed(0, 1000);
                    }
                });


    }

    @Override
    public void success(String data) {
        // Any JSONException below ends the running pull animation with result 1, choosing
        // refreshFinish or loadmoreFinish by page.
        try {
            Log.i("关注数据", data.toString());
            // The success view is shown before the code is checked, so a 30004 reply switches it
            // straight to the error view.
            loadService.showCallback(SuccessCallback.class);//成功界面动画
            JSONObject object = new JSONObject(data);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // getInt throws if has_next_page is missing, which skips the rows and lands in the
                // catch.
                hasNextPage = object.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();

                // Gson reads the same text into HotBean1 for the rows, while the raw JSONObject is
                // still used below for the image lists.
                List<HotBean1.DataBean.ResultListBean> readList = gson.fromJson(data, HotBean1.class).getData().getResultList();
                // Result 0 when rows came back and 1 when the list was empty; page picks which
                // animation to end, and the first load uses refreshFinish too.
                if (page == 1) {
                    if(readList.size()!=0){
                        ptl_hehot.refreshFinish(0);
                    }else {
                        ptl_hehot.refreshFinish(1);
                    }

                } else {
                    if (readList.size() == 0) {
                        ptl_hehot.loadmoreFinish(1);
                    } else {
                        ptl_hehot.loadmoreFinish(0);
                    }
                }
                // Index i walks readList and the raw resultList array together, so the JSON path
                // for imgList belongs to readList.get(i).
                for (int i = 0; i < readList.size(); i++) {
                    List<String> imgUrl = new ArrayList<>();
                    Article article = new Article();
                    if (2 == readList.get(i).getTplId()) {
                        for (int j = 0; j < object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach")
                                .getJSONArray("imgList").length(); j++) {
                            imgUrl.add((String) object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach")
                                    .getJSONArray("imgList").get(j));
                        }
                    }
                    // Keys continue across pages: after a 10-row page 1, positions is 10, so page
                    // 2's first row is stored at 10, the index it gets in resultListBeans after
                    // the append.
                    hashMap.put(positions, imgUrl);
                    map.put(positions, article);
                    positions++;
                }
                // setAdapter hands the adapter the fields this.hashMap and this.map, which are the
                // same objects passed here.
                setAdapter(readList, hashMap, map);
            } else if("30004".equals(code)){
                // For code 30004 the error view is shown, and a new token is fetched when the
                // stored login flag is false; the feed request is not sent again here.
                loadService.showCallback(ErrorCallback.class);
                boolean isLogin = (Boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    getToken();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (page == 1) {
                ptl_hehot.refreshFinish(1);
            } else {
                ptl_hehot.loadmoreFinish(1);
            }
        }

    }


    /**
     * Page 1 replaces the rows and later pages append them. The adapter is built only on the first
     * call and later calls just notify, so it keeps reading the same list and maps that the other
     * methods edit in place.
     */
    public void setAdapter(List<HotBean1.DataBean.ResultListBean> recyclerList, Map<Integer, List<String>> hashMap, Map<Integer, Article> map) {
        if (page == 1) {
            resultListBeans.clear();
            resultListBeans.addAll(recyclerList);
        } else {
            resultListBeans.addAll(recyclerList);
        }
        if (adapter == null) {
            adapter = new FollowAdapter1(getActivity(), resultListBeans, this.hashMap, this.map, new FollowAdapter1.CallBack() {
                @Override
                public void like(int position, String msg) {
                    // Saved before the request so the reply handled in like changes this row.
                    FollowFragment.this.position = position;
                    presenter.like(msg, "1");
                }

                @Override
                public void collection(int position, String msg) {
                    FollowFragment.this.position = position;
                    presenter.like(msg, "1");
                }

                @Override
                public void follow(int position, String msg) {
                    // Saved before the follow request goes out through the presenter.
                    FollowFragment.this.position = position;
                    presenter.follow(msg);
                }

                @Override
                public void wxShare(int position) {
                    // WeChat shares download the avatar first; the type "wx" or "pyq" later picks
                    // chat or timeline in qufenXiang.
                    returnBitmap(position, "wx");
                }

                @Override
                public void qqShare(int position) {
                    // QQ and Qzone buttons both go to qqfenXiang, so they send the same share.
                    qqfenXiang(position);
                }

                @Override
                public void pyqShare(int position) {
                    returnBitmap(position, "pyq");
                }

                @Override
                public void wbShare(int position) {

                }

                @Override
                public void qzShare(int position) {
                    qqfenXiang(position);
                }

                @Override
                public void reply(int position) {
                    ToastUtils.oo("已复制到剪切板上");
                    // Copies the row's webShare URL; the toast is raised before the copy runs.
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);

                    cm.setText(resultListBeans.get(position).getWebShare().getUrl());
                }

                @Override
                public void jubao(int position) {
                    // Reports the row by its sid.
                    presenter.jubao(resultListBeans.get(position).getSid() + "");
                }

                @Override
                public void pullBlack(final int position) {
                    // Saved so the pullBlack reply removes this row and dismisses the dialog.
                    FollowFragment.this.position = position;
                    //不关注此人动态
                    diaLog = new PullBlackDiaLog(getActivity(), new PullBlackDiaLog.CallBack() {
                        @Override
                        public void ignore() {
                            // Type "3" is sent for tplId 3 and "1" for any other tplId;
                            // ignoreDynamic below uses the same rule, so both choices send
                            // identical requests.
                            if (2 == resultListBeans.get(position).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "1");
                            } else if (3 == resultListBeans.get(position).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "3");
                            } else {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "1");
                            }
                        }

                        @Override
                        public void ignoreDynamic() {
                            if (2 == resultListBeans.get(position).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "1");
                            } else if (3 == resultListBeans.get(position).getTplId()) {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "3");
                            } else {
                                presenter.pullBlack(resultListBeans.get(position).getSid() + "", "1");
                            }
                        }
                    });
                    // Kept in the field so the pullBlack reply can dismiss it.
                    diaLog.show();
                }
            });
            // Set once; later pages and edits reach the list through notifyDataSetChanged.
            lv_hehot.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail() {
        // Shows the error view; the pull animations are not ended here.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void like(String msg) {
        // Toggles the saved row by its current isLike: 1 lowers likeds by one and sets 0, anything
        // else raises it and sets 1. Example: likeds 5 with isLike 1 becomes 4 with isLike 0.
        // Codes other than 200 leave the row unchanged.
        try {
            JSONObject object = new JSONObject(msg);
            String code = object.getString("code");
            if ("200".equals(code)) {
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
    public void pullBlack(String msg) {
        // On code 200 the row at position is removed and the keyed image lists are shifted so the
        // adapter still finds each row's pictures by index.
        try {
            Log.e("12345不关注此人动态", msg);
            JSONObject object = new JSONObject(msg);
            String code = object.getString("code");
            if ("200".equals(code)) {
                diaLog.dismiss();
                resultListBeans.remove(position);
                // The pictures, kept by row, move up with their rows.
                for (int i = position; i < resultListBeans.size(); i++) {
                    // Example: rows 0 to 4, row 2 removed; the loop copies key 3 to 2 and key 4 to
                    // 3, and key 4 keeps its old value.
                    hashMap.put(i, hashMap.get(i + 1));
                }
                // Lowered so the next page's keys start at the new row count, 4 in the example
                // above.
                positions--;
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collection(String msg) {
        // On code 200 adds one to the saved row's likeds and shows a toast; other codes change
        // nothing.
        try {
            JSONObject object = new JSONObject(msg);
            String code = object.getString("code");
            if ("200".equals(code)) {
                resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                adapter.notifyDataSetChanged();
                ToastUtils.success("收藏成功!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void jubao(String message) {
        // Only code 200 gives feedback; other codes and parse errors show nothing.
        try {
            JSONObject object = new JSONObject(message);
            String code = object.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("举报成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts device details to GlobalConstants.TOKEN and saves the returned app token. The sign
     * header is the MD5 of the sorted key=value pairs with GlobalConstants.SIGNCODE added at the
     * end, so the seven pairs in the body and in the signed string must be the same values; adding
     * a field to one without the other makes them differ.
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
        String s = ComUtils.getSortRequestString("sys=2", "sys_brand=" + SystemUtil.getSystemModel(), "sys_ver=" + SystemUtil.getSystemVersion(), "app_ver=" + MyApplication.version, "device_id=" + SystemUtil.getIMEI(MyApplication.context), "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context), "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context));
        String signCode = MD5Util.parseStrToMd5L32(s + GlobalConstants.SIGNCODE);
        map.addHeader("sign", signCode);
        RequestData.postRequest(map, new RequestData.Callback() {
            @Override
            public void requestData(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        Log.i("token", "requestData: token received");
                        // Stores data.app_token under "token"; a failed request or another code
                        // leaves the old value, since requestFail is empty.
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

    public void qqfenXiang(int position) {
        // A new Tencent instance each call; the share runs only when isSessionValid is false.
        mTencent = Tencent.createInstance(QQ_APP_ID, getActivity().getApplicationContext());
        if (!mTencent.isSessionValid()) {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", resultListBeans.get(position).getAuthor().getNickName());// 标题
            // Title and summary are both the author's nickname; the summary keeps the first 50
            // characters, so a 60-character name is cut to 50.
            if (resultListBeans.get(position).getAuthor().getNickName().length() > 50) {
                params.putString("summary", resultListBeans.get(position).getAuthor().getNickName().substring(0, 50));// 摘要
            } else {
                params.putString("summary", resultListBeans.get(position).getAuthor().getNickName());//摘要
            }
            // The link and the image both use the author's avatar URL.
            params.putString("targetUrl", resultListBeans.get(position).getAuthor().getAvatarUrl());// 内容地址

            params.putString("imageUrl", resultListBeans.get(position).getAuthor().getAvatarUrl());//网络图片地址
            mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Tencent SDK so BaseUiListener hears how the share ended;
        // mTencent is null until the first QQ share.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns each QQ share outcome into a toast.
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
     * Downloads the avatar on a new thread, as Android does not allow network calls on the main
     * thread. The bitmap is stored in the field and qufenXiang is called from this same thread; a
     * null decode or an IOException means no share. The stream and connection are closed in
     * finally on every path.
     */
    private void returnBitmap(final int position, final String type) {
        // 显示网络上的图片
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {

                    URL fileUrl = new URL(resultListBeans.get(position).getAuthor().getAvatarUrl());
                    conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    FollowFragment.this.bitmap = bitmap;
                    if (bitmap != null) {
                        qufenXiang(position, type);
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
     * Builds a WeChat web page message whose link is the author's avatar URL, titled with the
     * nickname and described by webShare's msg, with the downloaded bitmap as thumbnail.
     */
    public void qufenXiang(int position, String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = resultListBeans.get(position).getAuthor().getAvatarUrl();// 用户分享后跳转的网页
        WXMediaMessage msg = new WXMediaMessage(webpage);// 用WXWebpageObject对象初始化一个WXMediaMessage对象
        msg.title = resultListBeans.get(position).getAuthor().getNickName();
        msg.description = resultListBeans.get(position).getWebShare().getMsg();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The thumbnail is scaled to 150 by 150 and saved as JPEG at quality 10 to keep thumbData
        // small.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 10, bos);
        msg.thumbData = bos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "loveArt";// 用于识别这个请求，可不用
        req.message = msg;
        // "wx" sends to a chat; any other type, including "pyq", posts to the timeline.
        if ("wx".equals(type)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口，发送数据到微信
        api.sendReq(req);

    }
}
