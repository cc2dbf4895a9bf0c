/*
 * Reads the screen size, RAM and external-storage figures from the platform and returns each one
 * as a string, so callers can put them straight into a report.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

/**
 * 设备信息，供 BI 心跳上报
 */
public class SysUtil {
    /**
     * "widthxheight" in pixels.
     */
    public static String getRatio(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 display gives "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * {total, free} in bytes.
     */
    public static String[] getMemoryInfo(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills info in place. totalMem is the device's RAM and availMem is what the
        // system currently reports as free.
        am.getMemoryInfo(info);
        return new String[]{String.valueOf(info.totalMem), String.valueOf(info.availMem)};
    }

    /**
     * The external storage's size in bytes: type 0 total, 1 free.
     */
    public static String getSDCardMemory(Activity activity, int type) {
        // Statistics are taken for the root of the primary external storage.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Any type other than 0, not just 1, returns the available bytes.
        return String.valueOf(type == 0 ? stat.getTotalBytes() : stat.getAvailableBytes());
    }
}
