/*
 * Publishes a post that carries an attachment id, as a signed POST to VtwoPUBLISH through
 * RequestData.postRequest. The response string goes to IModel.success and a failure calls
 * IModel.fail.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISendDynamicModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

//发动态接口实现类
public class SendDynamicModel implements ISendDynamicModel {
    //发布动态
    @Override
    public void sendDynamic(String msg, String publish, String attach, String location, String locationname, final IModel model) {
        String url = GlobalConstants.VtwoPUBLISH;
        // It uses the same VtwoPUBLISH endpoint as OSSToken.sendDynamic, but sends attach as
        // article_id instead of images, and publish as view_scope. The six signed pairs mirror
        // exactly the six body fields.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("msg",msg);
        params.addBodyParameter("view_scope",publish);
        params.addBodyParameter("article_id",attach);
        params.addBodyParameter("location_lng_lat",location);
        params.addBodyParameter("location_name",locationname);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("article_id="+attach,"view_scope="+publish,"msg="+msg,"location_lng_lat="+location,"location_name="+locationname,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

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
