/*
 * Fetches an app string resource by name through the application context from
 * OldProcessApplicationImpl, so callers need no Context of their own.
 */
package com.belrevex.sdk.common;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;

/**
 * 按名字读取应用的字符串资源
 */
public class RStrings {
    /**
     * The key itself when the app has no string of that name.
     */
    public static String get(String key) {
        Context context = OldProcessApplicationImpl.getContext();
        // getIdentifier returns 0 when no string resource has that name, and that 0 is what
        // triggers the fallback to the key.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
