/*
 * Shows a centered, full-width dialog with five tappable text choices and reports the chosen one
 * to a CallBack as a string from "1" to "5". show() builds the window and inflates the layout on
 * every call, then setViews finds the five TextViews and makes this dialog their click listener.
 * The views and their listeners therefore exist only after show() has run. onClick maps the tapped
 * view's id to its value, hands the value to the callback and closes the dialog; with no callback
 * set, a tap only closes it.
 */
package com.valtetor.loveart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtetor.loveart.R;

public class ApprovalValDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private CallBack callBack;
    private TextView tv_approvalval_two, tv_approvalval_one, tv_approvalval_three, tv_approvalval_four, tv_approvalval_five;

    /**
     * Sets context but not callBack, so a dialog made this way only dismisses when tapped.
     */
    public ApprovalValDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Stores context and callBack, which show() and onClick both read.
     */
    public ApprovalValDialog(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.context = context;
    }

    /**
     * Leaves both context and callBack unset.
     */
    protected ApprovalValDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Width fills the screen and height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.approvalval_dialog, null);
        window.setGravity(Gravity.CENTER);//显示在中间
        window.setContentView(view);//窗口中内容
        window.setWindowAnimations(R.style.dialogWindowAnim);//添加动画
        setCanceledOnTouchOutside(true);//点击弹窗之外的地方取消弹窗
        setViews(view);
    }

    /**
     * Expects the view inflated in show(); findViewById returns null for any of these ids the view
     * lacks.
     */
    public void setViews(View view) {
        tv_approvalval_two = view.findViewById(R.id.tv_approvalval_two);
        tv_approvalval_one = view.findViewById(R.id.tv_approvalval_one);
        tv_approvalval_three = view.findViewById(R.id.tv_approvalval_three);
        tv_approvalval_four = view.findViewById(R.id.tv_approvalval_four);
        tv_approvalval_five = view.findViewById(R.id.tv_approvalval_five);
        tv_approvalval_five.setOnClickListener(this);
        tv_approvalval_four.setOnClickListener(this);
        tv_approvalval_three.setOnClickListener(this);
        tv_approvalval_two.setOnClickListener(this);
        tv_approvalval_one.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (callBack == null) { dismiss(); return; }
        switch (view.getId()){
            case R.id.tv_approvalval_one:
                callBack.approvalVal("1");
                dismiss();
                break;
            case R.id.tv_approvalval_two:
                callBack.approvalVal("2");
                dismiss();
                break;
            case R.id.tv_approvalval_three:
                callBack.approvalVal("3");
                dismiss();
                break;
            case R.id.tv_approvalval_four:
                callBack.approvalVal("4");
                dismiss();
                break;
            // For "5" the dialog is dismissed before the callback runs, whereas the other four
            // choices call back first.
            case R.id.tv_approvalval_five:
                dismiss();
                callBack.approvalVal("5");
                break;
        }
    }

    /**
     * Receives the chosen value as a String, "1" through "5".
     */
    public interface CallBack {
        public void approvalVal(String val);
    }
}
