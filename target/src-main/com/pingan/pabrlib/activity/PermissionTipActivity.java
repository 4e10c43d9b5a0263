package com.pingan.pabrlib.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

public class PermissionTipActivity extends Activity {

    private static final String PERMISSION = "permission";
    private static final String DEFAULT_PERM_TXT = "相关权限";
    private static final String TAG = PermissionTipActivity.class.getName();
    private String[] permissions;
    /**
     * Has one %s slot for the text of the missing permissions.
     */
    private String commonHint = "您暂未获取%s，是否从设置中打开权限？";
    private String tipMsg;

    public static native void start(Activity activity, String[] permissions);

    @Override
    protected native void onCreate(Bundle savedInstanceState);


    /**
     * 权限引导框
     */
    private native void showTipDialog();

    public native void finishTip(DialogInterface dialog);

    /**
     * 根据所缺失的权限返回提示信息
     */
    private native String generalPermsTips(String[] permues);

    /**
     * 暂未定义权限的描述时,返回默认描述
     */
    private native String getPermsDesc(String perm);
}
