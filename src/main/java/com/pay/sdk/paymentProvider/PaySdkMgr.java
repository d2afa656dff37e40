package com.pay.sdk.paymentProvider;

import android.app.Activity;

/**
 * The game's pay SDK manager: it holds the current provider, YulerFuProvider first, then
 * ZPayProvider once changePaySdk moves it on.
 */
public class PaySdkMgr {

    private volatile PaymentProvider provider;

    public PaySdkMgr(Activity activity) {
        YulerFuProvider.mActivity = activity;
        provider = new YulerFuProvider();
    }

    public PaymentProvider getProvider() {
        return provider;
    }

    public void changePaySdk() {
        provider = new ZPayProvider();
        provider.initialize();
    }
}
