/*
 * Shows the user's praise messages in a pull-to-refresh list, fetched from the member-message
 * endpoint with msg_type "2". onCreateView inflates the layout, and initView requests page 1 and
 * wires the refresh listener. The view is wrapped in a LoadSir layout, and quest switches it
 * between the empty, success and error states. Pulling down moves page back by one. Pulling up
 * moves it forward unless the last response reported no next page. Both run on a worker thread
 * after a two-second sleep, then post the list's completion back to the UI thread.
 */
package com.valtetor.loveart.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.MessagePraiseAdapter;
import com.valtetor.loveart.bean.PraiseBean;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.RefreshListView;
import com.valtetor.loveart.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PiaiseFragment extends Fragment{

    private View view;
    private RefreshListView lv_messagelist;
    private MessagePraiseAdapter adapter;
    private PraiseBean praiseBean;
    private List<PraiseBean.DataBean.ResultListBean> resultListBeen=new ArrayList<>();
    /**
     * Page number sent as pageNo. It starts at 1 and is shared by the first request and both
     * worker threads.
     */
    private int page=1;
    /**
     * Copied from each successful response. The initial -1 is not 0, so load-more is allowed
     * before any data arrives; only 0 stops it.
     */
    private int has_next_page=-1;
    private LoadService loadService;
    private Handler handler=new Handler();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.praisefragment,null);
        initView(view);

        loadService= LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        // The LoadSir wrapper is returned instead of the inflated view, so showCallback can swap
        // the whole content area.
        return loadService.getLoadLayout();
    }

    private void initView(View view) {
        lv_messagelist = (RefreshListView) view.findViewById(R.id.lv_messagelist);
        quest(page + "","2");
        lv_messagelist.setRefreshListener(new RefreshListView.OnRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh() {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The fixed two-second pause runs on this worker thread, so the UI
                            // thread is not blocked while the header stays visible.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Example: refreshing while on page 3 requests page 2, while refreshing on
                        // page 1 requests page 1 again.
                        if (page>1)
                            page=page-1;
                        quest(page+"","2");

                        // The fragment may have been detached during the sleep, so the UI update
                        // is skipped when there is no activity.
                        if (getActivity()!=null)
                            getActivity().runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.N)
                                @Override
                                public void run() {
                                    if (adapter!=null)
                                        adapter.notifyDataSetChanged();
                                    lv_messagelist.onRefreshComplete();//刷新完成就需要隐藏复位
                                }
                            });
                    }
                }.start();
            }

            //上拉加载
            @Override
            public void onLoadMore() {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A response with has_next_page equal to 0 leaves page unchanged and only
                        // shows a toast, posted through the handler created on the UI thread.
                        if (has_next_page==0){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity()!=null)
                                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else{
                            // Example: if page 2 reported a next page, this requests page 3.
                            page=page+1;
                            quest(page+"","2");
                        }
                        // The completion is posted after either branch, so the footer is reset
                        // even when there was no more data.
                        if (getActivity()!=null)
                            getActivity().runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.N)
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                    lv_messagelist.onRefreshComplete();//刷新完成就需要隐藏复位
                                }
                            });
                    }
                }.start();
            }
        });
    }

    /**
     * Sends pageNo, msg_type and the stored access token (empty string if none) as body
     * parameters. The three key=value pairs go through ComUtils.getSortRequestString,
     * GlobalConstants.SIGNCODE is appended, and MD5Util.parseStrToMd5L32 turns the result into the
     * sign header.
     */
    public void quest(String pageno,String msg_type){
        RequestParams params=new RequestParams(GlobalConstants.MEMBERUSERMESSAGE);
        params.addBodyParameter("pageNo",pageno);
        params.addBodyParameter("msg_type",msg_type);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token",""));
        String sign=ComUtils.getSortRequestString("pageNo="+pageno,"msg_type="+msg_type,"access_token="+(String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String s) {
                try {
                    JSONObject obj=new JSONObject(s);
                    String code=obj.getString("code");
                    // Only code "200" counts as success. Any other code shows the error layout,
                    // and a body that is not JSON or has no code is only logged.
                    if ("200".equals(code)){
                        Log.i("所有点赞", "requestData: "+s.toString());
                        Gson gson=new Gson();
                        praiseBean=gson.fromJson(s, PraiseBean.class);
                        has_next_page=praiseBean.getData().getHas_next_page();
                        // An empty resultList shows the empty layout. The adapter is still set
                        // below, so the list behind it is cleared.
                        if (praiseBean.getData().getResultList().size() == 0){
                            loadService.showCallback(EmptyCallback.class);
                        }else{
                            loadService.showCallback(SuccessCallback.class);
                        }
                        // Each successful response gets a new adapter over only that response's
                        // list, so the list shows one page at a time rather than accumulating
                        // pages.
                        adapter=new MessagePraiseAdapter(getActivity(),praiseBean.getData().getResultList());
                        lv_messagelist.setAdapter(adapter);
                    }else{
                        loadService.showCallback(ErrorCallback.class);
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
