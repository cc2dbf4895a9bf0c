package com.bytedance.applog;

/**
 * Stand-in for the ad-attribution SDK's game events; each call is kept in AppLog.CALLS.
 */
public class GameReportHelper {
    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.record("onEventLogin(" + method + "," + isSuccess + ")");
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("onEventRegister(" + method + "," + isSuccess + ")");
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.record("onEventPurchase(" + contentType + "," + contentName + "," + contentId + "," + contentNumber + ","
                + paymentChannel + "," + currency + "," + isSuccess + "," + currencyAmount + ")");
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("onEventUpdateLevel(" + level + ")");
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("onEventCreateGameRole(" + roleId + ")");
    }
}
