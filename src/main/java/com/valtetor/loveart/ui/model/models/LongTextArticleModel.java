/*
 * Builds signed POST requests for a long-text article: its detail, its comment list, posting a
 * comment, posting a reply, liking the article, following a user, liking a comment and sending an
 * approval value. Each method fills xUtils RequestParams with its fields plus the stored access
 * token. It then adds a "sign" header computed from the same name=value pairs and hands the
 * request to RequestData.postRequest. The response body goes to the caller's IModel.success as a
 * raw string, and only getLongTextArticle, articleCommentList, comment and comments also forward a
 * failure to IModel.fail. The class holds no fields, so its methods can be called in any order.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.ILongTextArticleModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

//长文章详情接口实现类
public class LongTextArticleModel implements ILongTextArticleModel {
    @Override
    public void getLongTextArticle(String sid, final IModel model) {
        String url = GlobalConstants.ARTICLEDETAIL;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("sid",sid);
        // The token is read from SpUtils with "" as the default, so with no stored token an empty
        // access_token is still sent. The cast throws ClassCastException if something other than a
        // String is stored under "token".
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        // The token is read again here rather than reused, so the signed value and the sent value
        // match only while the stored token is unchanged. A body field added above needs its pair
        // added here for the sign to cover it.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sid="+sid,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

        // The response string reaches the caller unparsed through success; a failed request goes to fail.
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

    @Override
    public void articleCommentList(String pageNo, String article_id, final IModel model) {
        String url = GlobalConstants.ARTICLECOMMENTLIST;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pageNo",pageNo);
        params.addBodyParameter("article_id",article_id);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));

        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("pageNo="+pageNo,"article_id="+article_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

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

    //评论
    @Override
    public void comment(String article, String comment, final IModel model) {
        String url = GlobalConstants.COMEMENTSLIST;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("article_id",article);
        params.addBodyParameter("content",comment);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("content="+comment,"article_id="+article,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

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

    @Override
    public void comments(String article, String comment, final IModel model) {
        String url = GlobalConstants.COMMENTREPLY;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("comment_id",article);
        params.addBodyParameter("content",comment);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("content="+comment,"comment_id="+article,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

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

    @Override
    public void longtextLike(String article_id, String target_type, final IModel model) {
        String url = GlobalConstants.HOMEPAGELIKE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("target_id",article_id);
        params.addBodyParameter("target_type",target_type );
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));

        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("target_type="+target_type,"target_id="+article_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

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

    @Override
    public void follow(String kol_uid, final IModel model) {
        String url = GlobalConstants.KOLFOLLOW;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("kol_uid",kol_uid);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("kol_uid="+kol_uid,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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

    @Override
    public void commentLike(String comment_id,  final IModel model) {
        String url = GlobalConstants.COMMENTLIKE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("comment_id",comment_id);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("comment_id="+comment_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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

    @Override
    public void add_Superenergy(String article, String approval_val, final IModel model) {
        String url = GlobalConstants.ARTICLEAPPROVAL;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("article_id",article);
        params.addBodyParameter("approval_val",approval_val);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("article_id="+article,"approval_val="+approval_val,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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
