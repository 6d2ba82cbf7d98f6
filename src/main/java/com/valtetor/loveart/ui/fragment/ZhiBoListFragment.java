/*
 * Fetches a live-stream list from the server and shows it as two lists, playing and onWay, then
 * routes taps on their rows by login state and each row's flags. onCreateView inflates the layout
 * and calls initView, which starts the request through quest and attaches one click listener to
 * each list. It then wraps the view with LoadSir, so quest's callback can switch between empty,
 * success and error pages, and a reload runs quest again. setAdapter copies each successful
 * response into the two list fields, which the click listeners index by tap position.
 */
package com.valtetor.loveart.ui.fragment;

import android.content.DialogInterface;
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

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.ZhiBoListonWayAdapter;
import com.valtetor.loveart.adapter.ZhiBoListplayingAdapter;
import com.valtetor.loveart.bean.ZhiBoListBean;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.ErrorCallback;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.utils.tokenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Description: 直播列表
 */
public class ZhiBoListFragment extends Fragment {
    /**
     * Refilled in place by setAdapter with the lists from each response. Click positions index
     * these lists, so their order must match the adapter rows.
     */
    private List<ZhiBoListBean.DataBean.OnWayBean> onWay = new ArrayList<>();
    private List<ZhiBoListBean.DataBean.PlayingBean> playing = new ArrayList<>();
    private MyListView lv_zhibo_playing, lv_zhibo_onway;
    private View view;
    private ZhiBoListplayingAdapter zhiBoListplayingAdapter;
    private ZhiBoListonWayAdapter zhiBoListonWayAdapter;
    /**
     * Scratch copies of the tapped row's flags, written by either click listener. Each tap assigns
     * them before reading them, so nothing carries over from an earlier tap.
     */
    private int liveStatus;
    private int accessLive, accessZhubo;
    /**
     * Wraps the inflated view. quest's callbacks call showCallback on it to switch between the
     * empty, success and error pages. onCreateView assigns it right after initView returns.
     */
    private LoadService loadService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against any container.
        view = inflater.inflate(R.layout.zhibolist_fragment, null);
        initView(view);
        // LoadSir calls this listener on reload, and the listener repeats the whole request.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                quest();
            }
        });
        // The load layout is returned instead of view because LoadSir places view inside it.
        // Returning view alone would leave out the status pages.
        return loadService.getLoadLayout();
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        lv_zhibo_playing = (MyListView) view.findViewById(R.id.lv_zhibo_start);
        lv_zhibo_onway = (MyListView) view.findViewById(R.id.lv_zhibo_appointment);
        // The request starts before the listeners are attached. The listeners read the lists only
        // when a row is tapped, by which time setAdapter may have filled them.
        quest();
        // A tap on a playing row is handled only when the stored "login" flag is true, and only
        // for liveStatus 1 or 2. Example: liveStatus 2, accessLive 1, accessZhubo 0, sid 15 opens
        // the audience screen with the row's chatRoomId and "15".
        lv_zhibo_playing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Listener-local copies, overwritten on every tap before use.
            private String chatRoomId;
            private int sid;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //是否已登录
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    liveStatus = playing.get(position).getLiveStatus();
                    accessLive = playing.get(position).getAccessLive();
                    accessZhubo = playing.get(position).getAccessZhubo();
                    chatRoomId = playing.get(position).getChatRoomId();
                    sid = playing.get(position).getSid();
                    // Any other status, such as 0, makes the tap do nothing.
                    if (1 == liveStatus || 2 == liveStatus) {
                        // accessLive 0 shows a dialog whose positive button opens a long-text
                        // screen with a fixed id, and whose negative button only closes it.
                        if (accessLive == 0) {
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
                            // The buttons are styled after show() because getButton returns them
                            // only once the dialog has been shown.
                            alert.show();
                            // The constant is read through the framework AlertDialog, which
                            // inherits it from DialogInterface, so it matches the support dialog's
                            // buttons.
                            Button posttive = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                            posttive.setTextColor(Color.parseColor("#FEC006"));
                            // setTextSize(float) takes sp units, so this is 16sp.
                            posttive.setTextSize(16);
                            Button negtive = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
                            negtive.setTextColor(Color.parseColor("#FEC006"));
                            negtive.setTextSize(16);
                        } else if (1 == accessLive) {
                            if (accessZhubo == 0) {
                                // sid is turned into a string by concatenating it with "".
                                ActivityUtils.startAudience(getActivity(), chatRoomId, "" + sid);
                            } else if (1 == accessZhubo) {
                                ToastUtils.oo("安卓手机暂不支持主播直播");
                            }
                        }
                    }
                } else {
                    // A logged-out user is sent to login whatever row was tapped.
                    ActivityUtils.startLogin(getActivity());
                }
            }
        });
        // Same flow as the playing listener, except that here only liveStatus 0 is handled.
        lv_zhibo_onway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String chatRoomId;
            private int sid;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                if (isLogin) {
                    liveStatus = onWay.get(position).getLiveStatus();
                    accessLive = onWay.get(position).getAccessLive();
                    accessZhubo = onWay.get(position).getAccessZhubo();
                    chatRoomId = onWay.get(position).getChatRoomId();
                    sid = onWay.get(position).getSid();
                    // Statuses other than 0 are ignored for onWay rows.
                    if (liveStatus == 0) {
                        if (accessLive == 0) {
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
                            Button posttive = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                            posttive.setTextColor(Color.parseColor("#FEC006"));
                            posttive.setTextSize(16);
                            Button negtive = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
                            negtive.setTextColor(Color.parseColor("#FEC006"));
                            negtive.setTextSize(16);
                        } else if (1 == accessLive) {
                            if (accessZhubo == 0) {
                                ActivityUtils.startAudience(getActivity(), chatRoomId, "" + sid);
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
    }

    /**
     * 请求直播列表数据
     */
    public void quest() {
        // The stored token goes into the body, with "" as the default when none is saved.
        RequestParams params = new RequestParams(GlobalConstants.ZHIBOFINDPUBLISHED);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The sign header is the MD5 of the sorted form of "access_token=<token>" with SIGNCODE
        // appended. It reads the same stored token as the body, so a change to the body parameters
        // means changing this input too.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // code is read and compared as a string. A missing code or a malformed body
                    // throws JSONException, which shows the error page.
                    String code = object.getString("code");
                    // On "200", Gson maps the whole body. The empty page is shown only when both
                    // lists have size 0. setAdapter runs either way, so an empty response still
                    // clears old rows.
                    if ("200".equals(code)) {
                        Log.i("直播列表", "requestData: " + response.toString());
                        Gson gson = new Gson();
                        ZhiBoListBean zhiBoListBean = gson.fromJson(response, ZhiBoListBean.class);
                        if (zhiBoListBean.getData().getOnWay().size() == 0 && zhiBoListBean.getData().getPlaying().size() == 0) {
                            loadService.showCallback(EmptyCallback.class);
                        } else {
                            loadService.showCallback(SuccessCallback.class);
                        }
                        setAdapter(zhiBoListBean);
                    } else if ("30004".equals(code)) {
                        ToastUtils.oo("请点击重试");
                        loadService.showCallback(ErrorCallback.class);
                        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
                        if (!isLogin) {
                            tokenUtils.getToken();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void requestFail() {
                // A failed request shows the error page, from which a reload calls quest again.
                loadService.showCallback(ErrorCallback.class);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param zhiBoListBean
     */
    public void setAdapter(ZhiBoListBean zhiBoListBean) {
        // The lists are refilled in place so that the adapters and later clicks share the new rows.
        onWay.clear();
        onWay.addAll(zhiBoListBean.getData().getOnWay());
        playing.clear();
        playing.addAll(zhiBoListBean.getData().getPlaying());
        // Each adapter is made and bound on the first response. Later responses refill the same
        // list fields and call notifyDataSetChanged instead of making a new adapter.
        if (zhiBoListonWayAdapter == null) {
            zhiBoListonWayAdapter = new ZhiBoListonWayAdapter(getActivity(), onWay);
            lv_zhibo_onway.setAdapter(zhiBoListonWayAdapter);
        } else {
            zhiBoListonWayAdapter.notifyDataSetChanged();
        }
        if (zhiBoListplayingAdapter == null) {
            zhiBoListplayingAdapter = new ZhiBoListplayingAdapter(getActivity(), playing);
            lv_zhibo_playing.setAdapter(zhiBoListplayingAdapter);
        } else {
            zhiBoListplayingAdapter.notifyDataSetChanged();
        }
    }


}
