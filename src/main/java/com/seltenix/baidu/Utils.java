/*
 * Picks the SDK orientation from the current configuration: landscape only when the configuration
 * says landscape, otherwise portrait, including undefined.
 */
package com.seltenix.baidu;

import android.content.Context;
import android.content.res.Configuration;

import com.baidu.gamesdk.BDGameSDKSetting;

public class Utils {
	//屏幕方向：按当前配置取横屏或竖屏
	public static BDGameSDKSetting.Orientation getOrientation(Context context) {
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return BDGameSDKSetting.Orientation.LANDSCAPE;
		}
		return BDGameSDKSetting.Orientation.PORTRAIT;
	}
}
