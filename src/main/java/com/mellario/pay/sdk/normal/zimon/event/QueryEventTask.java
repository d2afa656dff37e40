/*
 * Runs QueryEvent's blocking query on its own thread and passes the value, possibly null, to the
 * listener.
 */
package com.mellario.pay.sdk.normal.zimon.event;

class QueryEventTask implements Runnable {
	final QueryEvent outerEvent;

	QueryEventTask(QueryEvent outer) {
		outerEvent = outer;
	}

	@Override
	public void run() {
		outerEvent.resultListener.queryCallBack(outerEvent.query(outerEvent.context));
	}
}
