/*
 * Posts one signed request to FANSFOLLOW for a page of data chosen by pageNo and data_type, and
 * passes the raw response to the IModel; a failed request produces no callback.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IFollowModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class FollowModel implements IFollowModel {
    @Override
    public void getData(String pageNo, String data_type,final IModel model) {
        String url = GlobalConstants.FANSFOLLOW;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pageNo",pageNo);
        params.addBodyParameter("data_type",data_type);
        // The token defaults to "" when none is stored, and that empty value is also what goes
        // into the signature below.
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));

        //添加请求签名
        String sign = ComUtils.getSortRequestString("data_type=" + data_type, "pageNo=" + pageNo, "access_token=" + (String) SpUtils.getInstance().get("token", ""));
        // The digest covers data_type, pageNo and the token, matching the three body parameters
        // one for one.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            // Failures are not reported to model, so a caller relying on fail() for this request
            // never hears of them.
            @Override
            public void requestFail() {

            }
        });
    }
}
