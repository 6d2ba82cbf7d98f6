/*
 * Runs a paged home feed with a banner carousel, pull-to-refresh and load-more, fed by presenters
 * that call back into the view methods below. onCreateView builds the views, wraps them in a
 * LoadSir load layout and starts the READ_PHONE_STATE permission flow. Once that flow succeeds, a
 * token is requested (after a 5-second delay on first launch), and getToken stores it and asks for
 * the current page. success turns each item into one typed entry per map, keyed by a running
 * position, then hands everything to setAdapter and setBannerData. page, position, isPreday,
 * hasNextPage, likePosition, resultListBeans and the six maps are shared by these steps and by the
 * adapter callbacks.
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

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.AttentionAdapter;
import com.valtetor.loveart.adapter.SelectedAdapter1;
import com.valtetor.loveart.bean.ArticleDynamicMap;
import com.valtetor.loveart.bean.HomeArticle;
import com.valtetor.loveart.bean.HomeColumnArticle;
import com.valtetor.loveart.bean.HomePageBean1;
import com.valtetor.loveart.bean.LessonArticle;
import com.valtetor.loveart.bean.PlayBean;
import com.valtetor.loveart.bean.TextMap;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.event.DataEvent;
import com.valtetor.loveart.event.UpdateEvents;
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
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.GlideImageLoader;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.NoNetCallback;
import com.valtetor.loveart.utils.SpUtils;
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
 * 精选Fragment
 */
