/*
 * Posts signed requests for the same six IHotFragmentModel operations as FollowFragmentModel, with
 * getData reading from HOTDATA. Each method fills the body with its arguments and the stored
 * access token, then signs those pairs plus SIGNCODE as an MD5 sign header. It sends the request
 * through RequestData and passes the raw response string to model.success. Only getData and follow
 * call model.fail() on failure; the other four give the caller no callback in that case. The class
 * holds no fields, so calls carry no state between them.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IHotFragmentModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

/**实现类，请求服务器返回的数据，通过model控制
 * 控制器是否改变视图
 */

public class HotFragmentModel implements IHotFragmentModel {


    @Override
    public void getData(String  page, final IModel model) {
        String url = GlobalConstants.HOTDATA;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pageNo", page);
        // A missing token yields the "" default, which is then sent and signed as "access_token=";
        // the cast requires the stored value to be a String.
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));

        String sign = ComUtils.getSortRequestString("pageNo=" + page, "access_token=" + (String) SpUtils.getInstance().get("token", ""));
        // SIGNCODE is appended to the joined pairs before hashing, and the digest is sent as a
        // header, not as a body field.
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));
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

    @Override
    public void like(final String sid, final String target_type, final IModel model) {
        String url = GlobalConstants.HOMEPAGELIKE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("target_id", sid);
        params.addBodyParameter("target_type", target_type);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token",""));

        String sign = ComUtils.getSortRequestString("target_type="+target_type, "target_id="+sid,"access_token="+(String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign+GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);

            }

            @Override
            public void requestFail() {

            }
        });

    }

    @Override
    public void collection(final String sid, final String target_type, final IModel model) {
        String url = GlobalConstants.HOMEPAGELIKE;

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("target_id", sid);
        params.addBodyParameter("target_type", target_type);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token",""));

        String sign = ComUtils.getSortRequestString("target_type="+target_type, "target_id="+sid,"access_token="+(String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign+GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {

            }
        });
    }

    @Override
    public void follow(final String sid, final IModel model) {
        String url = GlobalConstants.FOLLOW;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("kol_uid",sid);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token",""));
        String sign = ComUtils.getSortRequestString("kol_uid=" + sid, "access_token=" + (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));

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

    @Override
    public void jubao(final String obj_id, final IModel model) {
        String url = GlobalConstants.SITEREPORT;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("msg","");
        params.addBodyParameter("obj_id",obj_id);
        params.addBodyParameter("obj_type","1");
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token",""));

        String sign = ComUtils.getSortRequestString("obj_type=1", "obj_id=" + obj_id,"msg=","access_token=" + (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {

            }
        });
    }

    @Override
    public void pullBlack(final String target_id, final String target_type, final IModel model) {
        String url = GlobalConstants.PULLBLACK;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("target_id",target_id);
        params.addBodyParameter("target_type",target_type);
        params.addBodyParameter("access_token",(String) SpUtils.getInstance().get("token",""));

        String sign = ComUtils.getSortRequestString("target_type=" + target_type, "target_id=" + target_id,"access_token=" + (String) SpUtils.getInstance().get("token", ""));
        params.addHeader("sign", MD5Util.parseStrToMd5L32(sign + GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {

            }
        });

    }
}
