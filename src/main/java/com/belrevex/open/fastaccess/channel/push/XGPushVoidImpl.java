/*
 * A single shared instance whose two regist overloads only write their arguments to the log
 * through LogUtil. The longer overload adds serverId and uid, and either may be null.
 */
package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * 信鸽推送的空实现：推送服务不在本构建中，只记录注册内容
 */
public class XGPushVoidImpl {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final XGPushVoidImpl instance = new XGPushVoidImpl();

    public static XGPushVoidImpl getInstance() {
        return instance;
    }

    public void regist(Context context, long accessId, String accessKey, int productId, int channelId, String channelName) {
        LogUtil.i("XGPush regist: accessId=" + accessId + ", accessKey=" + accessKey + ", productId=" + productId
                + ", channelId=" + channelId + ", channelName=" + channelName);
    }

    public void regist(Context context, long accessId, String accessKey, int productId, int channelId, String channelName, String serverId, Long uid) {
        LogUtil.i("XGPush regist: accessId=" + accessId + ", accessKey=" + accessKey + ", productId=" + productId
                + ", channelId=" + channelId + ", channelName=" + channelName + ", serverId=" + serverId + ", uid=" + uid);
    }
}
