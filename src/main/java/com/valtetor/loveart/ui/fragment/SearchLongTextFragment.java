/*
 * Shows long-text search results in a pull-to-refresh list backed by LongTexts1Adapter, passing
 * "3" as the last argument of each request. An EventSearch event sets the keyword, resets to page
 * 1 and asks a new SearchPresenter for data. success parses the reply with Gson, picks the content
 * or empty view, finishes the pull gesture and merges the rows. Refresh and load more repeat the
 * request after a one-second delay, for page 1 or for the next page.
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
import com.valtetor.loveart.adapter.LongTexts1Adapter;
import com.valtetor.loveart.bean.LongTextsBean;
import com.valtetor.loveart.event.EventSearch;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.ISearchPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.SearchPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.LoadingCallback;
import com.valtetor.loveart.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLongTextFragment extends Fragment implements ISearchView,PullToRefreshLayout.OnPullListener{
    private ISearchPresenter presenter;
    private ListView lv_search;
    /**
     * Set from data.has_next_page on each reply with code "200", and -1 until then.
     */
    private int hasNoPage = -1;
    /**
     * Page 1 replaces the list, and higher pages append to it.
     */
    private int page = 1;
    private List<LongTextsBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private PullToRefreshLayout ptr_search;
    private String content;
    private LoadService loadService;
    private LongTexts1Adapter longTextAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search_fragment,null);
        initView(view);
        EventBus.getDefault().register(this);
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry always asks for page 1 of the stored keyword, using the presenter that the
                // last EventSearch created.
                presenter.getData("1",content,"3");
            }
        });
        loadService.showCallback(SuccessCallback.class);
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        ptr_search = (PullToRefreshLayout) view.findViewById(R.id.ptr_search);
        lv_search = (ListView) ptr_search.findViewById(R.id.lv_search);
        ptr_search.setOnPullListener(this);
    }

    /**
     * Runs on the main thread so the loading view and request start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(EventSearch event) {
        loadService.showCallback(LoadingCallback.class);
        content = event.getContent();
        // a new keyword always starts from the first page
        page = 1;
        presenter = new SearchPresenter(this);
        presenter.getData(page+"",event.getContent(),"3");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void success(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            // Any code other than "200" shows the error view. A JSONException is only printed and
            // leaves the view as it was.
            if("200".equals(code)){
                Log.e("搜索长文", "success: "+response.toString());
                Gson gson = new Gson();
                // Read before the list is parsed, so a reply without has_next_page throws and
                // nothing is shown.
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                List<LongTextsBean.DataBean.ResultListBean>  authorBeans = gson.fromJson(response, LongTextsBean.class).getData().getResultList();
                // A non-empty page shows the content view, and an empty first page shows the empty
                // view. An empty later page, for example page 3 with 0 rows, matches neither
                // branch and only ends the load-more gesture with status 1.
                if(authorBeans.size() > 0 && page>=1){
                    loadService.showCallback(SuccessCallback.class);
                }else if(authorBeans.size() == 0 && page == 1){
                    loadService.showCallback(EmptyCallback.class);
                }
                if( page == 1){
                    if(authorBeans.size() != 0 ){
                        ptr_search.refreshFinish(0);
                    }else {
                        loadService.showCallback(EmptyCallback.class);
                    }
                }else {
                    if(authorBeans.size() != 0 ){
                        ptr_search.loadmoreFinish(0);
                    }else {
                        ptr_search.loadmoreFinish(1);
                    }
                }
                setAdapter(authorBeans);
            }else {
                loadService.showCallback(ErrorCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. The adapter is created once over the
     * fragment's own list, so later calls only notify it.
     */
    public void setAdapter(List<LongTextsBean.DataBean.ResultListBean> resultListBeans) {
        if(page == 1){
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        }else {
            this.resultListBeans.addAll(resultListBeans);
        }
        if(longTextAdapter == null){
            longTextAdapter = new LongTexts1Adapter(getActivity(),this.resultListBeans,"3");
            lv_search.setAdapter(longTextAdapter);
        }else {
            longTextAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void fail() {

    }


    /**
     * 下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // After 1000 ms, reloads from page 1 so success replaces the list and ends the
                // refresh gesture.
                page = 1;
                presenter.getData(page+"", content, "3");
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
                // The page is advanced before the delayed request, so the reply is appended to the
                // rows already shown.
                page++;
                presenter.getData(page+"", content, "3");
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
}
