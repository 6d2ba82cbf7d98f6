/*
 * Shows a scrolling home feed with a banner on top, and keeps the app token fresh. onCreateView
 * asks HomePagePresenter for page 1 dated today, and success parses the reply. It puts the raw
 * rows in resultListBeans and builds per-row detail beans in six maps, keyed by a running row
 * index, and both are handed to SelectedAdapter2. Pull-to-refresh reloads today and restarts that
 * index. Load-more and the check-day button instead fetch the previous day named by the last reply
 * and append it, with isPreday telling success and setAdapter which case is running. Once
 * READ_PHONE_STATE is held, TokenPresenter fetches a token, which is stored in SpUtils and
 * followed by EventBus events.
 */
package com.valtetor.loveart.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.AttentionAdapter;
import com.valtetor.loveart.adapter.SelectedAdapter2;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.ArticleDynamicMap;
import com.valtetor.loveart.bean.HomeArticle;
import com.valtetor.loveart.bean.HomeColumnArticle;
import com.valtetor.loveart.bean.HomePageBean1;
import com.valtetor.loveart.bean.InvalidEventBean;
import com.valtetor.loveart.bean.LessonArticle;
import com.valtetor.loveart.bean.PlayBean;
import com.valtetor.loveart.bean.PromotionPBean;
import com.valtetor.loveart.bean.TextMap;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.event.DataEvent;
import com.valtetor.loveart.event.UpdateEvents;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.activity.TureLoveStoreActivity;
import com.valtetor.loveart.ui.presenter.IPresenter.IColumnPresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.IHomePresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.ITokenPresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.IViewPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ColumnPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.HomePagePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.TokenPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.GlideImageLoader;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.NoNetCallback;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IColumnView;
import com.valtetor.loveart.view.IHomePageFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment精选
 */
@RuntimePermissions
public class SelectedFragment2 extends Fragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener, IHomePageFragment, IViewPresenter, IColumnView {
    public static final int RC_CAMERA_PERM = 123;
    private AutoLinearLayout all_checkday;
    private SelectedAdapter2 adapter;
    private AttentionAdapter attentionAdapter;
    private LoadService loadService;
    private IHomePresenter presenter;
    private ITokenPresenter presenters;
    private MyListView lv_homenpagelist;
    private SmartRefreshLayout sr_selectedsmart;
    private HomeColumnArticle columnArticle;
    private HomeArticle article;
    private ArticleDynamicMap articleDynamic;
    private IColumnPresenter columnPresenter;
    private String mAudioPath;
    private TextMap textmap;
    private LessonArticle lessonArticle;
    private List<String> imgdynamic;
    /**
     * Page number sent with every getPage call; only onRefresh writes it, resetting it to 1, and
     * setAdapter reads it to decide whether to replace the list.
     */
    private int page = 1;
    private boolean mIsStopped = false;
    private Banner banner_homepage;
    /**
     * True while the pending load is a previous-day load; success uses it to finish load-more
     * instead of refresh, and setAdapter uses it to append instead of replace.
     */
    private boolean isPreday = false;
    private String longtime;
    /**
     * Last successful home page reply; its preDay value is the date that load-more and the
     * check-day button request next, and null means no page has loaded yet.
     */
    private HomePageBean1 bean1;
    boolean isLogin;
    private String isFirst;
    String uid;
    /**
     * Next key for the six detail maps, raised once per parsed row. Because previous-day rows are
     * appended, it stays equal to the row's index in resultListBeans: three rows on a first page
     * take keys 0 to 2, and two appended rows take 3 and 4.
     */
    private int position;
    /**
     * Row index of the last like tap, read back in zambia(String) when the server answers.
     */
    private int zambiaPosition;
    /**
     * Each map below holds one entry per row, keyed by row index. Rows of other template ids get
     * an empty bean, so every key from 0 up to position minus 1 exists in every map.
     */
    private Map<Integer, HomeArticle> articleMap = new HashMap<>();
    private Map<Integer, HomeColumnArticle> columnArticleMap = new HashMap<>();
    private Map<Integer, LessonArticle> lessonArticleMap = new HashMap<>();
    private Map<Integer, ArticleDynamicMap> articleDynamicMap = new HashMap<>();
    private Map<Integer, ArrayList<String>> PicMap = new HashMap<>();
    private Map<Integer, TextMap> textMap = new HashMap<>();
    private PhoneStateListener mPhoneStateListener;
    /**
     * has_next_page from the last code 200 reply; stays -1 until one arrives. Load-more reads it
     * only when bean1 is null.
     */
    private int hasNextPage = -1;

