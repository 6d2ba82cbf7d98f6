/*
 * Four calls share one recipe: read the token from SpUtils, send it as access_token in a POST
 * body, and append GlobalConstants.SIGNCODE to the string ComUtils.getSortRequestString builds
 * from "access_token=<token>". That string goes through MD5Util.parseStrToMd5L32 and is sent as
 * the "sign" header via RequestData.postRequest. getData posts to USERACCOUNT, and the three remve
 * methods post to REMEVQQ, REMEVWB and REMEVWX. Only a reply reaches the IModel, as the raw JSON
 * string through success.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IAccountNumberModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class AccountNumberModel implements IAccountNumberModel {
    @Override
    public void getData(final IModel model){
        String path= GlobalConstants.USERACCOUNT;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        // The token is read a second time here, and the pair text must match the access_token body
        // value for the signature to cover what is sent.
        String signsource=ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""));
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

    /**
     * Same request as getData but aimed at REMEVQQ. model.success gets the server's reply string
     * rather than a yes/no outcome, so the caller must read the JSON to tell whether the unbind
     * took effect.
     */
    @Override
    public void remveQQbind(final IModel model) {
        String path=GlobalConstants.REMEVQQ;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        String signsource=ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""));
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

    /**
     * Identical to remveQQbind except for the REMEVWB endpoint.
     */
    @Override
    public void remveWBbind(final IModel model) {
        String path= GlobalConstants.REMEVWB;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        String signsource=ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""));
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

    /**
     * Identical to remveQQbind except for the REMEVWX endpoint. Any new endpoint built on this
     * recipe needs both the body parameter and the signature pair.
     */
    @Override
    public void remveWXbind(final IModel model) {
        String path= GlobalConstants.REMEVWX;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        String signsource=ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""));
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
