/*
 * Registration via two signed POSTs. getCode asks the CODE endpoint for an SMS code with usage
 * fixed at "1". regiest posts mobile, password and sms_code to REGIEST. Both send the stored token
 * as access_token and sign every body pair plus GlobalConstants.SIGNCODE into the "sign" header.
 * Success passes raw JSON to the IModel, and failures do not call model.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.ICodeModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class CodeModel implements ICodeModel {
    @Override
    public void getCode(String phone,String countryCode,final IModel model) {
        String path= GlobalConstants.CODE;
        RequestParams params=new RequestParams(path);
        //手机号
        params.addBodyParameter("mobile",phone);
        //注册 取值 1
        params.addBodyParameter("usage","1");
        //区号
        params.addBodyParameter("country_code",countryCode);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        // The usage value "1" is written as a literal in both the body and the signature. This is
        // the same CODE endpoint BindPhoneModel calls with usage "2".
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("country_code="+countryCode,"mobile="+phone,"usage="+"1","access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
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

    @Override
    public void regiest(String phone,String password,String sms_code,final IModel model) {
        String path= GlobalConstants.REGIEST;
        RequestParams params=new RequestParams(path);
        //手机号
        params.addBodyParameter("mobile",phone);
        //密码
        params.addBodyParameter("password",password);
        //验证码
        params.addBodyParameter("sms_code",sms_code);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //sign
        String sign=MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("mobile="+phone,"sms_code="+sms_code,"password="+password,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        // The signature covers mobile, sms_code, password and access_token, the same four body
        // keys.
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {
                // Failure only writes a log line, and model is not called.
                Log.e("12345点击了么","44444");
            }
        });
    }


}
