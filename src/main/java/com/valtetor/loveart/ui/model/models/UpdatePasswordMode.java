/*
 * Changes the account password: updatePassword posts the old password, the new password and the
 * stored access token to GlobalConstants.UPDATEPASSWORDS, signs all three, and passes the raw
 * response string to IModel.success.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUpdatePasswordModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class UpdatePasswordMode implements IUpdatePasswordModel {


    @Override
    public void updatePassword(String oldpassword, String newpassword, final IModel iModel) {
        String url = GlobalConstants.UPDATEPASSWORDS;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("old_pwd", oldpassword);
        params.addBodyParameter("new_pwd",newpassword);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // Each body parameter appears once in the sign input as name=value, so adding or renaming
        // a parameter needs the same change here. The pairs are listed in a different order from
        // the one used to build the body.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("new_pwd="+newpassword,"old_pwd="+oldpassword,"access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String s) {
                iModel.success(s);
            }

            @Override
            public void requestFail() {

            }
        });
    }
}
