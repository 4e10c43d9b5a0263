package com.pingan.pabrlib.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 人工审核准备页面
 */
public class ManualReviewPrepareActivity extends Activity {

    /**
     * Opens this page from the given activity.
     */
    public static native void start(final Activity baseActivity);

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
