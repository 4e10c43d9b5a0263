package com.fentevik.lggcb.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class IsInstallWeChatOrAliPay {

    /**
     * 判断微信是否安装
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 判断支付宝是否安装
     * @param context
     * @return
     */
    public static boolean checkAliPayInstalled(Context context) {

        // This resolves the alipays scheme rather than a package name, so any app that handles
        // that scheme counts as installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断是否安装app
     * @param context
     * @param uri
     * @return
     */
    private static boolean isAppInstalled(Context context, String uri) {
        // Null input reports not installed. Otherwise a NameNotFoundException from the lookup
        // means not installed.
        if (context == null || uri == null){
            return false;
        }else{
            PackageManager pm = context.getPackageManager();
            boolean installed = false;
            try {
                pm.getPackageInfo(uri, 256);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            return installed;
        }
    }

    /**
     * Despite the parameter name, this takes a package name.
     */
    public static boolean hasInstallApp(Context context, String uriPackage) {
        return isAppInstalled(context, uriPackage);
    }
}
