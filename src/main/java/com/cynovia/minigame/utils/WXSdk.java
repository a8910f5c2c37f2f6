package com.cynovia.minigame.utils;

import android.app.Activity;

import com.cynovia.minigame.global.AppConst;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login. WeChat answers the auth request at wxapi.WXEntryActivity.
 */
public class WXSdk {
    private final IWXAPI api;

    public WXSdk(Activity activity) {
        // WeChat's signature is checked: without WeChat installed the registration fails and is
        // not retried.
        api = WXAPIFactory.createWXAPI(activity, AppConst.APP_ID, true);
        api.registerApp(AppConst.APP_ID);
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }
}
