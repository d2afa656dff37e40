/*
 * Drives the billing SDK end to end under Robolectric against the billing server that Device
 * starts. It covers initialisation checks, sign-in, billing confirmations and refusals,
 * promotions, awards, statistics, values, extend SDK order and UI-thread messages. Every listener
 * pushes its arguments onto one queue, and next() runs the main looper until an entry arrives, so
 * each test reads callbacks in the order they fire. setUp resets the static DordatecBean fields
 * because that state outlives a test.
 */
package cn.dordatec.billing.api;

import static com.galberio.race.Device.click;
import static com.galberio.race.Device.nextDialog;
import static com.galberio.race.Device.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import cn.dordatec.billing.bean.BillingResultBean;
import cn.dordatec.billing.bean.ChargeBean;
import cn.dordatec.billing.exception.DordatecException;
import cn.dordatec.billing.utils.MessageBoxConfirmItem;

import com.galberio.race.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The billing SDK through DordatecInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Entries are code and outcome, plus the user or result for login and billing.
     */
    private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the last call time keeps the interval limit from refusing a test's first
        // billing.
        DordatecBean.m_last_call_time = 0;
        DordatecBean.m_now_confrim = 0;
        DordatecBean.m_charge_file = "ChargeYL.xml";
        DordatecBean.oderBy = null;
        DordatecBean.m_extend_sdk = null;
        DordatecInterface.setLoginListener((code, outcome, user) -> results.add(new Object[] { code, outcome, user }));
        DordatecInterface.setBillingListener((code, outcome, result) -> results.add(new Object[] { code, outcome, result }));
    }

    // The next callback's code, outcome and third argument.
    private Object[] next() throws Exception {
        // If nothing arrives within waitFor's roughly five seconds, poll returns null and the
        // caller's indexing fails.
        waitFor(() -> !results.isEmpty());
        return results.poll();
    }

    /**
     * Initialises as game G1 and returns the login callback, which later tests treat as the
     * signed-in state.
     */
    private Object[] signIn() throws Exception {
        DordatecInterface.initializeApp(activity, "G1", "1");
        DordatecInterface.login();
        return next();
    }

    @Test
    public void initializeReadsChannelChargeAndSim() {
        DordatecInterface.initializeApp(activity, "G1", "1");
        assertEquals(DordatecBean.SUCCESS, DordatecInterface.m_init_result);
        // These channel values come from the installed package file: pointing sourceDir elsewhere
        // fails initialisation in the next test.
        assertEquals("1001", DordatecBean.m_channel_code);
        assertEquals("YLAPI1001", DordatecBean.m_channel_api);
        assertEquals("01", DordatecBean.m_sub_channel_code);
        assertEquals("新手礼包", DordatecBean.m_charge.getName("2"));
        // Device sets an IMSI that starts with 46000, which SystemInfo maps to China Mobile.
        assertEquals(DordatecBean.CARD_TYPE_CHINA_MOBILE, DordatecBean.m_system.cardType);
        assertEquals(DordatecBean.EXTEND_SDK_YLF, DordatecInterface.getSdk());
    }

    @Test
    public void failedInitCheckIsAnsweredByLoginAndBilling() throws Exception {
        // These arguments fail the channel code check. Each later initialisation replaces
        // m_init_result, so the last failure is the one that login and billing report.
        DordatecInterface.initializeApp(activity, "G1", "1", "", "key", "01");
        assertEquals(DordatecBean.INIT_RESULT_CHANNEL_CODE_ERROR_FAILED, DordatecInterface.m_init_result);
        DordatecInterface.setChargeXmlName("Missing.xml");
        DordatecInterface.initializeApp(activity, "G1", "1");
        assertEquals(DordatecBean.INIT_RESULT_CHARGE_CONFIG_NOT_EXITS_FAILED, DordatecInterface.m_init_result);
        DordatecInterface.setChargeXmlName("ChargeYL.xml");
        activity.getApplicationInfo().sourceDir = "/nonexistent.apk";
        DordatecInterface.initializeApp(activity, "G1", "1");
        assertEquals(DordatecBean.INIT_RESULT_CHANNEL_CONFIG_ERROR_FAILED, DordatecInterface.m_init_result);

        // After a failed initialisation, login and billing answer through their listeners with the
        // stored init result as the code.
        DordatecInterface.login();
        assertEquals(DordatecBean.INIT_RESULT_CHANNEL_CONFIG_ERROR_FAILED, next()[0]);
        DordatecInterface.doBilling("1", "");
        assertEquals(DordatecBean.INIT_RESULT_CHANNEL_CONFIG_ERROR_FAILED, next()[0]);
    }

    @Test
    public void loginGivesTheUserAndProfile() throws Exception {
        // login[1] is the outcome, 1 on success, and login[2] is the user code. The notice, the
        // promotion and both awards come from the same sign-in answer.
        Object[] login = signIn();
        assertEquals(DordatecBean.SUCCESS, login[0]);
        assertEquals(1, login[1]);
        assertTrue(((String) login[2]).startsWith("YL"));
        assertEquals("新赛道已开放", DordatecInterface.getNotice().content);
        assertEquals("新手礼包", DordatecInterface.getPromotion().name);
        assertEquals(2, DordatecInterface.getAwardList().size());
    }

    @Test
    public void billingConfirmsThenPaysUnpaid() throws Exception {
        signIn();
        // Feature 3 first shows a confirmation with the item and its price of 4 yuan, and the SDK
        // counts as paying while the confirmation waits.
        DordatecInterface.doBilling("3", "cp1");
        assertTrue(nextDialog(null).startsWith("尊敬的用户，您即将购买道具《氮气加速》，资费：4 元"));
        assertTrue(DordatecInterface.isPaying());
        // Confirming ends in a pay error here: flag stays -1 as for any unpaid result, yet price,
        // cp flag and a trade id starting with T are still filled.
        click(DialogInterface.BUTTON_POSITIVE);
        Object[] paid = next();
        BillingResultBean result = (BillingResultBean) paid[2];
        assertEquals(DordatecBean.BILLING_RESULT_PAY_ERROR_FAILED, paid[0]);
        assertEquals(-1, result.flag);
        assertEquals("4", result.price);
        assertEquals("cp1", result.cpFlag);
        assertTrue(result.tradeID.startsWith("T"));
        assertFalse(DordatecInterface.isPaying());
    }

    @Test
    public void billingRefusals() throws Exception {
        signIn();
        // Feature 9 is absent from the charge file and is refused before any dialog.
        DordatecInterface.doBilling("9", "");
        assertEquals(DordatecBean.BILLING_RESULT_CHARGE_EXIST_ERROR_FAILED, next()[0]);
        DordatecInterface.doBilling("3", "");
        // While feature 3's confirmation is open, a second billing is refused as in progress.
        nextDialog(null);
        DordatecInterface.doBilling("1", "");
        assertEquals(DordatecBean.BILLING_BILLING_PROCESSION, next()[0]);
        assertTrue(DordatecInterface.isPaying());
        click(DialogInterface.BUTTON_POSITIVE);
        next();
        // Billing again right after a result hits the interval limit; resetting m_last_call_time
        // lifts it.
        DordatecInterface.doBilling("1", "");
        assertEquals(DordatecBean.BILLING_RESULT_LIMIT_INTERVAL_ERROR_FAILED, next()[0]);
        DordatecBean.m_last_call_time = 0;
        // A price that is not a number is refused with the charge-cost error.
        DordatecBean.m_charge = new ChargeBean(new ByteArrayInputStream("<charges><charge code=\"1\" name=\"n\" price=\"free\"/></charges>".getBytes()));
        DordatecInterface.doBilling("1", "");
        assertEquals(DordatecBean.BILLING_RESULT_CHARGE_COST_ERROR_FAILED, next()[0]);
    }

    @Test
    public void promotionIsBilledUnderItsName() throws Exception {
        signIn();
        // The promotion's feature is billed under the promotion's name, and the result's cp flag
        // is P1.
        DordatecInterface.doPromotionBilling(DordatecInterface.getPromotion().feature);
        assertTrue(nextDialog(null).contains("《新手礼包》，资费：0.1 元"));
        click(DialogInterface.BUTTON_POSITIVE);
        BillingResultBean result = (BillingResultBean) next()[2];
        assertEquals("新手礼包", result.payName);
        assertEquals("P1", result.cpFlag);
    }

    @Test
    public void awardsReceivedAreSubmitted() throws Exception {
        // With no profile, submitting is refused; this listener gets only code and outcome.
        DordatecBean.m_profile = null;
        DordatecInterface.submitAward((code, outcome) -> results.add(new Object[] { code, outcome }));
        assertEquals(DordatecBean.BILLING_RESULT_NOUSER_FAILED, next()[0]);
        signIn();
        assertTrue(DordatecInterface.getAwardsInfo().contains("{\"id\":1,\"name\":\"金币\",\"count\":100,\"received\":false}"));
        // Submitting award 1 as received carries over to the next login's profile.
        DordatecInterface.awardReceived(1);
        DordatecInterface.submitAward((code, outcome) -> results.add(new Object[] { code, outcome }));
        assertEquals(1, next()[1]);
        DordatecInterface.login();
        next();
        assertTrue(DordatecInterface.getAwardList().get(0).received);
    }

    @Test
    public void statisticsAndValuesCountOnlyWhenAllowed() throws Exception {
        signIn();
        // Until allowed, adds are dropped and the count reads 0.
        DordatecInterface.addStatistics(5);
        assertEquals(0, DordatecInterface.getStatistics(5));
        DordatecInterface.allowStatistics(true);
        DordatecInterface.allowValue(true);
        DordatecInterface.addStatistics(5);
        DordatecInterface.addStatistics(5);
        DordatecInterface.setValue(7, 42);
        assertEquals(2, DordatecInterface.getStatistics(5));
        assertEquals(42, DordatecInterface.getValue(7));
        // Turning values off makes getValue read 0 even for a stored id.
        DordatecInterface.allowValue(false);
        assertEquals(0, DordatecInterface.getValue(7));
        DordatecInterface.submitValues((code, outcome) -> results.add(new Object[] { code, outcome }));
        assertEquals(DordatecBean.SUCCESS, next()[0]);
        // This setting is switched back off because setUp does not reset it.
        DordatecInterface.allowStatistics(false);
    }

    @Test
    public void extendSdkOrderAndCalls() throws Exception {
        // callExtend throws while no extend SDK is in use.
        assertThrows(DordatecException.class, () -> DordatecInterface.callExtend("pay", null));
        DordatecInterface.addExtendSdk(DordatecBean.EXTEND_SDK_MM);
        DordatecInterface.setSdkOrder("1, 0, 2");
        assertEquals(0, DordatecInterface.getSdkByNext(1));
        assertEquals(-1, DordatecInterface.getSdkByNext(0));
        assertEquals(1, DordatecInterface.getSdkByNext(4));
        // After sign-in, the current SDK is the first in the order, EXTEND_SDK_MM.
        signIn();
        assertEquals(DordatecBean.EXTEND_SDK_MM, DordatecInterface.getSdk());
        DordatecInterface.callExtend("pay", new Object[0]);
        DordatecInterface.doBilling("1", "");
        nextDialog(null);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DordatecBean.BILLING_RESULT_PAY_ERROR_FAILED, next()[0]);
        // Clearing the order and initialising again returns later tests to the default SDK.
        DordatecBean.oderBy = null;
        DordatecInterface.initializeApp(activity, "G1", "1");
    }

    @Test
    public void messagesShowOnTheUiThread() throws Exception {
        DordatecInterface.initializeApp(activity, "G1", "1");
        // The dialog is requested from a background thread and appears only once the main looper
        // runs, which shows that MessageBox posts to the UI thread.
        Thread caller = new Thread(() -> DordatecInterface.MssageConfirmOnlyOK(new MessageBoxConfirmItem("only ok") {
            @Override
            public void onConfirm() {
                DordatecInterface.Toast("confirmed");
            }
        }));
        caller.start();
        caller.join();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("only ok", nextDialog(null));
        // MssageConfirmOnlyOK passes no cancel label, so the negative button stays hidden.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("confirmed", ShadowToast.getTextOfLatestToast());
    }
}
