/*
 * A final class with one private Context field, fixed at null.
 */
package com.galtenor.kxqp.sdk;

import android.content.Context;

public final class ContextHolder {

    private final Context context = null;
}
