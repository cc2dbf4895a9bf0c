/*
 * Receives one pay outcome. ChannelInterfaceProxy calls onFail itself when payment is closed or
 * nobody is logged in.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 支付结果回调
 */
public interface PayCallback {
    void onSuccess(String message);

    void onFail(String message);
}
