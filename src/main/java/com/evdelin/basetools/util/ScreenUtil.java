/*
 * Static helpers: one scales a base size by an importance level, and the other reads the display
 * width through the activity held in BaseApplication.
 */
package com.evdelin.basetools.util;

import android.content.Context;
import android.view.WindowManager;

import com.evdelin.basetools.application.BaseApplication;

public class ScreenUtil
{
	
	/*
	 * 根据重要程度等级(0-9)缩放字体大小
	 * */
	
	//base应该是一个基准字体的大小，再按比例缩放

	public static double scaleByLevel(double base, int level){
		// Levels 0 to 9 map to factors 0.7 up to 1.3, e.g. base 20 at level 2 gives 16; any other
		// level returns base unchanged.
		switch (level) {
		case 0:
			base *= 0.7;
			break;
		case 1:
			base *= 0.75;
			break;
		case 2:
			base *= 0.8;
			break;
		case 3:
			base *= 0.85;
			break;
		case 4:
			base *= 0.9;
			break;
		case 5:
			base *= 0.95;
			break;
		case 6:
			base *= 1;
			break;
		case 7:
			base *= 1.1;
			break;
		case 8:
			base *= 1.2;
			break;
		case 9:
			base *= 1.3;
			break;
		default:
			break;
		}
		return base;
	}

	
	@SuppressWarnings("deprecation")
	public static int getScreenWidth()
	{
		// Needs BaseApplication.currentActivity to be set; otherwise this throws
		// NullPointerException.
		WindowManager wm = (WindowManager) BaseApplication.getCurrentActivity().getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

}
