package com.pingan.pabrlib.activity;

/**
 * The guide page opened by the loading dialog: FaceGuideActivity.
 */
public class GuideActivity extends FaceGuideActivity {
}
