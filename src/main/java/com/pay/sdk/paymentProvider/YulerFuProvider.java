/*
 * Connects the game's payment interface to the static DordatecInterface SDK. Construction sets the
 * billing texts and the login and payment callbacks, then initializes the SDK and starts login.
 * The callbacks record outcomes in the static loginSuccess and paySuccess flags and show toasts.
 * pay moves billing onto the main thread. upgradeGame checks for a new version and, when the check
 * fails, has the registered instance switch pay SDKs one second later.
 */
package com.pay.sdk.paymentProvider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.dordatec.billing.api.DordatecInterface;
import cn.dordatec.billing.bean.BillingResultBean;

import com.galberio.race.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.AppActivity;

/**
 * Payment provider backed by DordatecInterface. Each construction stores itself in mYulerFuProvider,
 * which the static callbacks rely on.
 */
public class YulerFuProvider implements PaymentProvider {

    /**
     * upgradeGame and InitAppTask dereference this, so calling them before any construction throws
     * NullPointerException.
     */
    static YulerFuProvider mYulerFuProvider = null;
    public static boolean loginSuccess = false;
    /**
     * True after a successful billing callback and false after a cancel or a reinitialization;
     * other failures leave it unchanged.
     */
    public static boolean paySuccess = false;
    private static String product_code = "YOUR_PRODUCT_CODE";
    private static String version_code = "YOUR_VERSION_CODE";
    private static String channel_code = "YOUR_CHANNEL_CODE";
    private static String API_KEY = "YOUR_API_KEY";
    private static String sub_channel_code = null;
    private static String feature_code = "normal";
    private static int feature_version = 1;
    /**
     * The game activity; PaySdkMgr sets it before it constructs a provider.
     */
    static Activity mActivity = null;
    /**
     * Per-instance timer whose thread runs the delayed switch in switchToMellarioPay.
     */
    private final Timer timer = new Timer();

    public YulerFuProvider() {
        mYulerFuProvider = this;
        initialize();
    }

    @Override
    public void initialize() {
        // Needs mActivity set; the #ITEM# and #PRICE# markers are passed through unreplaced here.
        DordatecInterface.setBillingInfo("尊敬的用户，您即将购买游戏《"
                + mActivity.getString(R.string.app_name) + "》提供的道具《#ITEM#》，资费：#PRICE# 元，如需购买，请确认。\r\n\r\n购买需要发送短信，如有提示请同意。");
        DordatecInterface.setBillingInfo2("若不进行付费，您将无法获得更多的应用体验，是否确认");
        DordatecInterface.setLoginListener(new DordatecInterface.ILoginCallback() {
            @Override
            public void onResult(int code, int msg, String user) {
                // Success depends on msg alone; code is not read.
                if (1 == msg) {
                    DordatecInterface.Toast(user + "登陆成功");
                    loginSuccess = true;
                } else {
                    DordatecInterface.Message("登录失败，您将无法获得所有的游戏体验，请选择重试或退出游戏");
                    loginSuccess = false;
                }
            }
        });
        DordatecInterface.setBillingListener(new DordatecInterface.IPayCallback() {
            @Override
            public void onResult(int code, int status, BillingResultBean result) {
                String message = "支付失败，请点击‘暂停游戏’，从系统选单中重启游戏";
                // Needs status 1 and a flag other than -1; status 1 with flag -1 gets the failure
                // text.
                if ((1 == status) && (result.flag != -1)) {
                    Log.d("YulerFuProvider", result.pcode + "---" + result.price + "---" + result.errCode + "---" + result.aid + "---" + result.orderID + "---" + result.tradeID + "---" + result.payName + "---" + result.payNo + "---" + result.useTime + "---" + result.channel + "---" + result.cpFlag);
                    paySuccess = true;
                    message = "购买成功";
                } else if (status == -10) {
                    paySuccess = false;
                    message = "购买取消";
                }
                DordatecInterface.Toast(message);
            }
        });
        paySuccess = false;
        initializeDordatecApp();
    }

    @Override
    public void pay(final String payPoint) {
        // Billing runs on the UI thread whatever thread calls pay, and the timestamp is taken when
        // the posted task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                YulerfuPay(payPoint, makeCpParam());
            }
        });
    }

    final void initializeDordatecApp() {
        // Initialization must come before login; InitAppTask also calls this, on the registered
        // instance.
        DordatecInterface.initializeApp(mActivity, product_code, version_code);
        DordatecInterface.login();
    }

    private void YulerfuPay(String billingIndex, String cpParam) {
        // The cp parameter sent is a fresh timestamp made here.
        DordatecInterface.doBilling(billingIndex, makeCpParam());
    }

    @SuppressLint("SimpleDateFormat")
    private String makeCpParam() {
        // 17 zero-padded digits in local time: year, month, day, 24-hour hour, minute, second,
        // milliseconds.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    public static final void upgradeGame() {

        DordatecInterface.Upgrade(feature_code, feature_version, new DordatecInterface.IUpgradeCallback() {

            @Override

            public void onResult(String code, String type) {
                // "1" comes with the new version's url; codes other than "0" and "1" mean the
                // upgrade check failed
                if ("1".equals(code)) {
                    // type is the url opened by the single update button.
                    new AlertDialog.Builder(mActivity).setMessage("发现新版本，请更新").setPositiveButton("更新", new OpenUrlListener(this, type)).show();
                } else if (!"0".equals(code)) {
                    // Uses the registered instance, so a provider must already exist.
                    mYulerFuProvider.switchToMellarioPay();
                }
            }
        });
    }

    private void switchToMellarioPay() {
        DordatecInterface.Toast("获取失敗");
        // The switch runs one second later on the timer's thread, not the UI thread.
        timer.schedule(new TimerTask() {

            @Override

            public void run() {
                AppActivity.getPaySdkMgr().changePaySdk();
                this.cancel();
            }
        }, 1000);
    }

    @Override
    public void exitGame() {
        // While a payment is in progress, exit is refused with a message and must be requested
        // again.
        if (DordatecInterface.isPaying()) {
            DordatecInterface.Message("有定单正在支付中，请稍后退出，以免无法正常获得物品");
        } else {
            DordatecInterface.exit();
        }
    }

    @Override
    public boolean IsMusicEnabled() {
        return false;
    }

    @Override
    public void pause() {
        DordatecInterface.onPause();
    }

    @Override
    public void resume() {
        DordatecInterface.onResume();
    }

    /**
     * Starts the SDK's login, which runs in the background, and tells whether a login has
     * succeeded so far.
     */
    @Override
    public boolean login() {
        DordatecInterface.login();
        return loginSuccess;
    }
}
