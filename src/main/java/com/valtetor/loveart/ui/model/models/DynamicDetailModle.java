/*
 * Sends requests for a dynamic item: loading it by sid, paging its comments, commenting on a
 * target, following the kol_uid given as sid, and replying to a comment. Each method fills xUtils
 * RequestParams with its fields and the access token read from SpUtils. It signs exactly those
 * key=value pairs plus GlobalConstants.SIGNCODE with MD5 into a sign header. It then posts through
 * RequestData and passes the raw response string to IModel.success. The shared parameter name sid
 * maps to a different server key in each method: sid, post_id, target_id, kol_uid or comment_id.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IDynamicDetailModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class DynamicDetailModle implements IDynamicDetailModel {
    @Override
    public void getData( String sid, final IModel model) {
        String url=GlobalConstants.DYNAMICDETAIL;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("sid",sid);
        // source is fixed to promotion_notify in both the body and the sign, so a caller cannot
        // choose another source through this method.
        params.addBodyParameter("source","promotion_notify");
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                ("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sid="+sid,
                "source=promotion_notify","access_token="+SpUtils.getInstance().get
                        ("token",""))+GlobalConstants.SIGNCODE));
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
    public void getDynamic(String sid, String page, final String sort, final IModel model) {
        String url=GlobalConstants.COMMENTLISTS;
        RequestParams params=new RequestParams(url);
        // The sid passed in is sent as post_id, and page is sent as pageNo. The sign below uses
        // the same keys.
        params.addBodyParameter("post_id",sid);
        params.addBodyParameter("pageNo",page);
        params.addBodyParameter("sort",sort);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                ("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("pageNo="+page,
                "sort="+sort,"post_id="+sid,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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
    public void comment(String sid, String content, String targettype, final IModel model) {
        String url=GlobalConstants.POSECOMMENT;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("target_id",sid);
        params.addBodyParameter("content",content);
        // targettype is passed through as target_type without checks, so any value the caller
        // gives is signed and sent.
        params.addBodyParameter("target_type",targettype);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                ("token",""));
        // The sign lists content first but includes all four body pairs. A field added to params
        // without being listed here would be left outside the sign.
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("content="+content,
                "target_id="+sid,"target_type="+ targettype,"access_token="+SpUtils.getInstance().get
                        ("token",""))+GlobalConstants.SIGNCODE));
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
    public void follow(String sid, final IModel model) {
        String url=GlobalConstants.KOLFOLLOW;
        RequestParams params=new RequestParams(url);
        // Here sid is sent under the key kol_uid, and the sign uses kol_uid as well.
        params.addBodyParameter("kol_uid",sid);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                ("token",""));
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("kol_uid="+sid,
                "access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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
    public void sendComments(String sid,String content , final IModel model) {
        String url=GlobalConstants.COMMENTREPLY;
        RequestParams params=new RequestParams(url);
        // sendComments posts to COMMENTREPLY with sid as comment_id. The reply is therefore tied
        // to an existing comment rather than to the item itself.
        params.addBodyParameter("comment_id",sid);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                ("token", ""));
        params.addBodyParameter("content",content);
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("content="+content,
                "comment_id="+sid,"access_token="+SpUtils.getInstance().get
                        ("token",""))+GlobalConstants.SIGNCODE));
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
