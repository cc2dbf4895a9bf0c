/*
 * Carries the same three events as callback.LoginCallback but passes customParams back.
 * AbstractChannelInterfaceImpl stores one of these in loginCallback through its four-argument
 * applicationInit.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * Old two-argument login callback, kept for channels that still pass one to their implementation.
 */
public interface LoginCallback {
    void onLoginSuccess(UserLoginResponse userLoginResponse, Object customParams);

    void onLoginFailed(String desc, Object customParams);

    void onLogout(Object... args);
}
