/*
 * Requests an app token by posting device and app details to GlobalConstants.TOKEN with a
 * signature header. On a response whose code is "200", it stores data.app_token in SpUtils under
 * "token". SpUtils.init must have run before the callback fires, or getInstance throws.
 */
package com.valtetor.loveart.utils;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class tokenUtils {
    public static void getToken() {

        String getToken = GlobalConstants.TOKEN;
        RequestParams params = new RequestParams(getToken);
        // These body values and the pairs in the signature string below must match exactly,
        // because each getter is called twice and the same values feed both.
        params.addBodyParameter("sys", "2");
        params.addBodyParameter("sys_brand", SystemUtil.getSystemModel());
        params.addBodyParameter("app_ver", MyApplication.version);
        params.addBodyParameter("sys_ver", SystemUtil.getSystemVersion());
        params.addBodyParameter("device_id", SystemUtil.getIMEI(MyApplication.context));
        params.addBodyParameter("jiguang_reg_id", JPushInterface.getRegistrationID(MyApplication.context));
        params.addBodyParameter("ip_addr", IpAddressUtils.getIPAddress(MyApplication.context));
        // The seven key=value pairs are passed to ComUtils.getSortRequestString.
        // GlobalConstants.SIGNCODE is appended to the result, which is then hashed by MD5Util into
        // the "sign" header.
        String e = ComUtils.getSortRequestString("sys=" + "2",
                "sys_brand=" + SystemUtil.getSystemModel(),
                "sys_ver=" + SystemUtil.getSystemVersion(),
                "app_ver=" + MyApplication.version,
                "device_id=" + SystemUtil.getIMEI(MyApplication.context),
                "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context),
                "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context));
        e += GlobalConstants.SIGNCODE;
        String sign = MD5Util.parseStrToMd5L32(e);
        params.addHeader("sign", sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    String code = object.getString("code");
                    // Any other code is ignored. A missing "code", "data" or "app_token" field
                    // throws JSONException, which is caught and printed.
                    if ("200".equals(code)) {
                        Log.i("token", "requestData: token received");
                        SpUtils.getInstance().put("token", object.getJSONObject("data").getString("app_token"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request does nothing, so any token stored earlier stays unchanged.
            @Override
            public void requestFail() {

            }
        });

    }
}
