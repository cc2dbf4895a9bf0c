/*
 * Each channel call goes to HLAccountSDK.instance or to a dialog. On the way back, the event is
 * recorded through TouTiaoUtil before the result reaches the callback given in. Login results go
 * back through the LoginCallbackProxy that ChannelInterfaceProxy supplies, which keeps
 * userLoginResponse current. pay and getRealNameAuth read that field, and pay reads payCallback as
 * the proxy set it just before.
 */
package com.belrevex.open.fastaccess.channel.impl.belrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.sdk.account.HLAccountSDK;
import com.belrevex.sdk.common.RStrings;

import java.util.Map;

/**
 * The belrevex channel: its account SDK (HLAccountSDK) logs in, checks real names and sends orders,
 * and TouTiaoUtil reports what happens.
 */
public class BelrevexChannelInterfaceImpl extends AbstractChannelInterfaceImpl {
    /**
     * Passed as the method name in every TouTiaoUtil register and login report.
     */
    private static final String LOGIN_METHOD = "device";

    @Override
    public void applicationInit(Context context) {
        // Gives the account SDK the package settings before anything else uses it. Init then
        // reports success with an empty message, without a check of its own.
        HLAccountSDK.instance.buildPackageInfo = buildPackageInfo;
        TouTiaoUtil.init(context, getChannelInfo());
        initCallback.onInitSuccess("");
    }

    @Override
    public void login(Activity activity, Object customParams, final LoginCallback callback) {
        HLAccountSDK.instance.login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserLoginResponse userLoginResponse) {
                // String.valueOf of a null Long gives the text "null" rather than throwing.
                String uid = String.valueOf(userLoginResponse.getUid());
                // Boolean.TRUE.equals is false for a missing or non-Boolean isNew, so only a real
                // true counts as a new account. getExtendInfo itself must not return null.
                if (Boolean.TRUE.equals(userLoginResponse.getExtendInfo().get("isNew"))) {
                    // For a new account, registration is reported before the login report.
                    TouTiaoUtil.register(LOGIN_METHOD, true);
                }
                TouTiaoUtil.login(LOGIN_METHOD, uid, true);
                // The reports come first, then callback, which records the login through
                // LoginCallbackProxy.
                callback.onLoginSuccess(userLoginResponse);
            }

            @Override
            public void onLoginFailed(String desc) {
                // A failed login is reported with no user id.
                TouTiaoUtil.login(LOGIN_METHOD, null, false);
                callback.onLoginFailed(desc);
            }

            @Override
            public void onLogout(Object... args) {
                // A logout raised by the account SDK skips TouTiaoUtil.loginOut and goes straight
                // to callback.
                callback.onLogout(args);
            }
        });
    }

    @Override
    public void logout(Activity activity, Object customParams, LoginCallback callback) {
        TouTiaoUtil.loginOut();
        // No account SDK call is made here. Calling onLogout with no arguments is what clears
        // userLoginResponse through LoginCallbackProxy.
        callback.onLogout();
    }

    @Override
    public void pay(Activity activity, final PayParams payParams) {
        // Copied into a final local so the anonymous callback reports to the payCallback set for
        // this pay, even if a later pay replaces the field.
        final PayCallback callback = payCallback;
        // When called through ChannelInterfaceProxy.pay, userLoginResponse is non-null here,
        // because the proxy refuses otherwise.
        HLAccountSDK.instance.order(activity, userLoginResponse, payParams, new PayCallback() {
            @Override
            public void onSuccess(String message) {
                TouTiaoUtil.pay(payParams, true);
                callback.onSuccess(message);
            }

            @Override
            public void onFail(String message) {
                TouTiaoUtil.pay(payParams, false);
                callback.onFail(message);
            }
        });
    }

    @Override
    public void exit(Activity activity, Object customParams, final ExitCallback exitCallback) {
        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setMessage(RStrings.get("Key_Exit_Message"));
        // Only the positive button reaches exitCallback. Cancel, Back or a touch outside just
        // closes the dialog, and nothing is reported.
        ab.setPositiveButton(RStrings.get("Key_Exit"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitCallback.onExitSuccess("");
            }
        });
        ab.setNegativeButton(RStrings.get("Key_Cancel"), null);
        ab.show();
    }

    @Override
    public void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean checkAdult) {
        // Checked here rather than in the proxy, so a missing login comes back through onFail and
        // never reaches the account SDK.
        if (userLoginResponse == null) {
            callBack.onFail(RStrings.get("Key_Not_Login"));
        } else {
            HLAccountSDK.instance.queryRealName(activity, userLoginResponse, checkAdult, callBack);
        }
    }

    @Override
    public void setUserExtData(Activity activity, Map<String, String> data) {
        String action = data.get("ACTION");
        LogUtil.i("setUserExtData: " + action);
        // Only createRole and levelUp are reported; any other ACTION, including null, is only
        // logged. ROLE_ID and ROLE_LEVEL are passed on as strings and may be null.
        if ("createRole".equals(action)) {
            TouTiaoUtil.CreateGameRole(data.get("ROLE_ID"));
        } else if ("levelUp".equals(action)) {
            TouTiaoUtil.levelUpate(data.get("ROLE_LEVEL"));
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Reports resume and pause to TouTiaoUtil. ChannelInterfaceProxy has already updated its
        // pause flag before either hook runs.
        TouTiaoUtil.isResume(activity, true);
    }

    @Override
    public void onPause(Activity activity) {
        TouTiaoUtil.isResume(activity, false);
    }
}
