/*
 * Lists the lessons of the course whose id arrives as the intent extra "sid". It supports
 * pull-to-refresh paging and a sort toggle, plays a chosen lesson through EventBus, and toggles
 * favorites. The presenter's getData reply feeds setAdapter, which merges pages into
 * resultListBeans and keeps hashMap, an index-to-playing flag map shared with ClassHourAdapter. On
 * page 1 setAdapter also requests the video for row 0. The adapter callbacks play and collection
 * store the row index before calling the presenter, because the replies playVideo and
 * collectionData read that stored index. The static lesson_id holds the sid of the row last marked
 * as playing.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.ClassHourAdapter;
import com.valtetor.loveart.bean.ClassHourBean;
import com.valtetor.loveart.event.VideoUrlEvent;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IClassHourPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.ClassHourPresenter;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IClassHourView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表Fragment
 */
public class ClassHourFragment extends Fragment implements IClassHourView, ClassHourAdapter.CallBack, View.OnClickListener {
    private PullToRefreshLayout ptr_dingdan;
    private ListView lv_classhour;
    /**
     * Refresh resets this to 1, load more increments it, and setAdapter uses it to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * The sort label toggles this between "2" and "1". It is sent as the third argument of every
     * getData request.
     */
    private String limit = "2";
    private TextView tv_classhout_sort;
    private IClassHourPresenter presenter;
    private String course_id;
    private List<ClassHourBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Keyed by list index, with true only for the row whose video was last played. The adapter
     * holds this same map, so changes show after notifyDataSetChanged.
     */
    private Map<Integer, Boolean> hashMap = new HashMap<>();
    private ClassHourAdapter adapter;
    /**
     * Index of the row last played or favorited. It is -1 until the first play or collection call.
     */
    private int position = -1;
    public static String lesson_id;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classhour_fragment, null);
        course_id = getActivity().getIntent().getStringExtra("sid");
        initView(view);
        presenter = new ClassHourPresenter(this);

        // The first request always asks for page 1 with the current limit.
        presenter.getData(course_id, page + "", limit);
        return view;
    }


    public void initView(View view) {
        tv_classhout_sort = (TextView) view.findViewById(R.id.tv_classhout_sort);
        tv_classhout_sort.setOnClickListener(this);
        ptr_dingdan = (PullToRefreshLayout) view.findViewById(R.id.ptr_dingdan);
        lv_classhour = (ListView) ptr_dingdan.findViewById(R.id.lv_classhour);
        ptr_dingdan.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                // The Handler uses the current thread's looper and fires after 1000 ms. The page
                // reset and the request both happen only after that delay.
                new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        page = 1;
                        presenter.getData(course_id, page + "", limit);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The page advances before the request, so setAdapter later sees page > 1
                        // and appends.
                        page++;
                        presenter.getData(course_id, page + "", limit);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    @Override
    public void getData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            // Only on code "200" does setAdapter run, and setAdapter is also where the pull
            // layout's refresh or load-more gets finished.
            if ("200".equals(code)) {
                Gson gson = new Gson();
                ClassHourBean classHourBean = gson.fromJson(response, ClassHourBean.class);
                setAdapter(classHourBean.getData().getResultList());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏
     */
    @Override

    public void collectionData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String action = object.getJSONObject("data").getString("action");
                if ("add".equals(action)) {
                    // position was stored by collection(). A reply action of "add" sets the flag
                    // to 1, and any other action sets it to 0.
                    resultListBeans.get(position).setIsLike(1);
                    ToastUtils.success("收藏成功!");
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.error("取消收藏!");
                    resultListBeans.get(position).setIsLike(0);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放返回
     */
    @Override

    public void playVideo(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String availableDefinition = object.getJSONObject("data").getString("availableDefinition");
                // availableDefinition is a comma list of keys inside data. The first key selects
                // the object whose playURL is posted. For example, "k1,k2" posts data.k1.playURL
                // together with data.videoBase.title.
                String[] split = availableDefinition.split(",");
                EventBus.getDefault().post(new VideoUrlEvent(object.getJSONObject("data").getJSONObject(split[0]).getString("playURL"), object.getJSONObject("data").getJSONObject("videoBase").getString("title")));
                // Marks only the stored row as playing, clears every other flag, and records that
                // row's sid as lesson_id.
                for (int i = 0; i < resultListBeans.size(); i++) {
                    if (i == position) {
                        lesson_id = resultListBeans.get(i).getSid()+ "";
                        hashMap.put(i, true);
                    } else {
                        hashMap.put(i, false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置adapter
     */
    public void setAdapter(List<ClassHourBean.DataBean.ResultListBean> resultListBeans) {

        // Page 1 ends the refresh. Later pages end load-more with 1 when the page came back empty
        // and with 0 otherwise.
        if (page == 1) {
            ptr_dingdan.refreshFinish(0);
        } else if (page > 1) {
            if (resultListBeans.size() == 0) {
                ptr_dingdan.loadmoreFinish(1);
            } else {
                ptr_dingdan.loadmoreFinish(0);
            }
        }
        if (page == 1) {
            // A first page replaces both the rows and the flags, so stale indices from a longer
            // list cannot remain.
            hashMap.clear();
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }

        // Only missing indices get false, so the playing flag survives appends. For example, with
        // rows 0–1 and row 0 true, a second page of two rows adds 2 and 3 as false while row 0
        // stays true.
        for (int i = 0; i < this.resultListBeans.size(); i++) {
            if (!hashMap.containsKey(i)) {
                hashMap.put(i, false);
            }
        }
        if (adapter == null) {
            // The adapter is built once around this fragment's own list and map objects, so later
            // pages only need notifyDataSetChanged.
            adapter = new ClassHourAdapter(getActivity(), this.resultListBeans, (HashMap<Integer, Boolean>) hashMap);
            adapter.getCallBakz(this);
            lv_classhour.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        //默认播放第一个视频
        if (page == 1 && !this.resultListBeans.isEmpty()) {
            // position is set to 0 so the playVideo reply marks row 0 as playing.
            position = 0;
            presenter.playVideo(this.resultListBeans.get(0).getPlayBriefInfo().getMain().getVid() + "");
        }
    }

    @Override

    public void play(int position, String vid) {
        // Must be stored before the request, because playVideo reads it when the reply arrives.
        this.position = position;
        presenter.playVideo(vid);
    }

    /**
     * 收藏的监听
     */
    @Override
    public void collection(int position, String sid) {
        this.position = position;
        presenter.collection(sid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_classhout_sort:
                // The label text drives the state. "正序" switches to limit "2" with label "倒序", and
                // "倒序" switches to limit "1" with label "正序". Both restart from page 1, and any
                // other label text does nothing.
                if ("正序".equals(tv_classhout_sort.getText().toString())) {
                    limit = "2";
                    page = 1;
                    tv_classhout_sort.setText("倒序");
                    presenter.getData(course_id, page + "", limit);
                } else if ("倒序".equals(tv_classhout_sort.getText().toString())) {
                    limit = "1";
                    page = 1;
                    tv_classhout_sort.setText("正序");
                    presenter.getData(course_id, page + "", limit);
                }
                break;
        }
    }
}
