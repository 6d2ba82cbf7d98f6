/*
 * Posts two signed requests. One sends an article's title, content, draft flag, cover image, tags
 * and intro to SAVELONGARTICLE. The other sends only the access token to OSSTOKEN. Both sign their
 * body parameters plus SIGNCODE into an MD5 sign header, then either report the raw response
 * through model.success or call model.fail() on failure.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.ILongArticleModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class LongArticleModels implements ILongArticleModel {
    @Override
    public void saveLongArticle(String title, String content,String is_draft, String cover_img, String tags,String intro, final IModel model) {
        String url = GlobalConstants.SAVELONGARTICLE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("is_draft", is_draft);// 是否是草稿
        params.addBodyParameter("cover_img", cover_img); //封面
        params.addBodyParameter("tags",tags);
        params.addBodyParameter("intro",intro);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        String sign = ComUtils.getSortRequestString("title="+title, "content="+content,"is_draft="+is_draft,
                "cover_img="+cover_img,"tags="+tags,"intro="+intro,"access_token=" + SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));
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
    public void getOSSToken(final IModel model) {
        String url = GlobalConstants.OSSTOKEN;
        RequestParams params = new RequestParams(url);
        // The token is the only parameter, so the signature covers the single pair
        // "access_token=<token>", and an empty stored token is signed as "access_token=".
        params.addBodyParameter("access_token", (String)SpUtils.getInstance().get("token",""));

        //请求签名
        String sign = ComUtils.getSortRequestString("access_token=" + SpUtils.getInstance().get("token",""));
        params.addHeader("sign",MD5Util.parseStrToMd5L32(sign+GlobalConstants.SIGNCODE));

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
