/*
 * Shows short user messages three ways: a plain Toast that is reused, a long Snackbar on a given
 * view, and a centered custom Toast with an icon and text. The toasts and their child views are
 * cached in static fields and built lazily from the application context. success and error share
 * the same custom toast and differ only in the icon they set. Every method calls toString on its
 * argument, so null throws NullPointerException.
 */
package com.valtetor.loveart.utils;

import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetor.loveart.R;
import com.valtetor.loveart.app.MyApplication;

public class ToastUtils {

    private static Toast toast;
    private static Toast toast2;
    private static ImageView iv_toast;
    private static TextView tv;

    /**
     * The first call creates the toast, and later calls only replace its text. Rapid calls
     * therefore update one toast instead of queueing several.
     */
    public static void oo(Object s) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.context, s.toString(), Toast.LENGTH_SHORT);
        } else {
            toast.setText(s.toString());
        }
        toast.show();
    }

    public static void ss(View v, Object s) {
        Snackbar.make(v, s.toString(), Snackbar.LENGTH_LONG).show();
    }

    public static void success(Object s) {
        // Whichever of success or error runs first inflates the layout and caches tv and iv_toast.
        // Later calls reuse them and reset the icon, because the other method may have changed it.
        if (toast2 == null) {
            View v = LayoutInflater.from(MyApplication.context).inflate(R.layout.toast, null);
            toast2 = new Toast(MyApplication.context);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setView(v);
            tv = (TextView) v.findViewById(R.id.toast_tv);
            iv_toast = (ImageView) v.findViewById(R.id.iv_toast);
            iv_toast.setImageResource(R.mipmap.duihao);
            tv.setText(s.toString());
        } else {
            iv_toast.setImageResource(R.mipmap.duihao);
            tv.setText(s.toString());
        }
        toast2.show();
    }

    public static void error(Object s) {
        // Mirrors success but sets the cross icon, so calls that alternate between the two switch
        // the icon on the same cached view.
        if (toast2 == null) {
            View v = LayoutInflater.from(MyApplication.context).inflate(R.layout.toast, null);
            toast2 = new Toast(MyApplication.context);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setView(v);
            tv = (TextView) v.findViewById(R.id.toast_tv);
            iv_toast = (ImageView) v.findViewById(R.id.iv_toast);
            iv_toast.setImageResource(R.mipmap.chahao);
            tv.setText(s.toString());
        } else {
            iv_toast.setImageResource(R.mipmap.chahao);
            tv.setText(s.toString());
        }
        toast2.show();
    }
}
