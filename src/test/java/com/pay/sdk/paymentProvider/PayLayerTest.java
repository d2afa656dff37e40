/*
 * Starts AppActivity under Robolectric. The activity picks a pay provider and signs in against the
 * server named by the billing.server property, and its dialogs are driven through
 * Device.nextDialog and click. The tests follow sign-in, login failure and the move to
 * ZPayProvider, payment confirmation and cancellation, the back key, pause and resume reaching
 * CoreService.app, and the new-version dialog. DordatecBean's static counters are zeroed before
 * each test, and billing.server is put back after each one.
 */
package com.pay.sdk.paymentProvider;

import static com.galberio.race.Device.click;
import static com.galberio.race.Device.nextDialog;
import static com.galberio.race.Device.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import cn.dordatec.billing.api.CoreService;
import cn.dordatec.billing.api.DordatecInterface;

import com.galberio.race.Device;
import com.galtenor.kxqp.sdk.util.ReflectionUtil;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's pay layer as AppActivity joins it to the billing SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLayerTest {
    /**
     * The billing class is named as a string because its static fields are set by name through
     * ReflectionUtil.
     */
    private static final String BILLING = "cn.dordatec.billing.api.DordatecBean";
    /**
     * Read when each test instance is built, so the After method can restore the value a test
     * changed.
     */
    private final String server = System.getProperty("billing.server");
    private ActivityController<AppActivity> game;

    @Before
    public void startGame() throws Exception {
        Device.setUp();
        // These statics keep their values across tests in the same JVM, so both are zeroed before
        // every test.
        ReflectionUtil.setStaticFieldValue("m_last_call_time", BILLING, 0L);
        ReflectionUtil.setStaticFieldValue("m_now_confrim", BILLING, 0);
    }

    @After
    public void restoreServer() {
        System.setProperty("billing.server", server);
    }

    // The game started, signed in and told of the new version.
    private void start() throws Exception {
        // Kept in a field so that later steps can send key events, pause and resume it, and read
        // its started activities.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void gameStartSignsInAndLoginTellsIt() throws Exception {
        start();
        // The server names each new device's user "YL" plus a number from 10001 upward, so the
        // first sign-in toast carries YL10001.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("YL\\d+登陆成功"));
        assertTrue(AppActivity.getPaySdkMgr().getProvider() instanceof YulerFuProvider);
        // A second login also succeeds and shows one more toast, so the toast count passes one.
        assertTrue(AppActivity.getPaySdkMgr().getProvider().login());
        waitFor(() -> ShadowToast.shownToastCount() > 1);
    }

    @Test
    public void serverDownShowsTheLoginFailureThenMovesToZPayProvider() throws Exception {
        // Port 1 on this machine refuses connections, so sign-in fails and the activity falls back
        // to ZPayProvider.
        System.setProperty("billing.server", "http://127.0.0.1:1");
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !YulerFuProvider.loginSuccess && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(nextDialog(null).startsWith("登录失败"));
        waitFor(() -> AppActivity.getPaySdkMgr().getProvider() instanceof ZPayProvider);
        assertEquals("获取失敗", ShadowToast.getTextOfLatestToast());
        assertTrue(AppActivity.getPaySdkMgr().getProvider() instanceof ZPayProvider);
    }

    @Test
    public void payIsConfirmedThenAnsweredUnpaid() throws Exception {
        start();
        AppActivity.getPaySdkMgr().getProvider().pay("1");
        // The confirmation names the item and a price of 2. The server answers every payment
        // unpaid, so confirming ends in a failure toast.
        assertTrue(nextDialog(ShadowAlertDialog.getLatestAlertDialog()).contains("《金币礼包》，资费：2 元"));
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertFalse(YulerFuProvider.paySuccess);
    }

    @Test
    public void payCancelledTwiceIsACancel() throws Exception {
        start();
        AppActivity.getPaySdkMgr().getProvider().pay("1");
        nextDialog(ShadowAlertDialog.getLatestAlertDialog());
        // One refusal only opens a second confirmation. The cancel toast comes only after the
        // second refusal.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("若不进行付费，您将无法获得更多的应用体验，是否确认", nextDialog(null));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("购买取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyExitsUnlessAPaymentRuns() throws Exception {
        start();
        AppActivity.getPaySdkMgr().getProvider().pay("1");
        AppActivity.getPaySdkMgr().getProvider().pay("1");
        nextDialog(ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        // While the payment's confirmation is open, the back key shows an in-progress notice
        // instead of the exit dialog.
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(nextDialog(confirmation).startsWith("有定单正在支付中"));
        // Clears the sign-in toast; otherwise the wait below would end at once, before the
        // payment's toast appears.
        ShadowToast.reset();
        // Clicked on the saved dialog because the latest dialog is now the in-progress notice.
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        game.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("确定要退出游戏吗？", nextDialog(null));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheExtendSdk() throws Exception {
        start();
        final List<String> calls = new ArrayList<String>();
        // The proxy records each method name and returns null for every call. Pause and then
        // resume must reach it in that order.
        CoreService.app = (DordatecInterface.IApplication) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { DordatecInterface.IApplication.class }, (proxy, method, args) -> calls.add(method.getName()) ? null : null);
        game.pause().resume();
        // Cleared before the assert, so a failure does not leave the proxy in place for later
        // tests.
        CoreService.app = null;
        assertEquals("[onPause, onResume]", calls.toString());
    }

    @Test
    public void newVersionOpensThroughTheDialog() throws Exception {
        start();
        assertEquals("发现新版本，请更新", nextDialog(null));
        click(DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18889/files/race-2.apk", view.getDataString());
    }
}
