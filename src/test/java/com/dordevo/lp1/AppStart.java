/*
 * Runs the app's start and prints a readable trace without asserting anything. report is called
 * after the start, after each call and after the final pause, stop and destroy. It first drains
 * the main looper, then prints only what is new since the previous report: log lines, a new latest
 * toast, a newly showing dialog and each started intent. The fields mLogs, mToast and mDialog
 * carry that "already printed" position from one report to the next.
 */
package com.dordevo.lp1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The app's start under Robolectric, run by the README's start command and not by the plain test
 * command: the manifest's Application and UnityPlayerActivity start as Android starts them, then
 * each call of -Dcalls="Name arg;Name;back" is made as Unity's C# side makes it (back: a Back
 * key-up), and what came back is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Index into ShadowLog.getLogs() of the first entry not yet printed; it only grows, so each
     * log line is printed once over the whole run.
     */
    private int mLogs = 0;

    /**
     * Toast printed last; a toast is printed only when a different Toast object has become the
     * latest.
     */
    private Toast mToast;

    /**
     * Dialog printed last, so a dialog still showing from an earlier call is not printed twice.
     */
    private AlertDialog mDialog;

    @Test
    public void start() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class)
                .create().start().resume().visible().windowFocusChanged(true);
        UnityPlayerActivity activity = controller.get();
        System.out.println("== start");
        report(activity);
        // Without the property, the empty default splits to one empty entry, which the isEmpty
        // check skips, so only start and end are reported; "Purchase 3; back" gives "Purchase 3"
        // and "back" after trim.
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("== " + call);
            if (call.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                // Splits at the first space only, so the rest, spaces included, becomes the single
                // String argument: "useGiftCode A B" passes "A B".
                String[] parts = call.split(" ", 2);
                // getMethod sees only public methods, inherited ones included; an unknown name or
                // a wrong argument count throws NoSuchMethodException and ends the run. Void
                // methods give null, which the next check does not print.
                Object result = parts.length == 1
                        ? UnityPlayerActivity.class.getMethod(parts[0]).invoke(activity)
                        : UnityPlayerActivity.class.getMethod(parts[0], String.class).invoke(activity, parts[1]);
                if (result != null) {
                    System.out.println("  returned: " + result);
                }
            }
            report(activity);
        }
        System.out.println("== end");
        // The activity is torn down before the last report so that logs from pause, stop and
        // destroy are printed too.
        controller.pause().stop().destroy();
        report(activity);
    }

    private void report(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mLogs < logs.size(); mLogs++) {
            System.out.println("  log " + logs.get(mLogs).tag + ": " + logs.get(mLogs).msg);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != mToast) {
            mToast = ShadowToast.getLatestToast();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was already dismissed is neither printed nor remembered.
        if (dialog != null && dialog != mDialog && dialog.isShowing()) {
            mDialog = dialog;
            System.out.println("  dialog: " + shadowOf(dialog).getMessage());
        }
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            printIntent(intent, "  intent: ");
        }
    }

    /**
     * Recurses into an EXTRA_INTENT extra, as a chooser wraps its target, and prints the inner
     * intent with the indented "of:" prefix.
     */
    private static void printIntent(Intent intent, String prefix) {
        System.out.println(prefix + intent + " data=" + intent.getDataString()
                + " title=" + intent.getStringExtra(Intent.EXTRA_TITLE) + " text=" + intent.getStringExtra(Intent.EXTRA_TEXT));
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            printIntent(inner, "    of: ");
        }
    }
}
