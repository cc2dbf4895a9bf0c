/*
 * Parses build_package_info.json on the first call and caches it in a static field. Every call,
 * first or not, also replaces the stored application context.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the package settings from the app's assets once and keeps them, with the latest application
 * context that the static helpers (RStrings, AccessHttpService) use.
 */
public class OldProcessApplicationImpl {
    public static final String PACKAGE_INFO_ASSET = "build_package_info.json";
    private static BuildPackageInfo buildPackageInfo;
    private static Context context;

    public static synchronized BuildPackageInfo getBuildPackageInfo(Context ctx) {
        // Storing the application context keeps the passed Activity out of a static field. This
        // runs even when the settings are already cached.
        context = ctx.getApplicationContext();
        if (buildPackageInfo == null) {
            try {
                InputStream in = ctx.getAssets().open(PACKAGE_INFO_ASSET);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream. The loop stops on any count that is
                // not positive and copies only the n bytes actually read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // SupportNonPublicField lets fastjson fill private fields that have no setters,
                // such as BuildPackageInfo.accessOpenApiUrl.
                buildPackageInfo = JSON.parseObject(out.toString("UTF-8"), BuildPackageInfo.class, Feature.SupportNonPublicField);
            } catch (Exception e) {
                // Any read or parse failure becomes an unchecked IllegalStateException.
                // buildPackageInfo then stays null, so the next call tries again.
                throw new IllegalStateException("cannot read assets/" + PACKAGE_INFO_ASSET, e);
            }
        }
        return buildPackageInfo;
    }

    public static Context getContext() {
        return context;
    }
}
