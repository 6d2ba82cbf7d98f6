/*
 * Follows a user: follow posts kol_uid and the stored access token to GlobalConstants.KOLFOLLOW
 * with an MD5 sign header, then forwards the raw response string to IModel.success.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUserLongModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class UserLongModel implements IUserLongModel{
    @Override
    public void follow(String kol_uid, final IModel iModel) {
        String url = GlobalConstants.KOLFOLLOW;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("kol_uid", kol_uid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The sign input is the kol_uid and access_token pairs run through
        // ComUtils.getSortRequestString, with GlobalConstants.SIGNCODE appended before hashing.
        // Both values come from the same sources as the body.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("kol_uid="+kol_uid,"access_token="+SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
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
}
