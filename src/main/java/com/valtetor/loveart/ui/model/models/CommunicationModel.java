/*
 * Handles comment traffic: fetching a sorted page of comments, posting a comment, a COMMENTLIKE
 * request for one comment, and replying to a comment. Every method follows the same sequence. It
 * builds RequestParams for a GlobalConstants URL and adds access_token from SpUtils, which
 * defaults to an empty string, along with its own fields. It puts an MD5 sign over those same
 * pairs plus GlobalConstants.SIGNCODE in the header. It then posts via RequestData and forwards
 * the raw response, or the failure, to the given IModel. No fields are kept between calls.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.ICommunicationModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class CommunicationModel implements ICommunicationModel {
    @Override
    public void getData(String lesson_id, String sort, String pageNo, final IModel model) {
        String url= GlobalConstants.COMMENTLIST;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));
        // lesson_id is sent under course_id for the list, while comment and replyCommtent send it
        // as lesson_id. In each method the sign uses the same key as the body.
        params.addBodyParameter("course_id",lesson_id);
        params.addBodyParameter("pageNo", pageNo);
        params.addBodyParameter("sort",sort);
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sort="+sort,
                "access_token="+SpUtils.getInstance().get("token",""),"course_id="+lesson_id,"pageNo="+pageNo)+GlobalConstants.SIGNCODE));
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
    public void comment(String lesson_id, String content, final IModel model) {
        String url= GlobalConstants.LESSONCOMMENT;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));
        // String.valueOf on a String argument uses the Object overload, so a null lesson_id is
        // sent as the text null. The concatenation in the sign also yields lesson_id=null, so the
        // two stay consistent.
        params.addBodyParameter("lesson_id",String.valueOf(lesson_id));
        params.addBodyParameter("content", content);
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+
                SpUtils.getInstance().get("token",""),"lesson_id="+lesson_id,"content="+content)+GlobalConstants.SIGNCODE));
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
    public void collection(String comment_id, final IModel model) {
        String url= GlobalConstants.COMMENTLIKE;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));
        params.addBodyParameter("comment_id",comment_id);
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+
                SpUtils.getInstance().get("token",""),"comment_id="+comment_id)+GlobalConstants.SIGNCODE));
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
    public void replyCommtent(String lesson_id, String content, String comment_id, final IModel model) {
        String url= GlobalConstants.REPLYCOMMENT;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));
        params.addBodyParameter("lesson_id",String.valueOf(lesson_id));
        params.addBodyParameter("content",content);
        params.addBodyParameter("comment_id",comment_id);
        // All four body pairs take part in the sign, including comment_id, which identifies the
        // comment being answered. Adding a body field without listing it here leaves that field
        // outside the sign.
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+
                 SpUtils.getInstance().get("token",""),"comment_id="+comment_id,"lesson_id="+lesson_id,"content="+content)+GlobalConstants.SIGNCODE));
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
