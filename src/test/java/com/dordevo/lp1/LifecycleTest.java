package com.dordevo.lp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.sdk.AresApplication;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.AresAdSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LifecycleTest extends ActivityTestBase {

    @Test
    public void startInitsVivoFromSettingsAndStartsUnity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AresApplication);
        assertTrue(logged(VivoUnionSDK.TAG, "initSdk appId=105512345"));
        assertTrue(logged("MainActivity", "init result.code:1"));
        assertSame(activity, AresSDK.getInstance().getContext());
        assertEquals(Arrays.asList("created", "start", "resume"), unityLog());
    }

    @Test
    public void lifecycleAndEventsReachUnityInOrder() {
        // restart leads to start and resume again in the expected list; windowFocusChanged(false)
        // adds one entry.
        controller.pause().stop().restart().resume().windowFocusChanged(false);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // These three memory calls are matched by just two lowMemory entries in the expected list.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // A key event, a touch and a generic motion each become one injectEvent entry.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        Intent intent = new Intent("again");
        // newIntent adds no Unity entry, but the activity's intent must be replaced.
        controller.newIntent(intent);
        assertSame(intent, activity.getIntent());
        controller.pause().stop().destroy();

        List<String> calls = new ArrayList<String>();
        for (String line : unityLog()) {
            // Keeps only the first word of each line, which is the UnityPlayer call name, because
            // the entries also carry event and configuration text.
            calls.add(line.split(" ")[0]);
        }
        assertEquals(Arrays.asList("created", "start", "resume", "pause", "stop", "start", "resume",
                "windowFocusChanged", "configurationChanged", "lowMemory", "lowMemory",
                "injectEvent", "injectEvent", "injectEvent", "pause", "stop", "destroy"), calls);
        assertNull(AresSDK.getInstance().getContext());
        assertTrue(logged(AresAdSdk.TAG, "exit"));
    }

    @Test
    public void doubleBackShowsExitDialogAndCancelKeepsTheGame() {
        // The first Back only shows the "press once more to exit" toast and must not reach vivo
        // exit; the second Back opens the exit dialog.
        pressBack();
        assertToast("再按一次退出程序");
        assertFalse(logged(VivoUnionSDK.TAG, "exit"));
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button calls onExitCancel, and the game must then keep running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(2, unityLog().stream().filter(line -> line.startsWith("injectEvent")).count());
    }
}
