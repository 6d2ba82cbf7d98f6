/*
 * Builds the study tab by inflating its layout, wrapping it in a LoadSir load layout and asking a
 * StudyPresenter for data as soon as the views are bound. The presenter answers through success or
 * fail. On a "200" code, success maps the body into a StudyBean, and setAdapter fills four views:
 * column articles, series courses, collections and live shows. Every item and "view all" click
 * first reads the shared "login" flag from SpUtils, then either opens a screen with values taken
 * from those lists or opens login. A "30004" code shows the error view and, when not logged in,
 * calls getToken, which posts signed device data and stores the returned token.
 */
package com.valtetor.loveart.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.SeriesCourseAdapter;
import com.valtetor.loveart.adapter.StudyAdapter;
import com.valtetor.loveart.adapter.StudyAnswerAdapter;
import com.valtetor.loveart.adapter.ZhiBoAdapter;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.bean.StudyBean;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.activity.ColumnActivity;
import com.valtetor.loveart.ui.activity.MainActivity;
import com.valtetor.loveart.ui.presenter.IPresenter.IStudyPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.StudyPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyGridView;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IStudyView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Serves as its own IStudyView for the presenter, its own click listener for the three "view all"
 * entries and its own item listener for the series course list.
 */
public class StudyFragment extends Fragment implements View.OnClickListener, IStudyView, AdapterView.OnItemClickListener {


    private TextView tv_study_course;//系列课程
    private TextView tv_study_title;//课程标题
    private TextView tv_study_all;//全部
    private TextView tv_live_title;
    private MyListView myListView_seriescourse;//系列课程的listview
    private MyListView myListView_study;//学习页面的listview
    private MyListView list_study_live;//学习页面直播的listview
    private MyGridView gv_study;
    private AutoLinearLayout all_column;//查看全部专栏
    private AutoLinearLayout all_zhibo;//查看全部直播

    private IStudyPresenter presenter;
    /**
     * setAdapter replaces these four lists after each successful load, and the click handlers look
     * items up in them by the clicked position.
     */
    private List<StudyBean.DataBean.CourseBean> courseBeans = new ArrayList<>();//系列课程数据
    private List<StudyBean.DataBean.ColumnBean.ColumnArticleListBean> columnBeans = new ArrayList<>();//学习页面数据
    private List<StudyBean.DataBean.CollectionsBean> collectionsBeans = new ArrayList<>();
    private List<StudyBean.DataBean.ZhiboBean> zhiboBean = new ArrayList<>();

    //直播数据
    private int liveStatus;//直播的状态
    /**
     * Written on every live item click and read straight away to choose between the no-access
     * dialog, the audience screen and the host toast.
     */
    private int accessLive;//观看直播权限（1有权限 0没有权限）
    private int accessZhubo;//观看主播权限（0普通用户 1主播）

    /**
     * Each adapter is built on the first successful load; later loads only call
     * notifyDataSetChanged on it.
     */
    private StudyAnswerAdapter adapter;
    private SeriesCourseAdapter seriesCourseAdapter;
    private StudyAdapter studyAdapter;
    private ZhiBoAdapter zhiboAdapter;

