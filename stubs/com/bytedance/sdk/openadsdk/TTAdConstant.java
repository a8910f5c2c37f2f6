// Stand-in for the CSJ (Pangle) SDK's TTAdConstant: the scene a video is shown in.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
