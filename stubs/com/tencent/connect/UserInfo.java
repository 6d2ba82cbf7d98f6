// Stand-in for the QQ Connect SDK's user-info request: answers locally for the signed-in stand-in identity.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a nickname made from the openid, gender "男" and no avatar picture (an empty url). */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject info = new JSONObject();
        try {
            info.put("nickname", "QQ用户" + token.getOpenId().substring(0, 6))
                    .put("gender", "男").put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Tencent.complete(listener, info);
    }
}
