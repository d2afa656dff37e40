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

public class KXQP extends Activity {

    private final String TAG = "KXQPSDK";
    Handler handler;
    private Parcelable lbmain;
    boolean quit;
    private final Runnable mFinishCallBack;
    private boolean previous;
    private boolean started;
    private boolean backFromWx;
    private boolean runOnVm;
    private boolean mFinished;

    // 实例初始化代码块
    {
        // Makes the defaults explicit: previous starts true and every other flag starts false.
        lbmain = null;
        quit = false;
        previous = true;
        started = false;
        backFromWx = false;
        runOnVm = false;
        mFinished = false;
        // Created in the instance initializer, so it exists before any lifecycle method runs.
        mFinishCallBack = new Runnable() {
            @Override
            public native void run();
        };
        // Handler() with no argument binds to the looper of the constructing thread, and
        // construction throws if that thread has none.
        handler = new Handler() {
            @Override
            public native void handleMessage(Message msg);
        };
    }

    // 初始化
    public KXQP(){

    }


    @Override
    protected native void onCreate(Bundle bundle);

    @Override
    protected native void onStop();

    @Override
    protected native void onPause();

    @Override
    protected native void onDestroy();

    @Override
    protected native void onResume();

    @Override
    public native boolean onKeyDown(int i, KeyEvent keyEvent);

    @Override
    public void finish() {
        // Set before super.finish() so the flag is already true for any code that runs while
        // finishing.
        mFinished = true;
        super.finish();
    }

    @Override
    protected native void onSaveInstanceState(Bundle bundle);

    @Override
    public native Resources getResources();

    //启动主 Activity
    private native void startMainActivity(Intent intent);

    //获取桌面启动器包名
    private native String getLauncherPackageName(Context context);

    //是否从微信跳转
    private native boolean startedByWx();

    //结束运行
    private native void killRunning();

    //添加快捷方式
    private native void addShortCut();

    private native Object callLBMain(String s, Class cls[], Object obj[]);

}
