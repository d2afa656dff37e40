/*
 * A thread that holds the Context it was built with, for use by its native run body.
 */
package com.galtenor.kxqp.sdk;

import android.content.Context;

/**
 * 後台線程
 */
final class BackgroundThread extends Thread {

    final Context context;

    BackgroundThread(Context context) {
        this.context = context;
    }

    @Override
    public final native void run();
}
