/*
 * Shows the signed-in user's comment messages in a pull-to-refresh list, with LoadSir switching
 * between success, empty and error views. The first page is requested as soon as the list view is
 * found. Refresh and load-more each start a thread that sleeps two seconds, moves the shared page
 * counter and calls quest again. quest sends a signed POST, reads has_next_page from the reply,
 * and installs a new adapter built from that reply's results. The load-more gate reads
 * has_next_page, which only quest writes.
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
import com.valtetor.loveart.adapter.MessageCommentAdapter;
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

public class MessageCommentFragment extends Fragment {
    private View view;
    private RefreshListView lv_messagelist;
    private MessageCommentAdapter adapter;
    private LoadService loadService;
    private List<PraiseBean.DataBean.ResultListBean> resultListBeen = new ArrayList<>();
    /**
     * One-based page number sent as pageNo; load-more raises it and refresh lowers it, never below
     * 1.
     */
    private int page = 1;
    /**
     * Starts at -1 so load-more is allowed before any reply arrives; only the value 0 blocks
     * further pages, and any other value lets page grow.
     */
    private int has_next_page = -1;//是否有下一页
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; the worker threads use it to show the toast.
     */
    private Handler handler = new Handler();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.praisefragment,null);
        initView(view);
        // Registering wraps the inflated view; onCreateView returns the wrapper from getLoadLayout
        // so that showCallback can swap the content for the empty or error layouts.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        return loadService.getLoadLayout();
    }

    private void initView(View view) {
        lv_messagelist= (RefreshListView)view.findViewById(R.id.lv_messagelist);
        // Message type "1" is passed on every request in this fragment.
        quest(page+"","1");
        lv_messagelist.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull starts a new thread that waits two seconds before requesting; list
                // updates go back to the UI thread through runOnUiThread.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Steps one page back and reloads it, e.g. page 3 becomes 2, while page 1
                        // stays 1.
                        page = Math.max(1, page - 1);
                        quest(page+"","1");
                        if(getActivity()!=null){// 在下拉的时候Activity销毁
                            getActivity().runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.N)
                               @Override
                                public void run() {
                                    // adapter stays null until the first reply with code "200", so
                                    // the null check keeps notifyDataSetChanged from running
                                    // before then.
                                    if(adapter!=null) adapter.notifyDataSetChanged();
                                    lv_messagelist.onRefreshComplete();
                                }
                          });
                        }
                    }
                }.start();
            }

            @Override
            public void onLoadMore() {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Example: after a reply with has_next_page 1 on page 2, page becomes 3
                        // and is requested; after has_next_page 0, page is left alone and only the
                        // toast is shown.
                        if(has_next_page!=0){
                            page = page + 1;
                            quest(page+"","1");
                        }else{
                            // Toast needs a looper thread, so it is posted through handler instead
                            // of being shown from the worker thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(getActivity()!=null)
                                        Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        if(getActivity()!=null){
                            getActivity().runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.N)
                               @Override
                                public void run() {
                                    if(adapter!=null) adapter.notifyDataSetChanged();
                                    lv_messagelist.onRefreshComplete();
                                }
                          });
                        }
                    }
                }.start();
            }
        });

    }
    /**
     * Sends pageno and msg_type with the stored token, signs them, and on code "200" replaces the
     * list contents with that page's results.
     */
    public void quest(String pageno, String msg_type){
        RequestParams params = new RequestParams(GlobalConstants.MEMBERUSERMESSAGE);//我的评论消息
        params.addBodyParameter("pageNo",pageno);
        params.addBodyParameter("msg_type",msg_type);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        // The header sign is the MD5Util hash of the sorted request string for the three key=value
        // pairs with SIGNCODE appended; the token is read with default "", so the pair becomes
        // "access_token=" when no token is stored.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                "pageNo=" + pageno,
                "msg_type=" + msg_type,
                "access_token=" + SpUtils.getInstance().get("token","") )
                + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            // Holds only the most recently parsed reply.
            private  PraiseBean praiseBean;
            @Override
            public void requestData(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    // The code field is read as a string and compared to "200"; any other value
                    // shows ErrorCallback.
                    if("200".equals(code)){
                        Log.i("所有评论", "requestData: "+response.toString());
                        Gson gson = new Gson();
                        praiseBean = gson.fromJson(response, PraiseBean.class);
                        has_next_page = praiseBean.getData().getHas_next_page();
                        // An empty result list shows EmptyCallback, yet the adapter below is still
                        // rebuilt with the empty list.
                        if(praiseBean.getData().getResultList().size()==0){
                            loadService.showCallback(EmptyCallback.class);
                        }else{
                            loadService.showCallback(SuccessCallback.class);
                        }
                        // A fresh adapter replaces the old one on every reply, so the list shows
                        // only the page just loaded, not earlier pages appended.
                        adapter = new MessageCommentAdapter(getActivity(),praiseBean.getData().getResultList());
                        lv_messagelist.setAdapter(adapter);
                    }else{
                        loadService.showCallback(ErrorCallback.class);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the load state and list stay as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail() {

            }
        });
    }
}
