package com.mellario.pay.maxture;

import android.app.Activity;

/**
 * Stand-in for the Maxture pay plugin's activity: a billing service, not rebuilt.
 */
public class MaxturePayActivity extends Activity {
}
