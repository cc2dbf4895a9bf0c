/*
 * Starts the channel SDK once the device is online and sends device metrics for analytics. An
 * offline device gets a dialog that opens settings or exits; otherwise the server init
 * configuration is fetched, copied onto the channel info, and checked against a package-name
 * whitelist and the announcement settings. It then registers push, hands the application-init step
 * to UpdateSdkUtil.updateSdkVersion, and starts a background heartbeat once. The application-init
 * step requests permissions and runs actualImpl's applicationInit overloads. The raw config is
 * kept in actualImpl.initConfigResponse, and pushRegist reads it back through
 * getTripartitleAccount, so it must be stored before push registration.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallbackProxy;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.belrevex.open.fastaccess.channel.push.XGPushVoidImpl;
import com.belrevex.open.fastaccess.channel.util.APNUtil;
import com.belrevex.open.fastaccess.channel.util.AnnouncementUtil;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.SysUtil;
import com.belrevex.open.fastaccess.channel.util.ThrowableUtil;
import com.belrevex.open.fastaccess.channel.util.UpdateSdkUtil;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;
import com.belrevex.sdk.common.RStrings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps an AbstractChannelInterfaceImpl and drives its lifecycle through the inherited actualImpl.
 * The wrapped object's fields (parms, buildPackageInfo, callbacks, userLoginResponse) are read and
 * written directly.
 */
