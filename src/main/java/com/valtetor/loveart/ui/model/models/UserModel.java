/*
 * Reads and saves the current user's profile. getData posts only the stored access token to
 * GlobalConstants.USERINFO. saveUserInfo posts the avatar URL, nickname, gender, birth year and
 * intro, along with the token, to GlobalConstants.SAVEUSERINFO. Both sign the request as the MD5
 * of ComUtils.getSortRequestString over the body's name=value pairs plus GlobalConstants.SIGNCODE,
 * and both hand the raw response string to the given IModel.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUserModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class UserModel implements IUserModel {
    @Override
    public void getData(final IModel iModel) {
        String url = GlobalConstants.USERINFO;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString( "access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String s) {
               iModel.success(s);
            }

            @Override
            public void requestFail() {

            }
        });
    }


    /**
     * Every field is sent on each call, so callers supply all five values. An empty string is sent
     * and signed as an empty value, and a null is signed as the text null.
     */
    @Override
    public void saveUserInfo(String avatar_url, String nick_name, String gender, String birth_year, String intro, final IModel loginResult) {
        String url = GlobalConstants.SAVEUSERINFO;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("avatar_url",avatar_url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addBodyParameter("nick_name",nick_name);
        params.addBodyParameter("gender",gender);
        params.addBodyParameter("birth_year",birth_year);
        params.addBodyParameter("intro",intro);
        // There are six pairs, one per body parameter, so the body list and the sign list must
        // change together.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("intro="+intro,"birth_year="+birth_year,"gender="+gender,"nick_name="+nick_name,"avatar_url="+avatar_url,"access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String s) {
                loginResult.success(s);
            }
            @Override
            public void requestFail() {

            }
        });
    }


}
