/*
 * Receives WeChat's reply intent and hands it to handleIntent with this activity as the handler,
 * then finishes at once without showing anything. onResp starts a background thread for a granted
 * auth code. That thread sends an HTTP GET to WX_API_BASE, reads the whole body as JSON, and
 * passes access_token and openid to JsCall.sendUserInfo.
 */
package com.cynovia.minigame.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.cynovia.minigame.global.AppConst;
import com.cynovia.minigame.global.JsCall;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * WeChat's answer to the login. A granted code is traded for a token and an openid, which go to
 * the game; a refusal is only logged.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConst.APP_ID, true).handleIntent(getIntent(), this);
        // The exchange thread may outlive this activity. getAccessToken is static and holds no
        // reference to it.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK proceeds. Other response types and cancelled or denied
        // logins take the logging branch.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            // No network on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getAccessToken(code);
                }
            }).start();
        } else {
            Log.i(TAG, "login refused: " + resp.errCode + " " + resp.errStr);
        }
    }

    private static void getAccessToken(String code) {
        try {
            // Only the code is URL-encoded. The app id and secret are inserted as they stand.
            URL url = new URL(AppConst.WX_API_BASE + "sns/oauth2/access_token?appid=" + AppConst.APP_ID
                    + "&secret=" + AppConst.AppSecret + "&code=" + URLEncoder.encode(code, "UTF-8")
                    + "&grant_type=authorization_code");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            String body;
            try (InputStream in = connection.getInputStream()) {
                // The "\\A" delimiter makes the whole stream one token. An empty body throws
                // NoSuchElementException, which is caught below.
                body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } finally {
                connection.disconnect();
            }
            JSONObject json = new JSONObject(body);
            if (json.has("access_token")) {
                // Runs on the background thread, not the main or GL thread. A reply with
                // access_token but no openid throws in getString and ends up in the catch.
                JsCall.sendUserInfo(json.getString("access_token"), json.getString("openid"));
            } else {
                // WeChat answers errors as errcode and errmsg.
                Log.e(TAG, "access_token refused: " + body);
            }
        } catch (Exception e) {
            // Network errors, HTTP error statuses (getInputStream throws on them) and JSON errors
            // are only logged. The game is never told the login failed.
            Log.e(TAG, "access_token failed", e);
        }
    }
}
