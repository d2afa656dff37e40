/*
 * A launcher activity that starts the game's main activity and then finishes itself. On create it
 * installs the crash handler and the update SDK when USE_LEBIAN is set. It asks the home screen
 * for a shortcut when INSTALL_SHORTCUT is set. Each resume before the game has started posts a
 * message. Its handler starts the activity named by the g_class_name string with the launch
 * intent's extras, marks the game as started, and posts a runnable that finishes this activity
 * unless it has already finished.
 */
package com.galtenor.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.galberio.race.R;
import com.galtenor.kxqp.sdk.CrashHandler;
import com.galtenor.kxqp.sdk.SdkManager;

public class KXQP extends Activity {

    private final String TAG = "KXQPSDK";
    Handler handler;
    private Parcelable lbmain;
    boolean quit;
    /**
     * Posted after the game starts; the mFinished check stops it from finishing a second time when
     * Back or another path already finished the activity.
     */
    private final Runnable mFinishCallBack;
    private boolean previous;
    private boolean started;
    private boolean backFromWx;
    private boolean runOnVm;
    /**
     * Set by the finish override, so it covers every call to finish, not only this class's own
     * calls.
     */
    private boolean mFinished;

    // 实例初始化代码块
    {
        lbmain = null;
        quit = false;
        previous = true;
        started = false;
        backFromWx = false;
        runOnVm = false;
        mFinished = false;
        mFinishCallBack = new Runnable() {
            @Override
            public void run() {
                if (!mFinished) {
                    finish();
                }
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Checked again because several resumes may have queued more than one message
                // before the first is handled; only the first one starts the game.
                if (!started) {
                    startMainActivity(getIntent());
                }
            }
        };
    }

    // 初始化
    public KXQP(){

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A launcher recreated after it started the game does not start it again.
        started = bundle != null && bundle.getBoolean("started");
        if (GlobalSettings.USE_LEBIAN) {
            CrashHandler.getInstance().init(this);
            SdkManager.getInstance().init(this);
        }
        if (GlobalSettings.INSTALL_SHORTCUT) {
            addShortCut();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued start message and the pending finish runnable so they do not run after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            // Starts through the handler rather than directly, so the start runs after onResume
            // has returned.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes Back: it marks quit and finishes, skipping the default back handling.
            quit = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        mFinished = true;
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("started", started);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    //启动主 Activity
    private void startMainActivity(Intent intent) {
        Intent main = new Intent();
        main.setClassName(this, getString(R.string.g_class_name));
        // putExtras with an Intent copies only its extras; the launch intent's action and data are
        // not carried over.
        main.putExtras(intent);
        startActivity(main);
        started = true;
        handler.post(mFinishCallBack);
    }

    //获取桌面启动器包名
    private native String getLauncherPackageName(Context context);

    //是否从微信跳转
    private native boolean startedByWx();

    //结束运行
    private native void killRunning();

    //添加快捷方式
    private void addShortCut() {
        // A broadcast to the home screen asking it to add an icon for this launcher.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(this, KXQP.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Set to false to ask the home screen not to add a second icon when one already exists.
        shortcut.putExtra("duplicate", false);
        sendBroadcast(shortcut);
    }

    private native Object callLBMain(String s, Class cls[], Object obj[]);

}
