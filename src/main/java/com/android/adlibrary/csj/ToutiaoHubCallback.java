/*
 * Events the ad hubs report to the caller that created them.
 */
package com.android.adlibrary.csj;

public interface ToutiaoHubCallback {

    void onError();

    void onRenderSuccess();

    void onAdClose();

    void onAdShow();


}
