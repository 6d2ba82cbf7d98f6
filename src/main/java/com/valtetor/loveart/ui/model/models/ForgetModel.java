/*
 * Sends two signed account requests and returns each raw response through IModel.success. The
 * first goes to CODE with a mobile number and country code. The second goes to UPDATEPASSWORD with
 * the mobile number, new password and SMS code. Both sign their body parameters plus SIGNCODE into
 * an MD5 sign header. On failure neither calls model.fail(); each only writes an error log entry.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IForgetModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class ForgetModel implements IForgetModel {
    @Override
    public void getCode(String mobile, String country_code, final IModel model) {
        String url = GlobalConstants.CODE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile",mobile);
        params.addBodyParameter("country_code",country_code);
        // usage is fixed at "3" and appears in the signed pairs as the literal "usage=3", so
        // changing one requires changing the other.
        params.addBodyParameter("usage","3");
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));
        String sign = ComUtils.getSortRequestString("country_code=" + country_code, "mobile=" + mobile, "usage=3", "access_token=" + (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));


        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {
                Log.e("12345点击了么","44444");
            }
        });
    }

    @Override
    public void updatePassword(String mobile, String new_password, String sms_code, final IModel model) {
        String url = GlobalConstants.UPDATEPASSWORD;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile",mobile);
        // The argument new_password is sent under the body name password, and the signed pair uses
        // that same name: "password=" plus the value.
        params.addBodyParameter("password",new_password);
        params.addBodyParameter("sms_code",sms_code);
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));
        String sign = ComUtils.getSortRequestString("sms_code=" + sms_code, "mobile=" + mobile,"password="+new_password, "access_token=" + (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            // The failure is logged with the same tag and message as in getCode, so log output
            // alone does not tell the two requests apart.
            @Override
            public void requestFail() {
                Log.e("12345点击了么","44444");
            }
        });
    }
}
