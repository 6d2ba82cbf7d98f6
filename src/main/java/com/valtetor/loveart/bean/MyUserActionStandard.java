package com.valtetor.loveart.bean;

import android.util.Log;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;

/**
 * Receives the video player's user actions (start, pause, fullscreen, ...) and logs them.
 */
public class MyUserActionStandard implements JCUserActionStandard {

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        Log.i("USER_EVENT", "type " + type + " url " + url + " screen " + screen);
    }
}
