/*
 * Shows a paged list of fan entries in a pull-to-refresh ListView. initView creates a
 * FollowPresenter for this view and asks for page 1; the JSON text that comes back through the
 * IFollowsView getData override is checked, parsed with Gson and handed to setAdapter, which
 * replaces or extends one shared list. The page and hasNoPage fields are shared by the pull
 * handlers and the response code: each pull changes page before its request, and a failed
 * load-more steps it back. Pulling stays off until the first successful response turns it on.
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
import com.valtetor.loveart.adapter.FansFollowAdapter;
import com.valtetor.loveart.bean.FansFollowBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IFollowPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.FollowPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.view.IFollowsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝
 */

public class FansFragment extends Fragment implements IFollowsView {
    private PullToRefreshLayout plt_hehot;
    private ListView lv_fansfollow;
    private int page = 1;
    /**
     * Holds has_next_page from the last successful response; only 0 stops further loading, so the
     * starting -1 counts as having more pages.
     */
    private int hasNoPage = -1;
    private FansFollowAdapter adapter;
    /**
     * The single list the adapter is built over; it is changed in place and never replaced, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<FansFollowBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private IFollowPresenter presenter;
    private LoadService loadService;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fans_fragment, null);
        initView(view);

        // LoadSir wraps the inflated view, and the wrapper returned below is what gets attached,
        // so showCallback can swap the content for the empty or success state.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        return loadService.getLoadLayout();
    }
    //初始化
    public void initView(View view) {
        plt_hehot = (PullToRefreshLayout) view.findViewById(R.id.ptl_hehot);
        lv_fansfollow = (ListView) plt_hehot.findViewById(R.id.lv_hehot);
        presenter = new FollowPresenter(this);
        presenter.getData(page + "", "1");
        // Both pulls start disabled and only setAdapter enables them, which also means adapter
        // already exists by the time onRefresh can run.
        plt_hehot.setPullDownEnable(false);
        plt_hehot.setPullUpEnable(false);
        plt_hehot.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // After a 1000 ms delay the refresh resets page to 1 and empties the list before
                // requesting, so getData and setAdapter take their page-1 branches and replace the
                // content.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        page = 1;
                        resultListBeans.clear();
                        adapter.notifyDataSetChanged();
                        presenter.getData(page + "", "1");
                    }
                };
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // When the last response reported no next page, no request is sent and the
                        // pull just ends in state 1.
                        if (hasNoPage == 0) {//没有下一页了
                            plt_hehot.loadmoreFinish(1);
                        } else {
                            // For example page 2 becomes 3; if the reply is not "200", getData
                            // steps it back to 2.
                            page += 1;
                            presenter.getData(page + "", "1");
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    //获取 得到的数据
    @Override
    public void getData(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            // A response whose code is not "200" ends the pull and takes back a load-more's page.
            if ("200".equals(code)) {
                Log.i("粉丝", "getData: "+s.toString());
                // Read from the raw JSON before the Gson parse, so setAdapter below sees the new
                // value.
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();
                FansFollowBean bean = gson.fromJson(s, FansFollowBean.class);
                // A local list for this response only, separate from the field of the same name.
                List<FansFollowBean.DataBean.ResultListBean> resultListBeans = bean.getData().getResultList();
                // Only an empty first page shows the empty view; an empty later page still ends
                // the load-more normally and appends nothing.
                if (resultListBeans.size() == 0 && page == 1) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    if (page == 1) {
                        plt_hehot.refreshFinish(0);
                    } else {
                        plt_hehot.loadmoreFinish(0);
                    }
                    loadService.showCallback(SuccessCallback.class);
                }
                // Runs for an empty first page as well, which clears the shared list.
                setAdapter(resultListBeans);
            } else if (page == 1) {
                plt_hehot.refreshFinish(1);
            } else {
                page -= 1;
                plt_hehot.loadmoreFinish(1);
            }
        } catch (JSONException e) {
            // On malformed JSON only the stack trace is printed; page and the pull state are left
            // as they were.
            e.printStackTrace();
        }
    }
    //设置adapter
    public void setAdapter(List<FansFollowBean.DataBean.ResultListBean> resultListBeans) {
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        // has_next_page 1 keeps pull-up on, while 0 turns it off so onLoadMore cannot fire again.
        if (hasNoPage != 0) {
            plt_hehot.setPullUpEnable(true);
        } else {
            plt_hehot.setPullUpEnable(false);
        }
        plt_hehot.setPullDownEnable(true);
        if (adapter == null) {
            // Built once over the field list rather than the argument, so later pages reach it
            // through notifyDataSetChanged.
            adapter = new FansFollowAdapter(getActivity(), this.resultListBeans);
            lv_fansfollow.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
