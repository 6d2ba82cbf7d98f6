/*
 * Fetches one page of a collection list filtered by cate. collection_id, pageNo, cate and the
 * stored access token are posted to GlobalConstants.COLLECTIONLIST. An MD5 sign header covers the
 * same four pairs plus SIGNCODE, and the raw response or a failure goes to the IModel.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IDriedFoodModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class DriedFoodModel implements IDriedFoodModel {
    @Override
    public void getData(String collection_id, String pageNo, String cate, final IModel model) {
            String url=GlobalConstants.COLLECTIONLIST;
            RequestParams params=new RequestParams(url);
            params.addBodyParameter("collection_id",collection_id);
            params.addBodyParameter("pageNo",pageNo);
            params.addBodyParameter("cate",cate);
            params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                    ("token", ""));
            // pageNo and cate are passed through as the caller's strings, so paging is the
            // caller's job. Each further page needs a new call with the next pageNo.
            params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("pageNo="+pageNo,
                    "cate="+cate,"collection_id="+collection_id,"access_token="+SpUtils.getInstance().get("token",""))+ GlobalConstants.SIGNCODE));
            RequestData.postRequest(params, new RequestData.Callback() {
                @Override
                public void requestData(String string) {
                    model.success(string);
                }
                @Override
                public void requestFail() {
                    model.fail();
                }
            });

    }
}
