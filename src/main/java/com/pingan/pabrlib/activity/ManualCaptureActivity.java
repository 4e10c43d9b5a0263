package com.pingan.pabrlib.activity;

/**
 * The manual review page opened by the loading dialog: ManualReviewPrepareActivity.
 */
public class ManualCaptureActivity extends ManualReviewPrepareActivity {
}
