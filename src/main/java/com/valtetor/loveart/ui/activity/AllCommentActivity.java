/*
 * Shows one comment with all its replies: the presenter loads a page of replies, success() parses
 * the response, draws the head comment's author badges and passes the rows to setAdapter, which
 * replaces the list on page 1 and appends on later pages. page, sort, sid1 and the reply target
 * sid are shared state that each pull, sort change, send and delete reads or resets. Likes go
 * through commentZambia, which records a position that zambia() later uses to update either one
 * row or, for -1, the head comment. Deletes are posted directly from quest() rather than through
 * the presenter.
 */
package com.valtetor.loveart.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.DynamziAdapter;
import com.valtetor.loveart.bean.AllCommentBean;
import com.valtetor.loveart.bean.DeleteBean;
import com.valtetor.loveart.dialog.SortDiaLog;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.presenter.IPresenter.IAllCommentPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.AllCommentPresenter;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.PopupList;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IAllCommentView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * <p>描述：全部评论</p>
 */
public class AllCommentActivity extends BaseActivity implements IAllCommentView, DynamziAdapter.CallBack {
    private CircleImageView civ_allcomment_img;
    private EditText et_allcomment_comments;
    private TextView tv_allcomment_nickname, tv_base_title;;
    private ImageView iv_base_back, user_identification, iv_baseselected_approval;
    private CircleImageView civ_hot_imgs;
    private TextView tv_allcomment_time, tv_allcomment_zambia, tv_allcomment_sort;
    /**
     * Row index of the like request in flight, or -1 for the head comment; zambia() reads it, so
     * it describes only the most recent commentZambia call.
     */
    private int position;
    private AutoLinearLayout all_allcomment_zambia;
    private TextView tv_allcomment_content;
    private ImageView iv_allcomment_zambia;
    private MyListView lv_allcomment;
    private TextView tv_allcomment_comments;
    /**
     * Id from the launching intent; used for the first load, pull refresh, sort changes and the
     * reload after a delete, while sends, head likes and the reload after a send use sid1.
     */
    private String comment_id;
    /**
     * 1-based page of replies; while it is 1 the next setAdapter replaces the list, higher values
     * append.
     */
    private int page = 1;
    /**
     * Labels for the long-click menu, rebuilt on every long click.
     */
    private List<String> popupMenuItemList1 = new ArrayList<>();
    private DynamziAdapter adapter;
    /**
     * Sort key sent with every request. The sort dialog changes it.
     */
    private String sort = "2";
    private IAllCommentPresenter presenter;
    /**
     * Copied from data.has_next_page on each successful load; only 0 stops onLoadMore, so the
     * initial -1 allows paging before any response arrives.
     */
    private int hasNextPage = -1;
    private PullToRefreshLayout ptr_allcomment;
    /**
     * Sid of the head comment from the last successful response; it stays 0 until then, so a send
     * or head like before the first load uses 0.
     */
    private int sid1;
    /**
     * Author sid of the head comment; a signed-in user whose stored sid matches it gets the delete
     * entry on every reply.
     */
    private int authorsid;
    /**
     * Rows shown in the list; the adapter is constructed with this list, and setAdapter only
     * clears and refills it, never reassigns it.
     */
    private List<AllCommentBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Reply target: the sid of a reply picked from the long-click menu, or empty to comment on the
     * head comment; cleared after a successful send or delete.
     */
    private String sid = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        ptr_allcomment = (PullToRefreshLayout) findViewById(R.id.ptr_allcomment);
        tv_allcomment_sort = (TextView) findViewById(R.id.tv_allcomment_sort);
        tv_allcomment_content = (TextView) findViewById(R.id.tv_allcomment_content);
        et_allcomment_comments = (EditText) findViewById(R.id.et_allcomment_comments);
        tv_allcomment_comments = (TextView) findViewById(R.id.tv_allcomment_comments);
        all_allcomment_zambia = (AutoLinearLayout) findViewById(R.id.all_allcomment_zambia);
        lv_allcomment = (MyListView) findViewById(R.id.lv_allcomment);
        iv_allcomment_zambia = (ImageView) findViewById(R.id.iv_allcomment_zambia);
        tv_allcomment_zambia = (TextView) findViewById(R.id.tv_allcomment_zambia);
        // Read before the first getData below, which sends it as the comment id.
        comment_id = getIntent().getStringExtra("comment_id");
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        user_identification = (ImageView) findViewById(R.id.user_identification);
        iv_baseselected_approval = (ImageView) findViewById(R.id.iv_baseselected_approval);
        civ_hot_imgs = (CircleImageView) findViewById(R.id.civ_hot_imgs);
        //给返回加一个点击事件
        iv_base_back.setOnClickListener(this);
        tv_allcomment_nickname = (TextView) findViewById(R.id.tv_allcomment_nickname);
        tv_allcomment_time = (TextView) findViewById(R.id.tv_allcomment_time);
        civ_allcomment_img = (CircleImageView) findViewById(R.id.civ_allcomment_img);
        tv_base_title.setText("全部评论");
        // The presenter must exist before the first load and before any listener below can call
        // it.
        presenter = new AllCommentPresenter(this);
        //页数，评论id，评论排序
        presenter.getData(page + "", comment_id, sort);
        all_allcomment_zambia.setOnClickListener(this);

