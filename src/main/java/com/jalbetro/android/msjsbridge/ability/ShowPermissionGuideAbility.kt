/*
 * Handles a synchronous web-page request to guide the user to turn on a device permission. execute
 * looks up the "permission" key in permissionMap and picks the text: the caller's guideContent if
 * it is non-blank, else that entry's default. showGuideDialog hands the text and the webview's
 * context to PermissionGuideDialogFragment, whose confirm button opens the app's system settings
 * page. The fragment writes its message into saved state so the text survives being rebuilt. Its
 * lifecycle overrides call super first and then forward each event to the analytics helper.
 */
package com.jalbetro.android.msjsbridge.ability

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.jalbetro.android.msjsbridge.core.ISyncAbility
import com.jalbetro.android.msjsbridge.core.JSResultCode
import com.jalbetro.android.msjsbridge.core.JsResult
import com.jalbetro.android.msjsbridge.core.WebViewEnv
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ms.analytics.android.sdk.SensorsDataInstrumented
import com.zenvovex.msutils.common.fora
import org.json.JSONObject

// 需要用户在手机上开启一些权限

class ShowPermissionGuideAbility : ISyncAbility() {
    /**
     * Keys are the values the page sends as "permission"; any other value, including a missing
     * one, makes execute return FAILED. The map is built lazily, on the first execute call.
     */
    private val permissionMap: HashMap<String, Permission> by lazy {
        hashMapOf(
            "PERMISSION_CAMERA" to Permission(arrayOf(Manifest.permission.CAMERA), "请在系统设置中打开相机权限开关"),
            "PERMISSION_MICROPHONE" to Permission(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                "请在系统设置中打开麦克风权限开关"
            ),
            "PERMISSION_LOCATION" to Permission(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), "请在系统设置中打开位置权限开关"
            ),
            "PERMISSION_PHOTO" to Permission(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), "请在系统设置中打开存储权限开关"
            )
        )
    }

    /**
     * des is the default guide text, used when the request carries no usable guideContent.
     */
    class Permission(var permission: Array<String>, var des: String)

    /**
     * If the host activity or its fragment manager cannot be reached, nothing is shown, yet
     * execute still returns success.
     */
    private fun showGuideDialog(env: WebViewEnv, message: String?) {
        val context = env.webview.context
        val dialog = PermissionGuideDialogFragment(message, context)
        env.webview.fora().activity?.supportFragmentManager?.let { dialog.show(it, "dialog") }
    }

    /**
     * After a rotation or a restored process the system rebuilds this with no arguments: the text
     * comes back from the saved state and the context is the new host's.
     */
    class PermissionGuideDialogFragment(
        private var message: String? = null,
        private var mContext: Context? = null
    ) : DialogFragment() {

        // 跳转到系统的权限设置页面
        fun jumpSetting(context: Context) {
            try {
                val intent = Intent()
                // This opens the app-details settings screen for this package, addressed by a
                // "package:" URI.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", context.packageName, null)
                } else if (Build.VERSION.SDK_INT < 9) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Intent.ACTION_VIEW
                    intent.setClassName(
                        "com.android.settings",
                        "com.android.settings.InstalledAppDetails"
                    )
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
                }
                // FLAG_ACTIVITY_NEW_TASK lets this start from a context that may not be an
                // Activity. A failure such as a missing settings activity is caught and printed,
                // so tapping confirm cannot crash the app.
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // mContext is null when the system rebuilds the fragment with no arguments, so the
            // host's context is used instead.
            val context = mContext ?: requireContext()
            // Saved state, when present, replaces any message given to the constructor.
            if (savedInstanceState != null) message = savedInstanceState.getString("message")

            val dialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton(
                    "确认"
                ) { dialogInterface, which ->
                    jumpSetting(context)
                    dialogInterface.dismiss()
                    // Tracking runs after dismiss and gets the same interface and button id that
                    // the click delivered.
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
                }
                .setNegativeButton(
                    "取消"
                ) { dialogInterface, which ->
                    dialogInterface.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
                }
                .create()
            //修改按钮文字颜色
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
            }
            return dialog
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // This uses the same "message" key that onCreateDialog reads back.
            outState.putString("message", message)
        }

        @SensorsDataInstrumented
        override fun onHiddenChanged(hidden: Boolean) {
            super.onHiddenChanged(hidden)
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
        }

        @SensorsDataInstrumented
        override fun onResume() {
            super.onResume()
            SensorsDataAutoTrackHelper.trackFragmentResume(this)
        }

        @SensorsDataInstrumented
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
        }

        @SensorsDataInstrumented
        override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        }
    }

    override fun execute(webViewEnv: WebViewEnv, params: JSONObject?): JsResult? {
        // optString returns "" for a missing key, and a null params gives a null key; neither is
        // in the map, so both end at the FAILED result.
        val permission = permissionMap[params?.optString("permission")]
        if (permission != null) {
            // For example, a guideContent of "" or "   " shows the entry's des, while "Open camera
            // access" is shown as given.
            showGuideDialog(
                webViewEnv,
                if (params?.optString("guideContent")
                        .isNullOrBlank()
                ) permission.des else params?.optString("guideContent")
            )
            return JsResult.success()
        }
        return JsResult(JSResultCode.FAILED, message = "permission参数错误")
    }
}
