/*
 * Shows one post in detail: a header with the author, text and image grid, and below it a paged,
 * pull-to-refresh list of comments. The post sid and the image URLs come from the hosting
 * activity's intent. onCreateView asks the presenter for the header and for page 1 of comments,
 * and the presenter answers through the IDynamicDetailView callbacks with raw JSON strings, each
 * used only when its "code" is "200". Refresh, load-more, the sort dialog and the comment-send
 * paths share page, sort and has_next_page, and setAdapter replaces or extends the comment list
 * depending on page. Tapping a comment row stores its sid so the next send becomes a reply, and a
 * like tap stores the row position so zaima can update that row.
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

/**
 * Serves as the presenter's view, the comment list's row-click listener, the comment adapter's
 * like callback and the click handler for the send, sort, follow and avatar views.
 */
public class DynamicDetailFragment extends Fragment implements IDynamicDetailView, AdapterView.OnItemClickListener, DynamicDetailAdapter.CallBack, View.OnClickListener {


    private AutoLinearLayout all_accordingheat;
    private PullToRefreshLayout ptr_dynamicdetail;
    private ImageView iv_follow;
    private EditText et_presentation_comment;
    private TextView tv_presentation_send;
    private AutoLinearLayout all_dynamic_detail;
    private ListView lv_dynamicdetail;
    private TextView tv_hot_content;
    /**
     * Replaced in initView by the intent's "url" extra, so this empty list is only a placeholder
     * until the view is built.
     */
    private List<String> url = new ArrayList<>();
    private ImageAdapter adapter;
    private GridView gv_hot;
    private TextView tv_hot_time;
    private CircleImageView civ_hotimage;
    private TextView tv_hot_nickname;
    private ImageView iv_baseselected_approval;
    private CircleImageView civ_hot_imgs;
    private IDynamicDetailPresenter presenter;
    /**
     * One-based page number, sent to the presenter as a string. 1 makes setAdapter replace the
     * list, and any higher value makes it append.
     */
    private int page = 1;
    /**
     * Set to "1" or "2" by the sort dialog callbacks and sent with every comment request,
     * including refresh and load-more.
     */
    private String sort = "1";
    private DynamicDetailAdapter adapters;
    /**
     * The adapter is built on this exact list object, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    private List<DynamicDetailListBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private String sid = "";//被回复评论的sid
    private int position;//点赞位置
    /**
     * Header data for the post. It stays null until success parses a "200" answer, and onClick
     * checks for null before using the author's sid.
     */
    private DynamicDetailBean bean;
    private LoadService loadService;
    /**
     * Copied from the last comment page's data. Load-more requests another page only when it
     * equals 1.
     */
    private int has_next_page;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dynamicdetail_fragment, null);
        initView(view);
        presenter = new DynamicDetailPresenter(this);
        presenter.getData(getActivity().getIntent().getStringExtra("sid"));
        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
        // LoadSir wraps the inflated view, and the wrapper is returned instead of the view so
        // showCallback can switch between the success and empty states. The reload listener does
        // nothing.
        loadService = LoadSir.getDefault().register(view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        return loadService.getLoadLayout();
    }


    public void initView(View view) {
        all_accordingheat = view.findViewById(R.id.all_accordingheat);
        ptr_dynamicdetail = view.findViewById(R.id.ptr_dynamicdetail);
        iv_follow = view.findViewById(R.id.iv_follow);
        et_presentation_comment = view.findViewById(R.id.et_presentation_comment);
        tv_presentation_send = view.findViewById(R.id.tv_presentation_send);
        all_dynamic_detail = view.findViewById(R.id.all_dynamic_detail);
        lv_dynamicdetail = view.findViewById(R.id.lv_dynamicdetail);
        // Both the list and the header container are made visible whatever state the layout XML
        // gives them.
        lv_dynamicdetail.setVisibility(View.VISIBLE);
        all_dynamic_detail.setVisibility(View.VISIBLE);
        tv_hot_content = view.findViewById(R.id.tv_hot_content);
        // The extra is cast without a check, so it must have been put in the intent as a
        // serializable list of strings.
        url = (List<String>) getActivity().getIntent().getSerializableExtra("url");
        iv_follow = view.findViewById(R.id.iv_follow);
        iv_baseselected_approval = view.findViewById(R.id.iv_baseselected_approval);
        tv_hot_time = view.findViewById(R.id.tv_hot_time);
        civ_hot_imgs = view.findViewById(R.id.civ_hot_imgs);
        tv_hot_nickname = view.findViewById(R.id.tv_hot_nickname);
        civ_hotimage = view.findViewById(R.id.civ_hotimage);
        gv_hot = view.findViewById(R.id.gv_hot);
        iv_follow.setOnClickListener(this);
        // The image grid adapter is created once with the URL list, and later view creations only
        // notify it.
        if (adapter == null) {
            adapter = new ImageAdapter(getActivity(), url);
            gv_hot.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


        civ_hotimage.setOnClickListener(this);
        tv_presentation_send.setOnClickListener(this);

        // Both pull callbacks wait 1000 ms through a Handler on the main thread before acting. The
        // getActivity check drops the work if the fragment was detached during that delay.
        ptr_dynamicdetail.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Resetting to page 1 makes the answer replace the whole comment list in
                        // setAdapter.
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
                        // For example, with has_next_page 1 and page 2, page becomes 3 and is
                        // requested. Otherwise no request is sent, page stays the same, and
                        // load-more ends at once with state 1.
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

    /**
     * Handles the header answer. A code other than "200" covers the whole layout with the empty
     * state, and a JSON error is only printed, leaving the layout as it was.
     */
    @Override
    public void success(String string) {
        try {
            Log.e("12345评论", string);
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                loadService.showCallback(SuccessCallback.class);
                Gson gson = new Gson();
                // This local bean shadows the field, and setInfo is what stores it.
                DynamicDetailBean bean = gson.fromJson(string, DynamicDetailBean.class);
                setInfo(bean);

            } else {
                loadService.showCallback(EmptyCallback.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from the parsed post. The author's nick_r badge "approval-1" through
     * "approval-5" picks the matching approval image and any other value hides it, and avatar_rd
     * "master-1", "student-2" or "student-1" picks the tutor, education or network overlay and any
     * other value hides it.
     */
    public void setInfo(DynamicDetailBean bean) {
        this.bean = bean;
        tv_hot_content.setText(bean.getData().getMsg());
        // An isFollow of 1 hides the follow button, yet the pressed image is still loaded into it.
        // Any other value shows the button with the normal image.
        if (1 == bean.getData().getAuthor().getIsFollow()) {
            iv_follow.setVisibility(View.GONE);
            Glide.with(getActivity()).load(R.mipmap.button_follow_pre).into(iv_follow);
        } else {
            iv_follow.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.button_follow_n).into(iv_follow);
        }
        tv_hot_nickname.setText(bean.getData().getAuthor().getNickName());
        tv_hot_time.setText(bean.getData().getShowDt());
        Glide.with(getActivity()).load(bean.getData().getAuthor().getAvatarUrl()).into(civ_hotimage);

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
     * Handles a page of comments. has_next_page is read before the Gson parse, the rows go through
     * setAdapter, and page then decides whether the refresh or the load-more indicator ends: state
     * 0 when rows came back and 1 when none did.
     */
    @Override
    public void getDynamic(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                JSONObject data = jsonObject.getJSONObject("data");
                has_next_page = data.getInt("has_next_page");
                Gson gson = new Gson();
                DynamicDetailListBean dynamiclistbean = gson.fromJson(string, DynamicDetailListBean.class);
                // setAdapter reads the page field as it is now, so page must already match the
                // page that was requested.
                setAdapter(dynamiclistbean.getData().getResultList());

                // For example, page 1 with 0 rows ends the refresh with state 1, and page 3 with 5
                // rows ends load-more with state 0.
                if (page == 1) {

                    //开启加载成功提示
                    if (dynamiclistbean.getData().getResultList().size() != 0) {
                        ptr_dynamicdetail.refreshFinish(0);
                    } else {
                        ptr_dynamicdetail.refreshFinish(1);
                    }
                } else {
                    if (dynamiclistbean.getData().getResultList().size() == 0) {
                        ptr_dynamicdetail.loadmoreFinish(1);
                    } else {
                        ptr_dynamicdetail.loadmoreFinish(0);
                    }
                }
            } else {
                // A failed comment request shows the empty state over the whole wrapped layout,
                // header included.
                loadService.showCallback(EmptyCallback.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the answer to a like toggle on the row saved by like. Action "add" sets isLike to 1
     * and raises likeds by one, for example 4 to 5, and any other action sets isLike to 0 and
     * lowers it by one. A code other than "200" changes nothing.
     */
    @Override
    public void zaima(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                JSONObject data = jsonObject.getJSONObject("data");
                String action = data.getString("action");
                if ("add".equals(action)) {
                    //点赞
                    resultListBeans.get(position).setIsLike(1);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                    ToastUtils.success("点赞成功");
                    adapters.notifyDataSetChanged();
                } else {
                    //取消点赞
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
     * Handles the answer to a comment on the post itself. It clears the reply target and the
     * input, then reloads using the current page value without resetting it.
     */
    @Override
    public void comment(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // Clearing sid makes the next send a comment on the post again unless another row
                // is tapped.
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
     * Only swaps the follow button's image by the returned action. Its visibility and the header
     * bean's isFollow stay unchanged.
     */
    @Override
    public void follow(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                JSONObject data = jsonObject.getJSONObject("data");
                String action = data.getString("action");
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
     * Clears the input and reloads page 1. The reply target in sid is kept.
     */
    @Override
    public void sendCommnt(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            final String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Log.i("评论内容", "sendCommnt: " + string.toString());
                ToastUtils.success("评论成功");
                et_presentation_comment.setText("");
                // Going back to page 1 makes the reloaded list replace the old one, so the new
                // reply shows in the first page's order.
                page = 1;
                presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 replaces the list, and later pages append to it. For example, page 1 with 10 rows
     * leaves 10, and page 2 with 10 more leaves 20. The adapter is created on the first call with
     * this list and this fragment as its like callback, and later calls only notify it.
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
     * Called by the comment adapter when a like is tapped. The row position is saved before the
     * request because zaima needs it to find the row once the answer arrives.
     */
    @Override
    public void like(int position, String comment_id) {
        this.position = position;
        presenter.commendzambia(comment_id);
    }


    @Override
    public void onClick(View v) {
        // The login flag is read from SpUtils with false as the default. Only the follow and
        // avatar cases check it, so sending and sorting work without login.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        switch (v.getId()) {
            case R.id.tv_presentation_send:
                // An empty input stops the send with an error toast, and nothing is sent.
                if (TextUtils.isEmpty(et_presentation_comment.getText().toString())) {
                    ToastUtils.error("评论内容不能为空");
                    return;
                }
                // With a reply target set, the text replies to that comment and sendCommnt reloads
                // page 1 once the server accepts it. Without one, it is a comment on the post itself.
                if (!TextUtils.isEmpty(sid)) {
                    presenter.sendCommtent(sid, et_presentation_comment.getText().toString());

                } else {
                    // The top-level path also resets to page 1 and asks for comments right away,
                    // without waiting for the comment answer, and comment reloads again once it
                    // succeeds.
                    presenter.comment(getActivity().getIntent().getStringExtra("sid"), et_presentation_comment.getText().toString(), "1");
                    page = 1;
                    presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
                }
                break;
            // The sort dialog's three callbacks are used as they stand: replyComment selects sort
            // "2", copyComment selects sort "1", and reportComment does nothing.
            case R.id.all_accordingheat:
                // The dialog stores the chosen order in sort, so later refresh and load-more calls
                // use it too.
                SortDiaLog sortDiaLog = new SortDiaLog(getActivity(), new SortDiaLog.CallBack() {
                    @Override
                    public void replyComment() {
                        // Each sort choice resets to page 1 so the reloaded list replaces the old
                        // one in the new order.
                        page = 1;
                        sort = "2";
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);

                    }

                    @Override
                    public void copyComment() {
                        page = 1;
                        sort = "1";
                        presenter.getDynamic(getActivity().getIntent().getStringExtra("sid"), page + "", sort);
                    }

                    @Override
                    public void reportComment() {

                    }
                });
                sortDiaLog.show();
                break;

            // Follow is keyed by the post author's sid, which comes with the header.
            case R.id.iv_follow:
                // A click before the header has loaded does nothing when logged in, because bean
                // is still null.
                if (isLogin) {
                    if (bean != null) {
                        presenter.follow(bean.getData().getAuthor().getSid() + "");
                    }
                } else {
                    ActivityUtils.startLogin(getActivity());
                }
                break;
            // The author's avatar opens that user's page when logged in and the login screen
            // otherwise, but only after the header has loaded.
            case R.id.civ_hotimage:
                if (bean != null) {
                    if (isLogin) {
                        ActivityUtils.startUserLongText(getActivity(), bean.getData().getAuthor().getSid() + "");
                    } else {
                        ActivityUtils.startLogin(getActivity());
                    }
                }
                break;
        }

    }

    /**
     * Tapping a comment makes it the reply target. Its sid is stored for the next send, and the
     * input hint shows the commenter's nickname. The position is used directly as an index into
     * resultListBeans.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sid = resultListBeans.get(position).getSid() + "";
        Log.i("点击sid", "onItemClick: " + sid);
        et_presentation_comment.setHint("回复: " + resultListBeans.get(position).getAuthor().getNickName());

    }
}
