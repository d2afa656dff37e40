/*
 * A broadcast receiver that holds an update-query callback and a context; its native onReceive
 * handles each broadcast it receives.
 */
package com.galtenor.kxqp.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 升級廣播接收器
 */
final class UpdateQueryReceiver extends BroadcastReceiver {

    final IQueryUpdateCallback callback;
    final Context context;

    UpdateQueryReceiver(IQueryUpdateCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final native void onReceive(Context context, Intent intent);
}
