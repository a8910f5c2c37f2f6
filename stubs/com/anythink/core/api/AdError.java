// Stand-in for the TopOn (AnyThink) SDK's AdError: printStackTrace gives the error's description as text.
package com.anythink.core.api;

public class AdError {

    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String printStackTrace() {
        return desc;
    }
}
