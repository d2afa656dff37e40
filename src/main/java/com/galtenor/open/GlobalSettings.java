package com.galtenor.open;

public class GlobalSettings {

    /**
     * Mutable public flags that any class can change at run time.
     */
    public static boolean USE_LEBIAN = true;
    public static boolean INSTALL_SHORTCUT = false;

    public static native void refreshState();
}
