/*
 * Holds per-channel settings and the signed-in user's login details, and works out from that login
 * which identifier the account is bound to. Storing new login info triggers a check against the
 * device id from AccessHttpService. When the login belongs to this device and has a bound
 * identifier, that identifier is cached for later reads. Most other members are plain flags and
 * integer switches, except the pay-time real-name setter, which also raises the upgrade-before-pay
 * switch.
 */
package com.belrevex.sdk.model;

import com.belrevex.open.fastaccess.channel.AccessHttpService;

/**
 * 渠道信息
 */
public class BELREVEXChannelInfo {
    /**
     * Written only by updateCurrentDeviceBindAccount, so it stays null until a login on this
     * device has an account, phone or email; a later login that fails that test leaves the old
     * value in place.
     */
    private String currentDeviceBindAccount;
    private LoginInfo userLoginInfo;

    //登录接口
    private String loginController;
    private String nodeId;
    private boolean landscape = false;
    private boolean forum = false;
    private boolean clientShow = true;
    /**
     * Boxed, so it stays null until set instead of defaulting to false like the primitive flags.
     */
    private Boolean autoShowBindPhoneFromServer = null;
    private boolean service = false;
    /**
     * These integer switches read 0 until their setters run.
     */
    private int showRealNameAuthAfterLogin;
    private int showUpgradeAccountBeforePay;
    private int showRealNameAuthType;
    private int showRealNameAuthBeforePay;

    private boolean bbs = false;

    /**
     * Has no field of its own and reports the forum flag, so setForum also controls this result.
     */
    public boolean isShowFloatWindow() {
        return isForum();
    }

    public boolean isForum() {
        return forum;
    }

    public void setForum(boolean forum) {
        this.forum = forum;
    }

    public Boolean getAutoShowBindPhoneFromServer() {
        return autoShowBindPhoneFromServer;
    }

    public void setAutoShowBindPhoneFromServer(Boolean autoShowBindPhoneFromServer) {
        this.autoShowBindPhoneFromServer = autoShowBindPhoneFromServer;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isBbs() {
        return bbs;
    }

    public void setBbs(boolean bbs) {
        this.bbs = bbs;
    }

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }


    public String getLoginController() {
        return loginController;
    }

    public void setLoginController(String loginController) {
        this.loginController = loginController;
    }

    /**
     * Returns the first non-null of account, phone and email, in that order, or null when there is
     * no login info or all three are null. For example, a login with no account but both a phone
     * and an email yields the phone.
     */
    public String getBindPassport() {
        LoginInfo userLoginInfo = getUserLoginInfo();
        if (userLoginInfo!= null) {
            if (userLoginInfo.getAccount() != null) {
                return userLoginInfo.getAccount();
            }
            if (userLoginInfo.getPhone() != null) {
                return userLoginInfo.getPhone();
            }
            if (userLoginInfo.getEmail() != null) {
                return userLoginInfo.getEmail();
            }
        }
        return null;
    }

    public boolean isCurrentDeviceAccountAndNotBind() {
        return isCurrentDeviceAccount() && getBindPassport() == null;
    }

    private boolean isCurrentDeviceAccountAndHaveBind() {
        return isCurrentDeviceAccount() && getBindPassport() != null;
    }

    /**
     * Called only from setUserLoginInfo after the new login info is stored, so both checks read
     * the new login.
     */
    private void updateCurrentDeviceBindAccount() {
        if (isCurrentDeviceAccountAndHaveBind()) {
            currentDeviceBindAccount = getBindPassport();
        }
    }

    private boolean isCurrentDeviceAccount() {
        LoginInfo userLoginInfo = getUserLoginInfo();
        // Requires a uid and a stored device id equal to AccessHttpService.getUDID(); the stored
        // id is null-checked first, so equals is always called on a non-null value.
        if (userLoginInfo != null && userLoginInfo.getUid() != null && userLoginInfo.getUdid() != null && userLoginInfo.getUdid().equals(AccessHttpService.getUDID())) {
            return true;
        }
        return false;
    }

    public LoginInfo getUserLoginInfo() {
        return userLoginInfo;
    }

    public void setUserLoginInfo(LoginInfo userLoginInfo) {
        // A null argument is ignored, so the previous login info and the cached bound account stay
        // as they were.
        if (userLoginInfo != null) {
            this.userLoginInfo = userLoginInfo;
            updateCurrentDeviceBindAccount();
        }
    }

    public boolean isClientShow() {
        return clientShow;
    }

    public void setClientShow(boolean clientShow) {
        this.clientShow = clientShow;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public String getCurrentDeviceBindAccount() {
        return currentDeviceBindAccount;
    }

    public int getShowRealNameAuthAfterLogin() {
        return showRealNameAuthAfterLogin;
    }

    public void setShowRealNameAuthAfterLogin(int showRealNameAuthAfterLogin) {
        this.showRealNameAuthAfterLogin = showRealNameAuthAfterLogin;
    }

    public int getShowUpgradeAccountBeforePay() {
        return showUpgradeAccountBeforePay;
    }

    public void setShowUpgradeAccountBeforePay(int showUpgradeAccountBeforePay) {
        this.showUpgradeAccountBeforePay = showUpgradeAccountBeforePay;
    }

    public int getShowRealNameAuthType() {
        return showRealNameAuthType;
    }

    public void setShowRealNameAuthType(int showRealNameAuthType) {
        this.showRealNameAuthType = showRealNameAuthType;
    }

    public int getShowRealNameAuthBeforePay() {
        return showRealNameAuthBeforePay;
    }

    public void setShowRealNameAuthBeforePay(int showRealNameAuthBeforePay) {
        this.showRealNameAuthBeforePay = showRealNameAuthBeforePay;
        // Any positive value also sets showUpgradeAccountBeforePay to 1, while 0 or a negative
        // value leaves it unchanged; a later setShowUpgradeAccountBeforePay call can still
        // override it, so call order matters.
        if (showRealNameAuthBeforePay > 0) {
            setShowUpgradeAccountBeforePay(1);
        }
    }

}
