package com.bytedance.applog;

/**
 * Stand-in for the ad-attribution SDK's InitConfig: keeps what TouTiaoUtil sets.
 */
public class InitConfig {
    private final String aid;
    private final String appName;
    private int uriConfig;
    private boolean enablePlay;

    public InitConfig(String aid, String appName) {
        this.aid = aid;
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    @Override
    public String toString() {
        return "aid=" + aid + ",appName=" + appName + ",uriConfig=" + uriConfig + ",enablePlay=" + enablePlay;
    }
}
