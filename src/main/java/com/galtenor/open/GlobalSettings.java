package com.galtenor.open;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalSettings {

    /**
     * Mutable public flags that any class can change at run time.
     */
    public static boolean USE_LEBIAN = true;
    public static boolean INSTALL_SHORTCUT = false;

    /**
     * Reloads both flags from the SDK's settings, kept in the preferences of the context that
     * SdkManager set up; a flag that was never saved keeps its value.
     */
    public static void refreshState() {
        SharedPreferences settings = BuildInfo.getIntance().getContext().getSharedPreferences("excl_lb_settings", Context.MODE_PRIVATE);
        USE_LEBIAN = settings.getBoolean("USE_LEBIAN", USE_LEBIAN);
        INSTALL_SHORTCUT = settings.getBoolean("INSTALL_SHORTCUT", INSTALL_SHORTCUT);
    }
}
