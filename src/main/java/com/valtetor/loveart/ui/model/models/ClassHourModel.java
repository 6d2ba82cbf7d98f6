/*
 * Signed POSTs for one course's lessons: getData lists them page by page from LESSONLIST,
 * collection posts to LESSONCOLLECT, and playVideo asks PLAYINFO for play data. Each attaches the
 * stored token and signs every body pair plus GlobalConstants.SIGNCODE into a "sign" header.
 * Replies go to the IModel as raw JSON, and failures are at most logged.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IClassHourModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

/**
 * 课时列表 获取数据
 */
public class ClassHourModel implements IClassHourModel {
    /**
     * The sid argument is sent as course_id and Pageno as pageNo, while sort is passed through
     * unchanged.
     */
    @Override
    public void getData(String sid, String Pageno, String sort, final IModel model) {
        String path = GlobalConstants.LESSONLIST;
        RequestParams params = new RequestParams(path);
        //ID
        params.addBodyParameter("course_id",sid);
        //pageNo  页码
        params.addBodyParameter("pageNo",Pageno);
        //access_token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //sort
        params.addBodyParameter("sort",sort);
        //签名
        String sign = MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sort="+sort,"course_id="+sid,"pageNo="+Pageno,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        // The four signature pairs mirror the body. For example, sid "12", Pageno "1" and sort "2"
        // give "sort=2", "course_id=12", "pageNo=1" and "access_token=<token>".
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {

            }
        });

    }

    /**
     * Posts sid as target_id with a fixed target_type of "5". The signature spells it as the
     * literal "target_type=5", so changing the type means editing both places.
     */
    @Override
    public void collection(String sid,final IModel model) {
        String path=GlobalConstants.LESSONCOLLECT;
        RequestParams params=new RequestParams(path);
        //ID
        params.addBodyParameter("target_id",sid);
        //目标类型
        params.addBodyParameter("target_type","5");
        //access_token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //sign
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("target_type=5","target_id="+sid,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {
                // Failure only logs; model is not called.
                Log.e("12345课时收藏","fail");
            }
        });
    }

    /**
     * Posts sid as vid with fixed stream_Type "2" and formats "mp4".
     */
    @Override
    public void playVideo(String sid, final IModel model) {
        String path=GlobalConstants.PLAYINFO;
        RequestParams params=new RequestParams(path);
        //access_token
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        //ID
        params.addBodyParameter("vid",sid);
        //类型
        params.addBodyParameter("stream_Type","2");
        params.addBodyParameter("formats", "mp4");
        //sign
        String sign= MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("formats=mp4","stream_Type=2","vid="+sid,"access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE);
        // The key "stream_Type" keeps its mixed case in both the body and the signature pair. The
        // signature pairs must match the body keys exactly.
        params.addHeader("sign",sign);
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String jsonStr) {
                model.success(jsonStr);
            }

            @Override
            public void requestFail() {

            }
        });

    }
}
