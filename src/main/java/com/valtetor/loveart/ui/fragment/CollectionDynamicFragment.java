/*
 * Shows a paged list of collected dynamic posts with pull-to-refresh and load-more, and handles
 * like, collect and follow taps on its rows. CollectionPresenter.getData (second argument "1")
 * delivers each page to success. success parses the page with Gson and also walks the raw JSON to
 * fill per-row side maps keyed by a running positions counter, then hands the list to setAdapter,
 * which replaces or appends rows and builds HotAdapter once. Row callbacks record the tapped index
 * in position and call HotFragmentPresenter, and its like, collection and follow responses then
 * change the entry at that index. The fields page, hasNoPage and positions are shared by the pull
 * handlers, success and setAdapter, so they must stay in step.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.HotAdapter;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.HotBean;
import com.valtetor.loveart.bean.HotVideoBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.ICollectionPresente;
import com.valtetor.loveart.ui.presenter.IPresenter.IHotFragmentPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.CollectionPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.HotFragmentPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ICollectionView;
import com.valtetor.loveart.view.IHotFragmentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDynamicFragment extends Fragment implements ICollectionView, IHotFragmentView {
    private PullToRefreshLayout ptl_hehot;
    private ListView lv_hehot;

    /**
     * Holds the last "has_next_page" value from a 200 response. It starts at -1, so a load-more
     * before any response falls into the default branch and requests the next page. Only 0 stops
     * paging.
     */
    private int hasNoPage = -1;

    /**
     * One-based number of the page last requested. setAdapter reads it to choose between replacing
     * and appending, and success reads it to choose between finishing a refresh and finishing a
     * load-more.
     */
    private int page = 1;
    private HotAdapter adapter;
    private List<HotBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();

    private int position;//记录adapter中的位置
    private int positions;//记录建table的开始位置
    private LoadService loadService;
    /**
     * Keyed by the positions counter, so each key matches the entry's index in resultListBeans.
     * The value is the image URL list, which is filled only for tplId 2 and left empty otherwise.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<>();
    /**
     * Same keys as hashMap; the Article is populated only for tplId 2's neighbour tplId 3 and
     * stays blank for other entries.
     */
    private Map<Integer, Article> map = new HashMap<>();
    /**
     * Same keys again, holding location and video fields filled only for tplId 4.
     */
    private Map<Integer, HotVideoBean> hotVideoBeanMap = new HashMap<>();
    private ICollectionPresente presenter;
    /**
     * Used only from row callbacks to send like and follow requests. Their results come back
     * through like and follow below.
     */
    private IHotFragmentPresenter presenters;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_fragment, null);
        initView(view);

        // LoadSir wraps the inflated view, and onCreateView returns the wrapper's layout instead
        // of the view itself. That is why showCallback can overlay the empty or success state on
        // the list.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });

        presenter = new CollectionPresenter(this);
        // Requests the first page right away. The answer arrives in success, which creates the
        // adapter.
        presenter.getData(page + "", "1");
        presenters = new HotFragmentPresenter(this);
        return loadService.getLoadLayout();
    }


    public void initView(View view) {
        ptl_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_hehot = (ListView) ptl_hehot.findViewById(R.id.lv_hehot);

        // Both pull actions post their work 1000 ms later through a Handler bound to the calling
        // thread's looper. Fields are therefore changed on that thread, not inside the listener
        // call itself.
        ptl_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // Resets page to 1 and positions to 0 so the side maps are keyed from 0
                        // again. It clears the rows and notifies the adapter so the old rows
                        // disappear before the new first page is requested.
                        page = 1;
                        positions = 0;
                        hashMap.clear();
                        resultListBeans.clear();
                        map.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        presenter.getData(page+"","1");
                    }
                }.sendEmptyMessageDelayed(0,1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // A hasNoPage of 0 finishes the load-more with result 1 and sends no
                        // request. Any other value, including the initial -1, advances page and
                        // asks for it.
                        switch (hasNoPage){
                            case 0:
                                ptl_hehot.loadmoreFinish(1);
                                break;
                            default:
                                page = page + 1;
                                presenter.getData(page+"","1");
                                break;
                        }

                    }
                }.sendEmptyMessageDelayed(0,1000);
            }
        });
    }

    /**
     * Parses the same response twice: Gson for the list and org.json for the per-template
     * attachments. Code "40002" shows the empty state with a login prompt, and other codes change
     * nothing. A JSONException is printed and puts the picture key count back as it was.
     */
    @Override
    public void success(String response) {
        // Saved so the catch block can restore the key counter if parsing fails partway through.
        int startPositions = positions;
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)){
                Gson gson = new Gson();
                List<HotBean.DataBean.ResultListBean> resultListBeans = gson.fromJson(response, HotBean.class).getData().getResultList();

                // An empty first page shows the empty state; an empty later page only finishes
                // load-more. Otherwise page 1 finishes the refresh and later pages finish load-more.
                if (resultListBeans.size()==0){
                    if (page == 1) {
                        ptl_hehot.refreshFinish(0);
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        ptl_hehot.loadmoreFinish(0);
                    }
                }else {
                    if (page == 1) {
                        ptl_hehot.refreshFinish(0);
                    } else {
                        ptl_hehot.loadmoreFinish(0);
                        }
                    loadService.showCallback(SuccessCallback.class);
                }


                // Read only on code 200. setAdapter uses it to switch pull-up on or off.
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                // Entry i of the Gson list and entry i of the raw "resultList" array are the same
                // item, so the attach data read by index belongs to that entry. For example, if
                // the first page loaded 10 items, positions starts at 10 for page 2 and its items
                // are stored under keys 10 to 19.
                for (int i = 0; i < resultListBeans.size(); i++) {
                    List<String> imgUrl = new ArrayList<>();
                    Article article = new Article();
                    HotVideoBean hotVideoBean = new HotVideoBean();
                    // tplId 2 copies every string in attach.imgList. tplId 3 copies attach.article
                    // fields into article, and tplId 4 copies attach.location and attach.video
                    // into hotVideoBean. Any other tplId keeps the empty list and blank objects.
                    if (2 == resultListBeans.get(i).getTplId()) {
                        for (int j = 0; j < object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").length(); j++) {
                            String imgUrls = (String) object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").get(j);
                            imgUrl.add(imgUrls);
                        }
                    } else if (3 == resultListBeans.get(i).getTplId()) {
                        article.setCoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("coverImg"));
                        article.setGender(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("gender"));
                        article.setIntro(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("intro"));
                        article.setIsDraft(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("isDraft"));
                        article.setIsPublic(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("isPublic"));
                        article.setSid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("sid"));
                        article.setTags(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("tags"));
                        article.setTitle(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("title"));
                        article.setUid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("uid"));
                    } else if (4 == resultListBeans.get(i).getTplId()) {
                        hotVideoBean.setLocationLngLat(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("location").getString("lngLat"));
                        hotVideoBean.setLocationName(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("location").getString("name"));
                        hotVideoBean.setVideocoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getString("coverImg"));
                        hotVideoBean.setVideovid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getString("vid"));
                        hotVideoBean.setVideoviews(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getInt("views"));
                    }


                    // Every entry gets a key in all three maps, even when nothing was filled, so a
                    // row index always finds a value.
                    hashMap.put(positions,imgUrl);
                    map.put(positions,article);
                    hotVideoBeanMap.put(positions,hotVideoBean);
                    positions++;
                }


                // Passes the freshly parsed local list, which shadows the field of the same name;
                // setAdapter merges it into the field.
                setAdapter(resultListBeans);
            }else if ("40002".equals(code)){
                loadService.showCallback(EmptyCallback.class);
                ToastUtils.error("请先登录");
            }
        } catch (JSONException e) {
            positions = startPositions;
            e.printStackTrace();
        }
    }

    @Override
    public void collectionSuccess(String response) {

    }

    @Override
    public void fail() {

    }

    @Override
    public void like(String response) {
        // position was set by the row callback before the request was sent. A 200 response flips
        // isLike on that entry: an isLike of 1 becomes 0 and likeds drops by one, otherwise isLike
        // becomes 1 and likeds rises by one. Any other code changes nothing.
        try {
            JSONObject object = new JSONObject(response);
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
    public void collection(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // On code 200, adds one to likeds of the entry at the recorded position and
                // redraws the list.
                resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                adapter.notifyDataSetChanged();
                ToastUtils.success("收藏成功!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void follow(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // The branch is chosen from the tapped entry's current isFollow. The loop then
                // sets the same new value on every loaded entry whose author sid matches, so all
                // rows by that author agree. The sid comparison does not depend on isFollow, so
                // changing the tapped entry inside the loop does not affect the match.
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
    public void jubao(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Only shows a toast; no list state changes.
                ToastUtils.success("举报成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pullBlack(String response) {

    }

    /**
     * Page 1 replaces the field list and later pages append to it. Pull-up is enabled unless
     * hasNoPage is 0, and pull-down is always enabled. The adapter is created once with the field
     * list and the side maps, so later changes to them appear after notifyDataSetChanged.
     */
    public void setAdapter(List<HotBean.DataBean.ResultListBean> resultListBeans) {
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        if(hasNoPage !=0) {
            ptl_hehot.setPullUpEnable(true);
        }else{
            ptl_hehot.setPullUpEnable(false);
        }
        ptl_hehot.setPullDownEnable(true);
        if (adapter == null) {
            adapter = new HotAdapter(getActivity(), this.resultListBeans, hashMap, map, new HotAdapter.CallBack() {
                @Override
                public void like(int position ,String sid) {
                    // Stores the tapped index so the matching response handler updates that entry.
                    CollectionDynamicFragment.this.position = position;
                    // An entry with tplId 3 sends "3" as the second argument, and any other tplId
                    // sends "4".
                    if (3 == CollectionDynamicFragment.this.resultListBeans.get(position).getTplId()) {
                        presenters.like(sid, "3");
                    } else {
                        presenters.like(sid, "4");
                    }

                }

                @Override
                public void collection(int position ,String sid) {
                    CollectionDynamicFragment.this.position = position;
                    if (3 == CollectionDynamicFragment.this.resultListBeans.get(position).getTplId()) {
                        presenters.like(sid, "3");
                    } else {
                        presenters.like(sid, "4");
                    }
                }

                @Override
                public void follow(int position ,String sid) {
                    // Only the author sid is sent. follow then updates every row that shares that
                    // author.
                    CollectionDynamicFragment.this.position = position;
                    presenters.follow(sid);
                }

                @Override
                public void qqShare(int position) {

                }

                @Override
                public void wxShare(int position) {

                }

                @Override
                public void pyqShare(int position) {

                }

                @Override
                public void wbShare(int position) {

                }

                @Override
                public void qzShare(int position) {

                }

                @Override
                public void reply(int position) {

                }

                @Override
                public void jubao(int position) {

                }

                @Override
                public void pullBlack(int position) {

                }
            });
            lv_hehot.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
