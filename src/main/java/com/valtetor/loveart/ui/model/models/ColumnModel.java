/*
 * Builds three kinds of column request: a page of articles, play information for a vid, and a
 * collection request for a column article. Each method reads the access token from SpUtils and
 * adds it, with its own fields, to xUtils RequestParams. It then hashes the same key=value pairs
 * plus GlobalConstants.SIGNCODE with MD5 into a sign header. The request is posted through
 * RequestData, which answers on the given IModel with the raw response string or fail(). The
 * methods share no state, and each call is independent.
 */
package com.valtetor.loveart.ui.model.models;

import android.util.Log;

import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.model.imodel.IColumnModel;
import com.valtetor.loveart.ui.model.imodel.IModel;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;

import org.xutils.http.RequestParams;

public class ColumnModel implements IColumnModel {
    @Override
    public void getData(String column_id, String pageNo,String limit , final IModel model) {
        String url= GlobalConstants.ARTICLELIST;
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token",""));
        params.addBodyParameter("column_id",column_id);
        params.addBodyParameter("pageNo", pageNo);
        // The limit argument goes out under the key sort, both here and in the sign below.
        // Renaming either side alone makes the sign cover a different pair than the one the body
        // sends.
        params.addBodyParameter("sort", limit);
        // The order of the pairs listed here differs from the order they are added to params. What
        // must match is the set of keys and values.
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("sort="+limit, "pageNo="+pageNo,"column_id="+column_id,
                "access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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
    public void play(String vid, final IModel model) {
        String url = GlobalConstants.PLAYINFO;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().
                get("token",""));
        params.addBodyParameter("vid",vid);
        // stream_Type and formats are fixed at 1 and m3u8, and the sign repeats them as literal
        // pairs. Changing either value means changing it in both places.
        params.addBodyParameter("stream_Type","1");
        params.addBodyParameter("formats","m3u8");
        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("formats=m3u8",
                "stream_Type=1","vid="+vid,"access_token="+SpUtils.getInstance().get("token",""))
                +GlobalConstants.SIGNCODE));
        RequestData.postRequest(params, new RequestData.Callback() {
            @Override
            public void requestData(String string) {
                model.success(string);
            }

            @Override
            public void requestFail() {
                Log.e("音频请求数据","11111");
                model.fail();
            }
        });
    }

    @Override
    public void collection(String sid, final IModel model) {
        String url = GlobalConstants.COLUMNARTICLECOLLECTION;
        RequestParams params = new RequestParams(url);

        // The sid argument is sent under the key column_article_id, and the sign uses that key
        // too.
        params.addBodyParameter("column_article_id",sid);
        params.addBodyParameter("access_token",(String)SpUtils.getInstance().get("token",""));
        params.addHeader("sign",MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("column_article_id="+sid, "access_token="+SpUtils.getInstance().get("token",""))+GlobalConstants.SIGNCODE));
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
