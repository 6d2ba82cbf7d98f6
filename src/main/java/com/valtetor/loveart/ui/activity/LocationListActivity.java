/*
 * Lets the user pick a nearby place, which is sent back over EventBus. Pages of places near the
 * "address" extra are requested with a signed POST. Each page is added to the RecyclerView adapter
 * and also stored in addListResult. Scrolling to the last item while more pages exist loads the
 * next page after a 1-second delay, and the loading flag blocks further loads until that request
 * ends. The search button filters every place loaded so far by name or description and shows the
 * matches in a new adapter. Tapping a place, or the "noshow" view, posts an EventLocationBean and
 * closes the activity.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.LocationListAdapter;
import com.valtetor.loveart.bean.EventLocationBean;
import com.valtetor.loveart.bean.LocationlistBean;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LocationListActivity extends BaseActivity
{
    private TextView tv_base_righttext;
    private TextView noshow;
    private TextView tv_hairdynamic_send;
    private EditText et_search_content;
    private TextView tv_hairdynamic_cancle;
    private RecyclerView rv_list;
    private SwipeRefreshLayout srl_list;
    /**
     * Intent extra, sent unchanged as the lng_lat parameter of every page request.
     */
    private String address;
    private LocationlistBean locationlistBean;
    private LocationListAdapter locationListAdapter;
    private int page = 1;
    /**
     * Places from the most recent successful page.
     */
    private List<LocationlistBean.DataBean.ResultListBean> resultListbean = null;
    /**
     * Set from each 200 response, and -1 until the first one. Only the value 1 allows loading
     * more.
     */
    private int has_next_page = -1;
    /**
     * True from the moment a load is scheduled until its response or failure, which stops a second
     * load from being scheduled.
     */
    private boolean loading = false;
    /**
     * Matches from the latest search.
     */
    private List<LocationlistBean.DataBean.ResultListBean> listresult = new ArrayList<>();
    /**
     * Every place from every loaded page, searched by tv_base_righttext.
     */
    private List<LocationlistBean.DataBean.ResultListBean> addListResult = new ArrayList<>();
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_locationlist;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {

    }

    @Override
    public void initView()
    {
        address = getIntent().getStringExtra("address");
        tv_hairdynamic_send = (TextView)findViewById(R.id.tv_hairdynamic_send);
        noshow = (TextView)findViewById(R.id.noshow);
        // The activity handles all of these clicks in onClick.
        noshow.setOnClickListener(this);
        tv_hairdynamic_send.setOnClickListener(this);
        et_search_content = (EditText)findViewById(R.id.et_search_content);
        tv_base_righttext = (TextView)findViewById(R.id.tv_base_righttext);
        tv_base_righttext.setOnClickListener(this);
        tv_hairdynamic_cancle = (TextView)findViewById(R.id.tv_hairdynamic_cancle);
        tv_hairdynamic_cancle.setOnClickListener(this);
        srl_list = (SwipeRefreshLayout)findViewById(R.id.srl_list);
        rv_list = (RecyclerView)findViewById(R.id.rv_list);
        //地址请求
        quest(page+"",address);

        // The watcher methods are empty, so searching happens only when the button is pressed.
        et_search_content.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // 设置刷新
        srl_list.setRefreshing(false);
        // 设置下拉圆圈上的颜色
        srl_list.setColorSchemeResources(R.color.bottom_text_active, R.color.colorPrimary, R.color.colorPrimaryDark);

        // 下拉刷新回调
        srl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down does not reload anything. With more pages, it posts a runnable with an
                // empty body and stops the spinner at once. Otherwise it shows a toast.
                if (has_next_page==1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 2000);
                    if (null != srl_list)
                    {
                        srl_list.setRefreshing(false);
                    }
                } else {
                        ToastUtils.oo("没有更多数据");
                    srl_list.setRefreshing(false);
                }
            }
        });
        // 上拉加载
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll, and read when scrolling stops.
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // While has_next_page is not 1, including before the first response, every change
                // of scroll state shows the "no more data" toast.
                if(has_next_page==1)
                {
                    // Loads only when scrolling has stopped, no load is pending, an adapter exists
                    // and the last row is visible. For example, with 20 items a lastVisibleItem of
                    // 19 gives 19 + 1 == 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && locationListAdapter != null &&lastVisibleItem + 1 == locationListAdapter.getItemCount())
                    {
                        // Set before the 1-second delay, so further idle events during that second
                        // schedule nothing more.
                        loading = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                // page is raised before the request. The new page is appended
                                // when its response arrives.
                                page++;
                                quest("" + page, address);
                                if (null != srl_list)
                                {
                                    srl_list.setRefreshing(false);
                                }
                            }
                        }, 1000);
                        if (null != srl_list)
                        {
                            srl_list.setRefreshing(false);
                        }
                    }
                }
                else
                {
                        ToastUtils.oo("没有更多数据");
                }
            }
        });
    }

    @Override
    public void onClick(@NotNull View view)
    {
        switch (view.getId())
        {
            case R.id.tv_hairdynamic_cancle:
                finish();
                break;
            case R.id.noshow:
                // Sends a bean with two empty strings, whereas choosing a place sends its lngLat
                // and name.
                EventBus.getDefault().post(new EventLocationBean("",""));  //EventBus发送消息
                finish();
                 break;
            case R.id.tv_base_righttext:
                // Matches from the previous search are dropped first.
                if(listresult.size()!=0)
                    listresult.clear();
                //搜索框
                String search = et_search_content.getText().toString();
                if(TextUtils.isEmpty(search))
                {
                    ToastUtils.oo("请输入要搜索附近位置");
                }else
                {
                    // Gson is used to skip duplicates: a place is left out if its JSON text
                    // already occurs inside the JSON of the matches so far. For example, a place
                    // loaded twice appears only once.
                    Gson gson = new Gson();
                    for (int i=0;i<addListResult.size();i++)
                    {
                        // The text is matched against each place's name and description.
                        if((addListResult.get(i).getName() != null && addListResult.get(i).getName().contains(search))
                                || (addListResult.get(i).getDescription() != null && addListResult.get(i).getDescription().contains(search)))
                        {
                            if(!gson.toJson(listresult).contains(gson.toJson(addListResult.get(i))))
                            {
                                listresult.add(addListResult.get(i));
                            }
                        }
                    }
                     if(listresult.size()==0)
                     {
                         // With no matches, only a toast appears and the current adapter stays.
                         ToastUtils.success("查询的地址不存在");
                     }else
                     {
                         // This adapter replaces the paged one in the field, which the scroll
                         // listener and quest() go on using.
                         locationListAdapter = new LocationListAdapter(LocationListActivity.this,listresult);
                         rv_list.setAdapter(locationListAdapter);
                         // Same selection behaviour as the listener set in quest.
                         locationListAdapter.setOnRecyclerViewListener(new LocationListAdapter.OnRecyclerViewListener() {
                             @Override
                             public void onClick(int position, LocationlistBean.DataBean.ResultListBean list) {
                                 EventBus.getDefault().post(new EventLocationBean(list.getLngLat(),list.getName()));  //EventBus发送消息
                                 finish();
                             }
                         });
                     }
                }
                break;
        }
    }

    //请求附近地址列表
    public void quest(String pageno,String address)
    {
        // The token is read from SpUtils under "token", with "" as the default.
        RequestParams params = new RequestParams(GlobalConstants.LOCATIONNEARBYLIST);
        params.addBodyParameter("pageNo",pageno);
        // String.valueOf turns a null address into "null", and the sign string below concatenates
        // the same text, so the two still match.
        params.addBodyParameter("lng_lat",String.valueOf(address));
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The sign string is built from the same three key=value pairs sent in the body, with
        // SIGNCODE appended and hashed by MD5Util. The values must stay identical to the body
        // parameters for the header to match them.
        String model_sort = ComUtils.getSortRequestString("pageNo="+pageno,"lng_lat="+address,
                "access_token="+ SpUtils.getInstance().get("token", ""));
        String sign = MD5Util.parseStrToMd5L32(model_sort + GlobalConstants.SIGNCODE);
        params.addHeader("sign", sign);
        RequestData.postRequest(params, new RequestData.Callback()
        {
            @Override
            public void requestData(String response)
            {
                JSONObject jsonObject;
                // Cleared before the code is checked, so a new load can start after any response.
                loading = false;
                try
                {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code))
                    {
                        Log.i("附近列表", "requestData: "+response.toString());
                        Gson gson = new Gson();
                        locationlistBean = gson.fromJson(response,LocationlistBean.class);
                        // has_next_page is updated from every 200 response, including
                        // search-unrelated pages appended later.
                        has_next_page = locationlistBean.getData().getHas_next_page();
                        resultListbean = locationlistBean.getData().getResultList();
                        // Every page's places are kept for the search box.
                        addListResult.addAll(resultListbean);
                        // An empty page only shows a toast. The adapter is created from the first
                        // non-empty page. Later responses append their places to it.
                        if(resultListbean.size()!=0)
                        {
                            if (locationListAdapter == null && resultListbean.size()>0)
                            {
                                locationListAdapter = new LocationListAdapter(LocationListActivity.this, resultListbean);
                                rv_list.setAdapter(locationListAdapter);
                            } else
                            {
                                locationListAdapter.addLoadMore(resultListbean);
                            }
                        }else
                        {
                            ToastUtils.oo("没有数据");
                        }

                        // 首页无数据时适配器尚未创建
                        if (locationListAdapter != null)
                        {
                            // The listener is set again on every response, on whichever adapter
                            // the field holds.
                            locationListAdapter.setOnRecyclerViewListener(new LocationListAdapter.OnRecyclerViewListener()
                            {
                                @Override
                                public void onClick(int position, LocationlistBean.DataBean.ResultListBean list)
                                {
                                    EventBus.getDefault().post(new EventLocationBean(list.getLngLat(),list.getName()));  //EventBus发送消息
                                    finish();
                                }
                            });
                        }

                    }
                }
                catch (JSONException e)
                {
                    // Parse errors are only printed, and a response code other than 200 is ignored
                    // without any message.
                    e.printStackTrace();
                }

            }

            /**
             * 访问失败回调
             */
            @Override
            public void requestFail()
            {
                // A failed request only clears loading, so a later scroll to the end can start
                // another load.
                loading = false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All places kept for searching are released when the activity is destroyed.
        if(addListResult!=null)
        {
            if(addListResult.size()>0)
                addListResult.clear();
        }
    }
}
