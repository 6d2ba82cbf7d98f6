/*
 * Shows one article (title, publish time, HTML body in a WebView) together with its paged comment
 * list, and lets the user play its audio, like comments and post comments or replies. onCreateView
 * reads columnId and article_id from the hosting activity's intent, then asks the presenter for
 * the article and comment page 1. The presenter reports back through the IPresentationView
 * callbacks, each of which parses a JSON response and acts only on code "200". Shared fields tie
 * the steps together: page drives whether comments replace or append, sid holds the comment being
 * replied to, position holds the comment being liked, and vid gates playback.
 */
package com.valtetor.loveart.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.PresentationListAdapter;
import com.valtetor.loveart.bean.PlayBean;
import com.valtetor.loveart.bean.PresentationBean;
import com.valtetor.loveart.bean.PresentationCommentBean;
import com.valtetor.loveart.event.PresentationEvent;
import com.valtetor.loveart.pulltorefresh.PullToRefreshLayout;
import com.valtetor.loveart.ui.activity.PresentationActivity;
import com.valtetor.loveart.ui.presenter.IPresenter.IPresentationPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.PresentationPresenter;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.NoNetCallback;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IPresentationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentationFragment extends Fragment implements AdapterView.OnItemClickListener, PresentationListAdapter.CallBack, IPresentationView, View.OnClickListener {
    private MyListView lv_presentation_comment;
    private IPresentationPresenter presenter;
    private String article_id;
    private String columnId;
    /**
     * True after the play button requested playback and false after it paused, so the button
     * alternates between presenter.play and onClickPause.
     */
    private boolean isStart;
    private ImageView iv_presentation_start;
    private TextView tv_presentation_send, tv_presentation_time, tv_presentation_title;

    private CircleImageView civ_presentatino_img;
    InputMethodManager imm;
    private EditText et_presentation_comment;
    private WebView wv_presentation;
    private PullToRefreshLayout ptr_presentation;
    private int page = 1;
    /**
     * Index of the comment whose like was last requested; like stores it and zamias reads it to
     * update that row.
     */
    private int position;
    private PresentationListAdapter adapter;
    private List<PresentationCommentBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    /**
     * Audio id taken from the article in setInfo; the play button does nothing until it is set.
     */
    private String vid;
    /**
     * Id of the comment being replied to. Empty or null means the next send is a top-level
     * comment. It is set by an item click or a PresentationEvent and cleared after a successful
     * send.
     */
    private String sid;
    private LoadService loadService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.presentation_fragment, null);
        initView(view);
        // The presenter is created after initView, which is fine because the listeners registered
        // there only use it once the user interacts.
        presenter = new PresentationPresenter(this);
        columnId = getActivity().getIntent().getStringExtra("columnId");
        article_id = getActivity().getIntent().getStringExtra("article_id");
        // A reload from the LoadSir error layout refetches only the article, not the comments.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.getData(columnId, article_id);
            }
        });
        presenter.getData(columnId, article_id);
        presenter.getComment(article_id, "1", page + "");
        // Registered here and unregistered in onDestroy, so setUserInfo receives PresentationEvent
        // posts while the fragment exists.
        EventBus.getDefault().register(this);

        return loadService.getLoadLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView(View view) {
        ptr_presentation = (PullToRefreshLayout) view.findViewById(R.id.ptr_presentation);
        tv_presentation_send = (TextView) view.findViewById(R.id.tv_presentation_send);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        et_presentation_comment = (EditText) view.findViewById(R.id.et_presentation_comment);
        lv_presentation_comment = (MyListView) view.findViewById(R.id.lv_presentation_comment);
        iv_presentation_start = (ImageView) view.findViewById(R.id.iv_presentation_start);
        wv_presentation = (WebView) view.findViewById(R.id.wv_presentation);
        tv_presentation_time = (TextView) view.findViewById(R.id.tv_presentation_time);
        tv_presentation_title = (TextView) view.findViewById(R.id.tv_presentation_title);
        iv_presentation_start.setOnClickListener(this);
        tv_presentation_send.setOnClickListener(this);
        lv_presentation_comment.setOnItemClickListener(this);
        ptr_presentation.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // After a one-second delay, page is reset to 1 so that comment replaces the list
                // with the first page.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        page = 1;

                        presenter.getComment(article_id, "1", page + "");
                    }
                }.sendEmptyMessageDelayed(0, 1000);

            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // After a one-second delay, page is incremented before the request so that comment
                // appends the result. Example: page 2 becomes 3 and page "3" is requested.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        page++;
                        presenter.getComment(article_id, "1", page + "");
                    }
                }.sendEmptyMessageDelayed(0, 1000);


            }
        });
    }

    @Override
    public void success(String s) {
        // The success layout is shown before the code is checked, so a non-200 response leaves an
        // empty success view rather than the error layout.
        loadService.showCallback(SuccessCallback.class);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                PresentationBean bean = gson.fromJson(s, PresentationBean.class);
                setInfo(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setInfo(PresentationBean presentationBean) {
        vid = presentationBean.getData().getPlayBriefInfo().getVid();
        tv_presentation_time.setText(presentationBean.getData().getPublishStr());
        tv_presentation_title.setText(presentationBean.getData().getTitle());
        // The body is loaded as an HTML string with a null base URL, so relative links in it have
        // no base to resolve against.
        wv_presentation.loadDataWithBaseURL(null, presentationBean.getData().getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void fail() {
        // Shows the no-network layout, whose reload listener calls getData again.
        loadService.showCallback(NoNetCallback.class);
    }

    @Override
    public void play(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                // Playback URL and duration both come from data.FD of the PlayBean and are handed
                // to the hosting activity. This cast requires the host to be PresentationActivity.
                String mAudioPath = gson.fromJson(s, PlayBean.class).getData().getFD().getPlayURL();
                String longtime = gson.fromJson(s, PlayBean.class).getData().getFD().getDuration();
                PresentationActivity presentationActivity = (PresentationActivity) getActivity();
                presentationActivity.prepare(mAudioPath, null, "", longtime);
                presentationActivity.startTelephonyListener();
                // The icon switches to the playing image only after a successful play response,
                // not when the button is tapped.
                Glide.with(getActivity()).load(R.mipmap.button_play_pre).into(iv_presentation_start);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void comment(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                List<PresentationCommentBean.DataBean.ResultListBean> resultList = gson.fromJson(s, PresentationCommentBean.class).getData().getResultList();
                // Page 1 with no comments ends the refresh and clears the list.
                if (page == 1 && resultList.size() == 0) {
                    ptr_presentation.refreshFinish(0);
                    setAdapter(resultList);
                } else {
                    // Otherwise page 1 ends the refresh with 0. A later page ends load-more with 1
                    // when it came back empty and 0 when it has items. setAdapter then replaces or
                    // appends according to page.
                    if (page == 1 && resultList.size() != 0) {
                        ptr_presentation.refreshFinish(0);
                    }
                    if (page > 1 && resultList.size() == 0) {
                        ptr_presentation.loadmoreFinish(1);
                    }
                    if (page > 1 && resultList.size() > 0) {
                        ptr_presentation.loadmoreFinish(0);
                    }
                    setAdapter(resultList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void zamias(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                JSONObject data= jsonObject.getJSONObject("data");
                String action=data.getString("action");
                // "add" marks the comment liked and adds one to its count, for example 5 becomes
                // 6; any other action unmarks it and subtracts one.
                if ("add".equals(action)){
                    ToastUtils.success("点赞成功");
                    resultListBeans.get(position).setIsLike(1);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds()+1);
                }else{
                    ToastUtils.error("取消点赞");
                    resultListBeans.get(position).setIsLike(0);
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds()-1);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            // On success the reply target and the input are cleared, and page 1 is reloaded so the
            // new comment appears at the freshly fetched list state.
            if ("200".equals(code)) {
                ToastUtils.success("评论成功");
                sid = "";
                et_presentation_comment.setText("");
                page = 1;
                presenter.getComment(article_id, "1", page + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendComment(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            // Same success handling as send: clear sid and the input, then reload comment page 1.
            if ("200".equals(code)) {
                ToastUtils.success("评论成功");
                sid = "";
                et_presentation_comment.setText("");
                page = 1;
                presenter.getComment(article_id, "1", page + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field. The field list is filled in place with clear and addAll
     * because the adapter is built once over that same list instance. Example: on page 2 with 10
     * items, 10 more gives 20; a later page 1 load replaces all of them.
     */
    public void setAdapter(List<PresentationCommentBean.DataBean.ResultListBean> resultListBeans) {
        if (page == 1) {
            this.resultListBeans.clear();
            this.resultListBeans.addAll(resultListBeans);
        } else {
            this.resultListBeans.addAll(resultListBeans);
        }
        if (adapter == null) {
            adapter = new PresentationListAdapter(getActivity(), this.resultListBeans);
            // Registers this fragment as the adapter's CallBack so that a like tap in a row
            // reaches like().
            adapter.getCallBack(this);
            lv_presentation_comment.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_presentation_send:
                if (TextUtils.isEmpty(et_presentation_comment.getText().toString())) {
                    ToastUtils.error("请先输入评论内容");
                } else {
                    // With no reply target the text goes to presenter.comment against the article;
                    // otherwise presenter.send replies to comment sid.
                    if (TextUtils.isEmpty(sid)) {
                        presenter.comment(article_id, et_presentation_comment.getText().toString());
                    } else {
                        presenter.send(sid, et_presentation_comment.getText().toString());
                    }
                }
                break;
            case R.id.iv_presentation_start:
                if (!TextUtils.isEmpty(vid)){
                    // Pausing goes straight to the activity and resets the icon locally; starting
                    // waits for the play response to fetch the audio URL.
                    if (isStart){
                        PresentationActivity presentationActivity = (PresentationActivity) getActivity();
                        presentationActivity.onClickPause();
                        isStart=false;
                        Glide.with(getActivity()).load(R.mipmap.button_play).into(iv_presentation_start);
                    }
                    else{
                        isStart=true;
                        presenter.play(vid);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void like(int position, String id) {
        // Remembered so that zamias can update this row when the like or unlike response arrives.
        this.position = position;
        presenter.commendzambia(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(PresentationEvent presentationEvent) {
        sid = presentationEvent.getId();
        et_presentation_comment.setText("");
        et_presentation_comment.setHint("回复:" + presentationEvent.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clicking a row targets that comment for a reply. Its sid is turned into a string by
        // appending an empty string.
        sid = resultListBeans.get(i).getSid()+"";
        et_presentation_comment.setText("");
        et_presentation_comment.setHint("回复:"+resultListBeans.get(i).getAuthor().getNickName());
    }
}
