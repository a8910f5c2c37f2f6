// Stand-in for the TopOn (AnyThink) SDK's ATAdInfo: the placement an ad was served for and the network firm id that served it.
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;
    private final int networkFirmId;

    public ATAdInfo(String placementId, int networkFirmId) {
        this.placementId = placementId;
        this.networkFirmId = networkFirmId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", networkFirmId=" + networkFirmId + "}";
    }
}
