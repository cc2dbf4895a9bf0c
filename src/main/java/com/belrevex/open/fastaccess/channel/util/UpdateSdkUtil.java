/*
 * Toast and update-dialog helpers for the init sequence. updateSdkVersion either calls the init
 * callback at once or defers it until the player declines the update. The callback is only ever
 * called from here on the "no update" path or from the Cancel button.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.sdk.common.RStrings;

public class UpdateSdkUtil {
    /**
     * Tells the player that this package is not one that the server allows.
     */
    public static void packageNameIllegal(Context context) {
        Toast.makeText(context, RStrings.get("Key_Package_Illegal"), Toast.LENGTH_LONG).show();
    }

    /**
     * When the init config names a newer version (newVersionCode) than the game's
     * currentVersionCode, offers its updateUrl in a dialog and hands on once the player declines.
     * Otherwise hands on at once.
     */
    public static void updateSdkVersion(final Context context, String sdkVersionCode, String initConfig, BuildPackageInfo buildPackageInfo, final ChannelInterfaceProxy.ApplicationInitCallback callback) {
        // The init config nests its settings as a JSON string under "value", so it is parsed
        // twice: once for the outer object and once for that string.
        JSONObject value = JSON.parseObject(JSON.parseObject(initConfig).getString("value"));
        String newVersionCode = value.getString("newVersionCode");
        final String updateUrl = value.getString("updateUrl");
        // Any missing value, or a new code that is not larger, skips the dialog. For example, sdk
        // "1" with new "2" shows it, while "1" with "1" goes straight on. Non-numeric codes throw
        // NumberFormatException from parseLong.
        if (Strings.isNullOrEmpty(sdkVersionCode) || Strings.isNullOrEmpty(newVersionCode) || Strings.isNullOrEmpty(updateUrl)
                || Long.parseLong(newVersionCode) <= Long.parseLong(sdkVersionCode)) {
            callback.execute();
            return;
        }
        LogUtil.i("channel " + buildPackageInfo.getChannelInfo().getChannel() + ": version " + sdkVersionCode + " -> " + newVersionCode);
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setMessage(RStrings.get("Key_Update_Message") + "\n" + updateUrl);
        // Back and touching outside the dialog cannot dismiss it, so the player has to press one
        // of the two buttons.
        ab.setCancelable(false);
        ab.setPositiveButton(RStrings.get("Key_Update"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the update link in a viewer activity. This button does not call callback,
                // so init does not continue from here.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            }
        });
        ab.setNegativeButton(RStrings.get("Key_Cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining is the only way the dialog hands control back to init.
                callback.execute();
            }
        });
        ab.show();
    }
}
