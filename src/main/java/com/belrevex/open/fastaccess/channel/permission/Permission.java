/*
 * Subclasses fill the empty map that PermissionUtil hands them in setPermissionsDetails, and then
 * receive callBack. PermissionUtil always calls the two in that order, once each per request.
 */
package com.belrevex.open.fastaccess.channel.permission;

import java.util.Map;

/**
 * One permission request: the caller names the permissions it needs (permission to reason) and is
 * called back once the request has been made.
 */
public abstract class Permission {
    protected abstract void setPermissionsDetails(Map<String, String> mcheckPermissions);

    public abstract void callBack();
}