        ptr_allcomment.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Runs 1000 ms after the pull through the delayed empty message; resetting
                        // page to 1 makes setAdapter replace the list instead of appending.
                        page = 1;
                        presenter.getData(page + "", comment_id, sort);

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载更多操作
                if (hasNextPage == 0) {
                    // A last response with has_next_page 0 means no further pages, so the footer
                    // is closed at once without a request.
                    ToastUtils.oo("没有更多数据了");
                    ptr_allcomment.loadmoreFinish(1);
                } else {
                    // The page is advanced before the request; fail() steps it back if the load
                    // fails, e.g. page 3 failing returns to 2.
                    page = page + 1;
                    presenter.getData(page + "", comment_id, sort);
                }
            }
        });

        tv_allcomment_comments.setOnClickListener(this);
        tv_allcomment_sort.setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.tv_allcomment_sort:
                // Here the dialog callbacks pick the sort: copyComment sets "1" and replyComment
                // sets "2", each reloading from page 1; reportComment takes no action.
                SortDiaLog diaLog = new SortDiaLog(this, new SortDiaLog.CallBack() {
                    @Override
                    public void reportComment() {

                    }

                    @Override
                    public void copyComment() {
                        sort = "1";
                        page = 1;
                        presenter.getData(page + "", comment_id, sort);

                    }

                    @Override
                    public void replyComment() {
                        sort = "2";
                        page = 1;
                        presenter.getData(page + "", comment_id, sort);
                    }
                });
                diaLog.show();
                break;

            case R.id.tv_allcomment_comments:
                // Empty input stops with a toast and sends nothing.
                if (TextUtils.isEmpty(et_allcomment_comments.getText().toString())) {
                    ToastUtils.error("请先输入评论内容");
                    return;
                } else {
                    // A non-empty sid means a reply was picked from the long-click menu, so the
                    // text goes to that reply; otherwise it goes to the head comment sid1. Page 1
                    // is reloaded at once, before sendCommend handles the send result.
                    if (!TextUtils.isEmpty(sid)) {
                        presenter.sendComment("" + sid, et_allcomment_comments.getText().toString());
                        page = 1;
                        presenter.getData(page + "", sid1 + "", sort);
                    } else {
                        presenter.sendComment("" + sid1, et_allcomment_comments.getText().toString());
                        page = 1;
                        presenter.getData(page + "", sid1 + "", sort);
                    }

                }
                break;
            case R.id.all_allcomment_zambia:
                // The head comment is liked through the same call as a row; -1 marks it for zambia().
                commentZambia(-1, sid1 + "");
                break;
            case R.id.iv_base_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void success(String response) {
        try {
            // Only code "200" is parsed; "30001" shows a toast and any other code is ignored,
            // leaving the pull footer open. has_next_page is read with org.json before Gson maps
            // the whole body.
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                Log.i("全部评论", "success: " + response.toString());
                hasNextPage = object.getJSONObject("data").getInt("has_next_page");
                Gson gson = new Gson();
                AllCommentBean bean = gson.fromJson(response, AllCommentBean.class);
                // sid1 and authorsid are refreshed on every successful page; later sends, head
                // likes and the long-click menu rely on them.
                sid1 = bean.getData().getMainComment().getSid();
                authorsid = bean.getData().getMainComment().getAuthor().getSid();
                // nick_r picks the approval icon; any value other than the four listed hides it.
                if (("approval-2").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                    iv_baseselected_approval.setImageResource(R.mipmap.approval2);
                } else if (("approval-3").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setImageResource(R.mipmap.approval3);
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                } else if (("approval-4").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                    iv_baseselected_approval.setImageResource(R.mipmap.approval4);
                } else if (("approval-5").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r())) {
                    iv_baseselected_approval.setVisibility(View.VISIBLE);
                    iv_baseselected_approval.setImageResource(R.mipmap.approval5);
                } else {
                    iv_baseselected_approval.setVisibility(View.GONE);
                }
                // nick_r2 picks the identification icon the same way; unlisted values hide it.
                if (("chump-1").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r2())) {
                    user_identification.setVisibility(View.VISIBLE);
                    user_identification.setImageResource(R.mipmap.chump_1);

                } else if (("disciple-1").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r2())) {
                    user_identification.setImageResource(R.mipmap.disciple_1);
                    user_identification.setVisibility(View.VISIBLE);
                } else if (("player-1").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r2())) {
                    user_identification.setVisibility(View.VISIBLE);
                    user_identification.setImageResource(R.mipmap.player_1);

                } else if (("pua-1").equals(bean.getData().getMainComment().getAuthor().getBadges().getNick_r2())) {
                    user_identification.setVisibility(View.VISIBLE);
                    user_identification.setImageResource(R.mipmap.pua_1);
                } else {
                    user_identification.setVisibility(View.GONE);
                }
                // avatar_rd picks the image Glide loads into civ_hot_imgs; other values hide the
                // view.
                if (("master-1").equals(bean.getData().getMainComment().getAuthor().getBadges().getAvatar_rd())) {
                    civ_hot_imgs.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.mipmap.tutor).into(civ_hot_imgs);
                } else if (("student-2").equals(bean.getData().getMainComment().getAuthor().getBadges().getAvatar_rd())) {
                    civ_hot_imgs.setVisibility(View.VISIBLE);

                    Glide.with(this).load(R.mipmap.education).into(civ_hot_imgs);
                } else if (("student-1").equals(bean.getData().getMainComment().getAuthor().getBadges().getAvatar_rd())) {
                    civ_hot_imgs.setVisibility(View.VISIBLE);

                    Glide.with(this).load(R.mipmap.network).into(civ_hot_imgs);
                } else {
                    civ_hot_imgs.setVisibility(View.GONE);
                }
                // setAdapter runs before the footer is closed and reads page to choose between
                // replace and append.
                setAdapter(bean.getData().getMainComment(), bean.getData().getResultList());
                // On page 1 the refresh finishes with 0 when rows arrived and 1 when none did;
                // later pages finish load-more with 1 on an empty page and 0 otherwise.
                if (page == 1) {
                    if (bean.getData().getResultList().size() != 0) {

                        //成功！
                        ptr_allcomment.refreshFinish(0);
                    } else {
                        ptr_allcomment.refreshFinish(1);

                    }

                } else {
                    if (bean.getData().getResultList().size() == 0) {
                        ptr_allcomment.loadmoreFinish(1);
                    } else {
                        // 加载成功
                        ptr_allcomment.loadmoreFinish(0);
                    }
                }
            } else if ("30001".equals(code)) {
                ToastUtils.error("服务器开小差了,请稍后重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail() {
        // A failed first page only closes the refresh; a failed later page undoes the increment
        // from onLoadMore so the next pull asks for the same page again.
        if (page == 1) {
            ptr_allcomment.refreshFinish(1);
        } else {
            page = page - 1;
            ptr_allcomment.loadmoreFinish(1);
        }
    }

    @Override
    public void zambia(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // "add" and "cancel" change a row locally; any other action leaves the row
                // unchanged.
                String action = object.getJSONObject("data").getString("action");
                if (position == -1) {
                    // The head comment: page 1 is reloaded and setAdapter shows its count and icon.
                    ToastUtils.success("add".equals(action) ? "点赞成功" : "取消点赞");
                    page = 1;
                    presenter.getData(page + "", sid1 + "", sort);
                } else if ("add".equals(action)) {
                    // The row is updated in place without a reload, e.g. likeds 4 becomes 5 with
                    // isLike 1, and cancel reverses both. position must still index
                    // resultListBeans when the response arrives.
                    resultListBeans.get(position).setIsLike(1);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                    ToastUtils.success("点赞成功");
                    adapter.notifyDataSetChanged();
                } else if ("cancel".equals(action)) {
                    resultListBeans.get(position).setIsLike(0);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() - 1);
                    ToastUtils.success("取消点赞");
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommend(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                // Clearing sid makes the next send target the head comment again; the reload below
                // uses whatever page currently holds.
                sid = "";
                ToastUtils.success("评论成功");
                et_allcomment_comments.setText("");
                presenter.getData(page + "", sid1 + "", sort);
            } else {
                ToastUtils.error("服务器开小差了,请稍后重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getComment(String response) {
        // Only logs the response; no view changes.
        Log.e("12345获取评论", response);
    }

    /**
     * Draws the head comment's text, avatar, time, like count and like icon (pressed only when
     * isLike is 1), then merges the rows into the shared list and refreshes or creates the
     * adapter.
     */
    public void setAdapter(AllCommentBean.DataBean.MainCommentBean mainCommentBean, final List<AllCommentBean.DataBean.ResultListBean> resultListBeans) {
        tv_allcomment_content.setText(mainCommentBean.getContent());
        Glide.with(this).load(mainCommentBean.getAuthor().getAvatarUrl()).into(civ_allcomment_img);
        tv_allcomment_time.setText(mainCommentBean.getShowDt());
        tv_allcomment_zambia.setText(mainCommentBean.getLikeds() + "");
        tv_allcomment_nickname.setText(mainCommentBean.getAuthor().getNickName());
        if (1 == mainCommentBean.getIsLike()) {
            iv_allcomment_zambia.setImageResource(R.mipmap.button_up_pre);
        } else {
            iv_allcomment_zambia.setImageResource(R.mipmap.button_up_n);
        }
        // The parameter shadows the field of the same name, so this. marks the field; page 1
        // empties it first, e.g. 20 old rows become the 10 new ones, while page 2 would make 30.
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        // The adapter is built once, or again after quest() sets it to null, and registers this
        // activity as its CallBack so rows can call commentZambia.
        if (adapter == null) {
            adapter = new DynamziAdapter(this, this.resultListBeans);
            adapter.getCallBack(this);
            lv_allcomment.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Set again on every load, replacing the previous listener; position here indexes the
        // shared list.
        lv_allcomment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // uid is the signed-in user's sid from preferences, default empty, compared as
                // text with authorsid and the row author's sid.
                String uid = (String) SpUtils.getInstance().get("sid", "");
                Log.i("uid sid1", "onItemLongClick: " + uid + "----" + sid1);
                //评论作者id
                int aSid = AllCommentActivity.this.resultListBeans.get(position).getAuthor().getSid();
                Log.i("uid aSid", "onItemLongClick: " + uid + "----" + aSid);
                // The head comment's author or the row's author gets copy, share and delete;
                // anyone else gets copy and share. The list is cleared first because it is shared
                // across long clicks.
                if (uid.equals(authorsid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                    popupMenuItemList1.add(getString(R.string.delete));


                } else if (uid.equals(aSid + "") && !uid.equals(authorsid + "")) {

                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                    popupMenuItemList1.add(getString(R.string.delete));

                } else if (!uid.equals(authorsid + "") && !uid.equals(aSid + "")) {
                    if (popupMenuItemList1.size() > 0) {
                        popupMenuItemList1.clear();
                    }
                    popupMenuItemList1.add(getString(R.string.copy));
                    popupMenuItemList1.add(getString(R.string.share));
                }
                PopupList popupList = new PopupList(AllCommentActivity.this);
                popupList.bind(view, popupMenuItemList1, new PopupList.PopupListListener() {

                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position1) {
                        // The action follows the item index: 0 sets the reply target and the input
                        // hint, 1 copies the row text to the clipboard, 2 deletes the row.
                        if (position1 == 0) {
                            sid = AllCommentActivity.this.resultListBeans.get(position).getSid() + "";
                            et_allcomment_comments.setHint("回复: " + AllCommentActivity.this.resultListBeans.get(position).getAuthor().getNickName());
                        } else if (position1 == 1) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(AllCommentActivity.this.resultListBeans.get(position).getContent());
                            ToastUtils.oo("复制成功");
                        } else if (position1 == 2) {
                            // Deletes this reply. The reply target is cleared only if the delete
                            // succeeds while the list is non-empty.
                            String deleteSid = AllCommentActivity.this.resultListBeans.get(position).getSid() + "";
                            Log.i("xxx", "onPopupListClick: " + deleteSid + "---" + sid1);
                            quest(deleteSid);
                        }

                    }

                });
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

    }

    /**
     * 评论删除
     */
    public void quest(String commentid) {


        // Posts the delete with comment_id and the stored access token; the sign header is the MD5
        // of the sorted string of those same two values with GlobalConstants.SIGNCODE appended.
        RequestParams params = new RequestParams(GlobalConstants.COMMENTDELETE);
        params.addBodyParameter("comment_id", commentid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("comment_id=" + commentid, "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // Only code "200" is mapped to DeleteBean; the other listed codes show a toast
                    // and unlisted codes do nothing.
                    if ("200".equals(code)) {
                        Log.e("code", "requestData: " + response.toString());
                        Gson gson = new Gson();
                        DeleteBean deleteBean = gson.fromJson(response, DeleteBean.class);
                        // On success 1 the list is emptied and the adapter dropped, so the next
                        // setAdapter builds a new one; page 1 is then reloaded with comment_id.
                        if (deleteBean.getData().getSuccess() == 1) {
                            ToastUtils.success("删除成功");
                            page = 1;
                            if (resultListBeans.size() > 0) {
                                if (adapter != null) {
                                    resultListBeans.clear();
                                    adapter.notifyDataSetChanged();
                                    adapter = null;
                                    sid = "";
                                    et_allcomment_comments.setText("");
                                }

                            }
                            presenter.getData(page + "", comment_id, sort);

                            et_allcomment_comments.setText("");
                        } else {
                            // Any other success value still reloads page 1 with comment_id.
                            ToastUtils.success("删除失败!");
                            page = 1;
                            presenter.getData(page + "", comment_id, sort);

                        }
                    } else if ("10001".equals(code)) {
                        ToastUtils.oo("系统异常，请稍后重试");
                    } else if ("30000".equals(code)) {
                        ToastUtils.oo(msg);
                    } else if ("40002".equals(code)) {
                        ToastUtils.oo("账号未登录");
                    } else if ("40005".equals(code)) {
                        ToastUtils.oo(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is silent: no toast and no reload.
            @Override
            public void requestFail() {

            }
        });
    }

    @Override
    public void commentZambia(int position, String comment_id) {
        // Saved before the request because zambia() receives only the response and reads the
        // position from this field.
        this.position = position;
        presenter.commendzambia(comment_id);
    }

}
