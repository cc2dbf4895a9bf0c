/*
 * Forwards game events (init, login, logout, register, purchase, level-up, role creation, resume
 * and pause) to the applog analytics SDK, reaching it only through reflection, so this class
 * compiles and runs without that SDK on the classpath. init must run first, because it fills the
 * three static class fields that every later call looks methods up on. Each reporting method
 * resolves its SDK method by name on every call and catches failures into a log line, so a missing
 * SDK or a call before init is only logged. Custom events go through onEventV3, which parses a
 * JSON string before handing it over.
 */
package com.belrevex.open.fastaccess.channel.impl.belrevex;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条报送，通过反射调用 com.bytedance.applog
 */
public class TouTiaoUtil {
    /**
     * Stays null until init loads it; a null field makes the later getMethod calls throw inside
     * their catch-all handlers, so the event is only logged.
     */
    private static Class appLog = null;
    private static Class gameReportHelper = null;
    private static Class uriConfig = null;

    public static void init(Context context, ChannelInfo channelInfo) {
        // This parse is outside the try, so malformed extend info reaches the caller; none reads as empty.
        com.alibaba.fastjson.JSONObject extend = JSON.parseObject(channelInfo.getExtendInfo());
        if (extend == null) {
            extend = new com.alibaba.fastjson.JSONObject();
        }
        //媒体名称
        String channel = extend.getString("touTiaoChannel");
        //APPkey
        String aid = extend.getString("touTiaoAid");
        String appName = extend.getString("touTiaoAppName");
        //渠道ID
        if(TextUtils.isEmpty(channel)) {
            // Channel falls back in order: touTiaoChannel, then the BI channel, then channel and
            // id joined, e.g. "abc" and 12 give "abc_12".
            channel = channelInfo.getBiChannel();
        }
        if(TextUtils.isEmpty(channel)) {
            channel = channelInfo.getChannel() + "_" + channelInfo.getId();
        }

        LogUtil.i("头条报送初始化,touTiaoChannel:"+channel+",touTiaoAid"+aid);
        try {
            appLog = Class.forName("com.bytedance.applog.AppLog");
            gameReportHelper = Class.forName("com.bytedance.applog.GameReportHelper");
            uriConfig = Class.forName("com.bytedance.applog.util.UriConfig");
            Class initConfigClass = Class.forName("com.bytedance.applog.InitConfig");
            Constructor initConfigConstructor = initConfigClass.getConstructor(String.class, String.class);
            Object initConfig = initConfigConstructor.newInstance(aid, appName);
            Method setUriConfigMethod = initConfigClass.getMethod("setUriConfig", int.class);
            // DEFAULT is a static field, so the class passed as receiver is ignored; its value
            // feeds the int parameter of setUriConfig.
            setUriConfigMethod.invoke(initConfig, uriConfig.getField("DEFAULT").get(uriConfig));
            Method setEnablePlayMethod = initConfigClass.getMethod("setEnablePlay", boolean.class);
            setEnablePlayMethod.invoke(initConfig, true);
            Method setEnableLogMethod = appLog.getMethod("setEnableLog", boolean.class);
            // Static SDK methods take a null receiver; this turns the SDK's own logging off before
            // init.
            setEnableLogMethod.invoke(null, false);

            // Using the runtime class of the built config makes the looked-up signature match
            // InitConfig exactly.
            Method init = appLog.getMethod("init", Context.class, initConfig.getClass());
            init.invoke(null, context, initConfig);

            LogUtil.i("头条报送初始化,end---------");
        }catch (Throwable e) {
            LogUtil.i("头条报送初始化出错---------"+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void login(String method, String uid, boolean isSuccess) {
        LogUtil.i("头条报送,login -----------" + method+","+uid+","+isSuccess);
        try {
            Method onEventLogin = gameReportHelper.getMethod("onEventLogin", String.class, boolean.class);
            onEventLogin.invoke(null, method, isSuccess);
        }catch (Throwable e) {
            LogUtil.i("头条报送,login出错---------" + e.getMessage());
            try {
                JSONObject extra = new JSONObject();
                extra.put("action", method);
                extra.put("issuccess", isSuccess);
                extra.put("uid", uid);
                onEventV3(method, extra.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void loginOut() {
        try {
            JSONObject extra = new JSONObject();
            extra.put("action", "loginOut");
            onEventV3("loginOut", extra.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public static void register(String method, boolean isSuccess) {
        LogUtil.i("头条报送,register-----------" + method+","+isSuccess);
        try {
            Method onEventRegister = gameReportHelper.getMethod("onEventRegister", String.class, boolean.class);
            onEventRegister.invoke(null, method, isSuccess);
        }catch (Throwable e) {
            LogUtil.i("头条报送,register出错---------" + e.getMessage());
        }
    }

    public static void pay(PayParams payParams, boolean isSuccess) {
        LogUtil.i("头条报送,setPurchase-----------" + JSON.toJSONString(payParams)+";isSuccess="+isSuccess);
        try {
            Method onEventPurchase = gameReportHelper.getMethod("onEventPurchase", String.class, String.class, String.class, int.class, String.class, String.class, boolean.class, int.class);
            // Item name fills both name and type, count is fixed at 1, and an integer amount is
            // divided with truncation, e.g. 1999 becomes 19.
            onEventPurchase.invoke(null, payParams.getItemName(), payParams.getItemName(), payParams.getItemId(), 1, "unknow", "unknow", isSuccess, payParams.getAmount()/100);
        }catch (Throwable e) {
            LogUtil.i("头条报送,setPurchase出错---------"+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void levelUpate(String level) {
        LogUtil.i("头条报送,levelUpate-----------" + level);
        try {
            Method onEventUpdateLevel = gameReportHelper.getMethod("onEventUpdateLevel", int.class);
            // A non-numeric level throws NumberFormatException, which is caught here, so no event
            // is sent.
            onEventUpdateLevel.invoke(null, Integer.parseInt(level));
        }catch (Throwable e) {
            LogUtil.i("头条报送,levelUpate出错---------"+e.getMessage());
        }
    }

    public static void CreateGameRole(String roleId) {
        LogUtil.i("头条报送,CreateGameRole-----------roleId="+roleId);
        try {
            Method onEventCreateGameRole = gameReportHelper.getMethod("onEventCreateGameRole", String.class);
            onEventCreateGameRole.invoke(null, roleId);
        }catch (Throwable e) {
            LogUtil.i("头条报送,CreateGameRole出错---------"+e.getMessage());
        }
    }

    public static void isResume(Context context, boolean isResume) {
        LogUtil.i("头条报送,"+(isResume?"onResume":"onPause"));
        try {
            JSONObject extra = new JSONObject();
            extra.put("action", isResume ? "onResume": "onPause");
            // The event name and its action field are the same string, onResume or onPause.
            onEventV3(isResume ? "onResume": "onPause", extra.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public static void onEventV3(String actionName, String jsonStr) {
        LogUtil.i("头条报送,onEventV3-----------");
        try {
            // Malformed jsonStr throws here and is caught below, so nothing reaches the SDK.
            JSONObject jsonObject = new JSONObject(jsonStr);
            Method onEventV3 = appLog.getMethod("onEventV3", String.class, JSONObject.class);
            onEventV3.invoke(null, actionName, jsonObject);
        }catch (Throwable e) {
            LogUtil.i("头条报送,onEventV3,"+actionName+"出错---------"+e.getMessage());
        }
    }
}
