/*
 * Maps each UI variant name to one UISwitchEntity built from drawable resource ids, text values,
 * address strings and integer constants. Each constant builds its entity once, when the enum class
 * is initialised, and the static getEntity looks one up by name. Several constants append a path
 * to HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() during that initialisation. The
 * SDK instance and its build package info must therefore be set before anything first touches this
 * enum.
 */
package com.belrevex.sdk.utils;

import com.belrevex.sdk.account.HLAccountSDK;
import com.belrevex.sdk.account.R;

public enum UISwitchEnum {
    /**
     * Evaluated in the enum's static initialiser: if HLAccountSDK.instance or its buildPackageInfo
     * is null then, the NullPointerException fails class initialisation and every later use of
     * UISwitchEnum throws NoClassDefFoundError.
     */
    belrevex(new UISwitchEntity(R.drawable.hl_sdk_screenshot_logo
            , R.drawable.hl_selector_button_color_hl
            , new int[]{R.drawable.hl_fw_icon_default, R.drawable.hl_fw_icon_left, R.drawable.hl_fw_icon_right}
            , R.drawable.hl_fw_icon_default
            , "云帆"
            , HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() + "/belrevex/privace.html"
            , HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() + "/belrevex/userprivace.html"
            , 0xFF4DC4FF
            , "云帆"
            , 0xFF0E97DB
            , 0XFFE94444
            , 0XFFF7FDFE
            , 8
    )),
    /**
     * Its address strings are fixed literals, though class initialisation still evaluates the
     * server-based entries around it.
     */
    wanda(new UISwitchEntity(R.drawable.wd_sdk_screenshot_logo
            , R.drawable.wd_fw_icon_default
            , new int[]{R.drawable.wd_fw_icon_default, R.drawable.wd_fw_icon_left, R.drawable.wd_fw_icon_right}
            , R.drawable.wd_fw_icon_default
            , "青橙"
            , "https://www.brand-two.example/legal.html"
            , "https://www.brand-two.example/agreement.html"
            , 0xFF1BAFFE
            , ""
            , 0Xff008CD6
            , 0XFFE94444
            , 0XFF6EAFF1
            , 0
    )),
    /**
     * Passes null for the second address string where other entries pass a URL, so code reading
     * that slot of this entity must handle null.
     */
    huleshikong(new UISwitchEntity(R.drawable.hule_sdk_screenshot_logo
            , R.drawable.hule_selector_button_color_hl
            , new int[]{R.drawable.hule_fw_icon_default, R.drawable.hule_fw_icon_left, R.drawable.hule_fw_icon_right}
            , R.drawable.hule_fw_icon_default
            , "木棉"
            , HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() + "/hule/privace.html"
            , null
            , 0xFF4DC4FF
            , ""
            , 0Xff0E97DB
            , 0XFFE94444
            , 0XFFF7FDFE
            , 8
    )),
    cdhy(new UISwitchEntity(R.drawable.cdhy_sdk_screenshot_logo
            , R.drawable.cdhy_fw_icon_default
            , new int[]{R.drawable.cdhy_fw_icon_default, R.drawable.cdhy_fw_icon_left, R.drawable.cdhy_fw_icon_right}
            , R.drawable.cdhy_fw_icon_default
            , "远山游戏"
            , HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() + "/cdzy/privace.html"
            , HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() + "/cdzy/userprivace.html"
            , 0xFF85D3D9
            , ""
            , 0Xff00A4AF
            , 0XFFE94444
            , 0XFFF7FDFE
            , 8
    )),
    qegame(new UISwitchEntity(R.drawable.qe_sdk_screenshot_logo
            , R.drawable.qe_fw_icon_default
            , new int[]{R.drawable.qe_fw_icon_default, R.drawable.qe_fw_icon_left, R.drawable.qe_fw_icon_right}
            , R.drawable.qe_fw_icon_default
            , "白鹭"
            , "file:///android_asset/doc/QEPrivacy.html"
            , "file:///android_asset/doc/QEAgreement.html"
            , 0XFFFECE4E
            , ""
            , 0XFF892E2E
            , 0XFFE94444
            , 0XFFc49b75
            , 0
    )),
    xdgame(new UISwitchEntity(R.drawable.xd_sdk_screenshot_logo
            , R.drawable.xd_fw_icon_default
            , new int[]{R.drawable.xd_fw_icon_default, R.drawable.xd_fw_icon_left, R.drawable.xd_fw_icon_right}
            , R.drawable.xd_fw_icon_default
            , "星火"
            , "file:///android_asset/doc/XDPrivacy.html"
            , "file:///android_asset/doc/XDAgreement.html"
            , 0XFFFECE4E
            , ""
            , 0XFF066BB1
            , 0XFFE94444
            , 0XFFBEC8D8
            , 0
    )),
    /**
     * Reuses the same two server paths as belrevex, so both resolve to the same pages while the
     * icons and integer values differ.
     */
    cheeseStar(new UISwitchEntity(R.drawable.cs_sdk_screenshot_logo
            , R.drawable.cs_fw_icon_default
            , new int[]{R.drawable.cs_fw_icon_default, R.drawable.cs_fw_icon_left, R.drawable.cs_fw_icon_right}
            , R.drawable.cs_fw_icon_default
            , "蓝莓小岛"
            , HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() + "/belrevex/privace.html"
            , HLAccountSDK.instance.buildPackageInfo.getAccessOpenApiUrl() + "/belrevex/userprivace.html"
            , 0XFFFCCE5F
            , ""
            , 0XFF4AB5F2
            , 0XFFEE5B5B
            , 0XFFF7FDFE
            , 8
    )),
    gds(new UISwitchEntity(R.drawable.gds_sdk_screenshot_logo
            , R.drawable.gds_fw_icon_default
            , new int[]{R.drawable.gds_fw_icon_default, R.drawable.gds_fw_icon_left, R.drawable.gds_fw_icon_right}
            , R.drawable.gds_fw_icon_default
            , "青松国际"
            , "http://www.brand-eight.example/cn/PrivatePolicy.html"
            , "http://www.brand-eight.example/cn/TermsofUse.html"
            , 0xFF4DC4FF
            , ""
            , 0Xff0E97DB
            , 0XFFE94444
            , 0XFFF7FDFE
            , 8
    )),
    /**
     * Takes exactly the same arguments as wanda but builds its own UISwitchEntity, so the two
     * match in content but are separate objects.
     */
    hudong(new UISwitchEntity(R.drawable.wd_sdk_screenshot_logo
            , R.drawable.wd_fw_icon_default
            , new int[]{R.drawable.wd_fw_icon_default, R.drawable.wd_fw_icon_left, R.drawable.wd_fw_icon_right}
            , R.drawable.wd_fw_icon_default
            , "青橙"
            , "https://www.brand-two.example/legal.html"
            , "https://www.brand-two.example/agreement.html"
            , 0xFF1BAFFE
            , ""
            , 0Xff008CD6
            , 0XFFE94444
            , 0XFF6EAFF1
            , 0
   ));

    /**
     * Assigned once in the constructor; getEntity returns this same object on every call, not a
     * copy, so all callers share it.
     */
    private UISwitchEntity entity;

    UISwitchEnum(UISwitchEntity entity) {
        this.entity = entity;
    }

    public UISwitchEntity getEntity() {
        return entity;
    }

    /**
     * Matching ignores case. A null or unknown name falls back to belrevex, because
     * equalsIgnoreCase(null) is false.
     */
    public static UISwitchEntity getEntity(String uiName) {
        // values() returns a fresh array on each call. The constant names stay distinct even
        // ignoring case, so at most one matches; for example, "CDHY" returns cdhy's entity.
        for (UISwitchEnum value : UISwitchEnum.values()) {
            if (value.name().equalsIgnoreCase(uiName)) return value.getEntity();
        }
        return belrevex.getEntity();
    }
}