@RuntimePermissions
public class SelectedFragment extends Fragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener, IHomePageFragment, IViewPresenter, IColumnView {
    public static final int RC_CAMERA_PERM = 123;
    private SelectedAdapter1 adapter;
    private AttentionAdapter attentionAdapter;
    private MyListView lv_homenpagelist;
    private SmartRefreshLayout sr_selectedsmart;
    private Banner banner_homepage;
    private AutoLinearLayout all_checkday;
    private IColumnPresenter columnPresenter;
    private IHomePresenter presenter;
    private ITokenPresenter presenters;
    /**
     * One-based page number, sent to the presenter as a string; onRefresh resets it to 1 and
     * onLoadmore adds one.
     */
    private int page = 1;
    private String mAudioPath;
    private LoadService loadService;
    private PhoneStateListener mPhoneStateListener;
    private boolean mIsStopped = false;
    /**
     * When true, success leaves the refresh and load-more indicators alone and setAdapter always
     * appends; onRefresh and onLoadmore set it to false before each request.
     */
    private boolean isPreday = false;
    private HomePageBean1 bean1;
    private List<HomePageBean1.DataBean.SlideImgBean> pics;
    private HomeArticle article;
    private HomeColumnArticle columnArticle;
    private LessonArticle lessonArticle;
    private ArticleDynamicMap articleDynamic;
    private TextMap textmap;
    private List<String> imgdynamic; //图文动态
    /**
     * Each of the six maps below is keyed by the item's index in the combined list, and success
     * puts one entry per item into every map, so an item of another template still gets an empty
     * object under its key.
     */
    private Map<Integer, HomeArticle> articleMap = new HashMap<>();
    private Map<Integer, HomeColumnArticle> columnArticleMap = new HashMap<>();
    private Map<Integer, LessonArticle> lessonArticleMap = new HashMap<>();
    private Map<Integer, ArticleDynamicMap> articleDynamicMap = new HashMap<>();
    private Map<Integer, List<String>> PicMap = new HashMap<>();
    private Map<Integer, TextMap> textMap = new HashMap<>();
    /**
     * Running index across all loaded pages. It continues from the last page on load-more and goes
     * back to 0 on refresh, so entries with the same keys are overwritten by the next load.
     */
    private int position;
    private int likePosition;
    private String longtime;
    /**
     * Value of has_next_page from the last response. The starting value of -1 lets load-more
     * request a page before any response arrives; only 0 stops it.
     */
    private int hasNextPage=-1;
    boolean isLogin;
    String uid;
    private String isFirst;
    /**
     * Combined list of all loaded items. The adapter is given this list, so setAdapter changes it
     * in place rather than replacing it.
     */
    private List<HomePageBean1.DataBean.ResultListBean> resultListBeans = new ArrayList<>();//模板数据类
    /**
     * Banner entries, filled only once by setBannerData; the banner click handler reads the
     * clicked entry from this list by index.
     */
    private List<HomePageBean1.DataBean.SlideImgBean> slideImgBeans = new ArrayList<>();//轮播图数据的集合


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; LoadSir wraps it just below, and that wrapper
        // is what the fragment returns.
        View view = inflater.inflate(R.layout.selected_fragment, null);
        columnPresenter = new ColumnPresenter(this);
        initView(view);
        // Wraps the view so LoadSir can swap in the error, no-network or success layouts. A reload
        // from those layouts requests the same page and date again, which relies on presenter
        // having been created by then.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.getPage(page + "", getTime());
            }
        });
        presenter = new HomePagePresenter(this);
        // Starts the permission flow through the generated dispatcher class; the token request and
        // the first page load follow from the permission callbacks further down.
        SelectedFragmentPermissionsDispatcher.permissionWithCheck(this);
        // Returns LoadSir's wrapper instead of the inflated view, so that showCallback can place
        // its status layouts over the content.
        return loadService.getLoadLayout();
    }

    /**
     * 得到年月日
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The dash-separated pattern matters because the no-argument getTime splits this result on
        // "-" to build a digits-only date.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd");
        return sdf.format(date);
    }

    public void initView(View view) {
        sr_selectedsmart = (SmartRefreshLayout) view.findViewById(R.id.sr_selectedsmart);
        lv_homenpagelist = (MyListView) view.findViewById(R.id.lv_homenpagelist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        banner_homepage = (Banner) view.findViewById(R.id.banner_homepage);
        banner_homepage.setBannerStyle(1);
        banner_homepage.setIndicatorGravity(6);
        banner_homepage.setBannerAnimation(Transformer.ZoomOut);
        banner_homepage.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The index is looked up in slideImgBeans. That list is filled once, together with
                // the images given to the banner, so the two lists stay in the same order.
                ActivityUtils.startApproval(getActivity(),slideImgBeans.get(position).getWebShare());
            }
        });
        sr_selectedsmart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // The Handler is created on the thread that runs the listener callback, so
                // handleMessage runs there as well, one second later.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Any value other than 0, including the starting -1, allows another page.
                        // The loading indicator is finished later in success, once that page
                        // arrives.
                        if (hasNextPage != 0) {
                            isPreday = false;
                            page=page+1;
                            presenter.getPage(page + "", getTime());
                        } else {
                            // With no next page there is no request and so no success call, so the
                            // load-more indicator has to be finished here or it would keep
                            // spinning.
                            refreshLayout.finishLoadmore();
                            ToastUtils.oo("没有更多数据了");
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Resets to the first page with positions starting again at 0. setAdapter
                        // then clears the combined list because page is 1, and success finishes
                        // the refresh indicator.
                        position=0;
                        isPreday = false;
                        lessonArticleMap.clear();
                        articleMap.clear();
                        columnArticleMap.clear();
                        page = 1;
                        presenter.getPage(page + "", getTime());
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }
    /**
     * Turns the pattern result into eight digits by dropping the dashes: the three split parts
     * (year, month, day) are joined with nothing between them. This string is the date sent with
     * every page request.
     */
    public String getTime() {//可根据需要自行截取数据显示
        String []str=getTime(new Date()).split("-");
        StringBuilder builder=new StringBuilder();
        for (int i=0;i<str.length;i++){
            builder.append(str[i]);
        }
        Log.i("xxx", "getTime: "+builder.toString());

        return builder.toString();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_ture_love_store:
                startActivity(new Intent(getActivity(), TureLoveStoreActivity.class));
                break;
        }

    }


    @Override
    public void success(String response) {
        try {
            Log.i("精选数据", "success: " + response.toString());
            // The loading dialog is cancelled before the code is checked, so it is closed even for
            // responses that are neither 200 nor 30001.
            LoadingDialog.cancleLogs(getActivity());
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // has_next_page is read from the raw JSON before Gson parsing, and it is what the
                // next onLoadmore checks.
                hasNextPage = jsonObject.getJSONObject("data").getInt("has_next_page");
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                HomePageBean1 bean = gson.fromJson(response, HomePageBean1.class);//模板
                bean1 = bean;
                // page 1 means the first load or a refresh, so the refresh indicator is finished;
                // any later page finishes the load-more indicator.
                if (!isPreday) {
                    if (page == 1) {
                        sr_selectedsmart.finishRefresh();
                    } else {
                        sr_selectedsmart.finishLoadmore();
                    }
                }
                // For each item, every typed holder is created fresh, so map entries from
                // different items never share an object. Only the holder that matches tplId gets
                // its fields filled from the raw JSON.
                for (int i = 0; i < bean1.getData().getResultList().size(); i++) {
                    Log.e("tplld类型", bean1.getData().getResultList().get(i).getTplId() + "");
                    article = new HomeArticle();
                    columnArticle = new HomeColumnArticle();
                    articleDynamic = new ArticleDynamicMap();
                    columnArticle = new HomeColumnArticle();
                    lessonArticle = new LessonArticle();
                    textmap = new TextMap();
                    List<String> imgdynamic = new ArrayList<>();
                    // Template 103 reads its cover, title and tags from attach.article. Each
                    // branch below reads from its own attach key: columnArticle, postImages,
                    // postArticle, postVideo or postText.
                    if (103 == (bean1.getData().getResultList().get(i).getTplId())) {
                        article.setCoverImg(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("coverImg"));
                        article.setTitle(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("title"));
                        article.setTags(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("tags"));
                    } else if (105 == (bean1.getData().getResultList().get(i).getTplId())) {
                        columnArticle.setTitle(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("columnArticle").getString("title"));
                        columnArticle.setVid(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("columnArticle").getString("vid"));
                        // For these templates the counters (views, comments, likes) and the isLike
                        // and isFavorite flags are read from the item itself, not from its attach
                        // object.
                        columnArticle.setViews(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        columnArticle.setComments(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        columnArticle.setIsLike(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        columnArticle.setIsFavorite(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        columnArticle.setLikes(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));
                    } else if (108 == (bean1.getData().getResultList().get(i).getTplId())) {
                        // Copies each entry of attach.postImages.images into the item's image
                        // list. An empty images array leaves the list empty rather than failing.
                        for (int j = 0; j < jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postImages").getJSONArray("images").length(); j++) {
                            imgdynamic.add((String) jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postImages").getJSONArray("images").get(j));
                        }
                    } else if (109 == (bean1.getData().getResultList().get(i).getTplId())) {
                        articleDynamic.setCoverImg(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("coverImg"));
                        articleDynamic.setTitle(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("title"));
                        articleDynamic.setMsg(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("msg"));
                        articleDynamic.setTag(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postArticle").getString("tag"));
                        articleDynamic.setViews(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        articleDynamic.setComments(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        articleDynamic.setIsLike(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        articleDynamic.setIsFavorite(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        articleDynamic.setLikes(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));
                    } else if (110 == (bean1.getData().getResultList().get(i).getTplId())) {
                        lessonArticle.setCoverImg(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getString("coverImg"));
                        lessonArticle.setSid(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getInt("sid"));
                        lessonArticle.setMsg(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getString("msg"));
                        lessonArticle.setVid(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postVideo").getString("vid"));
                        lessonArticle.setViews(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        lessonArticle.setComments(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        lessonArticle.setIsLike(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        lessonArticle.setIsFavorite(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        lessonArticle.setLikes(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));
                    }else if (107 == bean1.getData().getResultList().get(i).getTplId()){
                        textmap.setMsg(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postText").getString("msg"));
                        textmap.setSid(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("postText").getInt("sid"));
                        textmap.setViews(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("views"));
                        textmap.setComments(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getLong("comments"));
                        textmap.setIsLike(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isLike"));
                        textmap.setIsFavorite(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("isFavorite"));
                        textmap.setLikes(jsonObject.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getInt("likes"));
                    }
                    // Every item writes to all six maps under the same position, and then position
                    // moves on, so the key matches the item's index in the combined list that
                    // setAdapter builds.
                    articleMap.put(position, article);
                    textMap.put(position, textmap);
                    lessonArticleMap.put(position, lessonArticle);
                    articleDynamicMap.put(position, articleDynamic);
                    PicMap.put(position, imgdynamic);
                    columnArticleMap.put(position, columnArticle);
                    position++;
                }
                // Passes the field maps themselves, so the adapter created on the first call keeps
                // seeing the entries added by later pages.
                setAdapter(bean1.getData().getResultList(), articleMap, columnArticleMap, lessonArticleMap, articleDynamicMap, PicMap, textMap);
                setBannerData(bean1.getData().getSlideImg());
            } else if ("30001".equals(code)) {
                ToastUtils.error("服务器开小差了,请稍后重试");
                loadService.showCallback(ErrorCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(String response) {
        try {
            Log.e("精选音频play", response);
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                mAudioPath = gson.fromJson(response, PlayBean.class).getData().getFD().getPlayURL();
                String duration = gson.fromJson(response, PlayBean.class).getData().getFD().getDuration();
                // Assumes the host is MainActivity; any other host activity makes this cast throw.
                MainActivity activity = (MainActivity) getActivity();
                activity.prepare(mAudioPath, null, "", duration);
                activity.startTelephonyListener();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void collections(String response) {

    }


    /**
     * 设置Adapter的数据源
     */
    public void setAdapter(List<HomePageBean1.DataBean.ResultListBean> resultListBeans, Map<Integer, HomeArticle> articleMap, Map<Integer, HomeColumnArticle> columnArticleMap, Map<Integer, LessonArticle> lessonArticleMap, Map<Integer, ArticleDynamicMap> articleDynamicMap, Map<Integer, List<String>> PicMap, Map<Integer, TextMap> textMap) {
        if (isPreday) {
            //刷新时增加数据
            this.resultListBeans.addAll(resultListBeans);
        } else {
            //第一次加载时清空数据
            if (page == 1) {
                this.resultListBeans.clear();
                this.resultListBeans.addAll(resultListBeans);
            } else {
                this.resultListBeans.addAll(resultListBeans);
            }
        }
        //如果adapter为空则创建adapter,否则刷新当前adapter
        if (adapter == null) {
            adapter = new SelectedAdapter1(getActivity(), this.resultListBeans, columnArticleMap, articleMap, lessonArticleMap,articleDynamicMap, PicMap,textMap, new SelectedAdapter1.CallBack() {
                // 栏目
                @Override
                public void playAudio(String s, String vid) {
                        // The column callback hands only vid to the presenter; the first argument
                        // is not used in this handler.
                        columnPresenter.play(vid);//音频播放
                }

                //点赞
                @Override
                public void zambia(int position,String sid) {
                    // Stores the tapped index for the response handler zambia(String). Only one
                    // index is kept, so if two like requests are in flight, both responses toggle
                    // the item tapped last.
                    SelectedFragment.this.likePosition=position;
                    // The type sent with the like depends on the item's template id: tplId 3 sends
                    // "3", tplId 4 sends "4", and any other id sends "1".
                    if(3==SelectedFragment.this.resultListBeans.get(position).getTplId()){
                        presenter.zambia(sid, "3");
                    }else if(4==SelectedFragment.this.resultListBeans.get(position).getTplId()){
                        presenter.zambia(sid, "4");
                    }else {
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
     * 设置轮播图
     *
     * @param slideImgs
     */
    public void setBannerData(List<HomePageBean1.DataBean.SlideImgBean> slideImgs) {
        // The banner is filled only while slideImgBeans is empty, so refreshes and later pages
        // never change it. A response with no slides leaves the list empty, and the next response
        // tries again.
        if (slideImgBeans.size() == 0) {
            slideImgBeans.addAll(slideImgs);
            List<String> listImg = new ArrayList<>();
            for (int i = 0; i < slideImgBeans.size(); i++) {
                // The URLs are read from the argument list; this indexes the same entries that
                // were just copied into slideImgBeans.
                listImg.add(slideImgs.get(i).getImgUrl());
            }
            banner_homepage.setImages(listImg).setImageLoader(new GlideImageLoader()).start();
        }
    }

    @Override
    public void fail() {
        // Shows the no-network layout; its reload listener requests the current page again.
        loadService.showCallback(NoNetCallback.class);
    }

    @Override
    public void zambia(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                int position = likePosition;
                if(1==resultListBeans.get(position).getIsLike()){
                    resultListBeans.get(position).setLikes(resultListBeans.get(position).getLikes()-1);
                    resultListBeans.get(position).setIsLike(0);
                    adapter.notifyDataSetChanged();
                    ToastUtils.error("取消点赞!");
                }else {
                    resultListBeans.get(position).setLikes(resultListBeans.get(position).getLikes()+1);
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
    public void getToken(Object string) {
        try {
            JSONObject jsonObject = new JSONObject((String) string);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                SpUtils.getInstance().put("token", jsonObject.getJSONObject("data").getString("app_token"));
                EventBus.getDefault().post(new DataEvent());
                if (1 == jsonObject.getJSONObject("data").getInt("needUpdate")) {
                    EventBus.getDefault().post(new UpdateEvents(jsonObject.getJSONObject("data").getString("updateMsg"),"",jsonObject.getJSONObject("data").getInt("forceUpdate")));
                }
                presenter.getPage(page + "", getTime());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial from EasyPermissions opens the app settings dialog with a rationale.
        new AppSettingsDialog.Builder(this).setTitle("请求权限").setRationale("需要获取读取手机的权限才能继续下去！").build().show();
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            // Have permission, do the thing!
            isLogin = (boolean) SpUtils.getInstance().get("login", false);
            isFirst=((String) SpUtils.getInstance().get("isFirst", ""));
            String uid1 = (String) SpUtils.getInstance().get("sid", "");
            // Both branches leave uid as the stored sid, and an empty sid gives an empty string.
            if (TextUtils.isEmpty(uid1)) {
                uid = "";
            } else {
                uid = (String) SpUtils.getInstance().get("sid", "");
            }

            // An empty isFirst is treated as the first launch: the token request waits 5 seconds
            // on a Timer thread, and isFirst is saved as "is" so that later launches request the
            // token at once.
            if(TextUtils.isEmpty(isFirst)){
                Timer timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SpUtils.getInstance().put("isFirst","is");
                        presenters = new TokenPresenter(SelectedFragment.this);
                        presenters.getToken(uid);
                    }
                },5000);
            }else {
                presenters = new TokenPresenter(SelectedFragment.this);
                presenters.getToken(uid);
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要获取读取手机状态的权限！", RC_CAMERA_PERM, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The results go both to the superclass and to the generated dispatcher. A granted first
        // result also calls needPermission directly.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SelectedFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            needPermission();
        }
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void needPermission() {
        isLogin = (boolean) SpUtils.getInstance().get("login", false);
        isFirst=((String) SpUtils.getInstance().get("isFirst", ""));
        String uid1 = (String) SpUtils.getInstance().get("sid", "");
        if (TextUtils.isEmpty(uid1)) {
            uid = "";
        } else {
            uid = (String) SpUtils.getInstance().get("sid", "");
        }
        if(TextUtils.isEmpty(isFirst)){
            Timer timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SpUtils.getInstance().put("isFirst","is");
                    presenters = new TokenPresenter(SelectedFragment.this);
                    // Runs on the Timer's background thread. presenters is assigned there, and the
                    // presenter's later callbacks depend on how TokenPresenter delivers its
                    // result.
                    presenters.getToken(uid);
                }
            },5000);
        }else {
            presenters = new TokenPresenter(SelectedFragment.this);
            presenters.getToken(uid);
        }
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showPermission(PermissionRequest request) {
        isLogin = (boolean) SpUtils.getInstance().get("login", false);
        isFirst=((String) SpUtils.getInstance().get("isFirst", ""));
        String uid1 = (String) SpUtils.getInstance().get("sid", "");
        if (TextUtils.isEmpty(uid1)) {
            uid = "";
        } else {
            uid = (String) SpUtils.getInstance().get("sid", "");
        }

        if(TextUtils.isEmpty(isFirst)){
            Timer timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SpUtils.getInstance().put("isFirst","is");
                    presenters = new TokenPresenter(SelectedFragment.this);
                    presenters.getToken(uid);
                }
            },5000);
        }else {
            presenters = new TokenPresenter(SelectedFragment.this);
            presenters.getToken(uid);
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void deniedPermission() {
        // Only a short toast on denial; nothing else is requested, so neither a token nor a page
        // is fetched on this path.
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
