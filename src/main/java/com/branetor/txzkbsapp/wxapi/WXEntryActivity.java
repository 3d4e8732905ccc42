package com.branetor.txzkbsapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.data.AccountManager;

import com.branetor.txzkbsapp.LoginActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调: WeChat opens this page with its SendAuth answer; the auth code goes to the login
 * screen's ssoLogin request (the server exchanges it), then the page closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!wxApi.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted login answer is passed on; a cancelled or denied one just closes the page.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            JsonObject access = new JsonObject();
            access.addProperty("code", auth.code);
            access.addProperty("state", auth.state);
            JsonObject user = new JsonObject();
            user.addProperty("lang", auth.lang);
            user.addProperty("country", auth.country);
            AccountManager.getInstance().putString("wx_access_info", access.toString());
            AccountManager.getInstance().putString("wx_userinfo", user.toString());
            if (LoginActivity.instance != null) LoginActivity.instance.requestWechatSsoLogin();
        }
        finish();
    }
}
