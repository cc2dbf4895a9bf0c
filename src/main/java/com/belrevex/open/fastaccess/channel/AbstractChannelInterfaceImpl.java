/*
 * Base for a channel implementation. It holds the public fields that FastSdk,
 * ChannelInterfaceProxy and LoginCallbackProxy write into: the package settings, the callbacks and
 * the current login. It also declares the account, pay, real-name and exit calls that a channel
 * must supply. The three-argument and four-argument applicationInit overloads only store
 * callbacks, and channel setup belongs in the one-argument form. defaultMaintenance gives every
 * channel the same blocking dialog.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.sdk.common.RStrings;

import java.util.Map;

/**
 * A channel's implementation. FastSdk creates it, fills the package settings in, and reaches it
 * through ChannelInterfaceProxyUnion. The lifecycle methods do nothing unless a channel needs them.
 */
public abstract class AbstractChannelInterfaceImpl {
    public static final String SDK_VERSION = "1";
    /**
     * When this is non-null, ChannelInterfaceProxy.runGlThread posts work to it. While it is null,
     * that work runs at once on the caller's thread.
     */
    public Handler commonHandler;
    public InitCallback initCallback;
    public LoginCallback loginCallback;
    /**
     * ChannelInterfaceProxy.pay replaces this just before each call to pay, so a channel's pay
     * should read it at that moment, as BelrevexChannelInterfaceImpl does by copying it into a
     * local.
     */
    public PayCallback payCallback;
    public BuildPackageInfo buildPackageInfo;
    /**
     * FastSdk sets this to the same map object that buildPackageInfo.getParms returns, so a change
     * made through either reference is seen through both.
     */
    public Map<String, String> parms;
    public String initConfigResponse;
    /**
     * The current login, kept by LoginCallbackProxy; null while nobody is logged in.
     */
    public UserLoginResponse userLoginResponse;

    /**
     * Sets the channel up once the server's init config is in, then reports to initCallback.
     */
    public abstract void applicationInit(Context context);

    /**
     * Does no channel setup; it only stores the two callbacks. Setup belongs in the one-argument
     * applicationInit.
     */
    public void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
        this.initCallback = initCallback;
        this.payCallback = payCallback;
    }

    public void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
        // Calling the three-argument form first means a subclass that overrides it also sees this
        // call.
        applicationInit(context, initCallback, payCallback);
        this.loginCallback = loginCallback;
    }

    public abstract void login(Activity activity, Object customParams, com.belrevex.open.fastaccess.channel.callback.LoginCallback callback);

    public abstract void logout(Activity activity, Object customParams, com.belrevex.open.fastaccess.channel.callback.LoginCallback callback);

    /**
     * Sends the order and reports to payCallback.
     */
    public abstract void pay(Activity activity, PayParams payParams);

    public abstract void exit(Activity activity, Object customParams, ExitCallback exitCallback);

    /**
     * checkAdult: the answer tells whether the player is an adult, else whether he is real-named.
     */
    public abstract void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean checkAdult);

    public abstract void setUserExtData(Activity activity, Map<String, String> data);

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Shows the server's maintenance message. The game can't go on, so its one button closes it.
     */
    public void defaultMaintenance(final Context context, String msg) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setMessage(msg);
        // Not cancelable, so Back or a touch outside cannot dismiss the message and leave the game
        // running.
        ab.setCancelable(false);
        // The context passed in must be an Activity, because the button casts it in order to
        // finish it.
        ab.setPositiveButton(RStrings.get("Key_Exit"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });
        ab.show();
    }

    public ChannelInfo getChannelInfo() {
        // Needs buildPackageInfo, which FastSdk.onCreate assigns before it builds the proxy, so it
        // is set for any call that comes through the proxy.
        return buildPackageInfo.getChannelInfo();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onBackPressed() {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
