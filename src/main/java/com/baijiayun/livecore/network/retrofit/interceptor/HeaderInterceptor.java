/*
 * Adds headers to every outgoing OkHttp request by copying it through newBuilder() and passing the
 * copy down the chain. The constructor reads a version string once from the app's manifest
 * metadata and caches it in a field. Each request then gets that cached version, a fixed version
 * code, and a User-Agent built from the system `http.agent` property and the SDK version.
 */
package com.baijiayun.livecore.network.retrofit.interceptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baijiayun.livecore.utils.LPSdkVersionUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Context context;
    private String version;

    public HeaderInterceptor(Context context) {
        this.context = context;
        this.version = getVersion();
    }

    public String getVersion() {
        // The lookup is lazy: only an empty or null cached value triggers a metadata read. If the
        // package lookup fails, the value stays as it was, so a later call tries again.
        if (TextUtils.isEmpty(version)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                version = applicationInfo.metaData.getString("BJHLLivePlayerCoreVersion");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Reads the `version` field cached at construction rather than calling getVersion() again.
        // header() replaces any existing header with the same name instead of adding a second one.
        Request newRequest = chain.request().newBuilder()
                .header("version", version)
                .header("VERSION-CODE", String.valueOf(20261111))
                .header("User-Agent", System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion())
                .build();
        return chain.proceed(newRequest);
    }

}
