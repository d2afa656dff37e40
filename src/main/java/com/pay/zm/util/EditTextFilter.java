/*
 * Limits an EditText with Android's LengthFilter and shows a toast when a weighted count of the
 * input would pass the limit; the two helpers supply that weight.
 */
package com.pay.zm.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

public class EditTextFilter {

	/**
	 * Shared across all installed filters, so repeated warnings reuse one toast and just change
	 * its text.
	 */
	private static Toast mToast;
	
	public static void lengthFilter(final Context context, EditText et, final int max_length, final String err_msg){
		
		InputFilter[] filters={new InputFilter.LengthFilter(max_length){

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// 处理中文问题
				int charNum = getChineseNum(source.toString()) / 2;
				// Example: "中a1" gives 2/2 = 1 plus 2 for the letter and digit, so 3; other
				// symbols weigh 0.
				charNum += getCharacterNum(source.toString());
				if (charNum + dest.length() > max_length) {
					if (mToast == null) {
						mToast = Toast.makeText(context, err_msg, Toast.LENGTH_SHORT);
					} else {
						mToast.setText(err_msg);
					}
					mToast.show();
				}
				// The warning never blocks input; truncation is by plain char count.
				return super.filter(source, start,end, dest, dstart, dend);
			}
	        
        }};
		et.setFilters(filters);
	}
	
	public static int getChineseNum(String s) {

		int num = 0;

		// 中文正则

		String chinese = "[\u0391-\uFFE5]";

		for (int i = 0; i < s.length(); i++)

		{

			// 获取一个字符

			String temp = s.substring(i, i + 1);

			if (temp.matches(chinese)) {

				// 中文字符长度为2

				num += 2;

			}

		}

		return num;

	}

	public static int getCharacterNum(String str) {
		int num = 0;
		int len = str.length();
		for (int i = 0; i < len; i++) {// 判断每个字符属于什么
			char chr = str.charAt(i);
			// 数字和英文字母计数
			if ((chr >= 48 && chr <= 57) || (chr >= 65 && chr <= 90)
					|| (chr >= 97 && chr <= 122)) {
				num++;
			}
				
		}
		return  num;
	}
}
