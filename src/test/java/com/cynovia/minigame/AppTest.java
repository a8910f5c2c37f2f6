package com.cynovia.minigame;

import android.os.Looper;

import com.cynovia.minigame.app.MiniStarActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in the app that Robolectric starts from the manifest. The app keeps its state in
 * statics, which outlive a test in Robolectric's class loader, so each test clears them for the
 * next app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[] STATEFUL = {
            "com.cynovia.minigame.global.JsCall",
            "com.cynovia.minigame.global.JsCall2",
            "com.cynovia.minigame.utils.LifecycleHelper",
            "com.android.adlibrary.util.GetAdHelper",
    };

    @After
    public void clearStatics() throws Exception {
        for (String name : STATEFUL) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Field nativeNum = Class.forName(STATEFUL[1]).getDeclaredField("nativeNum");
        nativeNum.setAccessible(true);
        nativeNum.setInt(null, 1);
    }

    /** Launches the game screen as the launcher does. */
    protected static MiniStarActivity startGame() {
        return Robolectric.buildActivity(MiniStarActivity.class).setup().get();
    }

    /** Runs what is due on the main looper, which stands in for the UI and GL threads. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts the bridges have sent to the game so far. */
    protected static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
