/*
 * A bottom dialog for starting a post offers a short text post, a long text article, or closing.
 * For the two post choices, the stored "login" flag decides the outcome. A logged-in user is taken
 * to the matching editor and the dialog is dismissed. Otherwise the login screen opens and the
 * dialog stays up, so the user can pick again after logging in.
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
import android.widget.ImageView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.SpUtils;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 发动态的dialog
 */
public class DynamicDiaLog extends Dialog implements View.OnClickListener {
    /**
     * Only the single-argument constructor sets this. show() and onClick both depend on it.
     */
    private Context context;
    private AutoLinearLayout all_text;
    private AutoLinearLayout all_longtext;
    private  ImageView iv_dynamic_delete;
    public DynamicDiaLog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DynamicDiaLog(Context context) {
        super(context);
        this.context = context;
    }

    protected DynamicDiaLog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // The layout is inflated from the stored context on every show, and the click listeners
        // are bound to that fresh view.
        View view = View.inflate(context, R.layout.dynamic_dialog, null);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 外部是否可以点击消失
        setCanceledOnTouchOutside(true);
        setViews(view);

    }


    public void setViews(View view) {
        all_longtext = (AutoLinearLayout) view.findViewById(R.id.all_longtext);
        all_text = (AutoLinearLayout) view.findViewById(R.id.all_text);
        all_text.setOnClickListener(this);
        all_longtext.setOnClickListener(this);
        iv_dynamic_delete = (ImageView) view.findViewById(R.id.iv_dynamic_delete);
        iv_dynamic_delete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The flag is read on every click rather than once, so a login completed while the dialog
        // is open takes effect on the next tap. If no value is stored, the default of false sends
        // the user to login.
        boolean isLogin = (boolean) SpUtils.getInstance().get("login", false);
        switch (v.getId()) {
            case R.id.all_text:
                if(isLogin){
                    ActivityUtils.startHairDynamic(context);
                    dismiss();
                }else {
                    // The dialog is left open here, unlike the logged-in branch.
                    ActivityUtils.startLogin(context);
                }

                break;
            case R.id.all_longtext:
                if(isLogin){
                    ActivityUtils.startLongText(context,"","","");
                    dismiss();
                }else {
                    ActivityUtils.startLogin(context);
                }
                break;
            // The close icon only dismisses the dialog and starts no screen.
            case R.id.iv_dynamic_delete:
                dismiss();
                break;
        }
    }

}
