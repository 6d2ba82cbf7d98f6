/*
 * Posts the stored access token to GlobalConstants.APPROVAL with a "sign" header. The header is
 * built from the access_token pair plus GlobalConstants.SIGNCODE through MD5Util.parseStrToMd5L32.
 * A reply is handed to the IModel as a raw JSON string, and a failure produces no callback.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IApprovalModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

/**
 * 用户认证
 */
public class ApprovalModel implements IApprovalModel{
    @Override
    public void getData(final IModel model){
        String path= GlobalConstants.APPROVAL;
        RequestParams params=new RequestParams(path);
        //带参数请求
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //获取签名
        String signsource= ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""));
        // The token in the signature is read from SpUtils again. It is the same key and default as
        // the body value on the line above.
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
