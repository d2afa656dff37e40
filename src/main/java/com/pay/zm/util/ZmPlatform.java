package com.pay.zm.util;

import android.content.Context;

/**
 * The ZM platform: one per process, holding the application context that Tools reads the
 * manifest through.
 */
public class ZmPlatform
{
    private static ZmPlatform instance = null;
    private Context context = null;

    public static ZmPlatform getInstance()
    {
        if (instance == null)
        {
            instance = new ZmPlatform();
        }
        return instance;
    }

    public void init(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public Context getContext()
    {
        return context;
    }
}
