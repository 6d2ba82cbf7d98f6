/*
 * A bottom dialog offers save, don't save, and cancel choices when the user is editing a long
 * article. Save calls callBack.save() and don't save calls callBack.noSave(); both then dismiss.
 * Cancel only dismisses. The views are inflated and bound inside show().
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
 * 编辑长文章的dialog dialog
 */
public class LongArticleDiaLog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Only the two-argument constructor sets this, together with context.
     */
    private CallBack callBack;
    private TextView item_article_save;
    private TextView item_article_cancle;
    private TextView item_article_nosave;

    public LongArticleDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LongArticleDiaLog(Context context,  CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.context = context;
    }

    protected LongArticleDiaLog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // The stored context is used here, so a dialog made with another constructor has no
        // context to inflate with.
        View view = View.inflate(context, R.layout.longarticle_dialog, null);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 外部是否可以点击消失
        setCanceledOnTouchOutside(true);
        setViews(view);

    }

    public void setViews(View view) {
        item_article_save = (TextView) view.findViewById(R.id.item_article_save);
        item_article_cancle = (TextView) view.findViewById(R.id.item_article_cancle);
        item_article_nosave = (TextView) view.findViewById(R.id.item_article_nosave);
        item_article_nosave.setOnClickListener(this);
        item_article_cancle.setOnClickListener(this);
        item_article_save.setOnClickListener(this);
    }




    public interface CallBack {
        void save();

        void noSave();
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           // Cancel closes the dialog without notifying the caller, so the editor state is left as
           // it was.
           case R.id.item_article_cancle:
               dismiss();
               break;
           case R.id.item_article_save:
               // The callback runs before dismiss, while the dialog is still showing.
               callBack.save();
               dismiss();
               break;
           case R.id.item_article_nosave:
               callBack.noSave();
               dismiss();
               break;
       }

    }

}
