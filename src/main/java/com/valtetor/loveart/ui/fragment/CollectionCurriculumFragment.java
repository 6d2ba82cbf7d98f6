/*
 * Lists the user's favorite courses in pages of 5 inside a LoadSir layout. The layout shows an
 * empty view when the first page is empty, or when the server replies 40002 along with a login
 * toast. CollectionPresenter loads the pages and calls success. ColumnPresenter toggles a single
 * row's favorite and replies through collections. Pull gestures start disabled; setAdapter enables
 * pull-down, and enables pull-up only while has_next_page is not 0. The index-to-flag map hashMap
 * is shared with ClassAdapter, and the positions counter supplies its next index.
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
import com.valtetor.loveart.adapter.ClassAdapter;
import com.valtetor.loveart.bean.ClassBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.ICollectionPresente;
import com.valtetor.loveart.ui.presenter.IPresenter.IColumnPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.CollectionPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ColumnPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ICollectionView;
import com.valtetor.loveart.view.IColumnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏课程Fragment
 */
public class CollectionCurriculumFragment extends Fragment implements ICollectionView, ClassAdapter.CallBack, IColumnView {
    private PullToRefreshLayout ptr_hehot;
    private ListView lv_fansfollow;
    private ClassAdapter adapter;
    private int page = 1;
    private List<ClassBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private Map<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * Next index to receive a false flag. It resets to 0 on page 1 and grows by the size of each
     * loaded page.
     */
    private int positions;
    private ICollectionPresente presenter;
    /**
     * has_next_page from the latest reply, or -1 before any reply. Load more only sends a request
     * while it is not 0.
     */
    private int hasNoPage = -1;
    private LoadService loadService;
    private IColumnPresenter presenters;
    /**
     * Row of the last favorite tap, read later by collections().
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_fragment, null);
        initView(view);
        presenters = new ColumnPresenter(this);
        // register wraps the view that initView has already searched, and the returned wrapper
        // becomes the fragment's root.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {

            @Override
            public void onReload(View view) {

            }
        });
        presenter = new CollectionPresenter(this);
        // Page size is always "5", passed as a string along with the page number.
        presenter.getData(page + "", "5");
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        ptr_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_fansfollow = (ListView) ptr_hehot.findViewById(R.id.lv_hehot);

        //设置上拉下拉无效
        ptr_hehot.setPullUpEnable(false);
        ptr_hehot.setPullDownEnable(false);
        ptr_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Refresh can only fire after setAdapter has enabled pull-down, and by
                        // then the adapter exists. Clearing the list first leaves it empty until
                        // the new first page arrives.
                        page = 1;
                        resultListBeans.clear();
                        adapter.notifyDataSetChanged();
                        presenter.getData(page + "", "5");
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // When the last reply reported no next page, load-more finishes with 1 and
                        // no request is sent.
                        if (hasNoPage != 0) {
                            page++;
                            presenter.getData(page + "", "5");
                        }else{

                            ptr_hehot.loadmoreFinish(1);

                        }

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    @Override
    public void success(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Read before setAdapter, which uses it to decide whether pull-up stays enabled.
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();
                ClassBean classBean = gson.fromJson(response, ClassBean.class);
                // An empty first page shows the empty view, yet setAdapter still runs with the
                // empty list so the pull settings are updated.
                if (classBean.getData().getResultList().size() == 0 && page == 1) {
                    loadService.showCallback(EmptyCallback.class);
                    ptr_hehot.refreshFinish(0);

                } else {
                    if (page > 1) {
                        ptr_hehot.loadmoreFinish(0);
                    } else {
                        ptr_hehot.refreshFinish(0);
                    }

                    loadService.showCallback(SuccessCallback.class);
                }
                setAdapter(classBean.getData().getResultList());

            } else if ("40002".equals(code)) {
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

    @Override

    public void play(String response) {

    }

    @Override

    public void collections(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String action = object.getJSONObject("data").getString("action");
                // position was stored by collection(). An "add" action sets isFavorite to 1, and
                // any other action sets it to 0.
                if ("add".equals(action)) {
                    ToastUtils.success("收藏成功");
                    resultListBeans.get(position).setIsFavorite(1);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.error("取消收藏");
                    resultListBeans.get(position).setIsFavorite(0);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(List<ClassBean.DataBean.ResultListBean> resultListBeans) {
        if (page == 1) {
            positions = 0;
            this.resultListBeans.clear();
            hashMap.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }

        // The loop counts the incoming page, not the merged list. For example, a first page of 3
        // gives flags 0–2 and positions 3; a second page of 2 then adds flags 3–4 and positions
        // becomes 5.
        for (int i = 0; i < resultListBeans.size(); i++) {
            hashMap.put(positions, false);
            positions++;
        }
        // Pull-down is enabled once any data has arrived, which is what makes the refresh handler
        // usable.
        ptr_hehot.setPullDownEnable(true);
        if (hasNoPage == 0) {
            ptr_hehot.setPullUpEnable(false);
        } else {
            ptr_hehot.setPullUpEnable(true);
        }
        // The adapter is created once around this fragment's own list and map objects, so later
        // pages only notify it.
        if (adapter == null) {
            adapter = new ClassAdapter(getActivity(), this.resultListBeans, (HashMap<Integer, Boolean>) hashMap);
            adapter.getCallBakz(this);
            lv_fansfollow.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override

    public void play(int position, String vid) {

    }

    @Override
    public void collection(int position, String sid) {
        // Stored before the request because collections() reads it when the reply arrives.
        this.position = position;
        presenters.collection(sid);
    }
}
