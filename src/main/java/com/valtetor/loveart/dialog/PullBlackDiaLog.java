/*
 * A bottom dialog for blocking offers two ignore choices and a cancel button.
 * item_popupwindows_Photo calls callBack.ignore() and item_popupwindows_camera calls
 * callBack.ignoreDynamic(). Only cancel, an outside touch, or the caller can close it, because
 * neither callback path dismisses.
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
import android.widget.Button;

import com.valtetor.loveart.R;

/**
 * 拉黑的dialog dialog
 */
public class PullBlackDiaLog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * These button names match view ids in pullblack_dialog. What each button does is set only by
     * the mapping in onClick.
     */
    private Button item_popupwindows_Photo, item_popupwindows_cancel, item_popupwindows_camera;
    private CallBack callBack;

    public PullBlackDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PullBlackDiaLog(Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }

    protected PullBlackDiaLog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.pullblack_dialog, null);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 外部是否可以点击消失
        setCanceledOnTouchOutside(true);
        initView(view);
        // This method is currently empty. The click listeners are attached in initView.
        setListener();

    }

    public void setListener() {

    }

    public void initView(View view) {
        item_popupwindows_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        item_popupwindows_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        item_popupwindows_Photo.setOnClickListener(this);
        item_popupwindows_cancel.setOnClickListener(this);
        item_popupwindows_camera.setOnClickListener(this);
    }


    public interface CallBack {
        void ignore();

        void ignoreDynamic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
                // The dialog is not dismissed here or after ignore(), so it stays on screen unless
                // the caller dismisses it.
                callBack.ignoreDynamic();
                break;
            case R.id.item_popupwindows_Photo:
                callBack.ignore();
                break;
            case R.id.item_popupwindows_cancel:
                dismiss();
                break;
        }
    }
}
