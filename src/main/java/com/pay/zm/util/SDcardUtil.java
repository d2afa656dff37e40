/*
 * Reports whether external storage is mounted; isSDAvailable just returns isSDMounted's result, so
 * read-only mounted storage counts as unavailable.
 */
package com.pay.zm.util;

import android.os.Environment;

public class SDcardUtil 
{

	/**
	 * SD卡是否可用
	 * 
	 * @return
	 */
	public static boolean isSDAvailable() 
	{
		if (isSDMounted()) 
		{
			return true;
		}
		return false;

	}
	
	public static boolean isSDMounted()
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))    
		{    
			return true;
		}
		else
		{
			return false;
		}
	}

}
