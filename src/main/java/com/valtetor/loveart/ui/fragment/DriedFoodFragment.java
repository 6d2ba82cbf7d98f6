/*
 * Shows a paged, pull-to-refresh list filtered by a category string, with data fetched through a
 * presenter. Requests go out as presenter.getData("1", page, cate). Responses come back through
 * success, which picks the success, empty or error overlay, merges the page into resultListBeans
 * through setAdapter, and ends the refresh or load-more animation depending on page. EventBus
 * events either switch the category or create the presenter. Refresh and load-more gestures send
 * their request after a one-second delay. When the server answers 30004 and the stored login flag
 * is false, getToken requests a new app token and stores it under "token".
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.DreiedFoodAdapter;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.DriedFoodBean;
import com.valtetor.loveart.bean.EventCateBean;
import com.valtetor.loveart.event.DataEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.presenter.IPresenter.IDriedFoodPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.DriedFoodPresenter;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IDriedFoodView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class DriedFoodFragment extends Fragment implements IDriedFoodView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private ListView mDataLv;
    private DreiedFoodAdapter dreiedFoodAdapter;
    private IDriedFoodPresenter presenter;
    private LoadService loadService;
    /**
     * One-based. 1 means the response replaces the list; any larger value means the response is
     * appended as a further page.
     */
    private int page = 1;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Starts empty and changes only when a category event arrives; every later request sends the
     * current value.
     */
    private String cate = "";
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged sees each change
     * without a new adapter.
     */
    private List<DriedFoodBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private String isFirst;
    /**
     * -1 until the first response. After that it holds the server's has_next_page, and only 0
     * blocks load-more.
     */
    private int hasPage = -1;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driedfood_fragment, null);
        initView(view);
        // The reload listener is empty, so tapping an overlay does not refetch.
        loadService = LoadSir.getDefault().register(view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        // The first load runs only when "isFirst" is stored. Otherwise presenter stays null until
        // a DataEvent creates it; the category handler depends on it, and a refresh only ends.
        isFirst = (String) SpUtils.getInstance().get("isFirst", "");
        if (!TextUtils.isEmpty(isFirst)) {
            presenter = new DriedFoodPresenter(this);
            presenter.getData("1", page + "", cate);
        }

        // The guard is needed because onCreateView can run again for the same instance, while
        // unregistering only happens in onDestroy; EventBus throws if an object is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // register wraps the inflated view in LoadSir's layout, and that wrapper is what must be
        // returned for the overlays to appear over the list.
        return loadService.getLoadLayout();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCateBean(EventCateBean cateBean) {
        // A category change restarts at page 1. It also swaps in a fresh adapter over the cleared
        // shared list, so rows from the old category disappear before the new response arrives.
        cate = cateBean.getCate();
        page = 1;
        presenter.getData("1", page + "", cate);
        if (dreiedFoodAdapter != null) {
            dreiedFoodAdapter = null;
            resultListBeans.clear();
        }
        dreiedFoodAdapter = new DreiedFoodAdapter(getActivity(), resultListBeans);
        mDataLv.setAdapter(dreiedFoodAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(DataEvent event) {
        // Each event replaces any earlier presenter and requests the current page and category.
        presenter = new DriedFoodPresenter(this);
        presenter.getData("1", page + "", cate);
    }

    public void initView(View view) {
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout1);
        // The true argument turns on the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(MyApplication.context, true));
        mDataLv = (ListView) view.findViewById(R.id.lv_driedfood);
        setListener();
    }

    public void setListener() {
        mRefreshLayout.setDelegate(this);
    }

    @Override
    public void success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Log.i("干货长文", "success: " + response.toString());
                Gson gson = new Gson();
                DriedFoodBean driedFoodBean = gson.fromJson(response, DriedFoodBean.class);
                // The overlay is chosen only from this response's item count, whatever page it is.
                if (driedFoodBean.getData().getResultList().size() != 0) {
                    loadService.showCallback(SuccessCallback.class);
                } else {
                    loadService.showCallback(EmptyCallback.class);
                }
                setAdapter(driedFoodBean);
                // page shows which gesture started the request: above 1 is load-more, and 1 is
                // refresh or the first load.
                if (page > 1) {
                    mRefreshLayout.endLoadingMore();
                } else {
                    mRefreshLayout.endRefreshing();

                }
            } else if ("30004".equals(code)) {
                loadService.showCallback(ErrorCallback.class);
                if (page > 1) {
                    mRefreshLayout.endLoadingMore();
                } else {
                    mRefreshLayout.endRefreshing();
                }
                // The stored value is read with a default of false, so a missing "login" entry
                // also triggers a token request.
                boolean isLogin = (Boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    getToken();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(DriedFoodBean driedFoodBean) {
        // Kept for the next load-more gesture to decide whether another page exists.
        hasPage = driedFoodBean.getData().getHas_next_page();
        // Example: page 1 with 10 items leaves 10 rows, and page 2 with 10 more makes 20.
        if (page == 1) {
            resultListBeans.clear();
            resultListBeans.addAll(driedFoodBean.getData().getResultList());
        } else {
            resultListBeans.addAll(driedFoodBean.getData().getResultList());
        }
        // The adapter is created once over the shared list; after that it is only notified.
        if (dreiedFoodAdapter == null) {
            dreiedFoodAdapter = new DreiedFoodAdapter(getActivity(), resultListBeans);
            mDataLv.setAdapter(dreiedFoodAdapter);
        } else {
            dreiedFoodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail() {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A Handler created here uses the main thread's looper, so the request runs on the main
        // thread after 1000 ms; page is reset inside the delayed message.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                page = 1;
                if (presenter == null) {
                    mRefreshLayout.endRefreshing();
                    return;
                }
                presenter.getData("1", "" + page, cate);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isLoadingMore = false;
        // When the server reported no next page, the footer closes at once with a toast, and
        // returning false tells the layout that no load is running.
        if (hasPage == 0) {
            mRefreshLayout.endLoadingMore();
            ToastUtils.oo("没有更多数据了");
        } else {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // page is increased only when the delayed message runs. Example: from page 1
                    // with hasPage 1, page 2 is requested one second later and success appends it.
                    page++;
                    presenter.getData("1", "" + page, cate);
                }
            }.sendEmptyMessageDelayed(0, 1000);
            // Returning true keeps the footer showing until success calls endLoadingMore.
            isLoadingMore = true;
        }
        return isLoadingMore;
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onCreateView, so one unregister matches the single
        // registration.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void getToken() {
        String url = GlobalConstants.TOKEN;
        RequestParams params = new RequestParams(url);
        // Sends the platform code, device model, app and system versions, device ID, push
        // registration ID and IP address as POST body fields.
        params.addBodyParameter("sys", "2");
        params.addBodyParameter("sys_brand", SystemUtil.getSystemModel());
        params.addBodyParameter("app_ver", MyApplication.version);
        params.addBodyParameter("sys_ver", SystemUtil.getSystemVersion());//系统版本
        params.addBodyParameter("device_id", SystemUtil.getIMEI(MyApplication.context));
        params.addBodyParameter("jiguang_reg_id", JPushInterface.getRegistrationID(MyApplication.context));
        params.addBodyParameter("ip_addr", IpAddressUtils.getIPAddress(MyApplication.context));
        // The same seven key=value pairs are passed to ComUtils.getSortRequestString. The sign
        // header is MD5Util.parseStrToMd5L32 of that string followed by GlobalConstants.SIGNCODE.
        String sortRequestString = ComUtils.getSortRequestString("sys=" + 2, "sys_brand=" + SystemUtil.getSystemModel(), "sys_ver=" + SystemUtil.getSystemVersion(), "app_ver=" + MyApplication.version, "device_id=" + SystemUtil.getIMEI(MyApplication.context), "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context), "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sortRequestString + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only a 200 answer stores data.app_token under "token". Other codes, JSON
                    // errors and request failures leave the stored token unchanged.
                    if ("200".equals(code)) {
                        Log.i("token", "requestData: " + code);
                        SpUtils.getInstance().put("token", jsonObject.getJSONObject("data").getString("app_token"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail() {

            }
        });
    }
}
