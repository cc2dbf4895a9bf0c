/*
 * Turns a Permission's map into at most one runtime permission request.
 */
package com.belrevex.open.fastaccess.channel.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    /**
     * Request code sent with requestPermissions. The player's answer comes back to the activity's
     * onRequestPermissionsResult under this code.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * Requests the permissions that the Permission names and the app does not hold yet, then hands
     * on to its callBack. The game goes on whatever the player answers.
     */
    public static void requestPermission(Activity activity, Permission permission, ChannelInfo channelInfo) {
        Map<String, String> details = new HashMap<String, String>();
        permission.setPermissionsDetails(details);
        List<String> missing = new ArrayList<String>();
        // Only the map's keys, the permission names, are checked.
        for (String name : details.keySet()) {
            // Below API 23 permissions are granted at install, so nothing is added and no request
            // is made. The version test also guards the two API 23 methods.
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            LogUtil.i("channel " + channelInfo.getChannel() + " requests " + missing);
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        // Runs as soon as requestPermissions returns, before the player answers, and also when
        // nothing was missing.
        permission.callBack();
    }
}
