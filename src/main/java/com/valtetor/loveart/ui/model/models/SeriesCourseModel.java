/*
 * Requests one page of course series as a signed POST through RequestData.postRequest. The raw
 * response goes to IModel.success and a failure calls IModel.fail.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.ISeriesCourseModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

//课程系列接口实现类
public class SeriesCourseModel implements ISeriesCourseModel {
    @Override
    public void getData(String pageNo,final IModel model) {
        String url = GlobalConstants.SERIESCOURSE;
        // Only pageNo and the token are sent. The sign is the MD5 of ComUtils.getSortRequestString
        // over those two pairs, with GlobalConstants.SIGNCODE appended.
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("pageNo",pageNo);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("pageNo="+pageNo,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                //string 就是网络连接获取的数据
                model.success(string);
            }

            @Override
            public void requestFail() {
                model.fail();
            }
        });

    }
}
