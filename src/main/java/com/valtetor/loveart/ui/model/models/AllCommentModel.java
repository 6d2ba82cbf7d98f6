/*
 * Three comment operations, each a signed POST that carries the stored token: getData pages
 * through replies under a comment, zambia posts to COMMENTLIKE, and sendComment posts a reply to
 * COMMENTREPLY. Each builds its "sign" header from exactly the key=value pairs it puts in the
 * body, plus GlobalConstants.SIGNCODE. getData and sendComment report failure through model.fail,
 * and zambia reports only success.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IAllCommentModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class AllCommentModel implements IAllCommentModel {
    @Override
    public void getData(String pageNo,String comment_id,String sort,final IModel model) {
        String path = GlobalConstants.COMMENTSUBLIST;
        Log.e("12345全部评论","pageNo=1,路径="+path+",comment_id="+comment_id);
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("comment_id",comment_id);
        //最新或最热
        params.addBodyParameter("sort",sort);
        //token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //pageNo
        params.addBodyParameter("pageNo",pageNo);
        //sign
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sort="+sort,"pageNo="+pageNo,"comment_id="+comment_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        // The pairs given to getSortRequestString mirror all four body values, listed in a
        // different order than the body. For example, comment_id "7", sort "1" and pageNo "2" give
        // "sort=1", "pageNo=2", "comment_id=7" and "access_token=<token>".
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {
                // Here failures reach the caller through model.fail, so the caller gets a callback
                // either way.
                model.fail();
            }
        });
    }

    /**
     * Sends only comment_id and the token. Its signature covers those two pairs, and a failed
     * request produces no callback to model.
     */
    @Override
    public void zambia(String comment_id,final IModel model) {
        String path=GlobalConstants.COMMENTLIKE;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("comment_id",comment_id);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //sign
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("comment_id="+comment_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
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
     * Posts a reply with comment_id, content and token. content is concatenated unchanged into the
     * "content=" pair, so the signed text and the body value are the same string.
     */
    @Override
    public void sendComment(String comment_id,String content,final IModel model) {
        String path=GlobalConstants.COMMENTREPLY;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("comment_id",comment_id);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addBodyParameter("content",content);
        //sign
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("content="+content,"comment_id="+comment_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {
                // As in getData, failure is passed on through model.fail.
                model.fail();
            }
        });
        }
}
