/*
 * Receives the init outcome; the belrevex channel reports success with an empty message.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 初始化结果回调
 */
public interface InitCallback {
    void onInitSuccess(String message);

    void onInitFail(String message);
}
