/*
 * Immutable record of one login: every field is final and is set only in the constructor.
 * LoginCallbackProxy stores it on the channel implementation, where pay and the real-name check
 * read it.
 */
package com.belrevex.open.fastaccess.channel;

import java.util.Map;

/**
 * 登录结果
 */
public class UserLoginResponse {
    private final Long uid;
    private final String accessToken;
    private final String channel;
    private final String channelUid;
    /**
     * Holds the map reference it was given. BelrevexChannelInterfaceImpl reads its isNew key and
     * expects the map to be non-null.
     */
    private final Map<String, Object> extendInfo;

    public UserLoginResponse(Long uid, String accessToken, String channel, String channelUid, Map<String, Object> extendInfo) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.channel = channel;
        this.channelUid = channelUid;
        this.extendInfo = extendInfo;
    }

    public Long getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public Map<String, Object> getExtendInfo() {
        return extendInfo;
    }
}
