/*
 * Receives the result of a real-name or adult check; the belrevex channel calls onFail itself when
 * nobody is logged in.
 */
package com.belrevex.open.fastaccess.channel.callback;

/**
 * 实名认证查询回调
 */
public interface RealNameAuthCallBack {
    void onSuccess(Boolean isRealNameOrAdult, Integer realNameType, String reason);

    void onFail(String reason);

    void notSupport();
}
