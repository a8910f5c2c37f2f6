/*
 * Shows a full-screen splash ad whose placement id comes from the launching intent, then finishes
 * itself. The ad listener callbacks drive the flow: loading hides the logo and tells the game
 * script, while a load error or a dismissal ends the screen. Showing the ad starts a one-second
 * tap block and, for one network id, a custom skip countdown. Every exit path goes through
 * jumpToMainActivity.
 */
package com.cynovia.minigame.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.cynovia.minigame.R;
import com.cynovia.minigame.global.JsCall;

import java.util.Timer;
import java.util.TimerTask;

public class SplashAdShowActivity extends Activity implements ATSplashAdListener {

    private FrameLayout container;
    ATSplashAd splashAd;
    private ImageView logo;
    /**
     * Set by the first jumpToMainActivity call so that finish runs once.
     */
    boolean hasHandleJump = false;
    TextView tapOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        Log.d("paygbos", "闪屏广告");
        // The extra is required: if it is missing, splashAdId is null and the equals check below
        // throws NullPointerException.
        String splashAdId = getIntent().getStringExtra("splashAdId");

        container = findViewById(R.id.splash_ad_container);
        logo = findViewById(R.id.logo);

        // 第二个开屏贴片，不加logo（占位图）
        if(splashAdId.equals("b5f1e7075696a4")){
            // For this placement the logo is hidden before loading; for any other placement it
            // stays visible until onAdLoaded hides it.
            logo.setVisibility(View.GONE);
        }
        // 广告容器铺满屏幕
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        splashAd = new ATSplashAd(this, container, splashAdId, this);



        //全屏点击事件拦截
        tapOverlay = findViewById(R.id.mFrameLayout);
        // The listener does nothing but makes the overlay consume taps, so they are not passed to
        // views behind it until onAdShow hides it.
        tapOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
    }

    @Override
    public void onAdLoaded() {
        Log.i("SplashAdShowActivity", "onAdLoaded---------");
        logo.setVisibility(View.GONE);
        // The script gets the same call on a load error, so the game continues either way.
        JsCall.callJsSplashLoadSuccess();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.i("SplashAdShowActivity", "onNoAdError---------:" + adError.printStackTrace());
        JsCall.umTrack("开屏广告加载失败");
        // A failed load still reports success to the script, then closes this screen through the
        // shared jump guard.
        JsCall.callJsSplashLoadSuccess();
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdShow:\n" + entity.toString());
        // Only ads served with network firm id 22 get the custom skip countdown and button.
        if (entity.getNetworkFirmId() == 22) {
            skipViewSetting();
        }
        JsCall.umTrack("加载开屏广告");
        //广告展示一秒后关闭全屏拦截事件
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI thread
                        tapOverlay.setVisibility(View.GONE);

                    }
                });
                // One-shot: the timer and its thread end after hiding the overlay.
                timer.cancel();
            }
        };
        // The 1000 ms delay means taps are blocked for about the first second the ad is visible.
        timer.schedule(task, 1000);
    }

    /**
     * Shows a five-second countdown on the skip view and finishes the splash when it runs out or
     * when the view is tapped. The jump flag makes whichever trigger comes second do nothing.
     */
    private void skipViewSetting() {

        final TextView skipView = findViewById(R.id.splash_ad_skip);
        CountDownTimer downTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4,980 ms remaining shows as 4.
                skipView.setText(millisUntilFinished / 1000 + " | 跳过");
            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        };

        downTimer.start();
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMainActivity();

            }
        });
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdClick:\n" + entity.toString());
    }

    @Override
    public void onAdDismiss(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdDismiss:\n" + entity.toString());
        // Dismissal may arrive after the countdown or skip tap already finished the activity; in
        // that case this call does nothing.
        jumpToMainActivity();
    }

    @Override
    public void onAdTick(long millisUtilFinished) {
        Log.i("SplashAdShowActivity", "onAdTick---------：" + millisUtilFinished);
    }

    /**
     * Only finishes this activity, returning to the one beneath it. Calls from the countdown, the
     * skip button, dismissal or a load error after the first one do nothing.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so default key handling, including back, is skipped
        // while the splash is up.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashAd is still null if onCreate threw before creating it, for example when the extra
        // is missing.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }
}
