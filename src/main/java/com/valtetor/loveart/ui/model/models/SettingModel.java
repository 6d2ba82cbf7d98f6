/*
 * Sends the logout request: loginOut posts the stored access token to GlobalConstants.LOGINOUT
 * through RequestData.postRequest, adds an MD5 sign header built from the same token, and hands
 * the raw response string to the caller's IModel.success.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISettingModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class SettingModel implements ISettingModel{
    @Override
    public void loginOut(final IModel iModel) {
        String url = GlobalConstants.LOGINOUT;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The body and the sign each read the token from SpUtils with an empty-string default, so
        // a missing token is still sent and signed, as an empty value.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));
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
