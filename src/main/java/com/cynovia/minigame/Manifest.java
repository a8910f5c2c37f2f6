/*
 * Exposes a custom broadcast permission name as a string constant, built from the package prefix.
 */
package com.cynovia.minigame;

public final class Manifest {
    public static final class permission {
        public static final String KW_SDK_BROADCAST = "com.cynovia.minigame" + ".permission.KW_SDK_BROADCAST";
    }
}
