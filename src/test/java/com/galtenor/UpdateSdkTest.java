/*
 * Tests the KXQP launcher and the update SDK under Robolectric, using Device's update server and
 * network state. It covers the launcher's single hand-off to AppActivity, build and channel info
 * from the package, network checks, saved settings, update queries, verified downloads, crash
 * logging, plugin class loaders and reflection helpers. setUp initialises SdkManager with the
 * application, which the query and reflection tests rely on. Several tests restore the static
 * settings or caches they change, because those outlive a test.
 */
package com.galtenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.galberio.race.Device;
import com.galtenor.kxqp.sdk.*;
import com.galtenor.kxqp.sdk.util.PluginLoader;
import com.galtenor.kxqp.sdk.util.ReflectionUtil;
import com.galtenor.open.*;

import org.apache.http.params.HttpParams;
import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The launcher and the update SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateSdkTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app);
    }

    @Test
    public void launcherStartsTheGameOnceWithTheExtrasThenFinishes() {
        // INSTALL_SHORTCUT is on only while the launcher is set up, so the launcher sends its
        // shortcut broadcast; the flag is then turned off again.
        GlobalSettings.INSTALL_SHORTCUT = true;
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("level", 3);
        ActivityController<KXQP> launcher = Robolectric.buildActivity(KXQP.class, launch).setup();
        GlobalSettings.INSTALL_SHORTCUT = false;
        Intent game = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // Extras of the launching intent, such as level 3, are passed on to the game.
        assertEquals(3, game.getIntExtra("level", 0));
        assertTrue(launcher.get().isFinishing());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("飞驰赛车", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // A launcher recreated from saved state starts nothing, so the game starts once per
        // launch.
        Bundle saved = new Bundle();
        launcher.saveInstanceState(saved);
        KXQP recreated = Robolectric.buildActivity(KXQP.class, launch).setup(saved).get();
        assertNull(shadowOf(recreated).getNextStartedActivity());
    }

    @Test
    public void buildAndChannelInfo() {
        // The package's channel gives main 1001 and sub 2; saveChInfo stores them, and both
        // getters read them back as 1001_2.
        assertEquals(1, BuildInfo.getVersionCode(app));
        assertEquals("1.0", BuildInfo.getVersionName(app));
        assertEquals(1001, BuildInfo.getIntance().getApkMainCh());
        assertEquals(2, BuildInfo.getIntance().getApkSubCh());
        assertTrue(((String) BuildInfo.getAllInfos(app).get("rootDir")).endsWith("tmp/com.galberio.race"));
        SimpleUtil.saveChInfo(app);
        assertEquals("1001_2", SimpleUtil.getSavedChInfo(app));
        assertEquals("1001_2", SimpleUtil.getClientChId(app));
        assertTrue(SimpleUtil.execOldOnCreate(app, SimpleUtil.getCurProcessName(app)));
        assertFalse(SimpleUtil.execOldOnCreate(app, "com.galberio.race:update"));
    }

    @Test
    public void packageWithoutChannelHasNone() {
        // A missing package file yields no channel info and 0 for both main and sub channel.
        app.getApplicationInfo().sourceDir = "/nonexistent.apk";
        assertNull(SimpleUtil.getApkChInfo(app));
        assertEquals(0, SimpleUtil.getApkMainCh(app));
        assertEquals(0, BuildInfo.getApkSubCh(app));
    }

    @Test
    public void networkState() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network also registered as Wi-Fi, both checks pass while dataConnection
        // stays false; dataConnection becomes true only once the active network is mobile.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connectivity.getActiveNetworkInfo());
        assertTrue(SimpleUtil.isNetworkConnected(app) && SimpleUtil.checkWifiState(app));
        assertFalse(SimpleUtil.dataConnection(app));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SimpleUtil.dataConnection(app));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(SimpleUtil.isNetworkConnected(app) || SimpleUtil.dataConnection(app));
    }

    @Test
    public void refreshStateReloadsTheSavedSettings() {
        // refreshState reloads the excl_lb_settings preferences, so a stored INSTALL_SHORTCUT
        // takes effect.
        app.getSharedPreferences("excl_lb_settings", Context.MODE_PRIVATE).edit().putBoolean("INSTALL_SHORTCUT", true).commit();
        GlobalSettings.refreshState();
        assertTrue(GlobalSettings.INSTALL_SHORTCUT && GlobalSettings.USE_LEBIAN);
        GlobalSettings.INSTALL_SHORTCUT = false;
    }

    private static List<Map> queryUpdates() {
        // The proxy answers every call with its second argument, so getters that take a default
        // return that default.
        HttpParams params = (HttpParams) Proxy.newProxyInstance(HttpParams.class.getClassLoader(), new Class[] { HttpParams.class },
                (proxy, method, args) -> args[1]);
        return SdkManager.getInstance().queryUpdate(params);
    }

    @Test
    public void updateQueryListsTheServersUpdates() {
        // The server lists race-2.apk first and version 3 second, with a 32-character md5.
        List<Map> updates = queryUpdates();
        assertEquals(2, updates.size());
        assertEquals("race-2.apk", updates.get(0).get("fileName"));
        assertEquals("3", updates.get(1).get("version"));
        assertEquals(32, ((String) updates.get(1).get("md5")).length());
    }

    /**
     * Runs a DownloadThread to completion into files/updates and returns where the file should be;
     * the md5 argument is checked against the download.
     */
    private File download(Map update, String md5) throws Exception {
        File dir = new File(app.getFilesDir(), "updates");
        DownloadThread thread = new DownloadThread(app, (String) update.get("url"), (String) update.get("fileName"), dir.getPath(), md5,
                (String) update.get("type"), (String) update.get("version"), false, (String) update.get("size"));
        thread.start();
        thread.join();
        return new File(dir, (String) update.get("fileName"));
    }

    @Test
    public void downloadKeepsOnlyAMatchingFile() throws Exception {
        Map patch = queryUpdates().get(1);
        // With the matching md5, the file keeps the server's content and the OTA version becomes
        // 3; with a wrong md5, no file remains.
        File file = download(patch, (String) patch.get("md5"));
        assertEquals(Files.readString(new File("stubs/update-server/patch-3.zip").toPath()), Files.readString(file.toPath()));
        assertEquals(3, BuildInfo.getOTAVersion(app));
        assertFalse(download(queryUpdates().get(0), "0123456789abcdef0123456789abcdef").exists());
    }

    @Test
    public void downloadUnderWayIsNotStartedTwice() throws Exception {
        Map update = queryUpdates().get(0);
        // An entry for this url in downloadCache makes the new thread skip the download; the entry
        // is cleared afterwards for other tests.
        Map downloads = (Map) ReflectionUtil.getStaticFieldValue("downloadCache", DownloadThread.class.getName());
        downloads.put(update.get("url"), "under way");
        assertFalse(download(update, (String) update.get("md5")).exists());
        downloads.clear();
    }

    @Test
    public void crashIsRecordedThenHandedOn() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        // Resetting the initialized flag lets init run again; even after two inits, a crash
        // reaches the handler that was set before.
        ReflectionUtil.setStaticFieldValue("initialized", CrashHandler.class.getName(), false);
        CrashHandler.getInstance().init(app);
        CrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        // The log holds the package, the version, the channel 1001_2 and the crash message.
        String log = Files.readString(new File(BuildInfo.getAppRootDir(app), "crash.log").toPath());
        assertTrue(log.contains("com.galberio.race 1.0 1001_2") && log.contains("boom"));
    }

    @Test
    public void pluginClassLoaderIsMadeOncePerFile() throws Exception {
        String plugin = app.getApplicationInfo().sourceDir;
        // The same file and directory give back the same loader, which resolves KXQP to the class
        // that is already loaded.
        ClassLoader loader = PluginLoader.getClassLoader(plugin, app.getCodeCacheDir().getPath(), null, getClass().getClassLoader());
        assertSame(loader, PluginLoader.getClassLoader(plugin, app.getCodeCacheDir().getPath(), null, getClass().getClassLoader()));
        assertSame(KXQP.class, loader.loadClass(KXQP.class.getName()));
    }

    @Test
    public void reflectionGetsAndSetsFields() {
        SdkManager manager = SdkManager.getInstance();
        // The field helpers give false or null for a field that does not exist; USE_LEBIAN is
        // restored after the test sets it false.
        assertTrue(ReflectionUtil.setFieldValue(manager, "cachedInfo", "set"));
        assertEquals("set", ReflectionUtil.getFieldValue(manager, "cachedInfo"));
        assertTrue(ReflectionUtil.setStaticFieldValue("USE_LEBIAN", GlobalSettings.class.getName(), false));
        assertEquals(false, ReflectionUtil.getStaticFieldValue("USE_LEBIAN", GlobalSettings.class.getName()));
        GlobalSettings.USE_LEBIAN = true;
        assertFalse(ReflectionUtil.setFieldValue(manager, "missing", 1));
        assertNull(ReflectionUtil.getStaticFieldValue("missing", GlobalSettings.class.getName()));
    }
}
