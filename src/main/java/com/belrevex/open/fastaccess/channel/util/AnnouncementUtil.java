/*
 * Reads the announcement settings from the init config and, unless the type is 0, shows a dialog
 * that cannot be cancelled.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.sdk.common.RStrings;

/**
 * 公告：初始化配置的 value 中 announcementType 为 0 无公告，1 可关闭，2 不可关闭；announcement 为公告内容
 */
public class AnnouncementUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CLOSABLE = 1;

    /**
     * Shows the announcement that the init config names, if any. False when it can't be closed,
     * so that the game must not go on.
     */
    public static boolean checkAnnouncementType(Activity activity, String initConfig) {
        // The value field is itself JSON text, so it is parsed a second time.
        JSONObject value = JSON.parseObject(JSON.parseObject(initConfig).getString("value"));
        // getIntValue gives 0 for a missing key, so a config without announcementType shows no
        // dialog.
        int type = value.getIntValue("announcementType");
        if (type == TYPE_NONE) {
            return true;
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setTitle(RStrings.get("Key_Announcement"));
        ab.setMessage(value.getString("announcement"));
        ab.setCancelable(false);
        // Any type other than 0 and 1 gets no button, and because the dialog cannot be cancelled,
        // it then cannot be closed.
        if (type == TYPE_CLOSABLE) {
            ab.setPositiveButton(RStrings.get("Key_Confirm"), null);
        }
        ab.show();
        // For example, type 1 returns true after showing the dialog and type 2 returns false. show
        // does not block, so true means the game goes on while the dialog is still up.
        return type == TYPE_CLOSABLE;
    }
}
