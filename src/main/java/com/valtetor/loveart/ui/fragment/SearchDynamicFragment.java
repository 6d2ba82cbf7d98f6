/*
 * Shows search results for a keyword in a pull-to-refresh list. Each request passes "1" as the
 * last argument. An EventSearch event stores the keyword, resets paging and asks a new
 * SearchPresenter for page 1. success parses each reply twice: Gson builds the HotBean rows, and
 * JSONObject builds per-row image lists, Article and HotVideoBean side maps keyed by a running
 * position. The rows are then merged into the list that HotAdapter shows. Like and follow taps
 * from the adapter go through a HotFragmentPresenter, and its replies update the row at the
 * remembered position. Reload and pull gestures use presenter, which only an EventSearch creates,
 * so an event must arrive first.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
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
import com.valtetor.loveart.event.EventSearch;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IHotFragmentPresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.ISearchPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.HotFragmentPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.SearchPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.LoadingCallback;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IHotFragmentView;
import com.valtetor.loveart.view.ISearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDynamicFragment extends Fragment implements ISearchView,IHotFragmentView,PullToRefreshLayout.OnPullListener{
    /**
     * Replaced by a new SearchPresenter on every EventSearch and null until the first one, so
     * reload, refresh and load more depend on an event having been handled.
     */
    private ISearchPresenter presenter;
    private ListView lv_search;
    private int hasNoPage = -1;
    /**
     * One-based page number sent as a string. A value of 1 makes success and setAdapter replace
     * the list, and any higher value makes them append.
     */
    private int page = 1;
    private HotAdapter adapter;
    private PullToRefreshLayout ptr_search;
    /**
     * Last keyword taken from an EventSearch, reused by reload, refresh and load more.
     */
    private String content;
    /**
     * Row index of the latest like, collection or follow tap. The reply methods read it to find
     * the row to update, so only the most recent tap is tracked.
     */
    private int position;
    /**
     * Sends like and follow requests. Its replies come back through the IHotFragmentView methods
     * like, collection and follow.
     */
    private IHotFragmentPresenter presenters;
    private LoadService loadService;
    /**
     * Image URLs per row, keyed by the row's index in the merged list. Rows that are not tplId 2
     * get an empty list, and the key space is shared with map and hotVideoBeanMap.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<>();
    private Map<Integer, Article> map = new HashMap<>();
    /**
     * Video and location details for tplId 4 rows, keyed the same way as hashMap.
     */
    private Map<Integer, HotVideoBean> hotVideoBeanMap = new HashMap<>();
    /**
     * The list handed to HotAdapter. It is changed in place so the adapter sees new rows and like
     * or follow changes after notifyDataSetChanged.
     */
    private List<HotBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Next free key in the three side maps. It goes back to 0 on page 1 and rises by one per
     * parsed row, so after two pages of 10 rows it is 20.
     */
    private int positions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent because LoadSir wraps the view, and the wrapper returned below
        // is what the fragment actually shows.
        View view = inflater.inflate(R.layout.search_fragment,null);
        initView(view);
        // Paired with the unregister in onDestroy so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().register(this);
        // The retry action of the error or empty view always asks for page 1 of the stored
        // keyword.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.getData("1",content,"1");
            }
        });
        // Starts in the content state, so the empty list is visible until a search event arrives.
        loadService.showCallback(SuccessCallback.class);
        presenters = new HotFragmentPresenter(this);
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        ptr_search = (PullToRefreshLayout) view.findViewById(R.id.ptr_search);
        lv_search = (ListView) ptr_search.findViewById(R.id.lv_search);
        ptr_search.setOnPullListener(this);
    }

    /**
     * MAIN thread mode keeps loadService and list updates on the UI thread even if the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(EventSearch event) {
        loadService.showCallback(LoadingCallback.class);
            content = event.getContent();
            // a new keyword always starts from the first page
            page = 1;
            presenter = new SearchPresenter(this);
            // Requests the first page with the keyword taken straight from the event.
            presenter.getData(page+"",event.getContent(),"1");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void success(final String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if("200".equals(code)){
                Log.e("搜索动态", "success: "+response.toString());
                Gson gson = new Gson();
                // This local list shadows the field and holds only the current page. setAdapter
                // merges it afterwards.
                List<HotBean.DataBean.ResultListBean>  resultListBeans = gson.fromJson(response, HotBean.class).getData().getResultList();
                // the list is replaced on the first page, so the position keys start over
                if(page == 1){
                    positions = 0;
                }
                // Every row gets an entry in all three maps, even an empty one, so the keys stay
                // aligned with row indices in the merged list.
                for(int i= 0 ; i< resultListBeans.size(); i++){
                    List<String> imgUrl = new ArrayList<>();
                    Article article = new Article();
                    HotVideoBean hotVideoBean = new HotVideoBean();
                    // tplId 2 rows copy every string in attach.imgList. Index i in the raw JSON
                    // array is the same row as index i in the Gson list, because both read the
                    // same resultList.
                    if(2 ==resultListBeans.get(i).getTplId()){
                        for(int j = 0 ; j< object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").length() ; j++){
                            imgUrl.add((String) object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").get(j));
                        }
                    }else if(3 ==resultListBeans.get(i).getTplId()){
                        article.setCoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("coverImg"));
                        article.setGender(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("gender"));
                        article.setIntro(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("intro"));
                        article.setIsDraft(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("isDraft"));
                        article.setIsPublic(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("isPublic"));
                        article.setSid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("sid"));
                        article.setTags(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("tags"));
                        article.setTitle(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getString("title"));
                        article.setUid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("article").getInt("uid"));
                    }else if(4 ==resultListBeans.get(i).getTplId()){
                        hotVideoBean.setLocationLngLat(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("location").getString("lngLat"));
                        hotVideoBean.setLocationName(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("location").getString("name"));
                        hotVideoBean.setVideocoverImg(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getString("coverImg"));
                        hotVideoBean.setVideovid(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getString("vid"));
                        hotVideoBean.setVideoviews(object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONObject("video").getInt("views"));
                    }
                    // Keys continue from earlier pages. For example, a second page of 10 rows
                    // after a first page of 10 uses keys 10 to 19, which match those rows'
                    // positions in the merged list.
                    hashMap.put(positions,imgUrl);
                    map.put(positions,article);
                    hotVideoBeanMap.put(positions,hotVideoBean);
                    positions++;
                }
                // On page 1, a non-empty result ends the refresh gesture and an empty one shows
                // the empty view. On later pages, loadmoreFinish gets 0 when rows came back and 1
                // when none did.
                if(page == 1){
                    if(resultListBeans.size() != 0 ){
                        ptr_search.refreshFinish(0);
                    }else {
                        loadService.showCallback(EmptyCallback.class);
                    }
                }else {
                    if(resultListBeans.size() != 0 ){
                        ptr_search.loadmoreFinish(0);
                    }else {
                        ptr_search.loadmoreFinish(1);
                    }
                }

                // Runs only after the maps are filled, so the adapter finds entries for every new
                // row when it redraws.
                setAdapter(resultListBeans,hashMap,map);

            }else {
                loadService.showCallback(ErrorCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. HotAdapter is built once with the
     * fragment's own list and maps, which are the same objects success passes in. Later calls only
     * notify it.
     */
    public void setAdapter(List<HotBean.DataBean.ResultListBean> resultListBeans,Map<Integer, List<String>> hashMap,Map<Integer, Article> map) {
        if(page == 1){
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        }else {
            this.resultListBeans.addAll(resultListBeans);
        }
        // The view state depends on the total row count, so an empty later page keeps the success
        // view over rows that are already loaded.
        if(this.resultListBeans.size() >0){
            loadService.showCallback(SuccessCallback.class);
        }else {
            loadService.showCallback(EmptyCallback.class);
        }
        if(adapter == null){
            adapter = new HotAdapter(getActivity(),this.resultListBeans,this.hashMap,this.map,new HotAdapter.CallBack() {
                @Override
                public void like(int position,String sid) {
                    // Stores the tapped row before the request, because the like reply reads
                    // position to know which row to change.
                    SearchDynamicFragment.this.position = position;
                    // tplId 3 rows are sent with type "3" and every other row with "4".
                    if(3 == SearchDynamicFragment.this.resultListBeans.get(position).getTplId()){
                        presenters.like(sid,"3");
                    }else {
                        presenters.like(sid,"4");
                    }
                }

                @Override
                public void qqShare(int position) {

                }

                @Override
                public void wxShare(int position) {

                }

                @Override
                public void qzShare(int position) {

                }

                @Override
                public void wbShare(int position) {

                }

                @Override
                public void pyqShare(int position) {

                }

                // Follows the same tplId rule as like, sending "3" for tplId 3 rows and "4"
                // otherwise.
                @Override
                public void collection(int position,String sid) {
                    SearchDynamicFragment.this.position = position;
                    if(3 == SearchDynamicFragment.this.resultListBeans.get(position).getTplId()){
                        presenters.like(sid,"3");
                    }else {
                        presenters.like(sid,"4");
                    }
                }

                @Override
                public void follow(int position,String sid) {
                    // The follow request needs only the sid, while the reply uses the stored
                    // position to find the author.
                    SearchDynamicFragment.this.position = position;
                    presenters.follow(sid);
                }

                @Override
                public void reply(int position) {

                }

                @Override
                public void pullBlack(int position) {

                }

                @Override
                public void jubao(int position) {

                }
            });
            lv_search.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void fail() {

    }

    @Override
    public void like(String response) {
        try {
            String code = new JSONObject(response).getString("code");
            if("200".equals(code)){
                if(1 == resultListBeans.get(position).getIsLike()){
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds()-1);
                    resultListBeans.get(position).setIsLike(0);
                    adapter.notifyDataSetChanged();
                    ToastUtils.error("取消点赞!");
                }else {
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds()+1);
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
            String code = new JSONObject(response).getString("code");
            if("200".equals(code)){
                // On "200", adds one to likeds of the tapped row and redraws.
                resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds()+1);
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
            String code = new JSONObject(response).getString("code");
            if("200".equals(code)){
                // Follow state belongs to the author. Every loaded row whose author sid matches
                // the tapped row's author is set to the same new value, so all of that author's
                // posts agree.
                if(1 == resultListBeans.get(position).getAuthor().getIsFollow()){
                    for (int i = 0 ; i<resultListBeans.size(); i++){
                        if( resultListBeans.get(i).getAuthor().getSid() == resultListBeans.get(position).getAuthor().getSid()){
                            resultListBeans.get(i).getAuthor().setIsFollow(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.error("取消关注!");
                }else {
                    for (int i = 0 ; i<resultListBeans.size(); i++){
                        if( resultListBeans.get(i).getAuthor().getSid() == resultListBeans.get(position).getAuthor().getSid()){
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

    }

    @Override
    public void pullBlack(String response) {

    }

    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // The Handler is created on the main thread and runs the request after 1000 ms. Resetting
        // page to 1 makes success replace the list and call refreshFinish.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                page = 1;
                presenter.getData(page+"", content, "1");
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * 上拉加载
     *
     * @param pullToRefreshLayout
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The page is advanced before the request, so success appends the reply and
                // finishes the load-more gesture.
                page++;
                presenter.getData(page+"", content, "1");
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
}
