/*
 * Robolectric base for the activity tests. Subclasses check results through ShadowLog (the
 * UnityPlayer log or any tag), the latest toast and the main looper, which they advance by hand
 * with idleFor.
 */
package com.dordevo.lp1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the manifest joins it (its Application, then UnityPlayerActivity) and ends
 * it after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {

    protected ActivityController<UnityPlayerActivity> controller;

    protected UnityPlayerActivity activity;

    @Before
    public void startApp() {
        // setup() drives create, start, postCreate, resume and visible, so each test begins on a
        // resumed activity.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void endApp() {
        // close() takes the activity through pause, stop and destroy, so no live activity carries
        // over to the next test.
        controller.close();
    }

    /**
     * The UnityPlayer stand-in's log, one line a call.
     */
    protected static List<String> unityLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * The messages sent to Unity, as object.method("arg").
     */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (String line : unityLog()) {
            // Lines without this prefix are skipped; "UnitySendMessage
            // IAPHelper.watchVideoSucc(\"\")" becomes "IAPHelper.watchVideoSucc(\"\")".
            if (line.startsWith("UnitySendMessage ")) {
                messages.add(line.substring("UnitySendMessage ".length()));
            }
        }
        return messages;
    }

    protected static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    protected static void idleFor(long millis) {
        // The main looper runs only tasks due within millis, so idleFor(0) runs just what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void pressBack() {
        // Only an ACTION_UP back event is sent, with no ACTION_DOWN; idleFor(0) then runs the
        // main-thread work the key handling posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(0);
    }

    protected static void assertToast(String text) {
        // Only the most recent toast is compared, so earlier toasts go unchecked.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
