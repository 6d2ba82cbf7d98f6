/*
 * Requests a token for a user by collecting device and app details, posting them to
 * GlobalConstants.TOKEN with a sign header, and passing the server's reply string to the
 * IViewPresenter given at construction. The sign header is derived from the same values as the
 * body parameters, so the two must be built from identical inputs.
 */
package com.valtetor.loveart.ui.presenter.Presenter;

import cn.jpush.android.api.JPushInterface;

import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.presenter.IPresenter.ITokenPresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.IViewPresenter;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.IpAddressUtils;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.SystemUtil;

import org.xutils.http.RequestParams;

public class TokenPresenter implements ITokenPresenter {

    /**
     * Receives the result: its getToken(data) is called with the raw response string.
     */
    private IViewPresenter viewPresenter;

    public TokenPresenter(IViewPresenter viewPresenter) {
        this.viewPresenter = viewPresenter;
    }

    // 得到用户获取签名sign的token令牌
    @Override
    public void getToken(String uid) {
        // 1 地址
        String url = GlobalConstants.TOKEN;
        // 2 参数
        RequestParams params = new RequestParams(url);
        // sys is sent as the fixed literal "2", and the signed pairs below repeat that same
        // literal.
        params.addBodyParameter("sys", "2");
        params.addBodyParameter("sys_brand", SystemUtil.getSystemModel());
        params.addBodyParameter("app_ver", MyApplication.version);
        params.addBodyParameter("sys_ver", SystemUtil.getSystemVersion());
        params.addBodyParameter("device_id", SystemUtil.getIMEI(MyApplication.context));
        params.addBodyParameter("jiguang_reg_id", JPushInterface.getRegistrationID(MyApplication.context));
        params.addBodyParameter("ip_addr", IpAddressUtils.getIPAddress(MyApplication.context));
        params.addBodyParameter("uid", uid);
        // The stored token is read with "" as the fallback argument, and the cast requires the
        // stored value to be a String.
        params.addBodyParameter("access_token", (String) SpUtils.getInstance().get("token", ""));


        // The sign input repeats every body parameter as name=value text, listed in a different
        // order from the body. If a body parameter is added or changed without being mirrored
        // here, the header no longer corresponds to the values sent.
        String singString = ComUtils.getSortRequestString(
                "uid=" + uid,
                "access_token=" + SpUtils.getInstance().get("token", ""),
                "sys=2",
                "sys_brand=" + SystemUtil.getSystemModel(),
                "sys_ver=" + SystemUtil.getSystemVersion(),
                "app_ver=" + MyApplication.version,
                "device_id=" + SystemUtil.getIMEI(MyApplication.context),
                "jiguang_reg_id=" + JPushInterface.getRegistrationID(MyApplication.context),
                "ip_addr=" + IpAddressUtils.getIPAddress(MyApplication.context));

        String signCode = GlobalConstants.SIGNCODE;
        // GlobalConstants.SIGNCODE is appended before hashing, so the sign depends on both the
        // parameter string and that code.
        String Key = singString + signCode;
        String sign = MD5Util.parseStrToMd5L32(Key);
        params.addHeader("sign", sign);
        RequestData.postRequest(params, new RequestData.Callback() {

            @Override
            public void requestData(String data) {
                // 3.结果
                viewPresenter.getToken(data);
            }

            @Override
            public void requestFail() {

            }
        });
    }
}
