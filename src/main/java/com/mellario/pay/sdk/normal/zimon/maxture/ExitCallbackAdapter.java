/*
 * Adapts the pay plugin's exit callback to EpsAppExit, so the plugin's gameExit call reaches the
 * app's appExit.
 */
package com.mellario.pay.sdk.normal.zimon.maxture;

import com.mellario.pay.maxture.interfaces.MaxturePayExit;

final class ExitCallbackAdapter implements MaxturePayExit {

		final MaxtureHelper helper;
		final EpsAppExit exit;

		ExitCallbackAdapter(MaxtureHelper helper, EpsAppExit mEpsAppExit) {
			this.helper = helper;
			this.exit = mEpsAppExit;
		}

		@Override
		public final void gameExit() {
			exit.appExit();
		}
	}
