/*
 * Receives the outcome of exit; the belrevex channel calls onExitSuccess after the player
 * confirms.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 退出结果回调
 */
public interface ExitCallback {
    void onExitSuccess(String message);

    void onCustomExit(String message);
}
