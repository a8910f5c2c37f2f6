// Stand-in for the GDT (Tencent ads) SDK's AdError: the code and message of a failed load or show.
package com.qq.e.comm.util;

public class AdError {

    /**
     * No ad for the position id.
     */
    public static final int NO_AD = 1;
    /**
     * Shown before an ad was loaded.
     */
    public static final int NOT_LOADED = 2;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
