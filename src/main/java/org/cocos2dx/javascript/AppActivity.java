package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's own game activity on the engine's Cocos2dxActivity; the bridges cast to it for
 * runOnGLThread.
 */
public class AppActivity extends Cocos2dxActivity {
}
