/*
 * Shows a paged list of collected long-text items from CollectionPresenter.getData (second
 * argument "3") in a DreiedFoodAdapter, with no per-row actions. success parses each page with
 * Gson and reads has_next_page, then setAdapter replaces or appends rows. Both pull gestures start
 * disabled, and only setAdapter turns pull-up on when more pages remain.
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
import com.valtetor.loveart.adapter.DreiedFoodAdapter;
import com.valtetor.loveart.bean.DriedFoodBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.ICollectionPresente;
import com.valtetor.loveart.ui.presenter.Presenter.CollectionPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ICollectionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionLongtextFragment extends Fragment implements ICollectionView {

    private DreiedFoodAdapter longTextAdapter;
    private PullToRefreshLayout ptl_hehot;
    private ListView lv_fansfollow;
    private int page = 1;
    /**
     * Defaults to 0, which the load-more handler treats as no further pages, until a 200 response
     * sets it.
     */
    private int hasNoPage;
    private List<DriedFoodBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private LoadService loadService;
    private ICollectionPresente presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_fragment, null);
        initView(view);

        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });

        presenter = new CollectionPresenter(this);
        // Requests the first page right away; success builds the adapter from the reply.
        presenter.getData(page+"","3");
        return loadService.getLoadLayout();
    }


    public void initView(View view) {
        ptl_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_fansfollow = (ListView) ptl_hehot.findViewById(R.id.lv_hehot);

        // Both gestures start off. Among the shown code, only setAdapter changes pull-up, and
        // nothing re-enables pull-down.
        ptl_hehot.setPullUpEnable(false);
        ptl_hehot.setPullDownEnable(false);
        ptl_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                            // Resets to the first page and empties the list before requesting
                            // again. The rows redraw when setAdapter later notifies the adapter.
                            page = 1;
                            resultListBeans.clear();
                            presenter.getData(page+"","3");

                    }
                }.sendEmptyMessageDelayed(0,1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // A value of 0 finishes the load-more with result 1 and sends no request.
                        // Any other value advances page and requests it.
                        switch (hasNoPage){
                            case 0:
                                ptl_hehot.loadmoreFinish(1);
                                break;
                            default:
                                page = page + 1;
                                presenter.getData(page+"","3");
                                break;
                        }

                    }
                }.sendEmptyMessageDelayed(0,1000);
            }
        });
    }

    @Override
    public void success(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)){
                Gson gson = new Gson();
                // Read before the list is parsed so that setAdapter sees the new value.
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                List<DriedFoodBean.DataBean.ResultListBean> authorBeans = gson.fromJson(response, DriedFoodBean.class).getData().getResultList();
                // A non-empty page shows content and finishes load-more. An empty first page shows
                // the empty state. An empty later page only finishes load-more.
                if (authorBeans.size()>0&&page>=1){
                    loadService.showCallback(SuccessCallback.class);
                    ptl_hehot.loadmoreFinish(0);

                }else if (authorBeans.size() == 0&&page==1) {
                    loadService.showCallback(EmptyCallback.class);
                }else if (authorBeans.size() == 0&&page > 1) {
                    ptl_hehot.loadmoreFinish(0);
                }else if (authorBeans.size() != 0&&page == 1) {
                    ptl_hehot.refreshFinish(0);
                }

                // Runs even for an empty page. On page 1 this leaves the list cleared.
                setAdapter(authorBeans);

            }else if ("40002".equals(code)){
                loadService.showCallback(EmptyCallback.class);
                ToastUtils.error("请先登录");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collectionSuccess(String response) {

    }

    /**
     * Page 1 replaces the field list and later pages append to it. Pull-up follows hasNoPage, and
     * the adapter is created once over the field list, then only notified on later pages.
     */
    public void setAdapter(List<DriedFoodBean.DataBean.ResultListBean> resultListBeans) {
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
        if(longTextAdapter == null){
            longTextAdapter = new DreiedFoodAdapter(getActivity(), this.resultListBeans);
            lv_fansfollow.setAdapter(longTextAdapter);
        } else {
            longTextAdapter.notifyDataSetChanged();
        }
    }
}
