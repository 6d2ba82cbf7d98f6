/*
 * A comment-actions dialog offers reply, copy and report choices and forwards each tap to the
 * caller's CallBack. The layout is inflated and its views bound only inside show(), so the three
 * TextView fields stay null until the first show. The isComment flag is fixed at construction, and
 * when it is true the reply choice is hidden. Every handled tap calls the callback first and then
 * dismisses the dialog.
 */
package com.valtetor.loveart.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valtetor.loveart.R;

/**
 * 评论的dialog dialog
 */
public class CommunicationDiaLog extends Dialog implements View.OnClickListener {
    /**
     * Used to inflate the layout in show(). Only the three-argument constructor sets it, and that
     * constructor is also the only one that sets callBack and isComment.
     */
    private Context context;
    private CallBack callBack;
    private TextView tv_replycomments;
    private TextView tv_copycomment;
    private TextView tv_reportcomment;
    /**
     * When true, setViews hides the reply item, leaving only copy and report.
     */
    private boolean isComment;

    public CommunicationDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommunicationDiaLog(Context context, boolean isComment,CallBack callBack) {
        super(context);
        this.isComment = isComment;
        this.callBack = callBack;
        this.context = context;
    }

    protected CommunicationDiaLog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The window is restyled after super.show(), and the content view is replaced on every
        // call. As a result, each show inflates a fresh layout and binds the listeners again.
        super.show();
        Window window = this.getWindow();
        // A colour value of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.communction_dialog, null);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 外部是否可以点击消失
        setCanceledOnTouchOutside(true);
        setViews(view);

    }

    public void setViews(View view) {
        tv_replycomments = (TextView) view.findViewById(R.id.tv_replycomments);
        tv_copycomment = (TextView) view.findViewById(R.id.tv_copycomment);
        tv_reportcomment = (TextView) view.findViewById(R.id.tv_reportcomment);
        tv_reportcomment.setOnClickListener(this);
        tv_copycomment.setOnClickListener(this);
        tv_replycomments.setOnClickListener(this);
        // Visibility is set in both branches because the layout is re-inflated on each show. The
        // flag alone decides the state.
        if(isComment){
            tv_replycomments.setVisibility(View.GONE);
        }else {
            tv_replycomments.setVisibility(View.VISIBLE);
        }
    }




    public interface CallBack {
        void replyComment();
        void copyComment();
        void reportComment();
    }

    @Override
    public void onClick(View v) {
        // Each branch runs the callback before dismissing, so the caller still sees the dialog as
        // showing while handling the action. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.tv_replycomments:
                callBack.replyComment();
                dismiss();
                break;
            case R.id.tv_copycomment:
                callBack.copyComment();
                dismiss();
                break;
            case R.id.tv_reportcomment:
                callBack.reportComment();
                dismiss();
                break;
        }
    }

}
