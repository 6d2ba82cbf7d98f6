/*
 * Two signed POSTs for attaching a phone number. getCode asks the CODE endpoint for an SMS code
 * with usage fixed at "2". bindPhone posts the phone number, the sms_code argument and a uid to
 * BINDPHONE. Both send the stored token, and both sign all their body pairs plus
 * GlobalConstants.SIGNCODE. Success passes the raw JSON to the IModel, and failure is only logged.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IBindPhoneModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class BindPhoneModel implements IBindPhoneModel {
    @Override
    public void getCode(String phone,String country_code,final IModel model) {
        String path= GlobalConstants.CODE;
        RequestParams params=new RequestParams(path);
        //手机号
        params.addBodyParameter("mobile",phone);
        //区号
        params.addBodyParameter("country_code",country_code);
        //用途 取值 2
        params.addBodyParameter("usage","2");
        // usage "2" appears as a literal in both the body and the signature ("usage="+"2"), so
        // changing one without the other leaves the header not matching the body. CodeModel calls
        // the same CODE endpoint with usage "1".
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("country_code="+country_code,"mobile="+phone,"usage="+"2","access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {
                // Failure only writes a fixed log line, and model is not called.
                Log.e("12345点击了么","44444");
            }
        });
    }

    /**
     * Posts mobile, uid, sms_code and access_token to BINDPHONE.
     */
    @Override
    public void bindPhone(String phone,String sms_code,final IModel model) {
        String path= GlobalConstants.BINDPHONE;
        RequestParams params=new RequestParams(path);
        //手机号
        params.addBodyParameter("mobile",phone);
        //uid
        params.addBodyParameter("uid", (String) SpUtils.getInstance().get("sid",""));
        //验证码
        params.addBodyParameter("sms_code",sms_code);
        // The uid body value comes from the SpUtils key "sid", not "uid". The signature reads
        // "sid" again for its "uid=" pair.
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("uid="+ SpUtils.getInstance().get("sid",""),"mobile="+phone,"sms_code="+sms_code,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {
                // Same fixed log line as getCode's failure branch, with no callback to model.
                Log.e("12345点击了么","44444");
            }
        });
    }


}
