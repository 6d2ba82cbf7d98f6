/*
 * Shows one user's posts as a paged pull-to-refresh list. Each page is requested through
 * UserLongTextPresenter, which calls back into success, zambia and delete. success reads every
 * reply twice, with Gson and with JSONObject: it stores has_next_page, gives the author to the
 * hosting UserLongTextActivity, fills the per-row image lists and Article entries, and then
 * setAdapter merges the rows into the list the adapter reads. The like and delete actions start
 * from adapter callbacks that save the row index in position, and the reply handlers then update
 * that row. The page field links all of these: load-more raises it before a request, refresh sets
 * it back to 1, and success uses it to choose between replacing and appending.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.LongTextAdapter;
import com.valtetor.loveart.bean.Article;
import com.valtetor.loveart.bean.LongTextBean;
import com.valtetor.loveart.ui.activity.UserLongTextActivity;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserLongTextPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.UserLongTextPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.utils.tokenUtils;
import com.valtetor.loveart.view.IUserLongTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTextDynamicFragment extends Fragment implements AdapterView.OnItemClickListener, IUserLongTextView, LongTextAdapter.CallBack {
    private SmartRefreshLayout sr_longtext;
    private ListView lv_longtext;
    /**
     * Image URL lists keyed by row index. This map and the Article map below are the same objects
     * handed to the adapter in setAdapter, so their keys must stay in step with the rows of
     * resultListBeans.
     */
    private Map<Integer, List<String>> hashMap = new HashMap<Integer, List<String>>();
    private Map<Integer, Article> map = new HashMap<Integer, Article>();
    /**
     * Next key for hashMap and map. It grows by one per received item and starts again from 0 with
     * each page-1 reply.
     */
    private int positions;
    private IUserLongTextPresenter presenter;
    private int page = 1;
    private List<LongTextBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private LongTextAdapter longTextAdapter;
    private LoadService loadService;
    /**
     * Holds has_next_page from the last 200 reply. It is -1 until the first reply arrives, so
     * load-more keeps requesting until a reply sets it to 0.
     */
    private int hasNoPage = -1;
    /**
     * Worked out on every setAdapter call, but it reaches the adapter only when the adapter is
     * first built.
     */
    private boolean isUser = false;
    private int position = -1;//点赞对应的item下标
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent because LoadSir wraps it, and that wrapper is what
        // the fragment returns, so the success, empty and error views are shown in place of the
        // list.
        View view = inflater.inflate(R.layout.longtextdynamic_fragment, null);
        initView(view);
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        presenter = new UserLongTextPresenter(this);
        // Loads page 1 for the sid passed in the activity's intent. The last argument is "1",
        // where LongTextFragment passes "2".
        presenter.getData("" + page, getActivity().getIntent().getStringExtra("sid"), "1");
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        sr_longtext = (SmartRefreshLayout) view.findViewById(R.id.sr_longtextdynamic);
        lv_longtext = (ListView) view.findViewById(R.id.lv_longtextdynamic);
        sr_longtext.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // Runs the request after a one-second delay. The getActivity check stops the
                // request if the fragment has been detached in the meantime.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // page is raised before the request. If the reply is 30004, success lowers
                        // it again so the same page is asked for next time.
                        if (hasNoPage != 0) {
                            page++;
                            presenter.getData("" + page, getActivity().getIntent().getStringExtra("sid"), "1");
                        } else {
                            refreshLayout.finishLoadmore();
                            ToastUtils.oo("没有更多数据了");
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Going back to page 1 makes success restart the row keys at 0 and replace
                        // the list instead of appending to it.
                        page = 1;
                        presenter.getData("" + page, getActivity().getIntent().getStringExtra("sid"), "1");
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        lv_longtext.setOnItemClickListener(this);
    }

    @Override
    public void success(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                Log.i("动态用户主页", "success: " + response.toString());
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                LongTextBean.DataBean.AuthorBean authorBean;
                authorBean = gson.fromJson(response, LongTextBean.class).getData().getAuthor();
                // The cast requires the host to be UserLongTextActivity; any other host throws
                // ClassCastException here.
                UserLongTextActivity activity = (UserLongTextActivity) getActivity();
                activity.setUserInfo(authorBean);
                // Keys must match row indexes. On page 1 they restart at 0 because the list is
                // replaced. On later pages they carry on: 10 items on page 1 use keys 0 to 9, and
                // 5 items on page 2 then use 10 to 14.
                if (page == 1) {
                    positions = 0;
                    sr_longtext.finishRefresh();
                } else {
                    sr_longtext.finishLoadmore();
                }
                List<LongTextBean.DataBean.ResultListBean> resultListBeans = gson.fromJson(response, LongTextBean.class).getData().getResultList();
                // A non-empty page shows the content and an empty first page shows the empty view.
                // An empty later page leaves the current state as it is.
                if (resultListBeans.size() > 0 && page >= 1) {
                    loadService.showCallback(SuccessCallback.class);
                } else if (resultListBeans.size() == 0 && page == 1) {
                    loadService.showCallback(EmptyCallback.class);
                }
                for (int i = 0; i < resultListBeans.size(); i++) {
                    List<String> imgUrl = new ArrayList<String>();
                    Article article = new Article();
                    // For tplId 2, the image URLs are read from the raw JSON at the same index i,
                    // under attach.imgList. Every other tplId gets an empty list. The Article
                    // stored for each row is a new, unfilled object.
                    if (2 == resultListBeans.get(i).getTplId()) {
                        for (int j = 0; j < object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i).getJSONObject("attach").getJSONArray("imgList").length(); j++) {
                            imgUrl.add((String) object.getJSONObject("data").getJSONArray("resultList").getJSONObject(i)
                                    .getJSONObject("attach").getJSONArray("imgList").get(j));
                        }
                    } else if (3 == resultListBeans.get(i).getTplId()) {
                    }
                    // positions is the index this item will have once setAdapter appends it, so
                    // the adapter finds its images and Article under its row number.
                    hashMap.put(positions, imgUrl);
                    map.put(positions, article);
                    positions++;
                }
                setAdapter(resultListBeans);
            } else if ("30004".equals(code)){
                ToastUtils.oo("请点击重试");
                if (page == 1) {
                    sr_longtext.finishRefresh();
                } else {
                    sr_longtext.finishLoadmore();
                    page--;
                }
                loadService.showCallback(ErrorCallback.class);
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    tokenUtils.getToken();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(List<LongTextBean.DataBean.ResultListBean> resultListBeans) {
        String uid = (String) SpUtils.getInstance().get("sid", "");
        // Compares the viewed sid from the intent with the stored sid. A missing "sid" extra would
        // throw NullPointerException here.
        if (getActivity().getIntent().getStringExtra("sid").equals(uid)) {
            isUser = true;
        } else {
            isUser = false;
        }
        // Page 1 replaces the rows and every other page appends them, which matches how success
        // numbers the map keys.
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        // The adapter is built once, around this same list and the two maps. After that the list
        // is changed in place and the adapter is only notified.
        if (longTextAdapter == null) {
            longTextAdapter = new LongTextAdapter(getActivity(), this.resultListBeans, hashMap, map,isUser);
            longTextAdapter.getCallBack(this);
            lv_longtext.setAdapter(longTextAdapter);
        } else {
            longTextAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail() {

    }

    @Override
    public void sendSuccess(String response) {

    }

    @Override
    public void zambia(String response) {
        // The action in the reply decides the change: "add" marks the row stored by like() as
        // liked and adds one to its count, "cancel" does the reverse. Any other action leaves the
        // row unchanged.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String action = jsonObject.getJSONObject("data").getString("action");
            if ("add".equals(action)) {
                ToastUtils.success("点赞成功!");
                resultListBeans.get(position).setIsLike(1);
                resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds()+1);
                longTextAdapter.notifyDataSetChanged();
            } else if ("cancel".equals(action)) {
                ToastUtils.error("取消点赞!");
                resultListBeans.get(position).setIsLike(0);
                resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds()-1);
                longTextAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("删除成功!");
                resultListBeans.remove(position);
                // The image and article entries, kept by row, move up with their rows.
                for (int i = position; i < resultListBeans.size(); i++) {
                    hashMap.put(i, hashMap.get(i + 1));
                    map.put(i, map.get(i + 1));
                }
                // Example with 5 rows where row 1 is deleted: the loop copies keys 2 to 4 into
                // keys 1 to 3, key 4 keeps its old entry, and positions drops from 5 to 4, so the
                // next page writes over key 4.
                positions--;
                longTextAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteLongtext(String response) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
      // Opens the article using the row's own sid and its author's sid.
      ActivityUtils.startLongTextArticle(getActivity(), resultListBeans.get(position).getSid() + "",
              resultListBeans.get(position).getAuthor().getSid() + "");
    }


    @Override
    public void like(final int position, String sid) {
        // The index is saved before the request because zambia gets only the reply and needs to
        // know which row to update.
        this.position = position;
        presenter.zambia(sid,"1");
    }

    @Override
    public void delete(final int position, final String sid) {
        // Asks for confirmation first. position is set only when the user confirms, so cancelling
        // leaves the earlier value in place.
        AlertDialog alert = new AlertDialog.Builder(getActivity()).setTitle("操作提示").setMessage("您确定要删除此动态么？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LongTextDynamicFragment.this.position = position;
                presenter.delete(sid);
            }
        }).create();
        // The dialog is shown before the buttons are styled, because AlertDialog creates its
        // buttons only when it is shown.
        alert.show();
        Button posttive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        posttive.setTextColor(Color.parseColor("#FEC006"));
        posttive.setTextSize(16);
        Button negtive = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negtive.setTextColor(Color.parseColor("#FEC006"));
        negtive.setTextSize(16);
    }
}
