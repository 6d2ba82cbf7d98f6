package com.valtetor.loveart.utils;

import android.content.Context;
import android.widget.ImageView;

import com.valtetor.loveart.dialog.DynamicDiaLog;

/**
 * The publish menu behind the main screen's make button: a post or a long article, through
 * {@link DynamicDiaLog}, which asks for login first.
 */
public class PopupMenuUtil {
    private static PopupMenuUtil instance;

    public static PopupMenuUtil getInstance() {
        if (instance == null) {
            instance = new PopupMenuUtil();
        }
        return instance;
    }

    public void _show(Context context, ImageView anchor) {
        new DynamicDiaLog(context).show();
    }
}
