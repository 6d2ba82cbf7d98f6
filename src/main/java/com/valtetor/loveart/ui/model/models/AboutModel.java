/*
 * Posts the stored access token to the GlobalConstants.ABOUTUS endpoint and hands the raw JSON
 * reply string to the caller's IModel. The token is read from SpUtils under "token" and falls back
 * to "" when none is stored.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IAboutModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class AboutModel implements IAboutModel {
    @Override
    public void getData(final IModel model){
        String path= GlobalConstants.ABOUTUS;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        // The signature input holds exactly the pairs sent in the body. A body parameter added
        // without a matching pair here would be left out of the "sign" header.
        String signsource=ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""));
        String sign= MD5Util.parseStrToMd5L32(signsource+ GlobalConstants.SIGNCODE);
        // The sign is the result of MD5Util.parseStrToMd5L32 on the pair string with
        // GlobalConstants.SIGNCODE appended. It travels as a header, not a body parameter.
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
