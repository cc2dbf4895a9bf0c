/*
 * Adds checks and bookkeeping on the way to actualImpl. pay refuses early when payment is closed
 * or nobody is logged in. setUserExtData records the zone and role ids and triggers push
 * registration before the channel sees the data. onPause and onResume flip the pause flag. Network
 * checking, init, push registration and BI sending are left to the subclass.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallbackProxy;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.sdk.common.RStrings;

import java.util.Map;

/**
 * Stands between FastSdk and the channel implementation: keeps the state that init, payment and
 * the BI reports share, and hands each call on to actualImpl.
 */
public abstract class ChannelInterfaceProxy {
    /**
     * Set once in the constructor. FastSdk also writes initCallback into the implementation
     * directly through this field.
     */
    final AbstractChannelInterfaceImpl actualImpl;
    boolean isNetworkOk = false;
    /**
     * Set from the init config's "payClose". While it is set, pay is refused.
     */
    volatile boolean payClose = false;
    /**
     * Set while the activity is paused. The BI heartbeat sends nothing meanwhile.
     */
    volatile boolean pause = false;
    /**
     * Both start as the empty string, and setUserExtData turns a missing key into the empty
     * string, so neither is ever null.
     */
    String ZONE_ID = "";
    String ROLE_ID = "";
    /**
     * Stays null until setLoginCallback runs, so login and logout hand the channel null if the
     * game never set a callback.
     */
    private LoginCallback loginCallback;

    ChannelInterfaceProxy(AbstractChannelInterfaceImpl actualImpl) {
        this.actualImpl = actualImpl;
    }

    protected abstract void checkNetworkAndInit(Context context);

    abstract void pushRegist(Context context, String serverId);

    public abstract void sendBIData(Context context, String metric, String jsonString, SendBICallback callback);

    public void setLoginCallback(LoginCallback loginCallback) {
        // Each callback the game sets is wrapped. The channel reports through the wrapper, so
        // actualImpl.userLoginResponse is updated before the game hears of the result, and pay and
        // getRealNameAuth depend on that field.
        this.loginCallback = new LoginCallbackProxy(loginCallback);
    }

    public ChannelInfo getChannelInfo() {
        return actualImpl.getChannelInfo();
    }

    /**
     * Runs on the game's thread through the handler that init made, or at once before init.
     */
    public void runGlThread(Runnable runnable) {
        // A posted runnable runs later, so the caller cannot count on its effects right after this
        // returns.
        if (actualImpl.commonHandler != null) {
            actualImpl.commonHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    void login(Activity activity, Object customParams) {
        actualImpl.login(activity, customParams, loginCallback);
    }

    void logout(Activity activity, Object customParams) {
        actualImpl.logout(activity, customParams, loginCallback);
    }

    void pay(Activity activity, PayParams payParams, PayCallback payCallback) {
        // Order matters: payClose is checked before the login, so when both conditions hold the
        // game sees Key_Pay_Close. On a refusal actualImpl.pay is never called and payCallback is
        // not stored.
        if (payClose) {
            payCallback.onFail(RStrings.get("Key_Pay_Close"));
        } else if (actualImpl.userLoginResponse == null) {
            payCallback.onFail(RStrings.get("Key_Not_Login"));
        } else {
            // Stored on the implementation just before pay, so the channel reports to this call's
            // callback and not to an earlier one.
            actualImpl.payCallback = payCallback;
            actualImpl.pay(activity, payParams);
        }
    }

    void exit(Activity activity, Object customParams, ExitCallback exitCallback) {
        actualImpl.exit(activity, customParams, exitCallback);
    }

    void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean checkAdult) {
        actualImpl.getRealNameAuth(activity, callBack, checkAdult);
    }

    void setUserExtData(Activity activity, Map<String, String> data) {
        // A missing or null ZONE_ID or ROLE_ID becomes the empty string.
        ZONE_ID = data.get("ZONE_ID") == null ? "" : data.get("ZONE_ID");
        ROLE_ID = data.get("ROLE_ID") == null ? "" : data.get("ROLE_ID");
        // SERVER_ID may be null here. pushRegist receives it as it is, and runs before the
        // channel's own setUserExtData.
        pushRegist(activity, data.get("SERVER_ID"));
        actualImpl.setUserExtData(activity, data);
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        actualImpl.onActivityResult(activity, requestCode, resultCode, data);
    }

    void onNewIntent(Intent intent) {
        actualImpl.onNewIntent(intent);
    }

    void onSaveInstanceState(Bundle outState) {
        actualImpl.onSaveInstanceState(outState);
    }

    void onBackPressed() {
        actualImpl.onBackPressed();
    }

    void onStart(Activity activity) {
        actualImpl.onStart(activity);
    }

    void onRestart(Activity activity) {
        actualImpl.onRestart(activity);
    }

    void onResume(Activity activity) {
        // The flag is cleared before the channel's onResume runs and set before its onPause runs,
        // so it changes even if the channel's hook throws.
        pause = false;
        actualImpl.onResume(activity);
    }

    void onPause(Activity activity) {
        pause = true;
        actualImpl.onPause(activity);
    }

    void onStop(Activity activity) {
        actualImpl.onStop(activity);
    }

    void onDestroy(Activity activity) {
        actualImpl.onDestroy(activity);
    }

    public interface ApplicationInitCallback {
        void execute();
    }
}