    /**
     * Wraps the inflated view; success and fail switch it between the success and error callbacks,
     * and its reload listener retries the request.
     */
    private LoadService loadService;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_fragment, null);
        // initView already starts the first presenter request, but loadService is assigned only on
        // the next line, so success and fail depend on the result arriving after onCreateView has
        // returned.
        initView(view);
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload retries only when the application flag says the network is up;
                // otherwise it only shows a toast.
                if (MyApplication.IsNetWork) {
                    presenter.getData();
                } else {
                    ToastUtils.oo("网络连接异常,请稍后重试!");
                }
            }
        });
        // Returns the LoadSir wrapper rather than the inflated view, so the error and success
        // states can cover the content.
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        tv_study_course = (TextView) view.findViewById(R.id.tv_study_course);
        tv_study_title = (TextView) view.findViewById(R.id.tv_study_title);
        tv_study_all = (TextView) view.findViewById(R.id.tv_study_all);
        tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
        myListView_seriescourse = (MyListView) view.findViewById(R.id.myListView_seriescourse);
        myListView_study = (MyListView) view.findViewById(R.id.myListView_study);
        list_study_live = (MyListView) view.findViewById(R.id.list_study_live);
        gv_study = (MyGridView) view.findViewById(R.id.gv_study);
        all_column = (AutoLinearLayout) view.findViewById(R.id.all_column);
        all_zhibo = (AutoLinearLayout) view.findViewById(R.id.all_zhibo);


        all_column.setOnClickListener(this);
        all_zhibo.setOnClickListener(this);
        tv_study_all.setOnClickListener(this);

        // The presenter reports back to this fragment through the IStudyView callbacks success,
        // fail and comment.
        presenter = new StudyPresenter(this);
        presenter.getData();

        myListView_seriescourse.setOnItemClickListener(this);
        list_study_live.setOnItemClickListener(this);
        // Article clicks pass the clicked item's column id and sid, both as strings, to the
        // presentation screen.
        myListView_study.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    ActivityUtils.startPresentation(getActivity(), columnBeans.get(position).getColumnId() + "", columnBeans.get(position).getSid() + "");
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
            }
        });
        // This call replaces the fragment-level listener set on the same list above, so live item
        // clicks are handled only here.
        list_study_live.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Overwritten from the clicked item on every click before use.
            private String chatRoomId;
            private int sid;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    liveStatus = zhiboBean.get(position).getLiveStatus();
                    accessLive = zhiboBean.get(position).getAccessLive();
                    accessZhubo = zhiboBean.get(position).getAccessZhubo();
                    chatRoomId = zhiboBean.get(position).getChatRoomId();
                    sid = zhiboBean.get(position).getSid();
                    // Only live statuses 0, 1 and 2 go further; any other status makes the click
                    // do nothing, even for a logged-in user.
                    if (0 == liveStatus || 1 == liveStatus || 2 == liveStatus) {
                        // accessLive 0 opens a dialog whose positive button opens the user
                        // long-text screen with a fixed id; accessLive values other than 0 or 1 do
                        // nothing.
                        if (0 == accessLive) {//无权限观看直播
                            AlertDialog alert = new AlertDialog.Builder(getActivity())
                                    .setTitle("操作提示")
                                    .setMessage("你暂时没有权限观看此直播")
                                    .setNegativeButton("确定", null)
                                    .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ActivityUtils.startUserLongText(getActivity(), "38986");
                                        }
                                    })
                                    .create();
                            alert.show();

                            // The dialog buttons can be fetched only after show(), so the styling
                            // must come after that call; both buttons get the same color and a
                            // text size of 16.
                            Button posttive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            posttive.setTextColor(Color.parseColor("#FEC006"));
                            posttive.setTextSize(16);

                            Button negtive = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            negtive.setTextColor(Color.parseColor("#FEC006"));
                            negtive.setTextSize(16);
                        } else if (1 == accessLive) {//有权限观看直播
                            // accessZhubo 0 opens the audience screen with the room id and sid, 1
                            // shows a toast, and any other value does nothing.
                            if (accessZhubo == 0) {//有权限观看直播  ，观看直播(普通用户)
                                ActivityUtils.startAudience(getActivity(), chatRoomId, sid + "");
                            } else if (1 == accessZhubo) {
                                ToastUtils.oo("安卓手机暂不支持主播直播");
                            }
                        }
                    }
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
            }
        });
        // Collection grid clicks pass the item's title and sid to the study screen.
        gv_study.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    ActivityUtils.startStudy(getActivity(), collectionsBeans.get(position).getTitle(), collectionsBeans.get(position).getSid() + "");
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The login flag is read once and checked in all three branches, so a logged-out user
        // opens login whichever entry is tapped.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        switch (v.getId()) {
            // Request code 0 is what onActivityResult matches when ColumnActivity returns.
            case R.id.all_column:
                if (isLogin) {
                    //点击全部专栏跳转页面
                    startActivityForResult(new Intent(getActivity(), ColumnActivity.class), 0);
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
                break;
            case R.id.all_zhibo:
                if (isLogin) {
                    //点击全部直播跳转页面
                    ActivityUtils.startZhiboList(getActivity());
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
                break;
            case R.id.tv_study_all:
                if (isLogin) {
                    //点击全部跳转系列课程页面
                    ActivityUtils.startSeriesCourse(getActivity());
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, and data must be non-null. The cast assumes
        // that the host activity is MainActivity, whose media player field is then pointed back at
        // the application's player.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.mMediaPlayer = MyApplication.mMediaPlayer;//重新接受数据
            }
        }
    }

    @Override
    public void success(String s) {
        JSONObject object;
        try {
            object = new JSONObject(s);
            // getString throws if "code" is missing; the catch below only prints the trace, so the
            // load state stays as it was.
            String code = object.getString("code");
            Log.i("学习界面 ", "success: " + s.toString());
            // org.json coerces a numeric code to a string, so {"code":200} also yields "200" and
            // matches here.
            if ("200".equals(code)) {
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                StudyBean studyBean = gson.fromJson(s, StudyBean.class);
                setAdapter(studyBean);//设置适配器
            } else if ("30004".equals(code)) {//token失效
                loadService.showCallback(ErrorCallback.class);
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (!isLogin) {//没有登录
                    getToken();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void fail() {
        // Any request failure shows the error view, whose reload listener above retries the
        // request.
        loadService.showCallback(ErrorCallback.class);
    }

    /**
     * Part of IStudyView; this screen does nothing with it.
     */
    @Override
    public void comment(String s) {

    }

    /**
     * 初始化适配器
     */
    public void setAdapter(StudyBean studyBean) {
        // Expects data, column and columnInfo all to be present in the response; a missing level
        // fails here before any list is updated.
        tv_study_title.setText(studyBean.getData().getColumn().getColumnInfo().getTitle());
        collectionsBeans = studyBean.getData().getCollections();
        columnBeans = studyBean.getData().getColumn().getColumnArticleList();
        courseBeans = studyBean.getData().getCourse();
        zhiboBean = studyBean.getData().getZhibo();
        // On the first call each adapter receives the list from this response; on later calls the
        // adapters are only notified.
        if (adapter == null) {
            adapter = new StudyAnswerAdapter(getActivity(), studyBean.getData().getColumn().getColumnArticleList());
            myListView_study.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (seriesCourseAdapter == null) {
            seriesCourseAdapter = new SeriesCourseAdapter(getActivity(), studyBean.getData().getCourse());
            myListView_seriescourse.setAdapter(seriesCourseAdapter);
        } else {
            seriesCourseAdapter.notifyDataSetChanged();
        }
        if (studyAdapter == null) {
            studyAdapter = new StudyAdapter(getActivity(), studyBean.getData().getCollections());
            gv_study.setAdapter(studyAdapter);
        } else {
            studyAdapter.notifyDataSetChanged();
        }
        if (zhiboAdapter == null) {
            zhiboAdapter = new ZhiBoAdapter(getActivity(), studyBean.getData().getZhibo());
            list_study_live.setAdapter(zhiboAdapter);
        } else {
            zhiboAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 点击系列课程跳转系列课程详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the course sid as a string, its purchase flag, and an empty final argument to the
        // course detail screen.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        if (isLogin) {
            String sid = courseBeans.get(position).getSid() + "";
            int isPurchased = courseBeans.get(position).getIsPurchased();
            ActivityUtils.startCourseDetail(getActivity(), sid, isPurchased, "");
        } else {
            ActivityUtils.startLogin(getActivity());
        }

    }

    //重新获取token
    public void getToken() {
        // Posts device details to the token endpoint.
        String url = GlobalConstants.TOKEN;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("sys", "2");
        params.addBodyParameter("sys_brand", SystemUtil.getSystemModel());
        params.addBodyParameter("app_ver", MyApplication.version);
        params.addBodyParameter("sys_ver", SystemUtil.getSystemVersion());
        params.addBodyParameter("device_id", SystemUtil.getIMEI(MyApplication.context));
        params.addBodyParameter("jiguang_reg_id", JPushInterface.getRegistrationID(MyApplication.context));
        params.addBodyParameter("ip_addr", IpAddressUtils.getIPAddress(MyApplication.context));
        // The sign header is an MD5 of the same seven key=value pairs as the body, joined by
        // ComUtils.getSortRequestString and followed by SIGNCODE, so any change to the body
        // parameters must also be made in this list.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sys=" + "2", "sys_brand=" + SystemUtil.getSystemModel(),
                "sys_ver=" + SystemUtil.getSystemVersion(), "app_ver=" + MyApplication.version, "device_id=" + SystemUtil.getIMEI(MyApplication.context), "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context), "ip_addr=" +
                        IpAddressUtils.getIPAddress(MyApplication.context)) + GlobalConstants.SIGNCODE));
        // Only a "200" reply stores data.app_token under "token"; other codes, parse errors and
        // request failures leave the stored token unchanged.
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        Log.i("token", "requestData: token received");
                        SpUtils.getInstance().put("token", object.getJSONObject("data").getString("app_token"));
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
