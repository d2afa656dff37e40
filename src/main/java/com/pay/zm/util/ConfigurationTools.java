/*
 * Reads manifest meta-data values and the screen orientation. Both getters fetch ApplicationInfo
 * with GET_META_DATA and read one string key. They return null when the meta-data bundle is absent
 * or when any exception is thrown, and such an exception is logged under the "[Tools]" tag.
 * getAppId strips a prefix from the value, while getMerchantId returns it as stored, or null if
 * the key is missing.
 */
package com.pay.zm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class ConfigurationTools
{
    private static final String META_DATA_AppId="ZMAppId";
    private static final String META_DATA_MerchantId="ZMMerchantId";
    
    private static final String tag = "[Tools]";
    
    /**获取当前的appid值
     * 
     */
    public static String getAppId(Context context)
    {
        Bundle bundle = null;
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (null != info)
            {
                bundle = info.metaData;
                if (null != bundle)
                {
                	String appId = null;
                	appId = bundle.getString(META_DATA_AppId);
                    // Drops the first three characters, so "abc123" becomes "123"; a missing key
                    // or a shorter value throws here and ends as a logged null return.
                    appId = appId.substring(3);
                    return appId;
                }
            }
        }
        catch (Exception e)
        {
            Log.e(tag, e.getLocalizedMessage(), e);
        }

        return null;
}
    
    /**
     * 获取配置文件中的MerchantId值
     * @param context
     * @return
     */
    public static String getMerchantId(Context context)
    {
        Bundle bundle = null;
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (null != info)
            {
                bundle = info.metaData;
                if (null != bundle)
                {
                	String oemId = null;
                    oemId = bundle.getString(META_DATA_MerchantId);
                    return oemId;
                }
            }
        }
        catch (Exception e)
        {
            Log.e(tag, e.getLocalizedMessage(), e);
        }

        return null;
    }
    
    
    /**
     * 判断当前是否是竖屏方向
     * 
     * @param context
     * @return 是竖屏返回true,否则返回false
     */
    public static boolean isPortrait(Context context)
    {
        boolean isPort = false;
        Configuration config = context.getResources().getConfiguration();
        // Any orientation other than landscape, including undefined, counts as portrait.
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE)
        {
            isPort = true;
        }
        return isPort;
    }
}
