/*
 * Shows one user's long articles as a paged pull-to-refresh list. Pages are requested through
 * UserLongTextPresenter with type "2", and its replies arrive in success, sendSuccess and
 * deleteLongtext. success stores has_next_page, sets the load state and hands the page to
 * setAdapter, which replaces the list on page 1 and appends to it on later pages. The adapter
 * callbacks modify, publish and delete act on rows by index. publish and delete save the row
 * object before sending, so their replies change that object even if the rows have moved. The like
 * and post-delete replies (zambia, delete) have empty bodies here.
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
import com.valtetor.loveart.adapter.LongTextsAdapter;
import com.valtetor.loveart.bean.LongTextsBean;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTextFragment extends Fragment implements IUserLongTextView, LongTextsAdapter.CallBack {
    private SmartRefreshLayout sr_longtext;
    private ListView lv_longtext;
    private IUserLongTextPresenter presenter;
    private int page = 1;
    private List<LongTextsBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private LongTextsAdapter longTextAdapter;
    private LoadService loadService;
    /**
     * Holds has_next_page from the last 200 reply. It is -1 until the first reply, so load-more
     * goes ahead until a reply sets it to 0.
     */
    private int hasNoPage = -1;
    /**
     * Set by publish() and delete() just before the request. sendSuccess and deleteLongtext act on
     * the items saved in publishItem and deleteItem.
     */
    private LongTextsBean.DataBean.ResultListBean publishItem;
    private LongTextsBean.DataBean.ResultListBean deleteItem;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.longtext_fragment, null);
        initView(view);
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        presenter = new UserLongTextPresenter(this);
        // Loads page 1 for the sid in the activity's intent, with type "2".
        presenter.getData("" + page, getActivity().getIntent().getStringExtra("sid"), "2");
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        sr_longtext = (SmartRefreshLayout) view.findViewById(R.id.sr_longtext);
        lv_longtext = (ListView) view.findViewById(R.id.lv_longtext);
        sr_longtext.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // Delays the request by one second. Nothing is sent if the fragment has been
                // detached by then.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) return;
                        // page is raised before the request, and the 30004 branch in success does
                        // not lower it again.
                        if (hasNoPage!=0) {
                            page++;
                            presenter.getData("" + page, getActivity().getIntent().getStringExtra("sid"), "2");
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
                        if (getActivity() == null) return;
                        // Going back to page 1 makes setAdapter clear the list before adding the
                        // new rows.
                        page = 1;
                        presenter.getData("" + page, getActivity().getIntent().getStringExtra("sid"), "2");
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
                Log.i("用户主页长文", "success: " + response.toString());
                Gson gson = new Gson();
                hasNoPage = object.getJSONObject("data").getInt("has_next_page");
                List<LongTextsBean.DataBean.ResultListBean> authorBeans = gson.fromJson(response, LongTextsBean.class).getData().getResultList();
                // A non-empty page shows the content and an empty first page shows the empty view.
                // An empty later page keeps the current state.
                if (authorBeans.size() > 0 && page >= 1) {
                    loadService.showCallback(SuccessCallback.class);
                } else if (authorBeans.size() == 0 && page == 1) {
                    loadService.showCallback(EmptyCallback.class);
                }
                if (page == 1) {
                    sr_longtext.finishRefresh();
                } else {
                    sr_longtext.finishLoadmore();
                }

                setAdapter(authorBeans);
            }  else if ("30004".equals(code)){
                ToastUtils.oo("请点击重试");
                loadService.showCallback(ErrorCallback.class);
                if (page == 1) {
                    sr_longtext.finishRefresh();
                } else {
                    sr_longtext.finishLoadmore();
                }
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {
                    tokenUtils.getToken();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(List<LongTextsBean.DataBean.ResultListBean> resultListBeans) {
        String sid = getActivity().getIntent().getStringExtra("sid");
        String uid = (String) SpUtils.getInstance().get("sid", "");
        // Page 1 replaces the rows and later pages append them. The list is always the same object
        // that the adapter holds.
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        // The adapter type is fixed when the adapter is built: "2" when the viewed sid matches the
        // stored sid, "1" otherwise. Later pages reuse the same adapter.
        if (longTextAdapter == null) {
            String type;
            // uid defaults to "", so this call never gets a null receiver. A null sid from the
            // intent simply gives the type "1".
            if (uid.equals(sid)) {
                type = "2";
            } else {
                type = "1";
            }
            longTextAdapter = new LongTextsAdapter(getActivity(), this.resultListBeans, type);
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
    public void zambia(String response) {

    }

    @Override
    public void delete(String response) {

    }

    @Override
    public void sendSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("发表成功");
                // Changes the object saved by publish(), not a row looked up by index, so rows
                // added or removed while the request runs do not matter.
                publishItem.setIsDraft(0);
                longTextAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteLongtext(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("删除成功");
                // Removes only the local item that was deleted. No new request is made.
                resultListBeans.remove(deleteItem);
                longTextAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void modify(int index) {
        // Only opens the editor with the current content, title and cover. It sends no request.
        ActivityUtils.startLongText(getActivity(), resultListBeans.get(index).getContent(), resultListBeans.get(index).getTitle(), resultListBeans.get(index).getCoverImg());
    }

    @Override
    public void publish(int index) {
        // The row object is saved, not its index, so sendSuccess updates the right item even if
        // the list changes before the reply arrives.
        this.publishItem = resultListBeans.get(index);
        // Re-sends the stored fields of the entry at index. sendSuccess later updates that same
        // item.
        presenter.saveLongArticle(resultListBeans.get(index).getTitle(), resultListBeans.get(index).getContent(), "0", resultListBeans.get(index).getCoverImg(), resultListBeans.get(index).getTags(), resultListBeans.get(index).getIntro());
    }

    @Override
    public void delete(int index) {
        // The object is saved so that deleteLongtext can remove it by identity rather than by a
        // position that may have shifted.
        this.deleteItem = resultListBeans.get(index);
        presenter.deleteLongtext(""+resultListBeans.get(index).getSid());

    }


}
