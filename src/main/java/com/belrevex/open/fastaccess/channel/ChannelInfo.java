/*
 * Plain holder read by the channel and by the SDK. Fields without setters can only be filled by
 * reflection, as OldProcessApplicationImpl's parse does with non-public field support, and they do
 * not change afterwards. The setters are there for the init step to write the values that the
 * server supplies.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 渠道信息：id、channel、productId 和 extendInfo 来自包配置，其余来自服务器的初始化配置
 */
public class ChannelInfo {
    private int id;
    private String channel;
    /**
     * Integer rather than int, so it is null when the settings leave it out;
     * BuildPackageInfo.getProductId unboxes it.
     */
    private Integer productId;
    /**
     * JSON text, e.g. {"touTiaoAid":"...","touTiaoAppName":"..."}
     */
    private String extendInfo;
    private String biChannel;
    private String initParams;
    private String biGameId;
    private String clientIp;

    public int getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getBiChannel() {
        return biChannel;
    }

    public void setBiChannel(String biChannel) {
        this.biChannel = biChannel;
    }

    public void setInitParams(String initParams) {
        this.initParams = initParams;
    }

    public String getBiGameId() {
        return biGameId;
    }

    public void setBiGameId(String biGameId) {
        this.biGameId = biGameId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
}
