/*
 * Holds what a menu tab needs to draw itself: its text, the two icon URLs, bitmaps for both
 * states, and the text colours as colour ints. Built from a MainMenuBean, it copies the URLs and
 * name and parses the colour strings. The bitmaps stay null until a caller sets them through the
 * setters. The start and end times of construction are logged.
 */
package com.fentevik.lggcb.main.config;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fentevik.lggcb.util.LogPrintUtil;

public class PngBitmapBean {
    private String menuTxt;
    private String selectedUrl;
    private String unselectUrl;
    /**
     * The constructor never fills these; callers set them through the setters.
     */
    private Bitmap selectBitmap;
    private Bitmap unselectBitmap;

    private int selectTxtColor;
    private int unselectTxtColor;

    /**
     * The no-argument form leaves everything unset, to be filled through the setters.
     */
    public PngBitmapBean() {
    }

    public String getMenuTxt() {
        return menuTxt;
    }

    public Bitmap getSelectBitmap() {
        return selectBitmap;
    }

    public int getSelectTxtColor() {
        return selectTxtColor;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public Bitmap getUnselectBitmap() {
        return unselectBitmap;
    }

    public int getUnselectTxtColor() {
        return unselectTxtColor;
    }

    public String getUnselectUrl() {
        return unselectUrl;
    }

    public void setMenuTxt(String menuTxt) {
        this.menuTxt = menuTxt;
    }

    public void setSelectBitmap(Bitmap selectBitmap) {
        this.selectBitmap = selectBitmap;
    }

    public void setSelectTxtColor(int selectTxtColor) {
        this.selectTxtColor = selectTxtColor;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public void setUnselectBitmap(Bitmap unselectBitmap) {
        this.unselectBitmap = unselectBitmap;
    }

    public void setUnselectTxtColor(int unselectTxtColor) {
        this.unselectTxtColor = unselectTxtColor;
    }

    public void setUnselectUrl(String unselectUrl) {
        this.unselectUrl = unselectUrl;
    }

    public PngBitmapBean(MainMenuBean menuBean) {

        LogPrintUtil.zhangshi("PngBitmapBean:构建开始：" + System.currentTimeMillis());
        // A null bean leaves every field null or 0.
        if (menuBean != null) {
            try {
                // URLs and text are copied first, so an invalid or null colour string, which throws,
                // leaves only the colours unset. An unset colour stays 0, which is fully
                // transparent. "#8F95A5" gives 0xFF8F95A5.
                selectedUrl = menuBean.getSelectedImageUrl();
                unselectUrl = menuBean.getUnSelectImageUrl();
                menuTxt = menuBean.getMenuName();
                // If the selected colour fails to parse, the unselected one is never parsed, so
                // both stay 0.
                selectTxtColor = Color.parseColor(menuBean.getSelectTxtColor());
                unselectTxtColor = Color.parseColor(menuBean.getUnselectTxtColor());
            } catch (Exception e) {
                LogPrintUtil.zhangshi("base64转换出错：" + e);

            }

        }

        LogPrintUtil.zhangshi("PngBitmapBean:构建结束：" + System.currentTimeMillis());
    }


}
