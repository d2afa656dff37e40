/*
 * Runs the app once the way a launch would and prints what appears. The launcher activity, given a
 * MAIN intent, starts the game activity, and the game's creation brings up the pay layer's first
 * toast and dialog. The run then pays for point 1 through the current provider and prints the
 * confirmation with both button labels. Finally it confirms and waits for the toast whose text
 * begins with the payment outcome.
 */
package com.galberio.race;

import static com.galberio.race.Device.nextDialog;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.galtenor.open.KXQP;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): the app started in Robolectric as Android starts it, from the
 * launcher activity, printing what its screens show. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Device.setUp();
        KXQP launcher = Robolectric.buildActivity(KXQP.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        System.out.println("[launcher] KXQP started " + game.getComponent().getClassName() + ", finishing: " + launcher.isFinishing());
        Robolectric.buildActivity(AppActivity.class, game).setup();
        // waitFor runs the main looper until both a toast and a dialog exist, so neither print
        // reads null.
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        System.out.println("[dialog] " + nextDialog(null) + " [" + button(DialogInterface.BUTTON_POSITIVE) + "]");
        System.out.println("[game] pay(\"1\")");
        AppActivity.getPaySdkMgr().getProvider().pay("1");
        // Passing the current dialog makes nextDialog wait for a new one, the pay confirmation,
        // instead of printing the startup dialog again.
        System.out.println("[dialog] " + nextDialog(ShadowAlertDialog.getLatestAlertDialog()) + " [" + button(DialogInterface.BUTTON_POSITIVE)
                + "] [" + button(DialogInterface.BUTTON_NEGATIVE) + "]");
        Device.click(DialogInterface.BUTTON_POSITIVE);
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("支付"));
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the label of one button of the latest dialog.
     */
    private static CharSequence button(int which) {
        return ShadowAlertDialog.getLatestAlertDialog().getButton(which).getText();
    }
}
