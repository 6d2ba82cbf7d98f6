/*
 * Posts one signed request for a page of entries belonging to an author_id to HEHOT and passes the
 * raw response string to the IModel.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IHeHoeModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class HeHotModel implements IHeHoeModel {


    @Override
    public void getData(String author_id, final String pageNo, final IModel model) {
        String url = GlobalConstants.HEHOT;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("author_id",author_id);
        params.addBodyParameter("pageNo",pageNo);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token", ""));
        String sign = ComUtils.getSortRequestString("author_id=" + author_id, "pageNo="+pageNo,"access_token=" + (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);

            }

            // A failed request makes no call on model, so only successful responses reach the
            // caller.
            @Override
            public void requestFail() {

            }
        });
    }
}
