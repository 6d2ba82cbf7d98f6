/*
 * Submits feedback consisting of the message text, attach_imgs, app version and test_copy, posted
 * together with the access token. An MD5 sign covers those five pairs plus
 * GlobalConstants.SIGNCODE. The raw response, or a failure, is passed to the IModel.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IFeedBackModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class FeedBackModel implements IFeedBackModel {
    @Override
    public void feedBack(String content, String attach_imgs, String app_ver, String test_copy, final IModel model) {
        String url=GlobalConstants.FEEDBACK;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().
                get("token", ""));
        // The content argument is sent under the key msg, and the sign below also uses msg= for
        // it. All four values are forwarded exactly as given, including empty strings.
        params.addBodyParameter("msg",content);
        params.addBodyParameter("app_ver", app_ver);
        params.addBodyParameter("test_copy",test_copy);
        params.addBodyParameter("attach_imgs",attach_imgs);
        // The sign lists the pairs in a different order than they are added, but it covers the
        // same five keys and values as the body.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("app_ver="+app_ver,
                "test_copy="+test_copy,"attach_imgs="+attach_imgs,"msg="+content,
                "access_token="+SpUtils.getInstance().get("token",""))
                +GlobalConstants.SIGNCODE));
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
