/*
 * Fetches study data by posting the stored access token to GlobalConstants.STUDY with a signed
 * header. The raw response goes to IModel.success and a failed request goes to IModel.fail, so the
 * caller hears back either way.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IStudyModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class StudyModel implements IStudyModel {
    @Override
    public void getData(final IModel iModel) {
        String url = GlobalConstants.STUDY;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The sign is the MD5 of ComUtils.getSortRequestString over the access_token pair, with
        // GlobalConstants.SIGNCODE appended, and its pairs must match the body parameters.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String s) {
                iModel.success(s);
            }

            @Override
            public void requestFail() {
                iModel.fail();
            }
        });
    }
}
