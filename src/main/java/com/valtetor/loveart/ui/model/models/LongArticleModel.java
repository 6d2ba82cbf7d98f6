/*
 * Builds and posts three signed form requests and hands each raw response string, or a failure, to
 * the caller's IModel. The three requests fetch an OSS token and publish a post with or without an
 * attachment. Every request carries the stored access token and a sign header. That header is an
 * MD5 of the string ComUtils.getSortRequestString builds from the body's key=value pairs, with
 * GlobalConstants.SIGNCODE appended.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IOSSTokenModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class LongArticleModel implements IOSSTokenModel {

    @Override
    public void getOSSToken(final IModel model) {
        String url = GlobalConstants.OSSTOKEN;
        RequestParams params = new RequestParams(url);
        // The token is read from SpUtils under "token" and falls back to "" when none is stored,
        // so an empty access_token is sent rather than the request being skipped.
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The signed pairs must mirror the body parameters exactly; changing or adding a body
        // field without the same change here makes the signature disagree with the request.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString(
                "access_token=" + SpUtils.getInstance().get("token", ""))
                + GlobalConstants.SIGNCODE));
        // The response is passed on unparsed; interpreting it is left to the IModel.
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
    public void sendDynamic(String content, String picture, String type, final IModel model) {
        String url = GlobalConstants.PUBLISH;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("msg", content);
        params.addBodyParameter("publish", type);
        // This overload sends tpl_id 2 together with the caller's attachment, whereas the
        // two-argument overload sends tpl_id 1 with an empty attach.
        params.addBodyParameter("tpl_id", "2");
        params.addBodyParameter("attach", picture);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The token is read again here rather than reused from above, so both reads must see the
        // same stored value for the signature to match the body.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("msg=" + content, "publish=" + type, "tpl_id=2", "attach=" + picture,
                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        //数据返回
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
    public void sendDynamic(String content, String type, final IModel model) {
        String url = GlobalConstants.PUBLISH;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("msg", content);
        params.addBodyParameter("publish", type);
        params.addBodyParameter("tpl_id", "1");
        // attach is still sent, as an empty string, and signed below as "attach=" so the signed
        // pairs match the body.
        params.addBodyParameter("attach", "");
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("msg=" + content, "publish=" + type, "tpl_id=1", "attach=",
                "access_token=" + SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
        //数据返回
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
