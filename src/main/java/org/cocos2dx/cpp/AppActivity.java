package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pay.sdk.paymentProvider.PaySdkMgr;
import com.pay.sdk.paymentProvider.YulerFuProvider;

/**
 * The game's own activity. The cocos2d-x engine and the game's C++ are not rebuilt: this plain
 * Activity joins the game to its pay layer.
 */
public class AppActivity extends Activity {

    private static PaySdkMgr mPaySdkMgr = null;

    public static PaySdkMgr getPaySdkMgr() {
        return mPaySdkMgr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPaySdkMgr = new PaySdkMgr(this);
        YulerFuProvider.upgradeGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaySdkMgr.getProvider().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaySdkMgr.getProvider().pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPaySdkMgr.getProvider().exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
