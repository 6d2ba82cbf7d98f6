package com.valtetor.loveart.dialog;

import android.content.Context;

import com.valtetor.loveart.R;
import com.valtetor.loveart.feature.Callback;

/**
 * Tells that the account's login is abnormal. The left button ("关闭") sends 0 and the right one
 * ("重新登录") sends 1; both close the dialog first.
 */
public class yichangDialogCha extends ZhiboDialogCha {

    public yichangDialogCha(Context context, Callback callback) {
        super(context, callback, R.layout.yichang_dialog_cha);
    }
}
