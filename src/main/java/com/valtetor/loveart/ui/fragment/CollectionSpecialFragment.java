/*
 * Shows a paged list of column entries from the presenter, with pull-to-refresh, load-more and a
 * per-row favorite toggle. onCreateView requests page 1, and the presenter answers through
 * success. success parses the JSON, passes the rows to setAdapter, and switches the LoadSir layout
 * between its empty and success states. The pull listeners wait one second, then either restart at
 * page 1 or advance page, with hasNoPage deciding whether more pages exist. collection stores the
 * tapped row index before asking the presenter, and collectionSuccess later uses that index to
 * flip the row's favorite flag, so each toggle pairs with the most recent tap.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.SpecialAdapter;
import com.valtetor.loveart.bean.ColumnBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.ICollectionPresente;
import com.valtetor.loveart.ui.presenter.Presenter.CollectionPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ICollectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionSpecialFragment extends Fragment implements AdapterView.OnItemClickListener, ICollectionView, SpecialAdapter.CallBack {
    private LoadService loadService;
    private PullToRefreshLayout ptr_hehot;
    private ListView lv_fansfollow;
    private ICollectionPresente presenter;
    /**
     * One-based page number, sent to the presenter as a string; setAdapter replaces the list when
     * it is 1 and appends otherwise.
     */
    private int page = 1;
    /**
     * Copy of has_next_page from the last 200 response, and -1 before any response; only 0 stops
     * load-more from requesting another page.
     */
    private int hasNoPage = -1;
    private SpecialAdapter adapter;
    private List<ColumnBean.DataBean.ResultListBean> resuliListBean = new ArrayList<>();
    /**
     * Row index to flag map shared with SpecialAdapter; setAdapter rebuilds it so that only the
     * entry at position is true.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Row index of the last collection() call, with -1 meaning none; collectionSuccess indexes
     * resuliListBean with it.
     */
    private int position = -1;
    /**
     * Running key counter for map. It is reset before each walk of the list, so keys match row
     * indices across appended pages.
     */
    private int positions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_fragment, null);
        initView(view);
        // The view returned must be the LoadSir wrapper from getLoadLayout, so that showCallback
        // can swap the content; the reload listener is empty, so tapping a state page does
        // nothing.
        loadService = LoadSir.getDefault().register(view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        presenter = new CollectionPresenter(this);
        // Initial request for page 1 with type argument "4"; the reply arrives in success.
        presenter.getData(page + "", "4");
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        ptr_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_fansfollow = (ListView) ptr_hehot.findViewById(R.id.lv_hehot);
        // Both pulls stay disabled until the first data reaches setAdapter, which enables them.
        ptr_hehot.setPullUpEnable(false);
        ptr_hehot.setPullDownEnable(false);
        ptr_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The Handler delays the work by 1000 ms on the main thread; the message itself
                // carries nothing.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        page = 1;
                        // Empties the visible list while the page 1 request is pending; setAdapter
                        // clears it again because page is 1.
                        resuliListBean.clear();
                        adapter.notifyDataSetChanged();
                        presenter.getData(page + "", "4");

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // For example, hasNoPage 1 with page 2 requests page 3, while hasNoPage 0
                        // sends no request and ends the load-more with status 1.
                        if (hasNoPage != 0) {
                            page++;
                            presenter.getData(page + "", "4");
                        } else {
                            ptr_hehot.loadmoreFinish(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }
        });
        lv_fansfollow.setOnItemClickListener(this);
    }

    @Override
    public void success(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // Read before setAdapter, because setAdapter checks hasNoPage.
                hasNoPage = jsonObject.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();
                List<ColumnBean.DataBean.ResultListBean> resultListBeans = gson.fromJson(data, ColumnBean.class).getData().getResultList();
                setAdapter(resultListBeans);
                // The empty state is shown only for an empty first page; an empty later page still
                // finishes load-more and shows success.
                if (resultListBeans.size() == 0 && page == 1) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    if (page == 1) {
                        ptr_hehot.refreshFinish(0);
                    } else {
                        ptr_hehot.loadmoreFinish(0);
                    }
                    loadService.showCallback(SuccessCallback.class);
                }
            } else if ("40002".equals(code)) {
                loadService.showCallback(EmptyCallback.class);
                ToastUtils.error("请先登录");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collectionSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // The server's action decides the new flag: "add" sets isFavorite to 1, and
                // anything else sets it to 0.
                if ("add".equals(jsonObject.getJSONObject("data").getString("action"))) {
                    ToastUtils.success("收藏成功");
                    resuliListBean.get(position).setIsFavorite(1);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.error("取消收藏");
                    resuliListBean.get(position).setIsFavorite(0);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(int position, String sid) {

    }

    @Override
    public void collection(int position, String sid) {
        // Stored so that collectionSuccess knows which row the response belongs to.
        this.position = position;
        presenter.collection(sid);
    }

    @Override
    public void down(int i, String pid) {

    }

    public void setAdapter(List<ColumnBean.DataBean.ResultListBean> resultListBean) {
        // Page 1 resets the list, the counter and the map before copying; later pages only append.
        if (page == 1) {
            resuliListBean.clear();
            positions=0;
            map.clear();
            resuliListBean.addAll(resultListBean);
        } else {
            resuliListBean.addAll(resultListBean);
        }
        if (hasNoPage != 0) {
            ptr_hehot.setPullUpEnable(true);
        } else {
            ptr_hehot.setPullUpEnable(true);
        }
        ptr_hehot.setPullDownEnable(true);


        // For example, with 3 rows and position 1, the map becomes {0:false, 1:true, 2:false}.
        positions = 0;
        for (int i = 0; i < resuliListBean.size(); i++) {
            if (i == position) {
                map.put(positions, true);
            } else {
                map.put(positions, false);
            }
            positions++;
        }

        // The adapter is created once and holds the same list and map objects, so later changes
        // only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new SpecialAdapter(getActivity(), resuliListBean, map);
            adapter.getCallBakz(this);
            lv_fansfollow.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The ListView index i maps directly onto resuliListBean, and the row's columnId is passed
        // on as a string.
        ActivityUtils.startColumnDetail(getActivity(), resuliListBean.get(i).getColumnId() + "");
    }

}
