/*
 * Shows the user's achievements in a grid wrapped by LoadSir. An AchievementPresenter fetches the
 * data and reports back through the IAchievementView methods success and fail. success parses the
 * reply and either shows the empty view or hands the items to setAdapter. setAdapter refills one
 * list kept by the fragment, so the grid's adapter is created once and then only notified.
 */
package com.valtetor.loveart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.AchievementAdapter;
import com.valtetor.loveart.bean.AchievementBean;
import com.valtetor.loveart.ui.presenter.IPresenter.IAchievementPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.AchievementPresenter;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.view.IAchievementView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAchievementFragment extends Fragment implements IAchievementView {

    private GridView gv_myachievement;
    private IAchievementPresenter presenter;
    private AchievementAdapter adapter;
    private LoadService loadService;
    /**
     * Backing list passed to AchievementAdapter; setAdapter clears and refills it rather than
     * swapping it, so the adapter keeps seeing current data.
     */
    private List<AchievementBean.DataBean> dataBean = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myachievement_fragment,null);
        // Registered before initView, so loadService already exists when the presenter's reply
        // reaches success.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        initView(view);

        return loadService.getLoadLayout();
    }

    public void initView(View view){
        gv_myachievement = (GridView)view.findViewById(R.id.gv_myachievement);
        presenter = new AchievementPresenter(this);
        // The presenter gets this fragment as its view and reports the reply through success or
        // fail.
        presenter.getData();

    }

    @Override
    public void success(String response) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            String code = object.getString("code");
            // Replies whose code is not "200" change nothing on screen.
            if ("200".equals(code)) {
                Gson gson = new Gson();
                List<AchievementBean.DataBean> bean = gson.fromJson(response,AchievementBean.class).getData();
                // An empty list shows EmptyCallback without calling setAdapter, so items from an
                // earlier reply remain in dataBean.
                if(bean.size()==0){
                    loadService.showCallback(EmptyCallback.class);
                }else{
                    setAdapter(bean);
                    loadService.showCallback(SuccessCallback.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail() {

    }

    /**
     * The first call creates the adapter and attaches it to the grid; later calls reuse it and
     * call notifyDataSetChanged on the refilled list.
     */
    public void setAdapter(List<AchievementBean.DataBean> dataBeans){
        dataBean.clear();
        dataBean.addAll(dataBeans);
        if(adapter==null){
            adapter = new AchievementAdapter(getActivity(),dataBean);
            gv_myachievement.setAdapter(adapter);

        }else{
            adapter.notifyDataSetChanged();
        }

    }
}
