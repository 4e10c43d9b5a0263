/*
 * Shows a bottom popup of six color rows for choosing a badge color. The secondary constructor
 * stores the current color and a listener. onCreate binds the rows and highlights the one whose
 * position matches that color. A click dismisses the popup and passes the clicked row's tag to the
 * listener.
 */
package com.fentevik.lggcb.frgminewaybill.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import cn.zs.android.common.util.number.NumberTools

import com.jalbetro.newland.R
import com.lxj.xpopup.core.BottomPopupView
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ms.analytics.android.sdk.SensorsDataInstrumented

class OcrColorDialog(context: Context) : BottomPopupView(context), View.OnClickListener {
    /**
     * Holds text that is parsed as a row index, not a color name, so "0" selects the yellow row.
     */
    lateinit var cartBadgeColor: String
    lateinit var mListener: IListener

    lateinit var llYellow: LinearLayout
    lateinit var llBlue: LinearLayout
    lateinit var llGreen: LinearLayout
    lateinit var llYellowGreen: LinearLayout
    lateinit var llGreenWhite: LinearLayout
    lateinit var llNongGreen: LinearLayout

    interface IListener {
        fun onChoose(cartBadgeColor:String)
    }

    /**
     * Use this instead of the primary constructor: both lateinit fields are read later, and
     * reading them while unset throws.
     */
    constructor (context: Context, cartBadgeColor: String, listener: IListener) : this(context) {
        this.cartBadgeColor = cartBadgeColor
        this.mListener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ocr_color
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dismiss()
        // Sends the tag as text, so each row's tag in the layout decides the value that is
        // reported.
        mListener.onChoose(v?.tag.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate() {
        super.onCreate()
        llYellow = findViewById(R.id.ll_yellow)
        llYellow.setOnClickListener(this)
        llBlue = findViewById(R.id.ll_blue)
        llBlue.setOnClickListener(this)
        llGreen = findViewById(R.id.ll_green)
        llGreen.setOnClickListener(this)
        llYellowGreen = findViewById(R.id.ll_yellow_green)
        llYellowGreen.setOnClickListener(this)
        llGreenWhite = findViewById(R.id.ll_green_white)
        llGreenWhite.setOnClickListener(this)
        llNongGreen = findViewById(R.id.ll_nong_green)
        llNongGreen.setOnClickListener(this)

        // Highlight the layout whose index matches the current color
        val arrView = arrayOf(llYellow, llBlue, llGreen, llYellowGreen, llGreenWhite, llNongGreen)
        val selectedIndex = NumberTools.toIntOrZero(cartBadgeColor)
        // Exactly one row gets the selected background when the index is 0 to 5; for example,
        // index 2 marks llGreen, and any other index marks no row.
        for (i in arrView.indices) {
            if (i == selectedIndex) {
                arrView[i].setBackgroundResource(R.drawable.ocr_color_sel)
            } else {
                arrView[i].setBackgroundResource(R.drawable.ocr_color_click_select)
            }
        }
    }
}
