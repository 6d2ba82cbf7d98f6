/*
 * Drives a phone number change in two requests: sendSms posts the mobile, usage, country code and
 * token to GlobalConstants.CODE, and updatePhone posts the mobile, SMS code, password and token to
 * GlobalConstants.CHANGEPHONE. Both build the sign the same way, as the MD5 of
 * ComUtils.getSortRequestString over the name=value pairs plus GlobalConstants.SIGNCODE. Both
 * return the raw response through IModel.success, and the class holds no state.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUpdatePhoneModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class UpdatePhoneModel implements IUpdatePhoneModel {

    @Override
    public void sendSms(String mobile, String usage,String country_code,final IModel iModel) {
        String url = GlobalConstants.CODE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("usage", usage);
        params.addBodyParameter("country_code", country_code);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The four pairs must carry exactly the values placed in the body, including the token
        // read again from SpUtils, or the sign will not match what is sent.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("usage="+usage,"country_code="+country_code,"mobile="+mobile,"access_token="+SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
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

    @Override
    public void updatePhone(String mobile, String sms_code, String password, final IModel iModel) {
        String url = GlobalConstants.CHANGEPHONE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("sms_code", sms_code);
        params.addBodyParameter("password", password);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The password is part of the signed string as well as the body, so string concatenation
        // turns a null password into the text password=null here.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("password="+password,"sms_code="+sms_code,"mobile="+mobile,"access_token="+SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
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
