/*
 * The communction_dialog layout is reused as a sort picker. setViews relabels the copy item
 * "按时间排序" (sort by time) and the reply item "按热度排序" (sort by popularity), and hides the report
 * item. The CallBack methods keep the comment-action names. replyComment means sort by popularity
 * and copyComment means sort by time. Each handled tap calls the callback and then dismisses the
 * dialog.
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
 * 排序的dialog dialog
 */
public class SortDiaLog extends Dialog implements View.OnClickListener {
    /**
     * Only the two-argument constructor sets this and callBack, and show() needs both.
     */
    private Context context;
    private CallBack callBack;
    private TextView tv_replycomments;
    private TextView tv_copycomment;
    private TextView tv_reportcomment;

    public SortDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SortDiaLog(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.context = context;
    }

    protected SortDiaLog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // This inflates the same layout as the comment-actions dialog, so the view ids below match
        // those in that layout.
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
        // With the report item gone, reportComment can fire only if the view is made visible
        // again.
        tv_reportcomment.setVisibility(View.GONE);
        // The labels are overwritten on each show because the layout is re-inflated every time.
        tv_copycomment.setText("按时间排序");
        tv_replycomments.setText("按热度排序");
    }




    public interface CallBack {
        void replyComment();
        void copyComment();
        void reportComment();
    }

    @Override
    public void onClick(View v) {
        // The mapping is by view id, not by label. Tapping the popularity label reaches
        // replyComment.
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
