/*
 * Runnable that runs SDK initialization and login on the instance held in
 * YulerFuProvider.mYulerFuProvider.
 */
package com.pay.sdk.paymentProvider;

class InitAppTask implements Runnable {

    final YulerFuProvider outer;

    InitAppTask(YulerFuProvider outer) {

        this.outer = outer;
    }

    public void run() {
        YulerFuProvider.mYulerFuProvider.initializeDordatecApp();
    }

}
