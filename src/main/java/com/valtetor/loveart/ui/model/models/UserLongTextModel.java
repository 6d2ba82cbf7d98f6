/*
 * Builds the signed POST requests behind a user's home page: paging through its content, liking a
 * target, and deleting a post or a long text. Each method puts its arguments and the stored access
 * token into the body, hashes the same name=value pairs plus GlobalConstants.SIGNCODE into the
 * sign header, and forwards the raw response string to IModel.success. The methods share no state
 * and can be called in any order.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IUserLongTextModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class UserLongTextModel implements IUserLongTextModel {
    /**
     * pageNo is passed through as a string and not checked here, so the caller decides which page
     * is requested and whether it is in range.
     */
    @Override
    public void getData(String pageNo, String kol_uid, String data_type, final IModel iModel) {
        String url = GlobalConstants.KOLHOME;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addBodyParameter("kol_uid", kol_uid);
        params.addBodyParameter("pageNo", pageNo);
        // All four body parameters, including the token, reappear as pairs in the sign below.
        params.addBodyParameter("data_type", data_type);

        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("pageNo=" + pageNo, "data_type=" + data_type,"kol_uid="+kol_uid,"access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));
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

    @Override
    public void zambia(String post_id, String target_type, final IModel iModel) {
        String url = GlobalConstants.HOMEPAGELIKE;
        RequestParams params = new RequestParams(url);
        // The post_id argument is sent under the name target_id, and the sign uses target_id too,
        // so the signed name must follow the body name rather than the argument name.
        params.addBodyParameter("target_id", post_id);
        params.addBodyParameter("target_type", target_type);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("target_type=" + target_type,"target_id="+post_id,"access_token="+SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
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

    @Override
    public void delete(String post_id, final IModel iModel) {
        String url = GlobalConstants.ARTICLEDELETE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("post_id", post_id);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("post_id="+post_id,"access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String s) {
                iModel.success(s);
            }

            @Override
            public void requestFail() {
                // On failure only an error log entry is written, and iModel gets no callback.
                Log.e("12345删除动态","111111111");
            }
        });
    }

    /**
     * Deletes by article_id against GlobalConstants.DELETELONGTEXT, while delete uses post_id
     * against GlobalConstants.ARTICLEDELETE. The two differ in endpoint, id name and failure
     * handling.
     */
    @Override
    public void deleteLongtext(String article_id, final IModel iModel) {
        String url = GlobalConstants.DELETELONGTEXT;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("article_id", article_id);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("article_id="+article_id,"access_token="+SpUtils.getInstance().get("token", ""))+GlobalConstants.SIGNCODE));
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
