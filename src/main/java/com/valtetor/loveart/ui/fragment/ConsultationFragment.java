/*
 * Fetches one list of items from the presenter when the view is created and shows it in a ListView
 * inside a LoadSir wrapper. The response arrives in success, which switches the wrapper to its
 * success state and, on code 200, passes the parsed list to setAdatper. No pull listener is set,
 * so the list has no paging or refresh, and fail leaves the view unchanged.
 */
package com.valtetor.loveart.ui.fragment;

import android.os.Bundle;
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
import com.valtetor.loveart.adapter.ConsultationAdapter;
import com.valtetor.loveart.bean.ConsultationBean;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IConsultationPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ConsultationPresenter;
import com.valtetor.loveart.view.IConsultationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯界面
 */

public class ConsultationFragment extends Fragment implements IConsultationView{
    private PullToRefreshLayout ptl_hehot;
    private ListView lv_hehot;
    private ConsultationAdapter adapter;
    /**
     * Row index to flag map passed to ConsultationAdapter; setAdatper sets every current index to
     * false.
     */
    private HashMap<Integer,Boolean> hashMap=new HashMap<>();
    private List<ConsultationBean.DataBean> dataBeans=new ArrayList<>();
    private IConsultationPresenter presenter;
    private LoadService loadService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fans_fragment,null);
        initView(view);
        presenter=new ConsultationPresenter(this);
        presenter.getData();
        // The wrapper returned by getLoadLayout replaces the inflated view, so showCallback can
        // switch what is displayed.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        return loadService.getLoadLayout();
    }

    public void initView(View view){
        ptl_hehot=(PullToRefreshLayout)view.findViewById(R.id.ptl_hehot);
        lv_hehot=(ListView)ptl_hehot.findViewById(R.id.lv_hehot);
    }

    @Override
    public void success(String data) {
        try {
            // The success state is shown before parsing, so a non-200 code or bad JSON still
            // leaves the success layout up.
            loadService.showCallback(SuccessCallback.class);
            JSONObject jsonObject=new JSONObject(data);
            String code=jsonObject.getString("code");
            if("200".equals(code)){
                Gson gson=new Gson();
                List<ConsultationBean.DataBean> dataBeans=gson.fromJson(data,ConsultationBean.class).getData();
                setAdatper(dataBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdatper(List<ConsultationBean.DataBean> dataBeans){
        // Replaces the contents of the list the adapter already holds, so notifyDataSetChanged
        // refreshes it.
        this.dataBeans.clear();
        this.dataBeans.addAll(dataBeans);
        // For example, 3 items give {0:false, 1:false, 2:false}.
        for(int i=0;i<this.dataBeans.size();i++){
            hashMap.put(i,false);
        }
        if(adapter==null){
            adapter=new ConsultationAdapter(getActivity(),this.dataBeans,hashMap);
            lv_hehot.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail() {

    }
}
