/*
 * Lets the user type a reply to a comment and send it through DynamicDetailPresenter, which
 * reports back through the IDynamicDetailView callbacks on this activity. The target id, the sid
 * to open afterwards and roottype all come from Intent extras read in initView. The send button's
 * background follows whether the box holds text. A tap sends only when both the text and msgobjid
 * are non-empty. When comment() or sendCommnt() gets a response whose code is 200, the box is
 * cleared, a screen chosen by roottype is opened for sid, and this activity finishes.
 */
package com.valtetor.loveart.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.ui.presenter.IPresenter.IDynamicDetailPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.DynamicDetailPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IDynamicDetailView;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

//描述：回复评论activity
public class ReplyCommentActivity extends BaseActivity implements View.OnClickListener, IDynamicDetailView {
    private TextView tv_presentation_send, tv_hairdynamic_cancle;
    private EditText et_presentation_comment;
    /**
     * Starts empty and is then replaced by the msgobjid extra, so it is null if the Intent lacks
     * it. comment() clears it after a 200 response, which keeps later taps from sending again.
     */
    private String msgobjid = "";
    private String sid;
    /**
     * page and sort are only used as the fixed arguments of the getDynamic call in comment().
     */
    private int page = 1;
    private String sort = "1";
    private IDynamicDetailPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Picks the screen opened after a 200 response: "1" to "4" open the dynamic detail and "22"
     * opens the long-text article, both for sid. Any other value opens nothing, but the activity
     * still finishes.
     */
    private String roottype;

    @Override
    public void initView() {
        et_presentation_comment = findViewById(R.id.et_presentation_comment);
        tv_presentation_send = findViewById(R.id.tv_presentation_send);
        tv_hairdynamic_cancle = findViewById(R.id.tv_hairdynamic_cancle);
        tv_hairdynamic_cancle.setOnClickListener(this);
        tv_presentation_send.setOnClickListener(this);
        presenter = new DynamicDetailPresenter(this);
        msgobjid = getIntent().getStringExtra("msgobjid");
        sid = getIntent().getStringExtra("sid");
        roottype = getIntent().getStringExtra("roottype");
        et_presentation_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit: any text, even only spaces, gives the active background, and
            // an empty box gives the plain one.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_presentation_comment.getText().toString())) {
                    tv_presentation_send.setBackgroundResource(R.drawable.shape_text_active);
                } else {
                    tv_presentation_send.setBackgroundResource(R.drawable.shape_comment_background);
                }
            }
        });
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.tv_hairdynamic_cancle:
                finish();
                break;
            case R.id.tv_presentation_send:
                // Empty text only resets the background and shows an error toast; nothing is sent.
                if (TextUtils.isEmpty(et_presentation_comment.getText().toString())) {
                    tv_presentation_send.setBackgroundResource(R.drawable.shape_comment_background);
                    ToastUtils.error("评论内容不能为空");
                } else {
                    // With an empty or null msgobjid the tap does nothing at all, not even a
                    // toast.
                    if (!TextUtils.isEmpty(msgobjid)) {
                        presenter.sendCommtent(msgobjid, et_presentation_comment.getText().toString());
                        // The success toast and the clearing happen as soon as the request is
                        // handed to the presenter, before any response arrives.
                        ToastUtils.success("评论成功");
                        et_presentation_comment.setText("");
                    }
                }
                break;
        }
    }

    @Override
    public void success(String response) {

    }

    @Override
    public void fail() {

    }

    @Override
    public void getDynamic(String response) {

    }

    @Override
    public void zaima(String response) {

    }

    @Override
    public void comment(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when code is absent; that and malformed JSON land in
            // the catch, which leaves the screen as it is.
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                msgobjid="";
                ToastUtils.success("评论成功");
                et_presentation_comment.setText("");
                // Reloads using the msgobjid from the Intent, because the field was just cleared.
                presenter.getDynamic(getIntent().getStringExtra("msgobjid"), page + "", sort);
                if (roottype.equals("1")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("2")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("3")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("4")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("22")) {
                    ActivityUtils.startMessageLongTextArticle(this, sid + "");
                }
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void follow(String response) {

    }

    @Override
    public void sendCommnt(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                // Same 200 handling as comment(), but msgobjid is kept and the dynamic is not
                // reloaded.
                Log.i("评论内容", "sendCommnt: " + response.toString());
                ToastUtils.success("评论成功");
                et_presentation_comment.setText("");
                if (roottype.equals("1")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("2")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("3")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("4")) {
                    ActivityUtils.startDynamicDetaillong(this, sid + "");
                } else if (roottype.equals("22")) {
                    ActivityUtils.startMessageLongTextArticle(this, sid + "");
                }
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
