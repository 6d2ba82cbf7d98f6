/*
 * Fetches a page of the home list for a given day and sends likes. Each request is a signed POST
 * through RequestData.postRequest: the response string goes to IModel.success and a failure calls
 * IModel.fail. The sign header is the MD5 of ComUtils.getSortRequestString over the body's
 * name=value pairs, with GlobalConstants.SIGNCODE appended.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IHomePageModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

//首页点赞接口实现类
public class Model implements IHomePageModel {

    @Override
    public void homepage(String pageNom, String day_dt, final IModel model) {

        String url = GlobalConstants.HOMEPAGELIST;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pageNo",pageNom);
        params.addBodyParameter("day_dt",day_dt);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("pageNo="+pageNom,"day_dt="+day_dt,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {
                // The failure is written to logcat before model.fail runs, so it is recorded even
                // if the caller's fail does nothing.
                Log.e("请求数据失败","111111111");
                model.fail();
            }
        });
    }

    @Override
    public void zambia(String sid, String target_type, final IModel model) {
        String url = GlobalConstants.HOMEPAGELIKE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addBodyParameter("target_id",sid);
        params.addBodyParameter("target_type",target_type);
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("target_type="+target_type,"target_id="+sid,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));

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
