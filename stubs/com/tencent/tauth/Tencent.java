// Stand-in for the QQ Connect SDK entry point: signs in a local identity and completes shares without sending anything.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Login completes at once on the main thread with an openid made once for this install (kept in
 * SharedPreferences) and a fresh access token; shareToQQ completes with onComplete. Results arrive
 * straight through the listeners, so the activity-result hooks have nothing to deliver.
 */
public class Tencent {
    private final Context context;
    private String openId;
    private String accessToken;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("qq_standin", Context.MODE_PRIVATE);
        String installOpenId = preferences.getString("openid", null);
        if (installOpenId == null) {
            installOpenId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            preferences.edit().putString("openid", installOpenId).apply();
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("openid", installOpenId).put("access_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, response);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return new QQToken(accessToken, openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    /** Delivers onComplete on the main thread, as the SDK does. */
    public static void complete(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
