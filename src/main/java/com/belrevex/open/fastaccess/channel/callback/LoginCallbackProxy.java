/*
 * One static implementation reference is shared across all proxies. Until setContext has run,
 * results still reach the game but userLoginResponse is not recorded, so ChannelInterfaceProxy.pay
 * refuses as not logged in.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/**
 * Wraps the game's login callback: keeps the implementation's userLoginResponse current (set on
 * success, cleared on logout), then hands each result on.
 */
public class LoginCallbackProxy implements LoginCallback {
    /**
     * Static, so every proxy, old or new, writes to the latest implementation passed to
     * setContext.
     */
    private static AbstractChannelInterfaceImpl actualImpl;
    private final LoginCallback callback;

    public LoginCallbackProxy(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Called once the init config is in: from then on results reach this implementation.
     */
    public static void setContext(AbstractChannelInterfaceImpl impl, String initConfig) {
        actualImpl = impl;
    }

    @Override
    public void onLoginSuccess(UserLoginResponse userLoginResponse) {
        if (actualImpl != null) {
            // Recorded before the game's callback runs, so a pay call made from inside
            // onLoginSuccess already sees the login.
            actualImpl.userLoginResponse = userLoginResponse;
        }
        callback.onLoginSuccess(userLoginResponse);
    }

    @Override
    public void onLoginFailed(String desc) {
        callback.onLoginFailed(desc);
    }

    @Override
    public void onLogout(Object... args) {
        if (actualImpl != null) {
            // Cleared before the game hears of the logout, so pay refuses from that point on.
            actualImpl.userLoginResponse = null;
        }
        callback.onLogout(args);
    }
}
