/*
 * Reads device identifiers and the app's version code through the application context that
 * OldProcessApplicationImpl last stored, so OldProcessApplicationImpl.getBuildPackageInfo must
 * have run before getIMEI or getUDID. getIMEI returns an empty string and getVersionCode returns
 * -1 when their lookup fails, rather than throwing.
 */
package com.belrevex.open.fastaccess.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;
import com.belrevex.open.fastaccess.channel.util.Strings;

import java.util.UUID;

/**
 * 设备信息，读自 OldProcessApplicationImpl 保存的应用 Context
 */
public class AccessHttpService {
    /**
     * "" when the device id can't be read (no READ_PHONE_STATE, or a newer Android).
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI() {
        // Catching Throwable also covers a null context, which is the case before any package
        // settings have been read.
        try {
            Context context = OldProcessApplicationImpl.getContext();
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * ANDROID_ID, or where there is none an id made once and kept in the app's preferences.
     */
    public static synchronized String getUDID() {
        Context context = OldProcessApplicationImpl.getContext();
        String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Strings.isNullOrEmpty(udid)) {
            SharedPreferences sp = context.getSharedPreferences("fastaccess", Context.MODE_PRIVATE);
            udid = sp.getString("udid", null);
            // The random id is made only once and then stored, so later calls on the same install
            // return the same value. Because the method is synchronized, two first calls cannot
            // store different ids.
            if (udid == null) {
                udid = UUID.randomUUID().toString();
                sp.edit().putString("udid", udid).apply();
            }
        }
        return udid;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // -1 marks a failed lookup, for example when the package manager cannot find the
            // package.
            return -1;
        }
    }
}
