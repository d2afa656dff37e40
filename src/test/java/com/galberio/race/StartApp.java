package com.galberio.race;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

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
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.galberio.race", KXQP.class.getName());
        KXQP launcher = Robolectric.buildActivity(KXQP.class, launch).setup().get();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        System.out.println("[launcher] KXQP started " + game.getComponent().getClassName() + ", finishing: " + launcher.isFinishing());

        AppActivity activity = Robolectric.buildActivity(AppActivity.class, game).setup().get();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[dialog] " + message(upgrade) + " [" + upgrade.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        upgrade.dismiss();

        System.out.println("[game] pay(\"1\")");
        AppActivity.getPaySdkMgr().getProvider().pay("1");
        Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != upgrade);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[dialog] " + message(confirm) + " [" + confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] [" + confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String login = ShadowToast.getTextOfLatestToast();
        Device.waitFor(() -> !login.equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
    }

    private static CharSequence message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }
}
