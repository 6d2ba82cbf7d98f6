/*
 * A loading dialog uses the WinDialog style and the load_dialog layout. Static methods manage one
 * shared dialog together with the context it was created for. setText fills the optional message
 * view and makes it visible.
 */
package com.valtetor.loveart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtetor.loveart.R;

public class LoadingDialog extends Dialog{
    /**
     * One instance is shared by all callers. showLog reuses it while the same screen (context)
     * asks, and makes a new one for another screen, whose window it must belong to.
     */
    public static   Dialog dialog;
    private TextView mTextView;
    /**
     * Compared by reference in showLog. It keeps the last screen's context until a different one
     * replaces it.
     */
    private static Context context;
    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.load_dialog);
        // The layout may not contain this id, in which case mTextView is null, so both setText
        // overloads check it first.
        mTextView = (TextView) findViewById(android.R.id.message);
    }

    public static void showLog(Context context) {
        // Worked example: screen A's first call creates and shows the dialog. A second call from A
        // shows the same instance again. A call from screen B dismisses A's dialog if it is
        // showing, stores B, and creates a new dialog.
        if(dialog==null||LoadingDialog.context!=context){
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            LoadingDialog.context = context;
            dialog = new LoadingDialog(context);
            dialog.show();
        }else {
            dialog.show();
        }


    }
    public static void cancleLog() {
        // nothing shown yet, so nothing to dismiss
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * When no dialog exists, this creates one for the given context and then dismisses it. That
     * instance becomes the shared one, but the static context is not updated.
     */
    public static void cancleLogs(Context context) {
        if(dialog==null){
            dialog = new LoadingDialog(context);
            dialog.dismiss();
        }else {
            dialog.dismiss();
        }
    }
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setText(String content) {
        if (null != mTextView) {
            mTextView.setText(content);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setText(int content) {
        if (null != mTextView) {
            mTextView.setText(content);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch-down is reported as unhandled by returning false. All other actions go to the
        // default Dialog handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }
}
