package com.valtetor.loveart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.valtetor.loveart.R;
import com.valtetor.loveart.feature.Callback;

/**
 * Asks before leaving the live room. The left button ("离开") sends 0 and the right one
 * ("继续观看") sends 1; both close the dialog first.
 */
public class ZhiboDialogCha extends Dialog implements View.OnClickListener {
    private Callback callback;

    public ZhiboDialogCha(Context context, Callback callback) {
        this(context, callback, R.layout.zhibo_dialog_cha);
    }

    /**
     * For dialogs of the same shape: a layout with the buttons dialog_cha_left and dialog_cha_right.
     */
    protected ZhiboDialogCha(Context context, Callback callback, int layoutId) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
        setContentView(layoutId);
        findViewById(R.id.dialog_cha_left).setOnClickListener(this);
        findViewById(R.id.dialog_cha_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        callback.callback(v.getId() == R.id.dialog_cha_right ? 1 : 0);
    }
}
