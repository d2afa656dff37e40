/*
 * Runs utility classes of the plugin pay SDK and the ZM SDK under Robolectric. The tests cover
 * signing an order string, downloading from the update server, extracting a zip entry, the debug
 * switch, the started marker, background error reports, the progress dialog, manifest meta-data
 * ids, the test-environment merchant, orientation, the text length filter and SD card state. The
 * tests share only the application, and several of them edit its manifest meta-data or
 * configuration in place.
 */
package com.pay.zm.util;

import static com.galberio.race.Device.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.widget.EditText;

import com.galberio.race.Device;
import com.galtenor.kxqp.sdk.util.ReflectionUtil;
import com.mellario.pay.sdk.normal.zimon.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * The plugin pay SDK's utilities and the ZM utilities.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void orderStringIsSigned() throws Exception {
        // The order string joins the fields in name order as key=value pairs separated by &, and
        // fields left unset appear as "null". reserved1 set with true is URL-encoded, so "a b&c"
        // becomes "a+b%26c", while reserved2 set with false stays raw.
        SkyPaySignerInfo info = new SkyPaySignerInfo();
        info.setAppId("1");
        info.setMerchantPasswd("pw");
        info.setReserved1("a b&c", true);
        info.setReserved2("a b", false);
        String order = "appId=1&appName=null&appVersion=null&merchantId=null&notifyAddress=null&orderId=null&payType=null&price=null"
                + "&reserved1=a+b%26c&reserved2=a b&reserved3=null";
        // The sign is the MD5 of the order plus "&key=" and the merchant password. %032x keeps any
        // leading zeros, so the sign is always 32 lowercase hex digits.
        byte[] sign = MessageDigest.getInstance("MD5").digest((order + "&key=pw").getBytes("utf-8"));
        assertEquals(order + "&sign=" + String.format("%032x", new BigInteger(1, sign)), info.getOrderString());
        assertEquals(12, info.toString().split("\n").length);
    }

    @Test
    public void downloaderGivesTheServedBytes() throws Exception {
        HttpDownloader downloader = HttpDownloader.getInstance();
        String server = System.getProperty("update.server");
        // Needs the update.server property to point at the running server. A path it does not
        // serve gives null.
        assertArrayEquals(Files.readAllBytes(new File("stubs/update-server/race-2.apk").toPath()), downloader.download(server, "files", "race-2.apk"));
        assertNull(downloader.download(server, "files", "missing.apk"));
    }

    @Test
    public void zipEntryIsWrittenOut() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the entry out of the app's own package file. A missing entry writes nothing and
        // throws nothing.
        Zip.decompression(app.getApplicationInfo().sourceDir, out, "assets/lb_chinfo");
        assertEquals("1001_2\n", out.toString());
        out.reset();
        Zip.decompression(app.getApplicationInfo().sourceDir, out, "assets/missing");
        assertEquals(0, out.size());
    }

    @Test
    public void debugSwitchIsOnForTrueInAnyCase() {
        // commit writes synchronously, so the refresh below already sees the value. "TRUE" counts
        // as on, which shows the check ignores case, while "yes" counts as off.
        app.getSharedPreferences("mellario_sdk", Context.MODE_PRIVATE).edit().putString("debug", "TRUE").commit();
        SdkDebugSwitch debug = SdkDebugSwitch.getInstance();
        debug.refresh(app);
        assertEquals("true", debug.getState());
        app.getSharedPreferences("mellario_sdk", Context.MODE_PRIVATE).edit().putString("debug", "yes").commit();
        debug.refresh(app);
        assertEquals("false", debug.getState());
    }

    @Test
    public void sdkStateIsRecordedOnce() {
        // Clears the static flag first so the state is read again for this test. Only the first
        // mark returns true.
        ReflectionUtil.setStaticFieldValue("initialized", SdkStateChecker.class.getName(), false);
        assertFalse(SdkStateChecker.hasStarted(app));
        assertTrue(SdkStateChecker.markStarted(app));
        assertFalse(SdkStateChecker.markStarted(app));
    }

    @Test
    public void errorIsReportedInTheBackground() throws Exception {
        ErrorReporter.report(app, 2, new IllegalStateException("bad state"));
        // The report is logged from the background, so the test waits for the tag before reading
        // it. The message starts with the package, "type", the number and the exception's text.
        waitFor(() -> !ShadowLog.getLogsForTag("ErrorReporter").isEmpty());
        String report = ShadowLog.getLogsForTag("ErrorReporter").get(0).msg;
        assertTrue(report.startsWith("com.galberio.race type 2: java.lang.IllegalStateException: bad state"));
    }

    @Test
    public void progressDialogShowsUntilDismissed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProgressDialogHelper.showDialog(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        ProgressDialogHelper.showDialog(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ProgressDialogHelper.dismissDialog();
        // After one dismiss, neither the first dialog nor the second is showing.
        assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }

    private ApplicationInfo info() {
        // The shadow package manager's own ApplicationInfo. Edits to its metaData are seen by
        // later manifest reads in the same test.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
    }

    @Test
    public void manifestIds() {
        assertEquals("300008881234", ConfigurationTools.getAppId(app));
        assertEquals("300008881234", Tools.getAppId(app));
        assertEquals("M100001", ConfigurationTools.getMerchantId(app));
        info().metaData.putString("ZMAppId", "ZM");
        assertNull(ConfigurationTools.getAppId(app));
        info().metaData.remove("ZMAppId");
        assertNull(Tools.getAppId(app));
    }

    @Test
    public void merchantDependsOnTheTestEnvironment() {
        ZmPlatform.getInstance().init(app);
        assertFalse(Tools.isTestEnvironment());
        info().metaData.putBoolean("ZMTestPayEnv", false);
        assertEquals("YOUR_TEST_MERCHANT_PASSWORD", Tools.getMerchantPwd());
        // With no meta-data at all, the merchant id falls back to a fixed default.
        info().metaData = null;
        assertEquals("YOUR_MERCHANT_ID", Tools.getMerchantId());
    }

    @Test
    public void orientation() {
        assertTrue(Tools.isPortrait(app) && ConfigurationTools.isPortrait(app));
        // Robolectric starts in portrait; the "+land" qualifier switches both helpers to
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        assertFalse(Tools.isPortrait(app) || ConfigurationTools.isPortrait(app));
    }

    @Test
    public void lengthFilterCountsChineseAsOneAndLettersAndDigits() {
        // getChineseNum counts all four characters of "a中文!". getCharacterNum counts only the
        // letters and digits of "a1 中!", which are a and 1, giving 2.
        assertEquals(4, EditTextFilter.getChineseNum("a中文!"));
        assertEquals(2, EditTextFilter.getCharacterNum("a1 中!"));
        EditText text = new EditText(app);
        EditTextFilter.lengthFilter(app, text, 3, "too long");
        // With a limit of 3, "ab, c" counts only a, b and c, which is 3 and allowed. "ab中文" counts
        // 2 letters plus 2 Chinese characters, which is 4, so the toast shows.
        text.setText("ab, c");
        assertNull(ShadowToast.getTextOfLatestToast());
        text.setText("ab中文");
        assertEquals("too long", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdCardIsAvailableOnlyWhenMounted() {
        assertTrue(SDcardUtil.isSDAvailable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Only a full read-write mount counts as available; read-only does not.
        assertFalse(SDcardUtil.isSDAvailable());
    }
}
