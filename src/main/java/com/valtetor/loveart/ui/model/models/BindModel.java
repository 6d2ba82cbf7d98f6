/*
 * Sends identifiers obtained elsewhere to three bind endpoints (BINDWX, BINDQQ, BINDWB), each
 * together with the stored access token. Every method puts its whole set of body parameters, as
 * key=value pairs, into the ComUtils.getSortRequestString input. It appends
 * GlobalConstants.SIGNCODE and sends the MD5Util.parseStrToMd5L32 result as the "sign" header.
 * Replies reach the IModel as raw JSON through success, and failures make no call to model.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IBindModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class BindModel implements IBindModel {
    /**
     * Posts wx_openid and wx_access_token with the stored token. The body keys match the argument
     * names, and the same three keys appear in the signature.
     */
    @Override
    public void bindWX(String wx_openid,String wx_access_token,final IModel model) {
        String path= GlobalConstants.BINDWX;
        RequestParams params=new RequestParams(path);
        //access_token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //wx_openid
        params.addBodyParameter("wx_openid",wx_openid);
        //wx_access_token
        params.addBodyParameter("wx_access_token",wx_access_token);
        //sign
        String sign = MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""),"wx_openid="+wx_openid,"wx_access_token="+wx_access_token)+GlobalConstants.SIGNCODE);
        // The signature pairs are listed in the same order as the body here. Other methods in this
        // class list them in a different order, so the order passed in is not relied on to match
        // the body.
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }
            @Override
            public void requestFail() {
            }
        });
    }

    /**
     * Sends six body parameters (openid, qq_access_token, nickname, avatar_url, gender,
     * access_token). Nickname and avatar are passed through as the caller gives them.
     */
    @Override
    public void bindQQ(String openid,String qq_access_token,String nickname,String avatar_url,String gender,final IModel model) {
        String path= GlobalConstants.BINDQQ;
        RequestParams params=new RequestParams(path);
        //openid
        params.addBodyParameter("openid",openid);
        //qq_access_token
        params.addBodyParameter("qq_access_token",qq_access_token);
        //nickname
        params.addBodyParameter("nickname",nickname);
        //avatar_url
        params.addBodyParameter("avatar_url",avatar_url);
        //gender
        params.addBodyParameter("gender",gender);
        //token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("openid="+openid,"qq_access_token="+qq_access_token,"nickname="+nickname,"access_token="+SpUtils.getInstance().get("token",""),"gender="+gender,"avatar_url="+avatar_url)+GlobalConstants.SIGNCODE);
        // Each of the six body values appears once in the signature. Because the pairs are built
        // by string concatenation, a null argument becomes the text "null" in the signed input.
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {

            }
        });
    }

    /**
     * The wb_openid argument goes out under the body key "openid", not "wb_openid". The signature
     * uses the same "openid" key, so the two agree.
     */
    @Override
    public void bindWB(String wb_openid,String sina_access_token,final IModel model) {
        String path= GlobalConstants.BINDWB;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //wb_openid  微博获取的openid
        params.addBodyParameter("openid",wb_openid);
        //微博获取的 access_token
        params.addBodyParameter("sina_access_token",sina_access_token);
        //签名
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""),"openid="+wb_openid,"sina_access_token="+sina_access_token)+GlobalConstants.SIGNCODE);
        // The signature covers access_token, openid and sina_access_token, the same three keys put
        // in the body.
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {

            }
        });
    }


}
