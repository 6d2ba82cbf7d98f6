/*
 * Fetches consultation data with only the callback as an argument. Just the stored access token is
 * posted, signed as an MD5 of that single pair plus GlobalConstants.SIGNCODE. The raw response, or
 * a failure, goes to the IModel.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IConsultationModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class ConsultationModel implements IConsultationModel {
    @Override
    public void getData(final IModel model) {
        String url= GlobalConstants.CONSULTATION;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                ("token", ""));
        // The token is read a second time for the sign, with the same empty default as the body.
        // This keeps the body and the sign in agreement even when no token is stored.
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+
                SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                   model.success(string);
            }
            @Override
            public void requestFail() {
                Log.e("12345咨询","11111111");
                model.fail();
            }
        });
    }
}
