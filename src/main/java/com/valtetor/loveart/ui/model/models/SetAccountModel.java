/*
 * Saves an account setting as a signed POST to SETLOGIN through RequestData.postRequest. The raw
 * response goes to IModel.success, and the failure callback calls nothing.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISetAccountModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

//账号设置接口实现类
public class SetAccountModel implements ISetAccountModel {
    @Override
    public void save(String account, final IModel model) {
        String url = GlobalConstants.SETLOGIN;
        // The account argument is sent under the name loginid. The sign covers the "loginid=" pair
        // and the token pair, with GlobalConstants.SIGNCODE appended before hashing.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addBodyParameter("loginid",account);
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("loginid="+account,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {

            }
        });
    }
}
