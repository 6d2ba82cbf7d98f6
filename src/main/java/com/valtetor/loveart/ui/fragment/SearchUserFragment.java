/*
 * Shows the results of a user search in a pull-to-refresh list, with LoadSir switching between
 * loading, empty, error and result screens. A search event stores the query, resets page to 1,
 * builds a new presenter and requests that page. The presenter answers through success, which
 * reads the JSON, closes the refresh or load-more indicator and passes the parsed users to
 * setAdapter, which replaces or extends the shared list. Pull-to-refresh and load-more wait one
 * second, then request page 1 or the next page with the stored query. Every request passes "2" as
 * its third argument.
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
import com.valtetor.loveart.adapter.UserAdapter;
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

public class SearchUserFragment extends Fragment implements ISearchView, PullToRefreshLayout.OnPullListener {
    private ListView lv_search;
    private PullToRefreshLayout ptr_search;
    private UserAdapter longTextAdapter;
    /**
     * Set to the has_next_page value of each successful response.
     */
    private int hasNoPage = -1;
    /**
     * Set before each request and read when the response arrives: 1 means the results replace the
     * list, anything higher means they are appended.
     */
    private int page = 1;
    /**
     * The adapter is built over this list, and later results are added to it before
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<UserBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private ISearchPresenter presenter;
    private LoadService loadService;
    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, null);
        initView(view);
        // Registered here and unregistered in onDestroy, so search events reach this fragment only
        // while it exists.
        EventBus.getDefault().register(this);
        // Reloading from the error screen asks again for page 1 of the last stored query.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.getData("1", content, "2");
            }
        });
        // LoadSir's wrapper is returned instead of the inflated view so that its callbacks can
        // replace the content.
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        ptr_search = (PullToRefreshLayout) view.findViewById(R.id.ptr_search);
        lv_search = (ListView) ptr_search.findViewById(R.id.lv_search);
        ptr_search.setOnPullListener(this);
    }

    /**
     * Delivered on the main thread because it switches the LoadSir screen. Every search builds a
     * new presenter and starts again at page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(EventSearch event) {
        loadService.showCallback(LoadingCallback.class);
        // Kept so that refresh, load-more and reload repeat the same query.
        content = event.getContent();
        page = 1;
        presenter = new SearchPresenter(this);
        presenter.getData("" + page, event.getContent(), "2");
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
            // Any other code shows the error screen, and a missing field in a 200 response ends in
            // the catch block with the screen left unchanged.
            if ("200".equals(code)) {
                Log.e("搜索用户", response.toString());
                Gson gson = new Gson();
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                // The whole response is parsed a second time with Gson to get the typed result
                // list.
                List<UserBean.DataBean.ResultListBean> authorBeans = gson.fromJson(response, UserBean.class).getData().getResultList();
                // On page 1 refreshFinish is always called. On later pages
                // loadmoreFinish gets 1 for an empty page and 0 otherwise.
                if (page == 1) {
                    ptr_search.refreshFinish(0);
                } else {
                    if (authorBeans.size() == 0) {
                        ptr_search.loadmoreFinish(1);
                    } else {
                        ptr_search.loadmoreFinish(0);
                    }
                }
                setAdapter(authorBeans);
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(List<UserBean.DataBean.ResultListBean> resultListBeans) {
        // Example: with 20 users shown, page 2 returning 10 gives 30 rows, while page 1 returning
        // 10 gives 10.
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        // The empty screen appears only when the merged list is empty, so an empty later page
        // still leaves the earlier results visible.
        if (this.resultListBeans.size() > 0) {
            loadService.showCallback(SuccessCallback.class);
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
        // The adapter is created on the first response and only notified afterwards.
        if (longTextAdapter == null) {
            longTextAdapter = new UserAdapter(getActivity(), this.resultListBeans);
            lv_search.setAdapter(longTextAdapter);
        } else {
            longTextAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail() {
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs one second after the pull, then restarts from page 1 so the response
                // replaces the list.
                page = 1;
                presenter.getData("" + page, content, "2");
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Incremented before the request so that success treats the response as a further
                // page and appends it.
                page++;
                presenter.getData("" + page, content, "2");
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
}
