/*
 * Receives WeChat SDK callbacks: on creation it builds an IWXAPI handle, registers APP_ID and
 * passes the launching intent to handleIntent, and each later intent is passed on the same way.
 * handleIntent reports back through onReq, which only logs the request, or onResp.
 */
package com.valtetor.loveart.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valtetor.loveart.utils.Weixin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    
    private IWXAPI api;
    private static final String APP_ID="YOUR_WECHAT_APP_ID";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regToWx();
        // regToWx must run first, because api stays null until it is assigned there.
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent handled on the next line.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    void regToWx() {
        //通过WXAPIFactory工厂获取IWXAPI的实例
        api= WXAPIFactory.createWXAPI(this,APP_ID,false);

        //将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("登录信息",baseReq+"");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK stores the response in the static Weixin.resp and finishes; any other
        // errCode leaves both unchanged and the activity open.
        if (baseResp.errCode== BaseResp.ErrCode.ERR_OK){
            Weixin.resp=baseResp;
            finish();
        }
    }
}
