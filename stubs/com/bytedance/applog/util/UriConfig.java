package com.bytedance.applog.util;

/**
 * Stand-in for the ad-attribution SDK's report-address choice.
 */
public class UriConfig {
    public static final int DEFAULT = 0;
}
