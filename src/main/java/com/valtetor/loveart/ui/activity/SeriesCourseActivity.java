/*
 * Shows a list of series courses. initView puts a LoadSir loading page over the activity, builds a
 * SeriesCoursePresenter and asks it for data with the argument "1". The presenter answers through
 * the IStudyView callbacks: success parses the JSON reply, passes the result list to setAdapter
 * and swaps the loading page for the content, while fail shows the no-network page. A tap on a row
 * reads that row's sid and purchase flag from resultListBeans and opens the course detail screen.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.SerieCourseAdapter;
import com.valtetor.loveart.bean.SeriesCourseBean;
import com.valtetor.loveart.ui.presenter.IPresenter.ISeriesCoursePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.SeriesCoursePresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.LoadingCallback;
import com.valtetor.loveart.utils.NoNetCallback;
import com.valtetor.loveart.view.IStudyView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesCourseActivity extends BaseActivity implements IStudyView, AdapterView.OnItemClickListener {
    private ListView lv_seriescourse;
    private AutoLinearLayout all_base_title;
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private ISeriesCoursePresenter presenter;
    private SerieCourseAdapter adapter;
    private LoadService loadService;
    /**
     * Holds the last list given to setAdapter. onItemClick indexes into it by row position, so it
     * must match the rows the ListView shows.
     */
    public List<SeriesCourseBean.DataBean.ResultListBean> resultListBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_series_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        lv_seriescourse = (ListView) findViewById(R.id.lv_seriescourse);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("系列课程");
        // The reload listener is empty, so tapping the no-network page that fail shows does not
        // request the data again.
        loadService = LoadSir.getDefault().register(SeriesCourseActivity.this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        loadService.showCallback(LoadingCallback.class);
        presenter = new SeriesCoursePresenter(this);
        presenter.getData("1");
        lv_seriescourse.setOnItemClickListener(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }

    @Override
    public void success(String code) {
        // The code field is checked with org.json first, so Gson maps only replies whose code is
        // the string "200". Any other code leaves the list as it was.
        try {
            JSONObject object = new JSONObject(code);
            String code1 = object.getString("code");
            if ("200".equals(code1)) {
                Gson gson = new Gson();
                SeriesCourseBean bean = gson.fromJson(code, SeriesCourseBean.class);
                List<SeriesCourseBean.DataBean.ResultListBean> resultList = bean.getData().getResultList();
                setAdapter(resultList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try block for any code and also after a JSONException, so the
        // loading page is replaced by the content view in those cases too.
        loadService.showCallback(SuccessCallback.class);
    }

    @Override
    public void fail() {
        loadService.showCallback(NoNetCallback.class);
    }

    @Override
    public void comment(String code) {

    }

    /**
     * The first call builds the adapter around the given list. Later calls only store the new list
     * in resultListBeans and ask the existing adapter to redraw.
     */
    public void setAdapter(List<SeriesCourseBean.DataBean.ResultListBean> resultList) {
        resultListBeans = resultList;
        if (adapter == null) {
            adapter = new SerieCourseAdapter(SeriesCourseActivity.this, resultListBeans);
            lv_seriescourse.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Appending "" turns the sid into a String for the detail screen. The empty last argument
        // is passed on unchanged.
        String sid = resultListBeans.get(position).getSid() + "";
        int isPurchased = resultListBeans.get(position).getIsPurchased();
        ActivityUtils.startCourseDetail(this, sid, isPurchased,"");
    }
}
