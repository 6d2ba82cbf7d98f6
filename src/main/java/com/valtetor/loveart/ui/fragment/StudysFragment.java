/*
 * Shows a paged, pull-to-refresh list for the sid taken from the host activity's intent, loading
 * each page through a DriedFoodPresenter. The pull callbacks and the presenter callbacks share
 * page, cate and hasPage. A refresh resets page to 1, while a load-more raises page by one unless
 * the last response reported no next page. success then either replaces or extends one list that
 * the adapter shows. An EventBus subscription changes cate for later requests; the fragment
 * registers in onCreateView and unregisters in onDestroy.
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
import com.valtetor.loveart.adapter.DreiedFoodAdapter1;
import com.valtetor.loveart.bean.DriedFoodBean;
import com.valtetor.loveart.bean.EventCateBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IDriedFoodPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.DriedFoodPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.view.IDriedFoodView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 干货
 */
public class StudysFragment extends Fragment implements IDriedFoodView{

    private IDriedFoodPresenter presenter;
    private LoadService loadService;

    private ListView lv_hehot;
    private DreiedFoodAdapter1 dreiedFoodAdapter;
    private PullToRefreshLayout ptl_hehot;
    /**
     * Page 1 means the next response replaces the list; any higher page appends to it.
     */
    private int page = 1;
    private String cate = "";

    private List<DriedFoodBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Stays -1 until the first response, so a load-more before then is still allowed; a value of 0
     * blocks further load-more requests.
     */
    private int hasPage = -1;
    private String sid;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_fragment,null);
        initView(view);
        presenter = new DriedFoodPresenter(this);
        // Read from the host activity's intent, not from fragment arguments, and passed unchanged
        // to every request.
        sid = getActivity().getIntent().getStringExtra("sid");
        // The first request is made before loadService is assigned below, so success relies on the
        // result arriving after onCreateView has returned.
        presenter.getData(sid , page + "" , cate);
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        // The check avoids registering twice when the view is rebuilt for a fragment instance that
        // is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return loadService.getLoadLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCateBean(EventCateBean cateBean){
        // Only stores the category; nothing is reloaded here, so the new value takes effect on the
        // next refresh or load-more.
        cate = cateBean.getCate();
    }

    public void initView(View view) {
        ptl_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_hehot = (ListView) ptl_hehot.findViewById(R.id.lv_hehot);

        ptl_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // After a 1000 ms delay, page returns to 1 and the first page is requested with
                // the current cate.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        page = 1;
                        presenter.getData(sid, page + "" , cate);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // When the last response reported no next page, load-more ends at once with result
                // 1 and no request is sent.
                if (hasPage == 0) {
                    pullToRefreshLayout.loadmoreFinish(1);
                } else {
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // page is raised before the request, so success and fail already see
                            // the new page number when they decide how to end the pull.
                            page++;
                            presenter.getData(sid , page + "" , cate);
                        }
                    }.sendEmptyMessageDelayed(0, 1000);
                }

            }
        });
    }

    @Override
    public void success(String s) {
        JSONObject object;
        try {
            object = new JSONObject(s);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                DriedFoodBean bean = gson.fromJson(s , DriedFoodBean.class);
                // The empty view appears only when the first page has no results; an empty later
                // page still shows the success state.
                if (bean.getData().getResultList().size() == 0 && page == 1) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showCallback(SuccessCallback.class);
                }
                setAdapter(bean);
                // refreshFinish is called for the first page. Every later page ends through
                // loadmoreFinish.
                if (page == 1) {
                    ptl_hehot.refreshFinish(0);
                } else {
                    ptl_hehot.loadmoreFinish(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error ends the pull in its failed state, using the same page rule as
            // success.
            if (page == 1) {
                ptl_hehot.refreshFinish(1);
            } else {
                ptl_hehot.loadmoreFinish(1);
            }
        }
    }

    @Override
    public void fail() {
        if (page == 1) {
            ptl_hehot.refreshFinish(1);
        } else {
            ptl_hehot.loadmoreFinish(1);
        }
    }

    public void setAdapter(DriedFoodBean foodBean) {
        // Stores has_next_page for the next onLoadMore check.
        hasPage = foodBean.getData().getHas_next_page();
        // For example, a refresh after three loaded pages resets page to 1, so the merged list is
        // cleared and holds only the new first page.
        if (page == 1) {
            resultListBeans.clear();
            resultListBeans.addAll(foodBean.getData().getResultList());
        } else {
            resultListBeans.addAll(foodBean.getData().getResultList());
        }
        // The adapter keeps resultListBeans itself, which is changed in place, so notifying it is
        // enough after the first call.
        if (dreiedFoodAdapter == null) {
            dreiedFoodAdapter = new DreiedFoodAdapter1(getActivity(), resultListBeans);
            lv_hehot.setAdapter(dreiedFoodAdapter);
        } else {// 否则就刷新
            dreiedFoodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so that events no longer reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);

    }
}
