/*
 * Fetches an OSS token and publishes posts to VtwoPUBLISH, with one overload for posts with images
 * and one for text only. Each method builds xUtils RequestParams with the stored access token. It
 * signs the same name=value pairs by MD5 of ComUtils.getSortRequestString output plus
 * GlobalConstants.SIGNCODE, then posts through RequestData.postRequest. Responses reach
 * IModel.success as raw strings, and failures reach IModel.fail. The class has no fields, so each
 * call stands alone.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IOSSTokenModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

//OSSToken、动态发布接口实现类
public class OSSToken implements IOSSTokenModel {
    @Override
    public void getOSSToken(final IModel model) {
        String url = GlobalConstants.OSSTOKEN;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                Log.i("Url", "requestData");
                model.success(string);
            }

            @Override
            public void requestFail() {
                model.fail();
            }
        });
    }

    //发布含有图片的
    @Override
    public void sendDynamic(String content, String picture, String type, String location, String locationname,  final IModel model) {
        String url = GlobalConstants.VtwoPUBLISH;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("msg",content);
        params.addBodyParameter("view_scope",type);
        params.addBodyParameter("images",picture);
        params.addBodyParameter("location_lng_lat",location);
        params.addBodyParameter("location_name",locationname);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("msg="+content,"view_scope="+type,"images="+picture,"location_lng_lat="+location,"location_name="+locationname,"access_token="+SpUtils.getInstance().get("token","")) + GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                Log.i("picture", "requestData: =======");
                // The raw response is logged before model.success runs, and marker lines follow
                // it, so anything the caller logs in success appears between these lines.
                Log.i("picture", "requestData: "+string);
                model.success(string);
                Log.i("picture", "requestData: =======");
                Log.i("picture", "requestData: ");
            }

            @Override
            public void requestFail() {
                model.fail();
            }
        });
    }

    //纯文本发布的
    @Override
    public void sendDynamic(String content, String type, String location, String locationname, final IModel model) {
        String url = GlobalConstants.VtwoPUBLISH;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("msg",content);
        params.addBodyParameter("view_scope",type);
        params.addBodyParameter("location_lng_lat",location);
        params.addBodyParameter("location_name",locationname);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("msg="+content,"view_scope="+type,"location_lng_lat="+location,"location_name="+locationname,"access_token="+SpUtils.getInstance().get("token","")) + GlobalConstants.SIGNCODE));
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
