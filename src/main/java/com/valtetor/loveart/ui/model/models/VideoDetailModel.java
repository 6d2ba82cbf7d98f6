/*
 * Requests behind one lesson's page: getData loads the lesson details, and courseComment loads a
 * page of its comments in a given sort. collection and collectionComment post a target, with
 * target_type fixed to 3, to two different endpoints. Each method sends the stored access token
 * with its arguments, signs the same name=value pairs as the MD5 of ComUtils.getSortRequestString
 * plus GlobalConstants.SIGNCODE, and forwards the raw response string to IModel.success. No state
 * is kept between calls.
 */
package com.valtetor.loveart.ui.model.models;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.ui.model.imodel.IVideoDetailMode;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

/**
 * 视频详情
 */
public class VideoDetailModel implements IVideoDetailMode  {

    @Override
    public void getData(String lesson_id, final IModel iModel) {
        String url = GlobalConstants.LESSONDETAIL;
        RequestParams params = new RequestParams(url);
        // The token is read from SpUtils with an empty default, once for the body and again for
        // the sign.
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addBodyParameter("lesson_id",lesson_id);
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("lesson_id="+lesson_id,"access_token="+SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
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
    public void courseComment(String lesson_id, String pageNo, String sort, final IModel iModel) {
        String url = GlobalConstants.COMMENTLIST;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        // The lesson_id argument is sent as course_id, and the signed pair uses course_id too, so
        // renaming one without the other breaks the sign.
        params.addBodyParameter("course_id",lesson_id);
        params.addBodyParameter("sort",sort);
        params.addBodyParameter("pageNo",pageNo);
        // sort and pageNo are forwarded as given, so the caller owns their allowed values and the
        // paging range.
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("sort="+sort , "pageNo="+pageNo,"course_id="+lesson_id,"access_token="+SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));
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

    /**
     * Uses GlobalConstants.HOMEPAGELIKE, the same endpoint as UserLongTextModel.zambia, but with
     * target_type fixed to 3 instead of passed in.
     */
    @Override
    public void collection(String post_id, final IModel iModel) {
        String url = GlobalConstants.HOMEPAGELIKE;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addBodyParameter("target_id",post_id);
        params.addBodyParameter("target_type","3");
        params.addHeader("sign", MD5Util
                .parseStrToMd5L32(ComUtils.getSortRequestString("target_type=3","access_token="+SpUtils.getInstance().get("token", ""),"target_id="+post_id) + GlobalConstants.SIGNCODE));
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

    /**
     * Same body and sign as collection; only the endpoint, GlobalConstants.LESSONCOLLECT, and the
     * argument name lesson_id differ.
     */
    @Override
    public void collectionComment(String lesson_id, final IModel iModel) {
        String url = GlobalConstants.LESSONCOLLECT;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));
        params.addBodyParameter("target_id",lesson_id);
        params.addBodyParameter("target_type", "3");
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("target_type=3", "access_token=" + SpUtils.getInstance().get("token", ""), "target_id="+lesson_id) + GlobalConstants.SIGNCODE));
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
