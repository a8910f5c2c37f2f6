/*
 * Robolectric tests of WeChat login through both script bridges, JsCall and JsCall2. Without
 * WeChat installed, each bridge shows a toast. With a fake WeChat package installed, each bridge
 * starts a login request to WeChat. Answers are then sent through the SDK's channel to
 * WXEntryActivity, which trades the code with a local OAuth server. That server's URL replaces the
 * static AppConst.WX_API_BASE, which stopServer restores after each test.
 */
package com.cynovia.minigame;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.cynovia.minigame.global.AppConst;
import com.cynovia.minigame.global.JsCall;
import com.cynovia.minigame.global.JsCall2;
import com.cynovia.minigame.stub.WeChatOAuthServer;
import com.cynovia.minigame.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login and the user info to the script. */
public class WeChatLoginTest extends AppTest {
    private static final String WECHAT = "com.tencent.mm";
    private static final String LOGIN = "cc.find('Canvas/UIMian/Gaming').getComponent('FactoryItem').wechatLoginsdk(";
    /**
     * Tests overwrite this static URL, and static state outlives a test, so the original value is
     * kept here for stopServer to put back.
     */
    private final String apiBase = AppConst.WX_API_BASE;
    private final Application app = RuntimeEnvironment.getApplication();
    private WeChatOAuthServer server;

    @After
    public void stopServer() {
        AppConst.WX_API_BASE = apiBase;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void withoutWeChatBothBridgesOnlyShowTheToast() {
        startGame();
        JsCall.wechatLogin();
        JsCall2.wechatLogin();
        // There is one toast per bridge, and only the latest one's text is checked.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // nextStarted drains the started activities, so null means nothing was started in the
        // WeChat package.
        assertNull(nextStarted(WECHAT));
    }

    @Test
    public void grantedLoginReachesTheScriptWithTheTokenAndDeniedReachesNothing() throws Exception {
        // The server is given the app's real id and secret, so the code exchange succeeds.
        // refusedTokenReachesNothing gives it a different secret instead.
        server = new WeChatOAuthServer(AppConst.APP_ID, AppConst.AppSecret);
        AppConst.WX_API_BASE = server.url();
        installWeChat();
        startGame();
        JsCall.wechatLogin();
        assertEquals("snsapi_userinfo", new SendAuth.Req(nextStarted(WECHAT).getExtras()).scope);
        JsCall2.wechatLogin();
        assertEquals("snsapi_userinfo", new SendAuth.Req(nextStarted(WECHAT).getExtras()).scope);

        // Both answers finish the entry activity, but only the granted code c1 may produce a
        // script. The list therefore holds exactly one call, carrying c1's token and openid.
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, "c0").isFinishing());
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, "c1").isFinishing());
        await("token-c1");
        assertEquals(Collections.singletonList(LOGIN + "'token-c1','openid-c1');"), loginScripts());
    }

    @Test
    public void refusedTokenReachesNothing() throws Exception {
        server = new WeChatOAuthServer(AppConst.APP_ID, "another secret");
        AppConst.WX_API_BASE = server.url();
        installWeChat();
        startGame();
        answer(BaseResp.ErrCode.ERR_OK, "c1");
        // The test waits for the refusal text in the logs before checking that no login script was
        // sent.
        await("invalid appsecret");
        assertTrue(loginScripts().isEmpty());
    }

    @Test
    public void userInfoIsEscapedByJsCallOnly() {
        startGame();
        JsCall.sendUserInfo("to'k", "o\\1");
        JsCall2.sendUserInfo("to'k", "o1");
        idle();
        // JsCall escapes both the quote and the backslash ("to'k" becomes 'to\'k', and "o\1"
        // becomes 'o\\1'), while JsCall2 inserts its arguments as given.
        assertEquals(Arrays.asList(LOGIN + "'to\\'k','o\\\\1');", LOGIN + "'to'k','o1');"), loginScripts());
    }

    /** WeChat, signed with the certificate that the SDK checks. */
    private void installWeChat() throws Exception {
        // The certificate is read from the SDK's private constant so that the SDK's signature
        // check accepts the fake package.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Intent nextStarted(String packageName) {
        // Intents are consumed in order, so any intent for another package that is skipped here is
        // lost to later calls.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (packageName.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** WeChat's answer, sent through the SDK's own channel and opened as the system opens it. */
    private Activity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + AppConst.APP_ID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The wrapper reports WeChat's package name, so the message looks as if WeChat sent it.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
        Intent intent = nextStarted(app.getPackageName());
        // The SDK's channel must route the answer to the app's WXEntryActivity; otherwise the
        // login path under test is never reached.
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup runs the activity through create, start and resume, so it handles the intent
        // before it is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** Waits for the token request's thread to finish with a script or a log containing text. */
    private static void await(String text) throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms, about 5 s, running main-looper tasks each
        // round. It ends silently on timeout and leaves the failure to the assertions that follow.
        for (int i = 0; i < 500 && !(scripts() + "" + logs("WXEntryActivity")).contains(text); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static List<String> loginScripts() {
        List<String> found = new ArrayList<>();
        for (String script : scripts()) {
            // Only calls into the login function count; other scripts the game sends are ignored.
            if (script.startsWith(LOGIN)) {
                found.add(script);
            }
        }
        return found;
    }
}
