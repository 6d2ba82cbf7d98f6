/*
 * A confirm dialog with two choices is built entirely in the constructor using the CustomDialog
 * style, so setContent can be called before show(). The sure button reports 1 to the shared
 * Callback and the jump button reports 0. Both buttons then cancel the dialog.
 */
package com.valtetor.loveart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.feature.Callback;

public class ConfirmDialogno extends Dialog {

    private Context context;
    private TextView sureBtn;
    private TextView content;
    private TextView jumpBtn;
    Callback callback;

    public ConfirmDialogno(Context context, Callback callback) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
        this.context = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.noforce_update, null);
        sureBtn = (TextView) mView.findViewById(R.id.dialog_confirm_sure);
        content = (TextView) mView.findViewById(R.id.dialog_confirm_title);
        jumpBtn = (TextView) mView.findViewById(R.id.dialog_confirm_jump);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 means the user confirmed. cancel() closes the dialog and also
                // notifies any cancel listener.
                callback.callback(1);
                cancel();
            }
        });
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 means the user chose to skip.
                callback.callback(0);
                AlertDialog.Builder loginBuilder = new AlertDialog.Builder(context);
                loginBuilder.setNegativeButton(null, null);
                cancel();
            }
        });
        super.setContentView(mView);
    }

    /**
     * 设置显示的内容
     */
    public ConfirmDialogno setContent(String msgStr) {
        // This works before show() because the views are bound in the constructor. It returns this
        // so calls can be chained, for example new ConfirmDialogno(ctx,
        // cb).setContent(msg).show().
        content.setText(msgStr);
        return this;
    }
}
