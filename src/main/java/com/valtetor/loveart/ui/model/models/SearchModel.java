/*
 * Runs a signed keyword search through RequestData.postRequest, signing the sent pairs with MD5
 * over ComUtils.getSortRequestString output plus GlobalConstants.SIGNCODE. A response reaches the
 * caller as a raw string through IModel.success, and the failure callback calls nothing.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISearchModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

//查询接口实现类
public class SearchModel implements ISearchModel {
    @Override
    public void getData(String page, String content, String data_type, final IModel model) {
        String url = GlobalConstants.SEARCH;
        // content is sent as key_words and the page number as page, not pageNo as in the other
        // list requests. data_type is forwarded as given, and all four pairs enter the sign.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("key_words",content);
        params.addBodyParameter("page",page);
        params.addBodyParameter("data_type",data_type);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("page="+page,"key_words="+content,"data_type="+data_type,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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
