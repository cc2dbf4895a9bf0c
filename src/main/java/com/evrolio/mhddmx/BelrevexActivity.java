/*
 * Bridges a Unity game to FastSdk: it forwards each Android lifecycle event to FastSdk and exposes
 * public methods that the Unity side calls for init, login, logout, pay, exit, real-name lookup
 * and role reporting. init stores the Unity game object name and callback method names, then
 * starts FastSdk, and only a successful init registers the login listener. Results go back through
 * UnityPlayer.UnitySendMessage, each sent only when its callback name field is non-null. Callbacks
 * read those fields when they fire, so later calls that overwrite a name redirect pending replies.
 */
package com.evrolio.mhddmx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class BelrevexActivity extends UnityPlayerActivity {

    /**
     * Target object for every UnitySendMessage call; set only by init, and each reply uses
     * whatever value it holds when the reply fires.
     */
    private String unityGameObjectName = null;
    private String onInitCallback = null;
    private String onLoginCallback = null;
    private String onLogoutCallback = null;
    private String onPayCallback = null;
    /**
     * Package-private; written by exit and getRealName respectively and read by their callbacks
     * through the field rather than the argument.
     */
    String exitCallback;
    String getRealNameAuthCallback;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("BelrevexActivity", "onActivityResult");
        // In this and each lifecycle override below, the Unity activity handles the event before
        // FastSdk is told of it.
        super.onActivityResult(requestCode, resultCode, data);
        FastSdk.onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("BelrevexActivity", "onNewIntent");
        super.onNewIntent(intent);
        FastSdk.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("BelrevexActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        FastSdk.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Log.d("BelrevexActivity", "onBackPressed");
        // The superclass back handling has already run by the time FastSdk.onBackPressed is
        // called.
        super.onBackPressed();
        FastSdk.onBackPressed();
    }

    @Override
    public void onStop() {
        Log.d("BelrevexActivity", "onStop");
        super.onStop();
        FastSdk.onStop(this);
    }

    @Override
    public void onDestroy() {
        Log.d("BelrevexActivity", "onDestroy");
        super.onDestroy();
        FastSdk.onDestroy(this);
    }


    @Override
    public void onResume() {
        Log.d("BelrevexActivity", "onResume");
        super.onResume();

        // Sent resume message to FastSDK
        FastSdk.onResume(this);
    }

    @Override
    public void onPause() {
        Log.d("BelrevexActivity", "onPause");
        super.onPause();

        // Sent pause message to FastSDK
        FastSdk.onPause(this);
    }

    @Override
    public void onRestart() {
        Log.d("BelrevexActivity", "onRestart");
        super.onRestart();

        // Sent restart message to FastSDK
        FastSdk.onRestart(this);
    }

    @Override
    public void onStart() {
        Log.d("BelrevexActivity", "onStart");
        super.onStart();

        // Sent start message to FastSDK
        FastSdk.onStart(this);
    }

    /**
     * Called from onInitSuccess, so until a successful init this class has given FastSdk no login
     * listener, and each further successful init calls it again.
     */
    private void setLoginCallback() {
        FastSdk.setLoginCallback(new LoginCallback() {

            @Override
            public void onLoginSuccess(UserLoginResponse loginResponse) {
                Log.d("BelrevexActivity", "onLoginSuccess");
                // The product id comes from FastSdk channel info, while the other values come from
                // the login response.
                Integer productId = FastSdk.getChannelInfo().getProductId();
                String accessToken = loginResponse.getAccessToken();
                Long uid = loginResponse.getUid();
                String channelName = loginResponse.getChannel();
                String channelId = loginResponse.getChannelUid();
                //以下是渠道额外的信息，可以调用loginResponse.getExtendInfo()获取
                if (FastSdk.getChannelInfo().getChannel().equals("hoolaiysdk")) {
                    Boolean isQQ = (Boolean) loginResponse.getExtendInfo().get("isQQ");
                }

                if (FastSdk.getChannelInfo().getChannel().equals("belrevex")) {
                    //已绑定手机
                    Boolean isBindPhone = (Boolean) loginResponse.getExtendInfo().get("isBindPhone");
                    //已绑定邮箱
                    Boolean isBindEmail = (Boolean) loginResponse.getExtendInfo().get("isBindEmail");
                }

                if (onLoginCallback != null) {
                    // Every value is inserted through %s inside quotes, so numbers appear as
                    // strings and a null becomes the text null; for example, uid 42 and channel
                    // "c1" give "uid":"42","channel":"c1".
                    String params = String.format("{\"res\":true,\"message\":\"\",\"uid\":\"%s\",\"channel\":\"%s\",\"channelUid\":\"%s\",\"productId\":\"%s\",\"accessToken\":\"%s\"}",
                            uid, channelName, channelId, productId, accessToken);
                    UnityPlayer.UnitySendMessage(unityGameObjectName, onLoginCallback, params);
                }

            }

            @Override
            public void onLoginFailed(String message) {
                Log.e("BelrevexActivity", "onLoginFailed:" + message);
                if (onLoginCallback != null) {
                    // The failure text is inserted as is between quotes, and no uid or token
                    // fields are sent.
                    String params = "{\"res\":false,\"message\":\"" + message + "\"}";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, onLoginCallback, params);
                }
            }

            @Override
            public void onLogout(Object... objects) {

                if (onLogoutCallback != null) {
                    // Logout sends an empty string rather than JSON, and the objects argument is
                    // not passed on.
                    String params = "";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, onLogoutCallback, params);
                }
            }
        });
    }

    public void init(final String unityGameObjectName, final String onInitCallback, final String onLoginCallback, final String onLogoutCallback, final String onPayCallback) {
        Log.d("BelrevexActivity", "init:" + unityGameObjectName);
        // The fields are assigned before FastSdk.onCreate starts, so init callbacks that fire
        // later find the names in place.
        this.unityGameObjectName = unityGameObjectName;
        this.onInitCallback = onInitCallback;
        this.onLoginCallback = onLoginCallback;
        this.onLogoutCallback = onLogoutCallback;
        this.onPayCallback = onPayCallback;

        FastSdk.onCreate(this, new InitCallback() {
            @Override
            public void onInitSuccess(String message) {
                Log.d("BelrevexActivity", "onInitSuccess:" + message);
                setLoginCallback();
                // Qualified with BelrevexActivity.this because the same-named final parameters would
                // otherwise be read. This way a later init's names are used.
                if (BelrevexActivity.this.onInitCallback != null) {
                    String params = "{\"res\":true,\"message\":\"\"}";
                    UnityPlayer.UnitySendMessage(BelrevexActivity.this.unityGameObjectName, BelrevexActivity.this.onInitCallback, params);
                }
            }

            @Override
            public void onInitFail(String message) {
                Log.e("BelrevexActivity", "onInitFail:" + message);
                if (BelrevexActivity.this.onInitCallback != null) {
                    String params = "{\"res\":false,\"message\":\"" + message + "\"}";
                    UnityPlayer.UnitySendMessage(BelrevexActivity.this.unityGameObjectName, BelrevexActivity.this.onInitCallback, params);
                }
            }
        });
    }

    public void login() {
        Log.d("BelrevexActivity", "login");
        FastSdk.login(this, null);
    }

    public void logout() {
        Log.d("BelrevexActivity", "logout");
        FastSdk.logout(this, null);
    }


    public void pay(String itemId, String itemName, int price, int num, String callbackInfo) {
        Log.d("BelrevexActivity", "pay");
        PayParams params = new PayParams();
        //这个参数是用来展示商品名称
        params.setItemName(itemName);
        params.setItemId(itemId);
        // price goes through unchanged as the amount, with no unit conversion here.
        params.setAmount(price);
        //道具数量
        params.setCount(num);
        //服务端透传参数
        params.setCallbackInfo(callbackInfo);

        FastSdk.pay(this, params, new PayCallback() {
            @Override
            public void onSuccess(String message) {
                // Reads the onPayCallback and unityGameObjectName fields when the result arrives,
                // so it uses the names from the latest init.
                if (onPayCallback != null) {
                    String params = "{\"res\":true,\"message\":\"" + message + "\"}";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, onPayCallback, params);
                }
            }

            @Override
            public void onFail(String message) {
                if (onPayCallback != null) {
                    String params = "{\"res\":false,\"message\":\"" + message + "\"}";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, onPayCallback, params);
                }
            }
        });
    }

    public void exit(String exitCallback) {
        Log.d("BelrevexActivity", "exit");
        this.exitCallback = exitCallback;
        // A normal exit reports res true, while onCustomExit reports res false with its message,
        // so Unity can tell the two paths apart.
        FastSdk.exit(this, null, new ExitCallback() {
            @Override
            public void onExitSuccess(String message) {
                // Checks the field, not the argument, so a later exit call with another name
                // redirects this reply, and a null name suppresses it.
                if (BelrevexActivity.this.exitCallback != null) {
                    String params = "{\"res\":true,\"message\":\"" + message + "\"}";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, BelrevexActivity.this.exitCallback, params);
                }
            }

            @Override
            public void onCustomExit(String message) {
                if (BelrevexActivity.this.exitCallback != null) {
                    String params = "{\"res\":false,\"message\":\"" + message + "\"}";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, BelrevexActivity.this.exitCallback, params);
                }

            }
        });
    }

    public void getRealName(String getRealNameAuthCallback) {
        Log.d("BelrevexActivity", "getRealName");
        this.getRealNameAuthCallback = getRealNameAuthCallback;
        // Replies map to an adult value: 1 when isRealNameOrAdult is true, 0 when false, -1 on
        // failure and 1 when not supported. All of them carry res true and an empty message, and
        // realNameType and reason are not sent.
        FastSdk.getRealNameAuth(this, new RealNameAuthCallBack() {
            @Override
            public void onSuccess(Boolean isRealNameOrAdult, Integer realNameType, String reason) {
                if (BelrevexActivity.this.getRealNameAuthCallback != null) {
                    String params;
                    // isRealNameOrAdult is unboxed here, so a null value throws
                    // NullPointerException.
                    if (isRealNameOrAdult) {
                        params = "{\"res\":true,\"message\":\"\",\"adult\":1}";
                    } else {
                        params = "{\"res\":true,\"message\":\"\",\"adult\":0}";
                    }
                    UnityPlayer.UnitySendMessage(unityGameObjectName, BelrevexActivity.this.getRealNameAuthCallback, params);
                }
            }

            @Override
            public void onFail(String reason) {
                if (BelrevexActivity.this.getRealNameAuthCallback != null) {
                    String params = "{\"res\":true,\"message\":\"\",\"adult\":-1}";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, BelrevexActivity.this.getRealNameAuthCallback, params);
                }
            }

            @Override
            public void notSupport() {
                if (BelrevexActivity.this.getRealNameAuthCallback != null) {
                    String params = "{\"res\":true,\"message\":\"\",\"adult\":1}";
                    UnityPlayer.UnitySendMessage(unityGameObjectName, BelrevexActivity.this.getRealNameAuthCallback, params);
                }
            }
        }, true);
    }


    public void report(
            String action,
            String zoneId,
            String zoneName,
            String roleId,
            String roleName,
            String roleLevel
    ) {
        Log.d("BelrevexActivity", "report");
        Log.d("BelrevexActivity", "1");
        Log.d("BelrevexActivity", "3");
        Log.d("BelrevexActivity", "2");

        // HashMap accepts null values, so a null argument is stored as null under its key; the
        // server id and name are always empty strings.
        Map<String, String> data = new HashMap();
        data.put("ACTION", action);
        // 角色信息
        data.put("ROLE_ID", roleId);//角色ID
        data.put("ROLE_NAME", roleName);//角色名
        data.put("ROLE_LEVEL", roleLevel);//角色等级
        //大区信息
        data.put("ZONE_ID", zoneId);//大区ID
        data.put("ZONE_NAME", zoneName);//大区名字
        //服务器信息
        data.put("SERVER_ID", "");//服务器ID
        data.put("SERVER_NAME", "");//服务器名字

        // The map goes to FastSdk along with this activity, and report does nothing else.
        FastSdk.setUserExtData(this, data);
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public void releaseResource() {

    }

}
