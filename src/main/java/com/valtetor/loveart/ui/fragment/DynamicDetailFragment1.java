/*
 * Shows one post and its comment thread, with the post id read from the hosting activity's intent
 * extra "sid" on every request. The header (author, text, images, badges) comes from
 * presenter.getData through success() and setInfo(). The comment list comes from
 * presenter.getDynamic through getDynamic() and setAdapter() and is paged by the shared fields
 * page, sort and has_next_page. Pull-to-refresh and the sort dialog reset page to 1. Load-more
 * raises page only while the server reports another page. Like, follow, comment and reply results
 * come back through zaima(), follow(), comment() and sendCommnt(), which update local state or
 * reload the list.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.DynamicDetailAdapter;
import com.valtetor.loveart.adapter.ImageAdapter;
import com.valtetor.loveart.bean.DynamicDetailBean;
import com.valtetor.loveart.bean.DynamicDetailListBean;
import com.valtetor.loveart.dialog.SortDiaLog;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IDynamicDetailPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.DynamicDetailPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.EmptyCallback;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IDynamicDetailView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailFragment1 extends Fragment implements IDynamicDetailView, AdapterView.OnItemClickListener, DynamicDetailAdapter.CallBack, View.OnClickListener {

    private AutoLinearLayout all_accordingheat;
    private PullToRefreshLayout ptr_dynamicdetail;
    private ImageView iv_follow;
    private EditText et_presentation_comment;
    private TextView tv_presentation_send;
    private AutoLinearLayout all_dynamic_detail;
    private ListView lv_dynamicdetail;
    private DynamicDetailAdapter adapters;
    private CircleImageView civ_hot_imgs;
    private CircleImageView civ_hotimage;
    private GridView gv_hot;
    private TextView tv_hot_nickname;
    private TextView tv_hot_time;
    private TextView tv_hot_content;
    private ImageView iv_baseselected_approval;
    /**
     * Row index of the comment whose like request is in flight; like() sets it and zaima() reads
     * it, so it always refers to the most recent like() call.
     */
    private int position;
    private LoadService loadService;
    /**
     * Copied from the last successful getDynamic response; onLoadMore asks for another page only
     * when it equals 1.
     */
    private int has_next_page;
    /**
     * Header data from success(); it stays null until the header loads, and onClick checks it
     * before opening the author page or following.
     */
    private DynamicDetailBean bean;
    /**
     * Backing list for the header image grid; ImageAdapter is built over this same list, so
     * success() appends to it and then notifies the adapter.
     */
    List<String> imgUrl = new ArrayList<>();
    private ImageAdapter adapter;
    private IDynamicDetailPresenter presenter;
    /**
     * One-based comment page. Page 1 replaces the list in setAdapter() and closes the refresh
     * indicator; higher pages append and close the load-more indicator.
     */
    private int page = 1;
    /**
     * Sort order sent with every list request; only the sort dialog changes it, to "1" or "2".
     */
    private String sort = "1";
    /**
     * The single list instance given to DynamicDetailAdapter; it is changed in place and then
     * notifyDataSetChanged is called, never replaced.
     */
    private List<DynamicDetailListBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Reply target: empty means the send button comments on the post, while a value set by
     * onItemClick sends a reply to that comment.
     */
    private String sid = "";

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound in initView before the presenter exists, because presenter callbacks
        // write into these views.
        View view = inflater.inflate(R.layout.dynamicdetail_fragment, null);
        initView(view);
        // Two independent requests start at once: the header via getData and the first comment
        // page with the current sort via getDynamic.
        presenter = new DynamicDetailPresenter(this);
        presenter.getData(getActivity().getIntent().getStringExtra("sid"));
        Log.i("动态详情sid", "onCreateView: " + getActivity().getIntent().getStringExtra("sid"));
        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
        // Wraps the inflated view so success() can switch between the success and empty states;
        // the reload listener does nothing.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        // The load layout, not the raw view, must be returned, or the LoadSir states would not be
        // in the view tree.
        return loadService.getLoadLayout();
    }

    public void initView(View view) {
        all_accordingheat = ((AutoLinearLayout) view.findViewById(R.id.all_accordingheat));
        ptr_dynamicdetail = ((PullToRefreshLayout) view.findViewById(R.id.ptr_dynamicdetail));
        iv_follow = ((ImageView) view.findViewById(R.id.iv_follow));
        et_presentation_comment = ((EditText) view.findViewById(R.id.et_presentation_comment));
        tv_presentation_send = ((TextView) view.findViewById(R.id.tv_presentation_send));
        all_dynamic_detail = ((AutoLinearLayout) view.findViewById(R.id.all_dynamic_detail));
        lv_dynamicdetail = (ListView) view.findViewById(R.id.lv_dynamicdetail);
        lv_dynamicdetail.setVisibility(View.VISIBLE);
        all_dynamic_detail.setVisibility(View.VISIBLE);
        tv_hot_content = (TextView) view.findViewById(R.id.tv_hot_content);
        iv_follow = ((ImageView) view.findViewById(R.id.iv_follow));
        iv_baseselected_approval = (ImageView) view.findViewById(R.id.iv_baseselected_approval);
        tv_hot_time = (TextView) view.findViewById(R.id.tv_hot_time);
        civ_hot_imgs = (CircleImageView) view.findViewById(R.id.civ_hot_imgs);
        tv_hot_nickname = (TextView) view.findViewById(R.id.tv_hot_nickname);
        civ_hotimage = (CircleImageView) view.findViewById(R.id.civ_hotimage);
        gv_hot = (GridView) view.findViewById(R.id.gv_hot);
        iv_follow.setOnClickListener(this);


        // The grid adapter shares imgUrl, so images added later appear after notifyDataSetChanged
        // without rebuilding it.
        if (adapter == null) {
            adapter = new ImageAdapter(getActivity(), imgUrl);
            gv_hot.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        civ_hotimage.setOnClickListener(this);

        tv_presentation_send.setOnClickListener(this);
        ptr_dynamicdetail.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload waits 1000 ms on a main-thread Handler. The getActivity() check skips
                // the request if the fragment has been detached by then, because the intent lookup
                // would fail.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Resetting page makes setAdapter() replace the list and getDynamic()
                        // close the refresh indicator instead of load-more.
                        page = 1;
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // For example, on page 2 with has_next_page 1, page becomes 3 and is
                        // requested. Otherwise no request is sent and the indicator closes with
                        // status 1.
                        if (1 == has_next_page) {
                            page++;
                            presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
                        } else {
                            pullToRefreshLayout.loadmoreFinish(1);
                        }


                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }
        });
        all_accordingheat.setOnClickListener(this);
        lv_dynamicdetail.setOnItemClickListener(this);


    }

    @Override
    public void success(String responses) {
        // A code of "200" shows the content state, parses the whole response with Gson, appends
        // the post's images to imgUrl (it is not cleared first) and fills the header. Any other
        // code shows the empty state. A JSON error is only logged, and the load state is left
        // unchanged.
        try {
            Log.e("12345评论", responses);

            JSONObject obj = new JSONObject(responses);
            String code = obj.getString("code");
            if ("200".equals(code)) {
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                // This local bean shadows the field; setInfo() stores it into the field.
                DynamicDetailBean bean = gson.fromJson(responses, DynamicDetailBean.class);
                for (int i = 0; i < bean.getData().getAttach().getImgList().size(); i++) {
                    imgUrl.add(bean.getData().getAttach().getImgList().get(i));
                }
                adapter.notifyDataSetChanged();
                setInfo(bean);
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the header for later clicks, then fills the text, time, nickname and avatar. When
     * isFollow is 1 the follow button is hidden; otherwise it shows the not-followed image.
     */
    public void setInfo(DynamicDetailBean bean) {
        this.bean = bean;
        tv_hot_content.setText(bean.getData().getMsg());
        if (1 == bean.getData().getAuthor().getIsFollow()) {
            iv_follow.setVisibility(View.GONE);
            Glide.with(getActivity()).load(R.mipmap.button_follow_pre).into(iv_follow);
        } else {
            iv_follow.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.button_follow_n).into(iv_follow);
        }

        tv_hot_nickname.setText(bean.getData().getAuthor().getNickName());
        tv_hot_time.setText(bean.getData().getShowDt());
        Glide.with(getActivity()).load(bean.getData().getAuthor().getAvatarUrl()).into(civ_hotimage);//默认圆形
        // The nickname badge nick_r chooses one of five approval icons for "approval-1" to
        // "approval-5"; any other value, null included, hides the icon.
        if ("approval-1".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setImageResource(R.mipmap.approval1);
            iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-2".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setVisibility(View.VISIBLE);
            iv_baseselected_approval.setImageResource(R.mipmap.approval2);
        } else if ("approval-3".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setImageResource(R.mipmap.approval3);
            iv_baseselected_approval.setVisibility(View.VISIBLE);
        } else if ("approval-4".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setVisibility(View.VISIBLE);
            iv_baseselected_approval.setImageResource(R.mipmap.approval4);
        } else if ("approval-5".equals(bean.getData().getAuthor().getBadges().getNick_r())) {
            iv_baseselected_approval.setVisibility(View.VISIBLE);
            iv_baseselected_approval.setImageResource(R.mipmap.approval5);
        } else {
            iv_baseselected_approval.setVisibility(View.GONE);
        }

        // The avatar badge avatar_rd chooses an overlay for "master-1", "student-2" or
        // "student-1"; any other value hides the overlay.
        if ("master-1".equals(bean.getData().getAuthor().getBadges().getAvatar_rd())) {
            civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.tutor).into(civ_hot_imgs);
        } else if ("student-2".equals(bean.getData().getAuthor().getBadges().getAvatar_rd())) {
            civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.education).into(civ_hot_imgs);
        } else if ("student-1".equals(bean.getData().getAuthor().getBadges().getAvatar_rd())) {
            civ_hot_imgs.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.network).into(civ_hot_imgs);
        } else {
            civ_hot_imgs.setVisibility(View.GONE);
        }
    }


    @Override
    public void fail() {

    }

    /**
     * Handles one comment page. On code "200" it stores has_next_page, merges the rows through
     * setAdapter() and closes the indicator that matches page. For example, page 1 with 0 rows
     * calls refreshFinish(1), and page 3 with 5 rows calls loadmoreFinish(0). Bad codes and JSON
     * errors go to finishPull().
     */
    @Override
    public void getDynamic(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String code = obj.getString("code");
            Log.i("动态详情", "getDynamic: " + response.toString());
            if ("200".equals(code)) {

                // has_next_page is read before the list is parsed, so the next onLoadMore sees the
                // new value. A non-200 code leaves the old value and closes the pull indicator
                // with status 1.
                has_next_page = obj.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();
                DynamicDetailListBean bean = gson.fromJson(response, DynamicDetailListBean.class);

                // setAdapter() relies on page already holding the requested page number, so
                // callers must update page before they call presenter.getDynamic.
                setAdapter(bean.getData().getResultList());

                if (page == 1) {
                    if (bean.getData().getResultList().size() != 0) {
                        ptr_dynamicdetail.refreshFinish(0);
                    } else {
                        ptr_dynamicdetail.refreshFinish(1);
                    }
                } else {
                    if (bean.getData().getResultList().size() == 0) {
                        ptr_dynamicdetail.loadmoreFinish(1);
                    } else {
                        ptr_dynamicdetail.loadmoreFinish(0);
                    }
                }

            } else {
                finishPull();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishPull();
        }
    }

    /**
     * Closes whichever indicator is open for the current page, always with status 1.
     */
    private void finishPull() {
        if (page == 1) {
            ptr_dynamicdetail.refreshFinish(1);
        } else {
            ptr_dynamicdetail.loadmoreFinish(1);
        }
    }

    /**
     * Result of a like toggle for the row at position. Action "add" sets isLike to 1 and raises
     * likeds by one; any other action sets it to 0 and lowers likeds by one. Only the local row
     * changes, and the list is redrawn without reloading.
     */
    @Override
    public void zaima(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String code = obj.getString("code");
            if ("200".equals(code)) {
                String action = obj.getJSONObject("data").getString("action");
                if ("add".equals(action)) {
                    resultListBeans.get(position).setIsLike(1);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                    ToastUtils.success("点赞成功");
                    adapters.notifyDataSetChanged();
                } else {
                    resultListBeans.get(position).setIsLike(0);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() - 1);
                    ToastUtils.error("取消点赞");
                    adapters.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of a comment on the post. It clears the reply target and the input, then reloads
     * whatever page is current.
     */
    @Override
    public void comment(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String code = obj.getString("code");
            if ("200".equals(code)) {
                sid = "";
                ToastUtils.success("评论成功");
                et_presentation_comment.setText("");
                presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the follow button image to match the server's "add" or other action; it does not
     * change the button's visibility.
     */
    @Override
    public void follow(String response) {//关注
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String action = object.getJSONObject("data").getString("action");
                if ("add".equals(action)) {
                    iv_follow.setImageResource(R.mipmap.button_follow_pre);
                } else {
                    iv_follow.setImageResource(R.mipmap.button_follow_n);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Result of a reply to a comment. It clears the input and reloads from page 1 so the new reply
     * shows in the refreshed list.
     */
    @Override
    public void sendCommnt(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.i("评论内容", "sendCommnt: " + response.toString());
                ToastUtils.success("评论成功");
                et_presentation_comment.setText("");
                page = 1;
                presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * For example, with 10 rows shown, page 1 with 5 rows leaves 5, while page 2 with 5 rows
     * leaves 15. The adapter is created once over this.resultListBeans and registered with this
     * fragment as its CallBack, so likes come back through like().
     */
    public void setAdapter(List<DynamicDetailListBean.DataBean.ResultListBean> resultListBeans) {

        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }

        if (adapters == null) {
            adapters = new DynamicDetailAdapter(getActivity(), this.resultListBeans);
            adapters.getCallBack(this);
            lv_dynamicdetail.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
    }

    /**
     * The row index is saved before the request because zaima() needs it to update the right row.
     */
    @Override
    public void like(int position, String comment_id) {
        this.position = position;
        presenter.commendzambia(comment_id);

    }

    /**
     * The login flag is read from SpUtils on every click and defaults to false, so the avatar and
     * follow actions send unknown users to login.
     */
    @Override
    public void onClick(View v) {
        boolean b = (boolean) SpUtils.getInstance().get("login", false);
        switch (v.getId()) {
            case R.id.tv_presentation_send:
                // Blank input shows an error toast and sends nothing.
                if (!TextUtils.isEmpty(et_presentation_comment.getText().toString())) {
                    // sid is set by tapping a comment in onItemClick. The reply goes to that
                    // comment and the list reloads from page 1. Without it, the post is commented.
                    if (!TextUtils.isEmpty(sid)) {
                        presenter.sendCommtent(sid, et_presentation_comment.getText().toString());
                    } else {
                        // A post comment resets page and reloads at once. comment() reloads again
                        // when the request succeeds.
                        presenter.comment(getActivity().getIntent().getStringExtra("sid"), et_presentation_comment.getText().toString(), "1");
                        page = 1;
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
                    }
                } else {
                    ToastUtils.error("评论内容不能为空");

                }

                break;
            // The sort dialog's first two choices reset to page 1 with sort "1" or "2"; its third
            // choice does nothing.
            case R.id.all_accordingheat:
                SortDiaLog sortDiaLog = new SortDiaLog(getActivity(), new SortDiaLog.CallBack() {
                    @Override
                    public void copyComment() {
                        // These store the chosen value in sort, so later refresh and load-more
                        // requests use the same order.
                        page = 1;
                        sort = "1";
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
                    }

                    @Override
                    public void replyComment() {
                        page = 1;
                        sort = "2";
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
                    }

                    @Override
                    public void reportComment() {

                    }
                });
                sortDiaLog.show();

                break;
            case R.id.civ_hotimage:
                // Avatar taps are ignored until the header has loaded; after that, users who are
                // not logged in go to the login screen.
                if (bean != null) {
                    if (b) {
                        ActivityUtils.startUserLongText(getActivity(), bean.getData().getAuthor().getSid() + "");
                    } else {
                        ActivityUtils.startLogin(getActivity());
                    }

                }
                break;
            case R.id.iv_follow:
                if (b) {
                    // Passes the post author's sid, which comes with the header.
                    if (bean != null) {
                        presenter.follow(bean.getData().getAuthor().getSid() + "");
                    }
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
                break;
        }
    }

    /**
     * The tapped position indexes resultListBeans directly. The comment's sid becomes the reply
     * target, and the hint shows its author's nickname.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sid = resultListBeans.get(position).getSid() + "";
        Log.i("点击sid", "onItemClick: " + sid);
        et_presentation_comment.setHint("回复: " + resultListBeans.get(position).getAuthor().getNickName());
    }
}
