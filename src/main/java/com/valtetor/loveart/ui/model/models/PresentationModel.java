/*
 * Loads a column article's detail, posts a comment on it and pages through its comments. Each is a
 * signed POST whose response string goes to IModel.success and whose failure calls IModel.fail.
 * The sign header is MD5Util.parseStrToMd5L32 over ComUtils.getSortRequestString of the body's
 * name=value pairs, with GlobalConstants.SIGNCODE appended. The class holds no state, so the three
 * calls are independent.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IPresentationModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class PresentationModel implements IPresentationModel {
    @Override
    public void getData(String cloumn_id, String article_id, final IModel model) {
        //访问网络
        String url = GlobalConstants.COLUMNARTICLEDETAIL;
        // The signed pairs are article_id, cloumn_id (spelled as the field name is sent) and
        // access_token, matching the three body fields.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        //cloumn_id 专栏id
        params.addBodyParameter("cloumn_id", cloumn_id);
        //article_id  文章id
        params.addBodyParameter("article_id", article_id);
        //签名
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("article_id=" + article_id, "cloumn_id=" + cloumn_id, "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                //string 就是网络连接获取的数据
                model.success(string);
            }

            @Override
            public void requestFail() {
                model.fail();
            }
        });

    }

    @Override
    public void comment(String cloumn_id, String comment, final IModel model) {
        //评论
        String url = GlobalConstants.COLUMNARTICLE;
        // The cloumn_id argument is sent under the name column_article_id here, not cloumn_id as
        // in getData. The sign uses the same column_article_id pair, so the two stay aligned.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        //column_article_id 专栏id
        params.addBodyParameter("column_article_id", cloumn_id);
        //content  评论
        params.addBodyParameter("content", comment);
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("content="+comment,"column_article_id="+cloumn_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
               //string 就是网络连接获取的数据
                model.success(string);
            }

            @Override
            public void requestFail() {
                model.fail();
            }
        });

    }

    @Override
    public void getComment(String cloumn_id, String sort, String page, final IModel model) {
        //查询评论
        String url = GlobalConstants.COLUMNARTICLEDETAILLIST;
        // page is sent as pageNo and sort is forwarded unchanged; for page "2" the signed pair is
        // "pageNo=2". All four body fields appear among the signed pairs.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addBodyParameter("pageNo",page);
        params.addBodyParameter("column_article_id", cloumn_id);
        params.addBodyParameter("sort",sort);
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("pageNo="+page,"sort="+sort,"column_article_id="+cloumn_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                //string 就是网络连接获取的数据
                model.success(string);
            }

            @Override
            public void requestFail() {
                model.fail();
            }
        });
    }
}
