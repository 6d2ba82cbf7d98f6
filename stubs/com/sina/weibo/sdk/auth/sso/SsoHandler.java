// Stand-in for the Weibo SDK's sign-in: signs in a local identity without reaching Weibo.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

/**
 * authorize completes at once on the main thread with a uid made once for this install (kept in
 * SharedPreferences) and a fresh token, so authorizeCallBack has nothing left to deliver.
 */
public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("weibo_standin", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("uid", uid).apply();
        }
        final Oauth2AccessToken token = new Oauth2AccessToken(uid, UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
