/*
 * Runs the plugin pay SDK under Robolectric. PluginChecker chooses where a plugin comes from and
 * which version it is. PluginLoader loads plugins in the background and drops them again.
 * RecordEvent checks and queues events until the record plugin loads, and QueryEvent reads the
 * values back. The ad and Maxture paths report through a main-looper handler. Every singleton is
 * cleared in setUp, and each result is caught in the one-slot heard array.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import static com.galberio.race.Device.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galberio.race.Device;
import com.galtenor.kxqp.sdk.util.ReflectionUtil;
import com.mellario.pay.maxture.MaxturePayActivity;
import com.mellario.pay.plugin.ad.AdPlugin;
import com.mellario.pay.sdk.normal.zimon.event.*;
import com.mellario.pay.sdk.normal.zimon.maxture.MaxtureEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The plugin pay SDK: plugins, record and query events, ads and Maxture pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPayTest {
    /**
     * The Robolectric application, fetched again for each test.
     */
    private Application app;
    /**
     * One slot so that lambdas can write the last value they saw. JUnit builds a new test instance
     * for each test, so the slot starts as null every time.
     */
    private Object[] heard = new Object[1];
    /**
     * Stores message.obj when the message has one, otherwise the boxed message.what. For example,
     * a message with what -1 and obj "order-1" stores "order-1", and one with no obj stores its
     * code. The stored value is never null, so the callback always returns true and marks the
     * message handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), message -> (heard[0] = message.obj != null ? message.obj : message.what) != null);

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        app = RuntimeEnvironment.getApplication();
        // Clears the three singletons so each test starts fresh. Without this, a loader or
        // receiver from an earlier test, with its loaded plugins, would be reused. PluginChecker's
        // field is reached by reflection; the other two are set directly.
        ReflectionUtil.setStaticFieldValue("instance", PluginChecker.class.getName(), null);
        PluginLoader.instance = null;
        RecordEvent.RPluginReceiver = null;
    }

    /**
     * Copies the record plugin's ROM copy to the SD plugin path as record.apk and creates the
     * folder first, so that a valid package sits on the SD card.
     */
    private File sdCopy(PluginChecker checker) throws Exception {
        File sd = new File(checker.getSDPluginPath("record"), "record.apk");
        sd.getParentFile().mkdirs();
        // REPLACE_EXISTING is needed because a file may already be there, such as the text file
        // the first test writes.
        Files.copy(new File(checker.getROMPluginPath("record")).toPath(), sd.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return sd;
    }

    @Test
    public void pluginsComeFromAssetsOrACheckedSdCardFile() throws Exception {
        PluginChecker checker = PluginChecker.getInstance(app);
        String rom = checker.getROMPluginPath("record");
        // With nothing on the SD card, the ROM copy is used, at version 3 (version name 1.3).
        assertEquals(rom, checker.getPluginFullPath("record"));
        assertEquals(3, (int) checker.getPluginVersion("record"));
        assertEquals("1.3", checker.getPkgVerNameFromApk(app, rom));
        File sd = new File(checker.getSDPluginPath("record"), "record.apk");
        sd.getParentFile().mkdirs();
        // A file that is not a package must be rejected even when an update announces version 4,
        // so the ROM path stays.
        Files.writeString(sd.toPath(), "not a package");
        checker.updatePluginInfo("record", "4");
        assertEquals(rom, checker.getPluginFullPath("record"));
        sdCopy(checker);
        checker.updatePluginInfo("record", "4");
        assertEquals(sd.getPath(), checker.getPluginFullPath("record"));
        assertEquals(4, (int) checker.getPluginVersion("record"));
    }

    @Test
    public void loaderLoadsInTheBackgroundAndUnloads() throws Exception {
        // A load request returns true when it starts a background load. A second request for the
        // same plugin returns false, and loading is false once the plugin counts as loaded.
        PluginLoader loader = PluginLoader.getInstance(app);
        assertTrue(loader.loadPluginDCL("ad"));
        assertFalse(loader.loadPluginDCL("ad"));
        waitFor(() -> loader.isDclLoaded("ad"));
        assertFalse(loader.isPluginLoading("ad"));
        assertEquals(AdPlugin.class, loader.loadClass(AdPlugin.class.getName(), "ad"));
        loader.unloadPluginDCL("ad");
        assertNull(loader.getDclLoaded("ad"));
        // An unknown plugin fails to load and yields no class. A synchronous load of a known
        // plugin succeeds even after it was unloaded.
        assertFalse(loader.loadPluginDCLSync("unknown"));
        assertNull(loader.loadClass(AdPlugin.class.getName(), "unknown"));
        assertTrue(loader.loadPluginDCLSync("ad"));
        PluginInfo info = new PluginInfo();
        info.setPath("ad.apk");
        assertEquals("PluginInfo[path=ad.apk, loaded=false, loader=null]", info.toString());
    }

    @Test
    public void downloadedPluginIsLoadedOnceAnnounced() throws Exception {
        PluginLoader loader = PluginLoader.getInstance(app);
        sdCopy(PluginChecker.getInstance(app));
        // Registers for the download-success broadcast. The broadcast names the plugin and
        // version, and the plugin is then loaded from the SD copy made just before, which raises
        // the recorded version to 4.
        loader.loadWhenDownSucc("record");
        app.sendBroadcast(new Intent(PluginDownloader.ACTION_DOWN_SUCC).putExtra("plugin", "record").putExtra("version", "4"));
        waitFor(() -> loader.isDclLoaded("record"));
        assertEquals(4, (int) PluginChecker.getInstance(app).getPluginVersion("record"));
    }

    @Test
    public void recordEventChecks() {
        RecordEvent event = new RecordEvent("3");
        event.put("k", "v");
        // The checks run in a fixed order. A null context is reported before the over-long key (33
        // characters), and the size check beats the 257-character value: one key plus eleven more
        // makes 12 entries.
        assertEquals(RecordEvent.ERRORCODE_RECORD_INVALID_TYPE, event.upload(app));
        event = new RecordEvent(RecordEvent.Type_Custom);
        assertEquals(RecordEvent.ERRORCODE_RECOED_NULL_MAP, event.upload(app));
        event.put("k".repeat(33), "v");
        assertEquals(RecordEvent.ERRORCODE_CONTEXT_NOT_SET, event.upload(null));
        assertEquals(RecordEvent.ERRORCODE_RECORD_KEY_TOO_LONG, event.upload(app));
        event = new RecordEvent(RecordEvent.Type_Custom);
        event.put("k", "v".repeat(257));
        assertEquals(RecordEvent.ERRORCODE_RECORD_VALUE_TOO_LONG, event.upload(app));
        for (int i = 0; i < 11; i++)
            event.put("k" + i, i);
        assertEquals(RecordEvent.ERRORCODE_RECOED_INVALD_SIZE, event.upload(app));
    }

    @Test
    public void eventsWaitForThePluginInOrderThenCanBeQueried() throws Exception {
        RecordEvent event = new RecordEvent(RecordEvent.Type_Start_Exit);
        event.put(RecordEvent.KEY_Action, RecordEvent.Action_Start);
        // The upload succeeds even though the record plugin is not loaded yet. The loop waits up
        // to 500 × 10 ms, or 5 s.
        assertEquals(RecordEvent.ERRORCODE_OK, event.upload(app));
        // The plugin loads; its announcement, which sends the queue, waits for the main looper.
        for (int i = 0; i < 500 && !PluginLoader.getInstance(app).isDclLoaded("record"); i++)
            Thread.sleep(10);
        QueryEvent query = new QueryEvent(RecordEvent.KEY_Action);
        event = new RecordEvent(RecordEvent.Type_Start_Exit);
        event.put(RecordEvent.KEY_Action, RecordEvent.Action_Exit);
        assertEquals(RecordEvent.ERRORCODE_OK, event.upload(app));
        // Both events still wait in the queue, so nothing is readable yet. Once the queue is sent,
        // the events arrive in upload order, and the later Exit is what the key holds.
        assertNull(query.query(app));
        waitFor(() -> RecordEvent.Action_Exit.equals(query.query(app)));
        query.query(app, value -> heard[0] = value);
        waitFor(() -> heard[0] != null);
        assertEquals(RecordEvent.Action_Exit, heard[0]);
        assertNull(query.query(null));
    }

    @Test
    public void spotAdShowsAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ADEvent ad = new ADEvent(1);
        ad.put(ADEvent.KEY_AdPosition, "top");
        ad.showSpotAdv(activity, handler);
        // Idling the main looper delivers the handler's result message before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ADEvent.RESULT_SUCC, heard[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ADEvent.close(1);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void maxturePaysThroughThePluginOnlyWhenItIsThere() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MaxtureEntry entry = MaxtureEntry.getInstance();
        entry.initMaxturePayEnv(activity);
        assertEquals(MaxturePayActivity.class.getName(), entry.getEnvPayCls());
        assertNotNull(entry.getMaxtureAbility(activity));
        assertTrue(entry.startPay(activity, "order-1", handler));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order-1", heard[0]);
        // The exit callback runs at once, since it is checked without idling the looper.
        entry.exitApp(activity, () -> heard[0] = "exit");
        assertEquals("exit", heard[0]);

        // Forces the private flag by reflection. With it off, paying fails and there is no pay
        // class, yet exit still calls back.
        ReflectionUtil.setFieldValue(entry, "available", false);
        assertFalse(entry.startPay(activity, "order-2", handler));
        assertNull(entry.getEnvPayCls());
        entry.exitApp(activity, () -> heard[0] = "exit without plugin");
        // Restored before the assert because MaxtureEntry is a singleton that setUp does not
        // reset. A failing assert must not leave it unavailable for later tests.
        ReflectionUtil.setFieldValue(entry, "available", true);
        assertEquals("exit without plugin", heard[0]);
    }
}