class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {
    /**
     * Set the first time pushRegist gets a non-empty serverId, so push registration bound to a
     * server runs at most once per instance. Calls with a null serverId ignore it.
     */
    private boolean pushRegisted = false;
    private AlertDialog networkAlertDialog;
    /**
     * The heartbeat thread starts only when compareAndSet flips this from false to true, so
     * repeated initialisations start one thread per instance.
     */
    private AtomicBoolean initMobileSysInfoAndSendBiHeartbeat = new AtomicBoolean(false);
    /**
     * Budget of heartbeat rounds that actually send data. Paused rounds give their decrement back,
     * so with the value 10 exactly ten reports are sent, spaced at least 60 seconds apart.
     */
    private int MaxSendMobileSysInfoTimes = 10;
    /**
     * getBiUrl picks this or OVERSEA_URL_BI from buildPackageInfo.isOversea().
     */
    private static final String URL_BI="https://bi-collect.example/tracking/";
    private static final String OVERSEA_URL_BI="https://overseas-collect.example/tracking/";//海外版
    ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl actualImpl) {
        super(actualImpl);
    }

    @Override
    protected void checkNetworkAndInit(final Context context) {
        // Kept in the inherited isNetworkOk field. When false, checkNetwork has already shown the
        // offline dialog.
        isNetworkOk = checkNetwork(context);
        if (isNetworkOk) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one.
            actualImpl.commonHandler=new Handler();
            // The callback below is passed to UpdateSdkUtil.updateSdkVersion. It is reached only
            // after the server config was parsed and accepted.
            initServerConfig(context, actualImpl.initCallback, new ChannelInterfaceProxy.ApplicationInitCallback() {
                @Override
                public void execute() {

                    // The context is cast to Activity here and elsewhere in this class, so a
                    // non-Activity context throws ClassCastException.
                    PermissionUtil.requestPermission((Activity) context, new Permission() {
                        @Override
                        protected void setPermissionsDetails(Map<String, String> mcheckPermissions) {

                        }

                        @Override
                        public void callBack() {
                            // The no-callback applicationInit always runs first. Which further
                            // overload runs depends on which callbacks were set.
                            actualImpl.applicationInit(context);
                            // With neither callback set, nothing beyond the plain applicationInit
                            // happens and the case is only logged.
                            if (actualImpl.loginCallback == null && actualImpl.payCallback == null) {
                                LogUtil.i("onCreate actualImpl.loginCallback == null && actualImpl.payCallback == null");
                            } else {
                                if (actualImpl.loginCallback == null) {
                                    actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.payCallback);
                                } else {
                                    actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.loginCallback, actualImpl.payCallback);
                                    // Adapts the single-argument LoginCallback to
                                    // actualImpl.loginCallback's two-argument form, passing null
                                    // as the second argument. Failures forward null for both
                                    // arguments, dropping desc.
                                    setLoginCallback(new LoginCallback() {

                                        @Override
                                        public void onLoginFailed(String desc) {
                                            actualImpl.loginCallback.onLoginFailed(null,null);
                                        }

                                        @Override
                                        public void onLoginSuccess(UserLoginResponse userLoginResponse) {
                                            actualImpl.loginCallback.onLoginSuccess(userLoginResponse,null);
                                        }

                                        @Override
                                        public void onLogout(Object... args) {
                                            actualImpl.loginCallback.onLogout(args);
                                        }
                                    });
                                }
                            }
                        }
                    },getChannelInfo());
                }
            });
        } else {
            // Offline: no handler, config or permissions are set up. Initialisation has to be
            // triggered again once the network returns.
            LogUtil.i("网络连接状态：网络设置 " + APNUtil.isNetworkAvailable(context));
        }
    }

    /**
     * 判断网络
     */
    private boolean checkNetwork(Context context) {
        // Offline shows at most one dialog at a time. A dialog still showing is reused, not
        // stacked.
        if (!APNUtil.isNetworkAvailable(context)) {
            if(networkAlertDialog==null||!networkAlertDialog.isShowing()){
                AlertDialog.Builder ab =new AlertDialog.Builder(context);
                ab.setMessage(RStrings.get("Key_Network_Setting"));
                ab.setPositiveButton(RStrings.get("Key_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system settings screen with request code 0 through the
                        // Activity cast of the context.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        ((Activity) context).startActivityForResult(intent, 0);
                        ab.create().dismiss();
                    }
                });
                ab.setNegativeButton(RStrings.get("Key_Exit"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit ends the whole process, not just the dialog.
                        System.exit(0);
                    }

                });
                // show() returns the displayed dialog. It is kept so later calls can tell it is
                // showing and dismiss it once the network is back.
                networkAlertDialog=ab.show();
            }
            return false;
        } else {
            if(networkAlertDialog!=null&&networkAlertDialog.isShowing()){
                networkAlertDialog.dismiss();
            }
            return true;
        }
    }

    /**
     * 初始化服务器配置，先去获取服务器的配置，如果配置有效，即初始化，否则回调初始化失败
     */
    private void initServerConfig(final Context context, final InitCallback initCallback, final ApplicationInitCallback callback) {
        try {
            LogUtil.i("initServerConfig ");
            // A fire-and-forget probe whose result is only logged. It does not gate or delay the
            // config request below.
            networkCheck(context);
            final BuildPackageInfo buildPackageInfo = actualImpl.buildPackageInfo;
            String baseUrl = buildPackageInfo.getAccessOpenApiUrl() + "/login/getInitConfig.hl?" +
                    "channelId=" + buildPackageInfo.getChannelInfo().getId()+ "&fastSdkVersionCode=" + actualImpl.getSdkVersion();
            String url = UrlUtil.addUUID(baseUrl);
            String currentVersionCode = null;
            if (actualImpl.parms != null) {
                currentVersionCode=actualImpl.parms.get("currentVersionCode");
            }
            if (!Strings.isNullOrEmpty(currentVersionCode)) {
                // Appended after addUUID, and only when parms supply a non-empty
                // currentVersionCode.
                url += "&sdkVersionCode=" + currentVersionCode;
            }
            // Copied into a final local so the anonymous response handler can capture it.
            final String sdkVersionCode = currentVersionCode;
            new HttpTask((Activity) context, new AsyncHttpResponse() {
                @Override
                public void getMsg(int onHttpClientStatus, String responseMessage) {
                    try {
                        LogUtil.d("initServerConfig, response=" + responseMessage);
                        // Status 1 means success for HttpTask throughout this class. Any other
                        // status toasts a network error and fails init.
                        if (1 != onHttpClientStatus) {
                            Toast.makeText(context, RStrings.get("Key_Network_Error"), Toast.LENGTH_LONG).show();
                            initCallback.onInitFail(RStrings.get("Key_Network_Error"));
                        } else {
                            ReturnValue<?> returnValue = null;
                            try {
                                // A response that does not parse as ReturnValue reports the raw
                                // text and stops here.
                                returnValue = JSON.parseObject(responseMessage, ReturnValue.class);
                            }
                            catch (Exception e){
                                initCallback.onInitFail("initServerConfig JSONException res=" + responseMessage);
                                return;
                            }
                            if (!returnValue.isSuccess()) {
                                LogUtil.d("real onInitFail");
                                // A MAINTAINING code (any case) goes to defaultMaintenance with
                                // the server's description, and initCallback is not called. Any
                                // other failure code reaches onInitFail.
                                if ("MAINTAINING".equalsIgnoreCase(returnValue.getCode())) {
                                    String msg = returnValue.getDesc();
                                    actualImpl.defaultMaintenance(context,msg);
                                } else {
                                    initCallback.onInitFail("ReturnValue Fail:" + returnValue.toString());
                                }
                            } else {
                                // Stored before anything else runs, so LoginCallbackProxy and
                                // getTripartitleAccount (used by pushRegist) can read the full
                                // response.
                                actualImpl.initConfigResponse = responseMessage;
                                LoginCallbackProxy.setContext(actualImpl,responseMessage);
                                // The value payload is turned back into text and reparsed as a
                                // JSON object to read the individual settings.
                                String message = returnValue.getValue().toString();
                                JSONObject obj = JSON.parseObject(message);
                                buildPackageInfo.setChannelName(obj.getString("channelName.CN"));
                                FastSdk.getChannelInfo().setBiChannel(obj.getString("biChannel"));
                                FastSdk.getChannelInfo().setInitParams(obj.getString("initParams"));
                                FastSdk.getChannelInfo().setBiGameId(obj.getString("biGameId"));
                                // True only for the text "true" in any case. A missing or other
                                // value leaves payments open.
                                payClose = "true".equalsIgnoreCase(obj.getString("payClose"));
                                FastSdk.getChannelInfo().setClientIp(obj.getString("clientIp"));
                                /**
                                 *  包名检测，白名单为空的话不检测
                                 *
                                 */
                                List whiteList = obj.getJSONArray("packageNameWhileList");
                                // A missing or empty whitelist skips the check. Otherwise the
                                // app's own package name must appear in the list, or init fails
                                // after packageNameIllegal runs.
                                if (whiteList != null && whiteList.size()>0 && !whiteList.contains(context.getPackageName())) {
                                    UpdateSdkUtil.packageNameIllegal(context);
                                    actualImpl.initCallback.onInitFail("packageNameWhileList error");
                                } else {
                                    try {
                                        // A false result fails init and stops before push, update
                                        // and heartbeat. An exception from the check is only
                                        // logged and init continues.
                                        if(!AnnouncementUtil.checkAnnouncementType((Activity)context,responseMessage)){//公告配置不能关闭
                                            actualImpl.initCallback.onInitFail("Announcement configuration cannot be closed");
                                            return;
                                        }
                                    }
                                    catch (Exception e){
                                        LogUtil.e("公告异常",e);
                                    }

                                    // A null serverId takes the device-level registration path,
                                    // which pushRegisted does not limit.
                                    pushRegist(context, null);
                                    UpdateSdkUtil.updateSdkVersion(context, sdkVersionCode, responseMessage, buildPackageInfo, callback);
                                    // The guard inside makes repeated successful inits start the
                                    // heartbeat only once.
                                    initMobileSysInfoAndSendBiHeartbeat((Activity) context);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches failures after the response arrived, such as a null value
                        // payload, and reports them with the raw response.
                        LogUtil.e("initServerConfig ", e);
                        initCallback.onInitFail("initServerConfig Exception1 msg=" + ThrowableUtil.toClassfiled(e) + "res=" + responseMessage);
                    }
                }
            }).setUrl(url).executeOnHttpTaskExecutor();
        } catch (Exception e) {
            // Covers failures before the request is sent, such as building the URL from missing
            // package info.
            LogUtil.e("initServerConfig ", e);
            initCallback.onInitFail("initServerConfig Exception2 msg=" + ThrowableUtil.toClassfiled(e));
        }
    }

    private void networkCheck(final Context context) {
        try {
            LogUtil.i("网络连接状态："+APNUtil.isNetworkAvailable(context));
            String channel = actualImpl.getChannelInfo().getChannel();
            // Channel "belrevex_global" skips the reachability probe entirely.
            if("belrevex_global".equals(channel)){
                LogUtil.i("海外版不检查");
                return;
            }
            // The probe address comes from the package settings' networkCheckUrl where they name one.
            String baiduUrl = actualImpl.parms != null && actualImpl.parms.containsKey("networkCheckUrl") ? actualImpl.parms.get("networkCheckUrl") : "https://www.baidu.com";
            new HttpTask((Activity) context, new AsyncHttpResponse() {
                @Override
                public void getMsg(int i, String s) {
                    String log = "network check:url=[" + baiduUrl + "], success=[" + (1 == i)+"]" +
                            ", response=[" + s + "]";
                    // Truncated to 100 characters so a long response body does not flood the log.
                    if (log.length() > 100) {
                        log = log.substring(0, 100);
                    }
                    LogUtil.i(log);

                }
            }).setUrl(baiduUrl).setShowProgressDialog(false).execute();
        }
        catch (Exception e){
            LogUtil.e(e.getMessage(),e);
        }
    }
    @Override
    void pushRegist(Context context, String serverId) {
        try {
            long accessId=0l;
            String accessKey=null;
            if(actualImpl.parms!=null){
                String accessIdStr=actualImpl.parms.get("xg_v2_access_id");
                String accessKeyStr=actualImpl.parms.get("xg_v2_access_key");
                if(!Strings.isNullOrEmpty(accessIdStr)&&!Strings.isNullOrEmpty(accessKeyStr)){
                    accessId =Long.parseLong(accessIdStr);
                    accessKey =accessKeyStr;
                }
            }
            // The fallback runs only when parms did not yield both a non-zero id and a non-empty
            // key.
            if(accessId ==0||Strings.isNullOrEmpty(accessKey)) {
                String accessIdStr = getTripartitleAccount("androidXgAppid");
                String accessKeyStr = getTripartitleAccount("androidXgAppkey");
                if (!Strings.isNullOrEmpty(accessIdStr) && !Strings.isNullOrEmpty(accessKeyStr)) {
                    accessId = Long.parseLong(accessIdStr);
                    accessKey = accessKeyStr;
                }
            }
                if (accessId != 0&&!Strings.isNullOrEmpty(accessKey)) {
                    BuildPackageInfo bpi = actualImpl.buildPackageInfo;
                    final int productId = bpi.getProductId();
                    final int channelId = bpi.getChannelInfo().getId();
                    String channelName = bpi.getChannelInfo().getChannel();
                    // A null serverId registers on every call. A non-empty serverId registers
                    // once, and only with a logged-in user's uid. An empty serverId does nothing.
                    // The flag is set before the login check, so a call made before login uses up
                    // the single attempt.
                    if (serverId == null) {
                        XGPushVoidImpl.getInstance().regist(context, accessId, accessKey, productId, channelId, channelName);
                    } else if (!pushRegisted && !Strings.isNullOrEmpty(serverId)) {
                        pushRegisted = true;
                        if (actualImpl.userLoginResponse != null) {
                            Long uid = actualImpl.userLoginResponse.getUid();
                            XGPushVoidImpl.getInstance().regist(context, accessId, accessKey, productId, channelId, channelName, serverId, uid);
                        }
                    }
                } else {
                    LogUtil.w("fastaccess", "信鸽推送参数错误！");
                }
        }
        catch (Exception e){
            LogUtil.e("pushRegist Fail ",e);
        }
    }
    /**
     * Reads three nested JSON levels: the response's value text, its tripartitleAccount text, then
     * the requested key. Any failure along the chain is logged and yields null, which makes
     * pushRegist skip this source.
     */
    private String getTripartitleAccount(String key){
        String result=null;
        try {
            String res = JSON.parseObject(actualImpl.initConfigResponse).getString("value");
             String tripartitleAccount = JSON.parseObject(res).getString("tripartitleAccount");
             if (!Strings.isNullOrEmpty(tripartitleAccount)) {
                 result = JSON.parseObject(tripartitleAccount).getString(key);
             }
        }
        catch (Exception e){
            LogUtil.e("getTripartitleAccount",e);
        }
        return result;
    }


    private void initMobileSysInfoAndSendBiHeartbeat(final Activity activity) {
        if (initMobileSysInfoAndSendBiHeartbeat.compareAndSet(false, true)) {
            new Thread("biHeartbeat") {
                @Override
                public void run() {
                    // 移动设备系统信息
                    while (MaxSendMobileSysInfoTimes-- > 0) {
                        try {
                            if(!pause){
                                long roundStart=System.currentTimeMillis();
                                Map<String,String> data = new HashMap<String, String>();
                                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.US);
                                Date now = new Date();
                                // The IMEI is a fallback. The ANDROID_ID lookup below overwrites
                                // udid when it succeeds, and any Throwable from it leaves the IMEI
                                // in place.
                                data.put("udid", AccessHttpService.getIMEI());
                                try {
                                    String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                                    data.put("udid",android_id);
                                }
                                catch (Throwable e){
                                }
                                data.put("creative", FastSdk.getChannelInfo().getBiChannel());
                                data.put("phone", Build.MODEL);// 终端类型如：SAMSUNG I9100
                                data.put("ratio", SysUtil.getRatio(activity));// 分辨率
                                data.put("cpuload", "cpu:-1");// cpu使用率，-1代表不能获取
                                String[] memoryInfo = SysUtil.getMemoryInfo(activity);
                                data.put("phoneFreemem", memoryInfo[1]);// 手机剩余内存(remain)
                                data.put("phoneMaxmem", memoryInfo[0]);// 手机总内存(total)
                                data.put("phoneFreedisk", SysUtil.getSDCardMemory(activity, 1));// 手机剩余磁盘(remain)
                                data.put("phoneMaxdisk", SysUtil.getSDCardMemory(activity, 0));// 手机总磁盘(total)
                                data.put("eqbeatDate", sdfDate.format(now));
                                data.put("eqbeatTime", sdfTime.format(now));
                                data.put("extra", "system:" + Build.VERSION.SDK_INT + ",client_version:"
                                        + AccessHttpService.getVersionCode(activity) + ",imei:" + AccessHttpService.getIMEI());
                                // Logs how many milliseconds gathering the metrics took.
                                LogUtil.d("ttt="+(System.currentTimeMillis()-roundStart));
                                // The result is only logged. This thread does not wait for the
                                // request before sleeping.
                                sendBIData(activity,"Eqbeat", JSON.toJSONString(data), new SendBICallback() {
                                    @Override
                                    public void onResult(String msg) {
                                        LogUtil.i("Eqbeat metric response:" + msg);
                                    }
                                });
                            }
                            else {
                                // Cancels the loop's decrement so a paused round does not use up
                                // budget.
                                MaxSendMobileSysInfoTimes++;
                            }

                        } catch (Exception e) {
                            LogUtil.w("biHeartbeat occurred an exception", e);
                        }
                        finally {
                            try {
                                // Sleeping in finally gives every round a 60-second gap, including
                                // paused and failed rounds. An interrupt is printed and the loop
                                // goes on.
                                Thread.sleep(60000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    public void sendBIData(final Context context, String metric, String jsonString, final SendBICallback callback) {
        try{

            LogUtil.d("sendBIData: metric=" + metric + ",jsonString=" + jsonString);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String ds = format.format(new Date());
            Map<String, String> params = new HashMap<String, String>();
            BuildPackageInfo buildPackageInfo = OldProcessApplicationImpl.getBuildPackageInfo(context);
            // snid is chosen from the package info loaded through OldProcessApplicationImpl. The
            // target URL comes from actualImpl.buildPackageInfo.isOversea(), a separate source.
            if(buildPackageInfo.getAccessOpenApiUrl().contains("global.example")){//海外版
                params.put("snid", "300");
            }
            else{
                params.put("snid", "200");
            }
            // Defaults to the product id. The config's biGameId replaces it when non-empty.
            params.put("gameid",  ""+actualImpl.buildPackageInfo.getProductId());
            if(!Strings.isNullOrEmpty(getChannelInfo().getBiGameId())){
                params.put("gameid",getChannelInfo().getBiGameId());
            }
            // ZONE_ID and ROLE_ID are inherited. Each is added only when it differs from the empty
            // string.
            if(!"".equals(ZONE_ID)){
                params.put("clientid",ZONE_ID);
            }
            params.put("ds", ds);
            params.put("metric", metric);
            // jsonString must parse as a JSON object. Anything that fails here lands in the outer
            // catch, which reports "Exception: ..." to the callback.
            JSONObject jsonObject = JSON.parseObject(jsonString);
            if(actualImpl.userLoginResponse!=null)
                jsonObject.put("userid", actualImpl.userLoginResponse.getUid());
            if(!"".equals(ROLE_ID)){
                jsonObject.put("roleid",ROLE_ID);
            }
            try {
                // If encoding fails, params has no jsonString and the request is still sent.
                params.put("jsonString", URLEncoder.encode(jsonObject.toJSONString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(e.getMessage());
            }

            // Only a log preview built by toQueryString. The request itself is sent as a POST
            // built from params.
            LogUtil.i("sendBIData_request:"+getBiUrl()+"?"+ toQueryString(params));
            new HttpTask((Activity) context, new AsyncHttpResponse() {
                @Override
                public void getMsg(final int status, final String msg) {
                    // The result is handed to runGlThread instead of running on the HTTP response
                    // thread.
                    runGlThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("sendBIData Result: status=" + status + ",msg=" + msg);
                            try {
                                // A non-1 status is turned into a message string, so the callback
                                // always receives text and no exception.
                                if(status!= 1){
                                    callback.onResult("network probleam! status="+status);
                                }
                                else {
                                    callback.onResult(msg);
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage(), e);
                            }
                        }
                    });
                }
            }).setPost(true).setShowProgressDialog(false).setParams(params).setUrl(getBiUrl()).executeOnHttpTaskExecutor();
        }
        catch (Exception e){
            LogUtil.w(e.getMessage(), e);
            callback.onResult("Exception: "+e.getMessage());
        }
    }

    /**
     * The choice follows isOversea() alone and ignores the channel name.
     */
    private String getBiUrl() {
        if(actualImpl.buildPackageInfo.isOversea()){
            return OVERSEA_URL_BI;
        }
        else
            return URL_BI;
    }

    /**
     * Joins entries as key=value separated by "&", with no encoding here. Order follows HashMap
     * iteration. Example: {a=1, b=2} gives "a=1&b=2" or "b=2&a=1". An empty map gives "".
     */
    private String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Removes the trailing "&" left by the loop. The length check keeps an empty map from
        // hitting deleteCharAt(-1).
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
