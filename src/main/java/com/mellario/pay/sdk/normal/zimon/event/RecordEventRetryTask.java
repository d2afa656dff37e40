/*
 * Drains RecordEvent's queue in order by calling send with isDirective true, keeping an event at
 * the head until the plugin accepts it.
 */
package com.mellario.pay.sdk.normal.zimon.event;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;

class RecordEventRetryTask implements Runnable {
	final RecordEventReceiver outer;
	final Context context;
	/**
	 * Counts refusals for the whole run, not per event; once it reaches zero, the remaining events
	 * stay queued.
	 */
	int retryCount = 32;
	
	RecordEventRetryTask(RecordEventReceiver recordEventReceiver, Context context) {
		outer = recordEventReceiver;
		this.context = context;
	}
	@Override
	/**
	 * Sends the queued events in order; one the plugin refuses is tried again, retryCount times in
	 * all.
	 */
	public void run() {
		while (retryCount > 0) {
			HashMap<String, Object> event;
			synchronized (RecordEvent.eventQueue) {
				event = RecordEvent.eventQueue.peek();
			}
			if (event == null) {
				return;
			}
			if (outer.outerEvent.send(event, context, true) == RecordEvent.ERRORCODE_OK) {
				synchronized (RecordEvent.eventQueue) {
					RecordEvent.eventQueue.remove(event);
				}
			} else {
				retryCount--;
				// Waits 100 ms before trying the same head event again; an accepted event moves
				// straight on.
				SystemClock.sleep(100);
			}
		}
	}
}
