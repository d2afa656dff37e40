/*
 * A Handler callback that keeps a ServiceManager and a Handler for its native handleMessage, which
 * decides how each message is handled.
 */
package com.galtenor.kxqp.sdk;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageHandler implements Handler.Callback {

    final ServiceManager manager;
    private final Handler handler;

    ServiceMessageHandler(ServiceManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public final native boolean handleMessage(Message message);
}
