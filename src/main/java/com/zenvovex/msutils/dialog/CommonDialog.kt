/*
 * Shows a modal message dialog that is configured through a chained Builder, whose build() returns
 * a CommonDialog holding that builder. When the view is created, onViewCreated reads the builder's
 * title, content, button texts, colors, backgrounds and actions and binds them to the inflated
 * layout. onStart sizes the window to three quarters of the screen width. A button press runs its
 * optional action and then dismisses the dialog. The builder lives only in the fragment instance,
 * so the dialog has to come from build(), and several lifecycle hooks also report to an analytics
 * tracking helper.
 */
package com.zenvovex.msutils.dialog

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ms.analytics.android.sdk.SensorsDataInstrumented
import com.zenvovex.msutils.R
import com.zenvovex.msutils.common.clickWithTrigger
import com.zenvovex.msutils.screen.ScreenUtils

class CommonDialog : DialogFragment() {

    /**
     * Collects the dialog settings. Every setter returns the same Builder through apply, so calls
     * chain. build() hands over this instance itself, so changes made before the view is created
     * are still seen.
     */
    class Builder(var content: CharSequence) {
        /**
         * Color defaults are hex strings that are parsed only when the view binds. The title,
         * content and confirm text share the first one, and the cancel text uses the second.
         */
        private val defaultConfirmColorHex: String = "#ff000000"
        private val defaultCancelColorHex: String = "#ff777777"

        internal var title: String? = null
        internal var titleTextColorHex = defaultConfirmColorHex

        /**
         * Int.MAX_VALUE means there is no line cap, and the dialog also maps zero or negative
         * values to it.
         */
        internal var contentMaxLine = Int.MAX_VALUE
        internal var contentTextColorHex = defaultConfirmColorHex

        internal var confirmText: String = "确定"
        internal var confirmTextColorHex = defaultConfirmColorHex
        internal var confirmBgDrawable: Drawable? = null
        internal var confirmAction: (() -> Unit)? = null

        /**
         * This is empty by default, so the cancel button stays hidden until cancel() gets
         * non-blank text.
         */
        internal var cancelText: String = ""
        internal var cancelTextColorHex = defaultCancelColorHex
        internal var cancelBgDrawable: Drawable? = null
        internal var cancelAction: (() -> Unit)? = null

        /**
         * Calling this with no arguments resets the confirm color to the default and clears any
         * background drawable, because both parameters fall back to defaults instead of keeping
         * the current values.
         */
        fun confirmAttr(
            confirmTextColorHex: String = defaultConfirmColorHex,
            confirmBgDrawable: Drawable? = null,
        ) = apply {
            this.confirmTextColorHex = confirmTextColorHex
            this.confirmBgDrawable = confirmBgDrawable
        }

        fun cancelAttr(
            cancelTextColorHex: String = defaultCancelColorHex,
            cancelBgDrawable: Drawable? = null,
        ) = apply {
            this.cancelTextColorHex = cancelTextColorHex
            this.cancelBgDrawable = cancelBgDrawable
        }

        fun confirm(confirmText: String, action: (() -> Unit)? = null) = apply {
            this.confirmText = confirmText
            this.confirmAction = action
        }

        fun cancel(cancelText: String, action: (() -> Unit)? = null) = apply {
            this.cancelText = cancelText
            this.cancelAction = action
        }

        /**
         * A maxLine of 0 or less is treated as unlimited when bound, so contentAttr("#333333", 0)
         * shows every line.
         */
        fun contentAttr(contentTextColorHex: String, maxLine: Int = Int.MAX_VALUE) = apply {
            this.contentTextColorHex = contentTextColorHex
            this.contentMaxLine = maxLine
        }

        fun title(title: String?) = apply {
            this.title = title
        }


        /**
         * The returned fragment keeps only this reference and nothing is written to its arguments,
         * so an instance recreated by the system has no builder.
         */
        fun build(): DialogFragment {
            return CommonDialog().apply {
                builder = this@Builder
            }

        }

    }

    /**
     * Only Builder.build() sets this, and onViewCreated checks isInitialized before reading it.
     */
    private lateinit var builder: Builder


    /**
     * 安全解析颜色字符串
     */
    private fun parseColorOrDefault(colorHexStr: String, defaultColor: Int): Int {
        // Color.parseColor throws on malformed strings such as "#12345", and the catch turns that
        // into the caller's fallback so a bad hex value does not crash view binding.
        return try {
            Color.parseColor(colorHexStr)
        } catch (e: Exception) {
            defaultColor
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.lgtools_lasyout_dialog_common, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val attributes = window.attributes
                if (attributes != null) {
                    // Sets the window width to 75% of the screen width, so 1080 px gives 810. The
                    // height is left unchanged.
                    attributes.width = (ScreenUtils.getScreenWidth(context) * 0.75F).toInt()
                    // Assigning the attributes back is what makes the window apply the new width.
                    this.dialog?.window?.attributes = attributes
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, null)
        // Rebuilt by the system after a rotation or a restored process: the builder and its
        // actions did not survive, so the dialog closes.
        if (!::builder.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)

        // A null, empty or whitespace-only title hides the title view, so it takes no layout
        // space.
        if (builder.title.isNullOrBlank()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = builder.title
            tvTitle.setTextColor(
                parseColorOrDefault(
                    builder.titleTextColorHex, Color.BLACK
                )
            )
        }

        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = builder.content
        // Text beyond maxLines can then be scrolled inside the TextView instead of being cut off.
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        tvContent.setTextColor(
            parseColorOrDefault(
                builder.contentTextColorHex,
                Color.BLACK
            )
        )

        var maxLine = builder.contentMaxLine
        if (maxLine <= 0) {
            maxLine = Int.MAX_VALUE

        }
        tvContent.maxLines = maxLine

        // Cancel button
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        if (builder.cancelText.isBlank()) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.visibility = View.VISIBLE
            tvCancel.background = builder.cancelBgDrawable
            tvCancel.text = builder.cancelText
            tvCancel.setTextColor(
                parseColorOrDefault(
                    builder.cancelTextColorHex, Color.BLACK
                )
            )


            // The action runs before dismiss(), so it executes while the dialog is still attached.
            tvCancel.clickWithTrigger {
                builder.cancelAction?.invoke()
                dismiss()
            }
        }


        // Confirm button
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        // Unlike cancel, the confirm button is always visible. It falls back to the builder's
        // default text when confirm() was never called, and a null drawable leaves it with no
        // background.
        tvConfirm.text = builder.confirmText
        tvConfirm.background = builder.confirmBgDrawable
        // This falls back to dark gray, unlike the black fallback used for the other texts.
        tvConfirm.setTextColor(
            parseColorOrDefault(
                builder.confirmTextColorHex, Color.DKGRAY
            )
        )


        tvConfirm.clickWithTrigger {
            builder.confirmAction?.invoke()
            dismiss()
        }
        // Reports the created view to the analytics helper after all bindings are done.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This and the overrides below pass each visibility or resume change to the analytics
        // helper after the normal fragment handling.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
