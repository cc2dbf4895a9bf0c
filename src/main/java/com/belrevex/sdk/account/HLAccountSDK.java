/*
 * Account client that sends device login, real-name and order requests to the package's
 * accessOpenApiUrl. Each public method chooses a path and its parameters and supplies an Answer.
 * The private post URL-encodes the parameters, runs an HttpTask, unwraps the ReturnValue envelope,
 * and calls exactly one of the Answer's two methods. Login stores its result in the shared
 * channelInfo, where later code reads it. buildPackageInfo must be set before any request, because
 * both the URL and several parameters come from it.
 */
package com.belrevex.sdk.account;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.belrevex.open.fastaccess.channel.AccessHttpService;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.ReturnValue;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.sdk.model.BELREVEXChannelInfo;
import com.belrevex.sdk.model.LoginInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号 SDK：设备登录、实名查询和下单，请求发往包配置的 accessOpenApiUrl
 */
public class HLAccountSDK {
    /**
     * Single shared instance; its fields hold state across every login and request in the process.
     */
    public static final HLAccountSDK instance = new HLAccountSDK();
    /**
     * Set by the channel's applicationInit before any other call.
     */
    public BuildPackageInfo buildPackageInfo;
    /**
     * Filled by each successful login, and overwritten by the next one.
     */
    public final BELREVEXChannelInfo channelInfo = new BELREVEXChannelInfo();

    /**
     * Logs in by this device's UDID; the server makes the account on its first login.
     */
    public void login(Activity activity, final LoginCallback callback) {
        // The request parameters (udid, productId and channelId) are given as pairs after the
        // Answer.
        post(activity, "/account/deviceLogin", new Answer() {
            @Override
            void onValue(JSONObject value) {
                // LoginInfo has only private fields and getters, so SupportNonPublicField is what
                // lets fastjson write them directly.
                LoginInfo loginInfo = JSON.parseObject(value.toJSONString(), LoginInfo.class, Feature.SupportNonPublicField);
                // getIntValue gives 0 when the server leaves a flag out, which channelInfo then
                // stores as off.
                channelInfo.setShowUpgradeAccountBeforePay(value.getIntValue("showUpgradeAccountBeforePay"));
                channelInfo.setShowRealNameAuthBeforePay(value.getIntValue("showRealNameAuthBeforePay"));
                channelInfo.setUserLoginInfo(loginInfo);
                Map<String, Object> extendInfo = new HashMap<String, Object>();
                // A contact counts as bound only when it is non-null, so an empty string would
                // still count as bound.
                extendInfo.put("isBindPhone", loginInfo.getPhone() != null);
                extendInfo.put("isBindEmail", loginInfo.getEmail() != null);
                extendInfo.put("isNew", value.getBooleanValue("isNew"));
                // The uid is passed twice: as the id and, as a string, in the channel-uid
                // position. The channel name comes from the package config, not from the server.
                callback.onLoginSuccess(new UserLoginResponse(loginInfo.getUid(), value.getString("accessToken"),
                        buildPackageInfo.getChannelInfo().getChannel(), String.valueOf(loginInfo.getUid()), extendInfo));
            }

            @Override
            void onError(String desc) {
                callback.onLoginFailed(desc);
            }
        }, "udid", AccessHttpService.getUDID(), "productId", buildPackageInfo.getProductId(),
                "channelId", buildPackageInfo.getChannelInfo().getId());
    }

    /**
     * Answers whether the player is an adult (checkAdult) or else whether he is real-named.
     */
    public void queryRealName(Activity activity, UserLoginResponse login, final boolean checkAdult, final RealNameAuthCallBack callBack) {
        post(activity, "/account/realName", new Answer() {
            @Override
            void onValue(JSONObject value) {
                // checkAdult chooses which flag is reported. realNameType comes through
                // getInteger, so it is null when absent, and reason may be null too.
                callBack.onSuccess(value.getBooleanValue(checkAdult ? "adult" : "realName"), value.getInteger("realNameType"), value.getString("reason"));
            }

            @Override
            void onError(String desc) {
                callBack.onFail(desc);
            }
        }, "uid", login.getUid(), "accessToken", login.getAccessToken());
    }

    /**
     * Sends the order; the server answers once it is paid, with the order id.
     */
    public void order(Activity activity, UserLoginResponse login, PayParams payParams, final PayCallback payCallback) {
        post(activity, "/pay/order", new Answer() {
            @Override
            void onValue(JSONObject value) {
                // Only the order id reaches the caller. Everything else in the value is dropped.
                payCallback.onSuccess(value.getString("orderId"));
            }

            @Override
            void onError(String desc) {
                payCallback.onFail(desc);
            }
        }, "uid", login.getUid(), "accessToken", login.getAccessToken(), "itemId", payParams.getItemId(),
                "itemName", payParams.getItemName(), "amount", payParams.getAmount(), "count", payParams.getCount(),
                "callbackInfo", payParams.getCallbackInfo());
    }

    /**
     * Posts the names and values (URL-encoded here, as HttpTask sends them as they are) and hands
     * the ReturnValue's value on, or its desc when it is not a success.
     */
    private void post(Activity activity, String path, final Answer answer, Object... namesAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            // Names and values must come in pairs, because an odd count throws
            // ArrayIndexOutOfBoundsException. Only values are encoded, e.g. "a b" becomes "a+b",
            // and a null value is sent as the text "null". A repeated name keeps its last value.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                params.put((String) namesAndValues[i], URLEncoder.encode(String.valueOf(namesAndValues[i + 1]), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
        new HttpTask(activity, new AsyncHttpResponse() {
            @Override
            public void getMsg(int status, String body) {
                // Every transport failure, whether an HTTP error, a timeout or no answer, is
                // reduced to the same localized network-error text, and the body is discarded.
                if (status != 1) {
                    answer.onError(RStrings.get("Key_Network_Error"));
                    return;
                }
                ReturnValue<JSONObject> returnValue;
                try {
                    // A 200 reply that is not the expected JSON envelope is also reported as a
                    // network error rather than thrown.
                    returnValue = JSON.parseObject(body, new TypeReference<ReturnValue<JSONObject>>() {
                    });
                } catch (Exception e) {
                    answer.onError(RStrings.get("Key_Network_Error"));
                    return;
                }
                if (returnValue.isSuccess()) {
                    answer.onValue(returnValue.getValue());
                } else {
                    // The server's desc goes to the caller as it is, with no localization.
                    answer.onError(returnValue.getDesc());
                }
            }
        }).setUrl(buildPackageInfo.getAccessOpenApiUrl() + path).setPost(true).setParams(params).executeOnHttpTaskExecutor();
    }

    /**
     * Each request ends in exactly one of these two methods, and both run on the main thread.
     */
    private abstract static class Answer {
        abstract void onValue(JSONObject value);

        abstract void onError(String desc);
    }
}
