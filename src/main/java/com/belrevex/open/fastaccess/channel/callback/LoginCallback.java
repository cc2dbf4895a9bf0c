/*
 * The game registers this login callback through FastSdk.setLoginCallback, and
 * ChannelInterfaceProxy wraps it in LoginCallbackProxy before any channel calls it.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/**
 * 登录结果回调
 */
public interface LoginCallback {
    void onLoginSuccess(UserLoginResponse userLoginResponse);

    void onLoginFailed(String desc);

    void onLogout(Object... args);
}
