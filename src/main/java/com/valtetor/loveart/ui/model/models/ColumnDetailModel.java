/*
 * Posts a column id and the stored access token to the column-detail endpoint. It then hands the
 * raw response text, or a failure, to the caller's IModel. The request carries a sign header
 * computed from the same pairs it sends, so the body and the sign must change together.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IColumnDetailModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class ColumnDetailModel implements IColumnDetailModel {
   @Override
   public void getData(String column_id, final IModel model) {
      String url = GlobalConstants.COLUMNDETAIL;
      RequestParams params = new RequestParams(url);
        params.addBodyParameter("column_id",column_id);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().
                get("token",""));
        // The sign is the MD5Util digest of the string ComUtils builds from the two key=value
        // pairs, with GlobalConstants.SIGNCODE appended. The token is read again with the same
        // empty default as the body, so the body and the sign agree even when no token is stored.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("column_id="+column_id,
                "access_token="+SpUtils.getInstance().get("token",""))
                + GlobalConstants.SIGNCODE));
        // success receives the response body unparsed, so any parsing is left to the IModel
        // implementation.
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {
                model.fail();
            }
        });  }

    @Override
    public void getComment(String column_id, String page, String sort, IModel model) {

    }

}
