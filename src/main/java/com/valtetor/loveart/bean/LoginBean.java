package com.valtetor.loveart.bean;

/**
 * Reply of the WeChat code exchange: the access token and the openid.
 */
public class LoginBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
