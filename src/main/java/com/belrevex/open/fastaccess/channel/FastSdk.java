/*
 * The game's entry points are all static. setLoginCallback, login, pay and the other account calls
 * use proxy without a null check, so onCreate must run before any of them. setLoginCallback should
 * also come before login. Each onCreate starts the network check and init again.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.impl.belrevex.BelrevexChannelInterfaceImpl;

import java.util.Map;

/**
 * The game's entry to the SDK. onCreate makes the channel implementation and its proxy once; every
 * other call is handed to that proxy. Lifecycle calls that come before onCreate are dropped.
 */
public class FastSdk {
    /**
     * Static, so it outlives a recreated Activity. A second onCreate reuses it and only swaps
     * initCallback.
     */
    static ChannelInterfaceProxy proxy;

    public static void onCreate(Activity activity, InitCallback initCallback) {
        // Runs on every onCreate even when proxy already exists, which refreshes the stored
        // application context. The settings are parsed only the first time.
        BuildPackageInfo buildPackageInfo = OldProcessApplicationImpl.getBuildPackageInfo(activity);
        if (proxy == null) {
            AbstractChannelInterfaceImpl impl = new BelrevexChannelInterfaceImpl();
            // Both fields are set before the proxy is built, so any call made through the proxy
            // finds them.
            impl.buildPackageInfo = buildPackageInfo;
            impl.parms = buildPackageInfo.getParms();
            proxy = new ChannelInterfaceProxyUnion(impl);
        }
        // Sits outside the null check, so each onCreate replaces the init callback and runs
        // checkNetworkAndInit again. Init results go to the latest callback.
        proxy.actualImpl.initCallback = initCallback;
        proxy.checkNetworkAndInit(activity);
    }

    public static void setLoginCallback(LoginCallback loginCallback) {
        // Must come after onCreate. Set it before login, because until then the proxy hands the
        // channel a null callback.
        proxy.setLoginCallback(loginCallback);
    }

    public static ChannelInfo getChannelInfo() {
        return proxy.getChannelInfo();
    }

    public static void login(Activity activity, Object customParams) {
        proxy.login(activity, customParams);
    }

    public static void logout(Activity activity, Object customParams) {
        proxy.logout(activity, customParams);
    }

    public static void pay(Activity activity, PayParams payParams, PayCallback payCallback) {
        // A refusal because payment is closed or nobody is logged in comes back through
        // payCallback, not as an exception.
        proxy.pay(activity, payParams, payCallback);
    }

    public static void exit(Activity activity, Object customParams, ExitCallback exitCallback) {
        proxy.exit(activity, customParams, exitCallback);
    }

    public static void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean checkAdult) {
        proxy.getRealNameAuth(activity, callBack, checkAdult);
    }

    public static void setUserExtData(Activity activity, Map<String, String> data) {
        proxy.setUserExtData(activity, data);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (proxy != null) {
            proxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Intent intent) {
        if (proxy != null) {
            proxy.onNewIntent(intent);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        if (proxy != null) {
            proxy.onSaveInstanceState(outState);
        }
    }

    public static void onBackPressed() {
        if (proxy != null) {
            proxy.onBackPressed();
        }
    }

    public static void onStart(Activity activity) {
        if (proxy != null) {
            proxy.onStart(activity);
        }
    }

    public static void onRestart(Activity activity) {
        if (proxy != null) {
            proxy.onRestart(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (proxy != null) {
            proxy.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (proxy != null) {
            proxy.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        if (proxy != null) {
            proxy.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (proxy != null) {
            proxy.onDestroy(activity);
        }
    }
}
