/*
 * Two favorites requests, both signed POSTs with the stored token. collection posts a column
 * article id to COLUMNARTICLECOLLECTION. getData lists favorites from FAVORITE by page and type.
 * Each signs its body pairs plus GlobalConstants.SIGNCODE into a "sign" header and passes the raw
 * JSON reply to the IModel only on success.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.ICollectionModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class CollectionModel implements ICollectionModel {
    /**
     * 收藏专栏文章
     * @param sid 文章ID
     * @param model
     */
    @Override
    public void collection(String sid,final IModel model) {
        String path=GlobalConstants.COLUMNARTICLECOLLECTION;
        RequestParams params=new RequestParams(path);
        //文章ID
        params.addBodyParameter("column_article_id",sid);
        //access_token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //sign
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("column_article_id="+sid,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        // The signature holds column_article_id and access_token, the only two body values.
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
    public void getData(String pageNo,String target_type,final IModel model) {
        String path = GlobalConstants.FAVORITE;
        RequestParams params=new RequestParams(path);
        //pageNo
        params.addBodyParameter("pageNo", pageNo);
        //数据类型
        params.addBodyParameter("data_type",target_type);
        //token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //sign
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("pageNo="+pageNo,"data_type="+target_type,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        // The three signature pairs mirror pageNo, data_type and access_token from the body. For
        // example, pageNo "3" with target_type "5" gives "pageNo=3", "data_type=5" and
        // "access_token=<token>".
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
