package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad-attribution SDK's AppLog, with the members that TouTiaoUtil looks up by
 * reflection. Each call (here and in GameReportHelper) is printed and kept in CALLS.
 */
public class AppLog {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    static void record(String call) {
        System.out.println("AppLog " + call);
        CALLS.add(call);
    }

    public static void setEnableLog(boolean enable) {
        record("setEnableLog(" + enable + ")");
    }

    public static void init(Context context, InitConfig config) {
        record("init(" + config + ")");
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3(" + event + "," + params + ")");
    }
}