    /**
     * List the adapter shows; it is passed by reference, so the fragment changes it in place and
     * then calls notifyDataSetChanged.
     */
    private List<HomePageBean1.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Banner source; filled once by setBannerData and read by index in the banner click handler.
     */
    private List<HomePageBean1.DataBean.SlideImgBean> slideImgBeans = new ArrayList<>();
    private List<HomePageBean1.DataBean.SlideImgBean> pics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because LoadSir wraps this view in its own load layout below.
        View view = inflater.inflate(R.layout.selected_fragment, null);
        columnPresenter = new ColumnPresenter(this);
        initView(view);
        //实例化多状态布局管理器
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.getPage(page + "",getTime());
            }
        });
        presenter = new HomePagePresenter(this);
        // Starts the READ_PHONE_STATE check through the generated dispatcher; the token flow in
        // needPermission runs only once the permission is held.
        SelectedFragment2PermissionsDispatcher.permissionWithCheck(this);
        //请求首页显示
        presenter.getPage(page + "",getTime());
        // Returns the LoadSir wrapper, not the inflated view, so showSuccess and showCallback can
        // swap the visible state.
        return loadService.getLoadLayout();
    }

    /**
     * Formats with a new SimpleDateFormat on each call in the device's default time zone, giving a
     * dashed year-month-day string.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public void initView(View view) {
        sr_selectedsmart = (SmartRefreshLayout) view.findViewById(R.id.sr_selectedsmart);
        all_checkday = (AutoLinearLayout) view.findViewById(R.id.all_checkday);
        lv_homenpagelist = (MyListView) view.findViewById(R.id.lv_homenpagelist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        banner_homepage = (Banner) view.findViewById(R.id.banner_homepage);
        //轮播图设置
        banner_homepage.setBannerStyle(1);
        banner_homepage.setIndicatorGravity(6);
        banner_homepage.setBannerAnimation(Transformer.ZoomOut);
        // The click position indexes slideImgBeans, which holds the same images in the same order
        // as the list given to setImages.
        banner_homepage.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ActivityUtils.startApproval(getActivity(), slideImgBeans.get(position).getWebShare());
            }
        });
        all_checkday.setOnClickListener(this);
        // Both handlers wait one second through a Handler before acting, so the refresh or
        // load-more indicator stays visible at least that long.
        sr_selectedsmart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // With a prior reply whose preDay is not empty, fetches page "1" of that
                        // day and marks the load as previous-day so success appends it. An empty
                        // preDay just closes the indicator. With no reply yet, the indicator is
                        // closed only if hasNextPage is 0, which after code 200 cannot happen
                        // since bean1 is then set.
                        if (bean1 != null) {
                            if (!TextUtils.isEmpty(bean1.getData().getPreDay())) {
                                LoadingDialog.showLog(getActivity());
                                isPreday = true;
                                Log.i("xxx", "onClick: " + bean1.getData().getPreDay());
                                presenter.getPage("1", bean1.getData().getPreDay());
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                        } else {
                            if (hasNextPage == 0) {
                                refreshLayout.finishLoadmore();
                                ToastUtils.oo("没有更多数据了");
                            }
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Resets the row index and clears three of the detail maps before asking
                        // for page 1 of today. The reply then replaces the list, because isPreday
                        // is false and page is 1, and new rows take keys from 0 again, overwriting
                        // any older entries at those keys.
                        position = 0;
                        isPreday = false;
                        lessonArticleMap.clear();
                        articleMap.clear();
                        columnArticleMap.clear();
                        page = 1;
                        presenter.getPage(page + "",getTime());

                    }

                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    /**
     * Turns today's dashed date into a plain eight-digit yyyyMMdd string by splitting on "-" and
     * joining the parts; getPage is called with this as the date.
     */
    public String getTime() {

        String time = getTime(new Date());
        String[] split = time.split("-");
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            sb.append(s);
        }
        Log.i("xxx", "getTime: " + sb.toString());
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The lv_ture_love_store case opens the store screen; the only listener set here is on
        // all_checkday.
        switch (v.getId()) {
            case R.id.lv_ture_love_store:
                startActivity(new Intent(getActivity(), TureLoveStoreActivity.class));
                break;
            // Same previous-day load as load-more, but a missing reply or empty preDay does
            // nothing, since there is no indicator to close.
            case R.id.all_checkday:
                if (bean1 != null) {
                    if (!TextUtils.isEmpty(bean1.getData().getPreDay())) {
                        LoadingDialog.showLog(getActivity());
                        isPreday = true;
                        Log.i("xxx", "onClick: " + bean1.getData().getPreDay());
                        presenter.getPage("1", bean1.getData().getPreDay());
                    }
                }
                break;
        }
    }

    @Override
    public void success(String string) {

        // Every key read below uses the strict JSONObject getters, so a missing field throws
        // JSONException. The catch then skips the rest of the loop, setAdapter and setBannerData,
        // while the loading dialog and refresh indicator have already been closed.
        try {
            Log.i("精选数据", "success: " + string.toString());
            LoadingDialog.cancleLogs(getActivity());
            JSONObject object = new JSONObject(string);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Read before the Gson parse so hasNextPage is updated even though the row parsing
                // below may fail later.
                hasNextPage = object.getJSONObject("data").getInt("has_next_page");
                loadService.showSuccess();
                Gson gson = new Gson();
                HomePageBean1 bean = gson.fromJson(string, HomePageBean1.class);
                bean1 = bean;
                // A previous-day load finishes the load-more indicator, any other load the refresh.
                if (isPreday) {
                    sr_selectedsmart.finishLoadmore();
                } else {
                    sr_selectedsmart.finishRefresh();
                }
                // Each row gets a fresh set of beans, and only the one matching its template id is
                // filled from the row's attach object. All six are still stored under the same key
                // so the adapter can look up any map by row index. Template 108 fills only the
                // image URL list, from attach.postImages.images.
                for (int i = 0; i < bean.getData().getResultList().size(); i++) {
                    Log.e("tplld类型", bean.getData().getResultList().get(i).getTplId() + "");
                    article = new HomeArticle();
                    columnArticle = new HomeColumnArticle();
                    articleDynamic = new ArticleDynamicMap();
                    columnArticle = new HomeColumnArticle();
                    lessonArticle = new LessonArticle();
                    textmap = new TextMap();
                    ArrayList<String> imgdynamic = new ArrayList<>();
                    if (103 == bean.getData().getResultList().get(i).getTplId()) {
                        article.setCoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("coverImg"));
                        article.setTitle(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("title"));
                        article.setTags(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("tags"));
                    } else if (105 == bean.getData().getResultList().get(i).getTplId()) {
                        columnArticle.setTitle(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("columnArticle").getString("title"));
                        columnArticle.setColumnName(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("columnArticle").getString("columnName"));
                        columnArticle.setSid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("columnArticle").getInt("sid"));
                        columnArticle.setVid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("columnArticle").getString("vid"));
                        // Views, comments, isLike, isFavorite and likes come from the row itself,
                        // not from attach, here and in the later branches too.
                        columnArticle.setViews(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        columnArticle.setComments(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        columnArticle.setIsLike(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        columnArticle.setIsFavorite(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        columnArticle.setLikes(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));

                    } else if (108 == bean.getData().getResultList().get(i).getTplId()) {

                        for (int j = 0; j < object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postImages").getJSONArray("images").length(); j++) {
                            // The cast assumes each element of images is a JSON string; any other
                            // type throws ClassCastException, which the JSONException catch does
                            // not handle.
                            imgdynamic.add((String) object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postImages").getJSONArray("images").get(j));
                        }
                    } else if (109 == bean.getData().getResultList().get(i).getTplId()) {
                        articleDynamic.setCoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("coverImg"));
                        articleDynamic.setTitle(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("title"));
                        articleDynamic.setMsg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("msg"));
                        articleDynamic.setTag(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("tag"));
                        articleDynamic.setViews(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        articleDynamic.setComments(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        articleDynamic.setIsLike(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        articleDynamic.setIsFavorite(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        articleDynamic.setLikes(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));
                        articleDynamic.setSid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getInt("sid"));

                    } else if (110 == bean.getData().getResultList().get(i).getTplId()) {
                        lessonArticle.setCoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getString("coverImg"));
                        lessonArticle.setSid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getInt("sid"));
                        lessonArticle.setMsg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getString("msg"));
                        lessonArticle.setVid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getString("vid"));
                        lessonArticle.setViews(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        lessonArticle.setComments(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        lessonArticle.setIsLike(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        lessonArticle.setIsFavorite(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        lessonArticle.setLikes(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));
                    } else if (107 == bean.getData().getResultList().get(i).getTplId()) {
                        textmap.setMsg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postText").getString("msg"));
                        textmap.setSid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postText").getInt("sid"));
                        textmap.setViews(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        textmap.setComments(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        textmap.setIsLike(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        textmap.setIsFavorite(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        textmap.setLikes(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));
                    }
                    articleMap.put(position, article);
                    textMap.put(position, textmap);
                    lessonArticleMap.put(position, lessonArticle);
                    articleDynamicMap.put(position, articleDynamic);
                    PicMap.put(position, imgdynamic);
                    columnArticleMap.put(position, columnArticle);
                    position++;
                }
                // Passes the field maps themselves, so the adapter and this fragment share the
                // same map objects.
                setAdapter(bean.getData().getResultList(), articleMap, columnArticleMap, lessonArticleMap, articleDynamicMap, PicMap, textMap);
                setBannerData(bean.getData().getSlideImg());
            } else if ("30001".equals(code)) {
                ToastUtils.error("服务器开小差了,请稍后重试");
                loadService.showCallback(ErrorCallback.class);
            } else if ("30004".equals(code)) {
                ToastUtils.oo("请点击重试");
                loadService.showCallback(ErrorCallback.class);
                sr_selectedsmart.finishRefresh();
                sr_selectedsmart.finishLoadmore();
                boolean aBoolean = (boolean) SpUtils.getInstance().get("login", false);
                if (!aBoolean) {
                    getToken();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device fields to GlobalConstants.TOKEN. The sign header is the MD5 of the same
     * name=value pairs, run through ComUtils.getSortRequestString and followed by
     * GlobalConstants.SIGNCODE, so a field added to or changed in the body must also change in the
     * sign call. Only a code 200 reply is used: its data.app_token is saved as "token". Failures
     * are dropped.
     */
    public void getToken() {
        String url = GlobalConstants.TOKEN;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("sys", "2");
        params.addBodyParameter("sys_brand", SystemUtil.getSystemModel());
        params.addBodyParameter("app_ver", MyApplication.version);
        params.addBodyParameter("sys_ver", SystemUtil.getSystemVersion());
        // device_id is read from SystemUtil.getIMEI, one of the reads that the READ_PHONE_STATE
        // request in this class relates to.
        params.addBodyParameter("device_id", SystemUtil.getIMEI(MyApplication.context));
        params.addBodyParameter("jiguang_reg_id", JPushInterface.getRegistrationID(MyApplication.context));
        params.addBodyParameter("ip_addr", IpAddressUtils.getIPAddress(MyApplication.context));
        String sings = MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sys=2", "sys_brand=" + SystemUtil.getSystemModel(), "sys_ver=" + SystemUtil.getSystemVersion(), "app_ver=" + MyApplication.version, "device_id=" + SystemUtil.getIMEI(MyApplication.context), "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context), "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context)) + GlobalConstants.SIGNCODE);
        params.addHeader("sign", sings);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        Log.i("token", "requestData: " + code);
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
     * Answer to columnPresenter.play. On code 200 it takes the play URL and duration from PlayBean
     * and gives them to MainActivity.prepare, then starts its phone-state listener. The host
     * activity must be MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void play(String s) {
        try {
            Log.e("精选音频play", s);
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                PlayBean bean = gson.fromJson(s, PlayBean.class);
                mAudioPath = bean.getData().getFD().getPlayURL();
                String duration = bean.getData().getFD().getDuration();
                MainActivity activity = (MainActivity) getActivity();
                activity.prepare(mAudioPath,null,"",duration);
                activity.startTelephonyListener();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collections(String s) {

    }

    /**
     * A previous-day load always appends. Any other load replaces the list when page is 1 and
     * appends otherwise, and since only onRefresh sets page, that is always a replace here. The
     * adapter is built on the first call and later calls only notify it, so the maps given on the
     * first call stay the ones it reads.
     */
    public void setAdapter(List<HomePageBean1.DataBean.ResultListBean> resultList, Map<Integer, HomeArticle> articleMap, Map<Integer, HomeColumnArticle> columnArticleMap, Map<Integer, LessonArticle> lessonArticleMap, Map<Integer, ArticleDynamicMap> articleDynamicMap, Map<Integer, ArrayList<String>> PicMap, Map<Integer, TextMap> textMap) {
        if (isPreday) {
            resultListBeans.addAll(resultList);
        } else {
            if (page == 1) {
                resultListBeans.clear();
                resultListBeans.addAll(resultList);
            } else {
                resultListBeans.addAll(resultList);
            }
        }
        if (adapter == null) {
            adapter = new SelectedAdapter2(getActivity(), resultListBeans, columnArticleMap, articleMap, lessonArticleMap, articleDynamicMap, PicMap, textMap, new SelectedAdapter2.CallBack() {
                @Override
                public void playAudio(String longtime, String vid) {
                    columnPresenter.play(vid);
                }

                @Override
                public void zambia(int positions, String sid) {
                    // Stores the tapped index so zambia(String) can update that row when the
                    // response arrives. It is kept apart from the map key counter in success.
                    zambiaPosition = positions;
                    // Picks the like-request type from the tapped row's template id: "3" for 103,
                    // "4" for 105, and "1" for every other id.
                    if (103 == resultListBeans.get(positions).getTplId()) {
                        presenter.zambia(sid, "3");
                    } else if (105 == resultListBeans.get(positions).getTplId()) {
                        presenter.zambia(sid, "4");
                    } else {
                        presenter.zambia(sid, "1");
                    }
                }
            });
            lv_homenpagelist.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the banner only while slideImgBeans is empty. So the first reply with slides sets it
     * and later replies, including refreshes, leave it unchanged; an empty first list lets the
     * next reply try again.
     */
    public void setBannerData(List<HomePageBean1.DataBean.SlideImgBean> slideImg) {
        if (slideImgBeans.size() == 0) {
            slideImgBeans.addAll(slideImg);
            List<String> listImg = new ArrayList<>();
            for (int i = 0; i < slideImgBeans.size(); i++) {
                listImg.add(slideImg.get(i).getImgUrl());
            }
            banner_homepage.setImages(listImg).setImageLoader(new GlideImageLoader()).start();
        }
    }

    /**
     * Network failure: closes the dialog and both indicators, then shows the no-network page,
     * whose reload calls getPage again with the current page and today's date.
     */
    @Override
    public void fail() {
        LoadingDialog.cancleLogs(getActivity());
        sr_selectedsmart.finishRefresh();
        sr_selectedsmart.finishLoadmore();
        loadService.showCallback(NoNetCallback.class);
    }

    /**
     * On code 200, flips the like state of the row at zambiaPosition locally rather than
     * reloading. A row with isLike 1 and likes 5 becomes isLike 0 and likes 4, and any other
     * isLike value becomes 1 with one more like.
     */
    @Override
    public void zambia(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {
                if (1 == resultListBeans.get(zambiaPosition).getIsLike()) {
                    resultListBeans.get(zambiaPosition).setLikes(resultListBeans.get(zambiaPosition).getLikes() - 1);
                    resultListBeans.get(zambiaPosition).setIsLike(0);
                    adapter.notifyDataSetChanged();
                    ToastUtils.error("取消点赞!");
                } else {
                    resultListBeans.get(zambiaPosition).setLikes(resultListBeans.get(zambiaPosition).getLikes() + 1);
                    resultListBeans.get(zambiaPosition).setIsLike(1);
                    adapter.notifyDataSetChanged();
                    ToastUtils.success("点赞成功!");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Token reply from TokenPresenter; expects a String, and the cast throws ClassCastException
     * otherwise. On code 200 it saves data.app_token as "token" and posts a DataEvent, then an
     * InvalidEventBean with the invalid-login flag, show-promotion flag and promotion. An
     * UpdateEvents with updateMsg and forceUpdate follows only when needUpdate is 1.
     */
    @Override
    public void getToken(Object json) {
        try {
            JSONObject object = new JSONObject((String) json);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.e("返回数据Token", "getToken: " + code);
                SpUtils.getInstance().put("token", object.getJSONObject("data").getString("app_token"));
                Gson gson = new Gson();
                PromotionPBean promotionPBean = gson.fromJson((String) json, PromotionPBean.class);
                PromotionPBean.DataBean data = promotionPBean.getData();
                EventBus.getDefault().post(new DataEvent());
                PromotionPBean.DataBean.PromotionBean promotion = data.getPromotion();
                int invalidLogin = data.getInvalidLogin();
                int showPromotion = data.getShowPromotion();
                EventBus.getDefault().post(new InvalidEventBean(invalidLogin, showPromotion, promotion));
                int needUpdate = data.getNeedUpdate();
                if (needUpdate == 1) {
                    EventBus.getDefault().post(new UpdateEvents(object.getJSONObject("data").getString("updateMsg"), "", object.getJSONObject("data").getInt("forceUpdate")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Any denial sent to EasyPermissions opens its app-settings dialog so the user can grant the
     * phone-state permission there.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        new AppSettingsDialog.Builder(this)
                .setTitle("请求权限")
                .setRationale("需要获取读取手机的权限才能继续下去！")
                .build()
                .show();
    }

    /**
     * When READ_PHONE_STATE is already held, it runs the same token flow as needPermission;
     * otherwise it asks for it with RC_CAMERA_PERM, and the annotation reruns this method once
     * that request is granted.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            isLogin = (boolean) SpUtils.getInstance().get("login", false);
            isFirst = (String) SpUtils.getInstance().get("isFirst", "");
            if (TextUtils.isEmpty((String) SpUtils.getInstance().get("sid", ""))) {
                uid = "";
            } else {
                uid = (String) SpUtils.getInstance().get("sid", "");
            }
            // An empty "isFirst" marks the first run: the token request then waits 5 seconds on a
            // Timer thread, which sets "isFirst" first so later runs call at once. Each of the
            // three token-flow methods repeats this block.
            if (TextUtils.isEmpty(isFirst)) {
                Timer timer = new Timer();// 实例化Timer类
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SpUtils.getInstance().put("isFirst", "is");
                        presenters = new TokenPresenter(SelectedFragment2.this);
                        presenters.getToken(uid);
                    }
                }, 5000);
            } else {
                presenters = new TokenPresenter(SelectedFragment2.this);
                presenters.getToken(uid);
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要获取读取手机状态的权限！", RC_CAMERA_PERM, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher as well. When the first result is granted,
        // needPermission is also called here directly.
        SelectedFragment2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            needPermission();
        }
    }

    // 在需要权限的地方加注解
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void needPermission() {
        isLogin = (boolean) SpUtils.getInstance().get("login", false);
        isFirst = (String) SpUtils.getInstance().get("isFirst", "");
        if (TextUtils.isEmpty((String) SpUtils.getInstance().get("sid", ""))) {
            uid = "";
        } else {
            uid = (String) SpUtils.getInstance().get("sid", "");
        }
        if (TextUtils.isEmpty(isFirst)) {
            Timer timer = new Timer();// 实例化Timer类
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SpUtils.getInstance().put("isFirst", "is");
                    presenters = new TokenPresenter(SelectedFragment2.this);
                    presenters.getToken(uid);
                }
            }, 5000);
        } else {
            presenters = new TokenPresenter(SelectedFragment2.this);
            presenters.getToken(uid);
        }
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showPermission(PermissionRequest request) {
        isLogin = (boolean) SpUtils.getInstance().get("login", false);
        isFirst = (String) SpUtils.getInstance().get("isFirst", "");
        if (TextUtils.isEmpty((String) SpUtils.getInstance().get("sid", ""))) {
            uid = "";
        } else {
            uid = (String) SpUtils.getInstance().get("sid", "");
        }
        if (TextUtils.isEmpty(isFirst)) {
            Timer timer = new Timer();// 实例化Timer类
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SpUtils.getInstance().put("isFirst", "is");
                    presenters = new TokenPresenter(SelectedFragment2.this);
                    presenters.getToken(uid);
                }
            }, 5000);
        } else {
            presenters = new TokenPresenter(SelectedFragment2.this);
            presenters.getToken(uid);
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void deniedPermission() {
        Toast.makeText(getActivity(), "此权限不开启将会影响您的正常使用!", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void neverPermission() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
