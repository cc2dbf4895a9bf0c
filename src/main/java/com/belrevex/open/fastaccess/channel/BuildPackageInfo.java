/*
 * Holds the package settings that fastjson parses from an asset file. The parse uses
 * Feature.SupportNonPublicField, which fills the private fields directly, so most fields have no
 * setter and stay fixed after parsing.
 */
package com.belrevex.open.fastaccess.channel;

import java.util.Map;

/**
 * 包配置，由 OldProcessApplicationImpl 从 assets 读出
 */
public class BuildPackageInfo {
    private String accessOpenApiUrl;
    private boolean oversea;
    private ChannelInfo channelInfo;
    /**
     * The map behind AbstractChannelInterfaceImpl.parms.
     */
    private Map<String, String> parms;
    /**
     * Set from the init config's "channelName.CN".
     */
    private String channelName;

    public String getAccessOpenApiUrl() {
        return accessOpenApiUrl;
    }

    public boolean isOversea() {
        return oversea;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public Map<String, String> getParms() {
        return parms;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getProductId() {
        // Unboxes the Integer from channelInfo, so a settings file without productId makes this
        // throw NullPointerException.
        return channelInfo.getProductId();
    }
}
