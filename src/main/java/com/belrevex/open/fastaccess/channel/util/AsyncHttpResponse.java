/*
 * Callback contract through which HttpTask hands a finished request's status and body back to its
 * caller.
 */
package com.belrevex.open.fastaccess.channel.util;

/**
 * HttpTask 的结果，在主线程回调。status 为 1 表示成功，其它值为失败。
 */
public interface AsyncHttpResponse {
    void getMsg(int status, String body);
}
