/*
 * Shows a lesson's comment list, posts new questions or replies, toggles likes and switches the
 * sort order. onCreateView reads isPurchased and sid from the activity intent, then requests page
 * "1" in the current order. The presenter answers through getData, which replaces the list in
 * setAdapter. Sending depends on isReply: a reply goes to the stored sid, and a new question goes
 * to ClassHourFragment.lesson_id. isReply is set by dia's reply action or reply(), and cleared by
 * a VideoUrlEvent. collection stores the row before the request, and collections applies the like
 * toggle to that row. EventBus registration in onCreateView is paired with unregistration in
 * onDestroy.
 */
package com.valtetor.loveart.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.CommentAdapter;
import com.valtetor.loveart.adapter.CommunicationAdapter;
import com.valtetor.loveart.bean.CommunicationBean;
import com.valtetor.loveart.dialog.CommunicationDiaLog;
import com.valtetor.loveart.dialog.SortDiaLog;
import com.valtetor.loveart.event.VideoUrlEvent;
import com.valtetor.loveart.ui.presenter.IPresenter.ICommunicationPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.CommunicationPresenter;
import com.valtetor.loveart.utils.MyListView;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ICommunicationView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情评论
 */
public class CommunicationFragment extends Fragment implements ICommunicationView, CommentAdapter.CallBack, View.OnClickListener, CommunicationAdapter.CallBack {
    private TextView tv_sort;
    private MyListView lv_communication;
    private TextView tv_communiction_send;
    private ICommunicationPresenter presenter;
    private AutoLinearLayout all_communication;
    private AutoLinearLayout all_accordingheat;
    private EditText et_communication;
    /**
     * Chooses presenter.replyComment over presenter.comment on send; only a VideoUrlEvent sets it
     * back to false.
     */
    private boolean isReply;
    /**
     * Target id for a reply, taken from the row in dia or passed in reply(); the intent's "sid" is
     * read separately for list requests.
     */
    private String sid;
    /**
     * Intent extra; "1" shows the input bar and makes dia open its dialog with isComment false.
     */
    private String isPurchased;
    /**
     * Row index saved by dia and read later when the dialog's reply action fires, to fetch the
     * author's nickname.
     */
    private int i;
    private CommunicationAdapter adapter;
    /**
     * Sort argument sent with every list request: "1" goes with the "按时间" label and "2" with
     * "按热度".
     */
    private String isSort = "1";
    private String title;
    private List<CommunicationBean.DataBean.ResultListBean> resultListBeans = new ArrayList<>();
    private LoadService service;
    /**
     * Row index of the last like request, read by collections.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.communication_fragment, null);
        // Read before initView, because initView uses it to decide the input bar's visibility.
        isPurchased = getActivity().getIntent().getStringExtra("isPurchased");
        initView(view);
        presenter = new CommunicationPresenter(this);
        presenter.getData(getActivity().getIntent().getStringExtra("sid"), isSort, "1");
        // Registration is undone in onDestroy, so events keep arriving until the fragment itself
        // is destroyed.
        EventBus.getDefault().register(this);
        return view;
    }


    /**
     * Runs on the main thread for each VideoUrlEvent; it puts the send button back into question
     * mode and shows the event title in the hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(VideoUrlEvent event) {
        title = event.getTitle();
        isReply = false;
        et_communication.setHint("对" + event.getTitle() + "提问..");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView(View view) {
        tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        all_accordingheat = (AutoLinearLayout) view.findViewById(R.id.all_accordingheat);
        lv_communication = (MyListView) view.findViewById(R.id.lv_communication);
        tv_communiction_send = (TextView) view.findViewById(R.id.tv_communiction_send);
        all_communication = (AutoLinearLayout) view.findViewById(R.id.all_communication);
        et_communication = (EditText) view.findViewById(R.id.et_communication);
        if ("1".equals(isPurchased)) {
            all_communication.setVisibility(View.VISIBLE);
        } else {
            all_communication.setVisibility(View.GONE);
        }
        tv_communiction_send.setOnClickListener(this);
        all_accordingheat.setOnClickListener(this);
        // Registers this fragment through a call on the CommentAdapter class itself, so that
        // adapter's callbacks reach this fragment.
        CommentAdapter.getCallBack(this);
    }

    @Override
    public void getData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                Gson gson = new Gson();
                // This local list shadows the field, and setAdapter copies it into the field list.
                List<CommunicationBean.DataBean.ResultListBean> resultListBeans = gson.fromJson(data, CommunicationBean.class).getData().getResultList();
                setAdapter(resultListBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(List<CommunicationBean.DataBean.ResultListBean> resultListBeans) {
        // The list is replaced rather than appended, since every request asks for page "1".
        this.resultListBeans.clear();
        this.resultListBeans.addAll(resultListBeans);
        if (adapter == null) {
            // The adapter keeps the field list, so clear, addAll and notifyDataSetChanged are
            // enough to refresh it.
            adapter = new CommunicationAdapter(getActivity(), this.resultListBeans);
            adapter.getCallBack(this);
            lv_communication.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void comment(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("提问成功!");
                et_communication.setText("");
                // Reloads with the current sort order so the new question appears.
                presenter.getData(getActivity().getIntent().getStringExtra("sid"), isSort, "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collections(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // Only the response code is checked; the row's state before the request picks the
                // direction. For example, likeds 5 with isLike 0 becomes 6 with isLike 1, while
                // isLike 1 lowers the count and resets isLike to 0.
                if (resultListBeans.get(position).getIsLike() == 0) {
                    ToastUtils.success("点赞成功!");
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() + 1);
                    resultListBeans.get(position).setIsLike(1);
                } else {
                    ToastUtils.error("取消点赞!");
                    resultListBeans.get(position).setLikeds(resultListBeans.get(position).getLikeds() - 1);
                    resultListBeans.get(position).setIsLike(0);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replyComment(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                et_communication.setText("");
                ToastUtils.success("评论成功!");
                // After a successful reply, the input is cleared and the list reloads in the
                // current order.
                presenter.getData(getActivity().getIntent().getStringExtra("sid"), isSort, "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_accordingheat:
                // copyComment switches to time order "1", replyComment switches to heat order "2",
                // and both reload; reportComment does nothing.
                SortDiaLog diaLog = new SortDiaLog(getActivity(), new SortDiaLog.CallBack() {
                    @Override
                    public void reportComment() {

                    }

                    @Override
                    public void copyComment() {
                        tv_sort.setText("按时间");
                        isSort = "1";
                        presenter.getData(getActivity().getIntent().getStringExtra("sid"), isSort, "1");
                    }

                    @Override
                    public void replyComment() {
                        tv_sort.setText("按热度");
                        isSort = "2";
                        presenter.getData(getActivity().getIntent().getStringExtra("sid"), isSort, "1");
                    }
                });
                diaLog.show();
                break;
            case R.id.tv_communiction_send:
                // Empty input only shows a toast; otherwise the text goes out as a reply to sid or
                // as a new question, and the result returns through replyComment or comment.
                if (!TextUtils.isEmpty(et_communication.getText().toString())) {
                    if (isReply) {
                        presenter.replyComment(ClassHourFragment.lesson_id, et_communication.getText().toString(), sid);
                    } else {
                        presenter.comment(ClassHourFragment.lesson_id, et_communication.getText().toString());
                    }
                }else{
                    ToastUtils.error("请先输入提问内容!");
                }
                break;
        }
    }

    @Override
    public void collection(int position, String sid) {
        this.position = position;
        presenter.collection(sid);
    }

    @Override
    public void dia(int position) {
        i = position;
        // Stores the row's sid so that a following send in reply mode targets this row.
        sid = resultListBeans.get(position).getSid() + "";
        boolean isComment;

        // isComment is true only when the lesson is not purchased.
        if ("1".equals(isPurchased)) {
            isComment = false;
        } else {
            isComment = true;
        }
        CommunicationDiaLog diaLog = new CommunicationDiaLog(getActivity(), isComment, new CommunicationDiaLog.CallBack() {
            @Override
            public void reportComment() {

            }

            @Override
            public void copyComment() {

            }

            @Override
            public void replyComment() {
                // Forces the soft keyboard open and shows the nickname of row i in the hint as the
                // reply target.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_communication, InputMethodManager.SHOW_FORCED);
                isReply = true;
                et_communication.setHint("回复: " + resultListBeans.get(i).getAuthor().getNickName());
            }
        });
        diaLog.show();
    }

    @Override
    public void reply(String name, String sid) {
        // Same reply setup as in dia, but the name and target sid come from the caller.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_communication, InputMethodManager.SHOW_FORCED);
        isReply = true;
        et_communication.setHint("回复: " + name);
        this.sid = sid;
    }
}
