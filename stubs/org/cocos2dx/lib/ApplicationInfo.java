/*
 * Stand-in for the Cocos2d-x engine's application info, which no registry serves: it reads the
 * app's manifest meta-data.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationInfo {
    /** The manifest's meta-data value for the key, as a string; null where there is none. */
    public static String getInfoByKey(String key) {
        Context context = Cocos2dxActivity.getContext();
        try {
            Object value = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
