/*
 * Posts the stored access token to GlobalConstants.USERBADGES with a "sign" header. The header
 * comes from the access_token pair plus GlobalConstants.SIGNCODE run through
 * MD5Util.parseStrToMd5L32. The raw JSON reply goes to the caller's IModel through success.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IAchievementModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class AchievementModel implements IAchievementModel {
    @Override
    public void getData(final IModel model){
        String path= GlobalConstants.USERBADGES;
        RequestParams params=new RequestParams(path);
        //带参数请求
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //获取签名
        String signsource= ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""));
        // SIGNCODE is appended after the pair string and before the digest, so it is part of the
        // signed input but is never sent in the body.
        String sign= MD5Util.parseStrToMd5L32(signsource+ GlobalConstants.SIGNCODE);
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
