/*
 * Manifest-driven helpers for the payment code. isTestEnvironment reports test mode when the
 * ZMTestPayEnv meta-data key exists, reading the package through
 * ZmPlatform.getInstance().getContext(). getMerchantId and getMerchantPwd each consult it to pick
 * one of two fixed strings. getAppId and isPortrait behave like their ConfigurationTools
 * counterparts, but getAppId uses the context passed in.
 */
package com.pay.zm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class Tools
{
    private static final String META_DATA_AppId="ZMAppId";
    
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
                   String appId=null;
                    appId = bundle.getString(META_DATA_AppId);
                    // Three characters are dropped; a missing key or a shorter value throws, is
                    // logged, and yields null.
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
     * 判断当前是否是竖屏方向
     * 
     * @param context
     * @return 是竖屏返回true,否则返回false
     */
    public static boolean isPortrait(Context context)
    {
        boolean isPort = false;
        Configuration config = context.getResources().getConfiguration();
        // Undefined orientation also counts as portrait.
        if (config.orientation != Configuration.ORIENTATION_LANDSCAPE)
        {
            isPort = true;
        }
        return isPort;
    }

    public static boolean isTestEnvironment() {
        // 判断工程的AndroidManifest.xml文件的meta-data标签中是否有配置ZMTestPayEnv参数
        ApplicationInfo appInfo = null;
        try {
            // Any failure, including a null context or an unknown package, is treated as
            // production.
            appInfo = ZmPlatform.getInstance().getContext()
                    .getPackageManager()
                    .getApplicationInfo(ZmPlatform.getInstance().getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return false; // 获取应用信息失败，返回false
        }

        // Only presence counts: any value, even false or 0, selects test mode.
        Object env = appInfo.metaData == null ? null : appInfo.metaData.get("ZMTestPayEnv");

        if (env == null) {
            return false; // ZMTestPayEnv参数没有配置，走生产环境
        }

        // ZMTestPayEnv参数已经配置,走开发环境
        return true;
    }

    public static String getMerchantId() {

        String tmp = null;

        // The manifest is read again on every call; nothing is cached.
        if (isTestEnvironment()) {
            tmp = "YOUR_TEST_MERCHANT_ID";
        } else {
            tmp = "YOUR_MERCHANT_ID";
        }
        return tmp;
    }

    public static String getMerchantPwd() {
        String tmp = null;

        if (isTestEnvironment()) {
            tmp = "YOUR_TEST_MERCHANT_PASSWORD";
        } else {
            tmp = "YOUR_MERCHANT_PASSWORD";
        }
        return tmp;
    }

}
