/*
 * Shows a dialog pinned to the top of the screen that tells the user why a permission is asked
 * for, with its text taken from a Description entry. The layout is inflated when the dialog is
 * built, then attached and filled in onCreate, which runs on the first show. Both show and dismiss
 * also report to the analytics helper.
 */
package com.fentevik.lggcb.permissions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.jalbetro.newland.R
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ms.analytics.android.sdk.SensorsDataInstrumented
import com.fentevik.lggcb.App

class PermissionDescDialog(private val context: Context, private val description: Description) : Dialog(context, R.style.Theme_dialog) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.permissions_desc_dlg, null)
    private val titleView: TextView? = view.findViewById(com.fentevik.baseapp.R.id.tv_title)
    private val contentView: TextView? = view.findViewById(R.id.tv_content)

    init {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    @SensorsDataInstrumented
    override fun dismiss() {
        // Only dismiss while the owning activity is still alive
        if (context is Activity) {
            // Closing only while the Activity is not finishing keeps the code from touching a
            // window that is being torn down.
            if (!context.isFinishing && isShowing) super.dismiss()
        }
        // This runs after the check, so the dismiss is tracked whether or not the window actually
        // closed.
        SensorsDataAutoTrackHelper.trackDialogDismiss(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        titleView?.text = description.permission
        contentView?.text = description.desc
        val window = window
        if (null != window) {
            val attributes = window.attributes
            attributes.gravity = Gravity.TOP
            // The width comes from App.screenWidth and not from the layout, so the top panel spans
            // that width.
            attributes.width = App.screenWidth
            window.attributes = attributes
        }
    }

    @SensorsDataInstrumented
    override fun show() {
        super.show()
        SensorsDataAutoTrackHelper.trackDialogShow(this)
    }
}
