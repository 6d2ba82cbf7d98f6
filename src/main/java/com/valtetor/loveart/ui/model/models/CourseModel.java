/*
 * Loads course detail for one course_id by posting the id and the stored access token. An MD5 sign
 * header covers those two pairs plus GlobalConstants.SIGNCODE. The raw response string, or a
 * failure, is forwarded to the IModel.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.ICourseDetailModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class CourseModel implements ICourseDetailModel {
    @Override
    public void getData(String course_id, final IModel model) {
        String url=GlobalConstants.COURSEDETAIL;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get
                ("token", ""));
        params.addBodyParameter("course_id",course_id);
        // Both pairs here must use exactly the body keys course_id and access_token. The token is
        // read again with the same empty default as the body.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("course_id="+
                course_id,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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
