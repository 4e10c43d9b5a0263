/*
 * Static clipboard helpers built on the application's ClipboardManager: copy plain text, read the
 * first clip item as text, and blank the clip.
 */
package com.fentevik.lggcb.util.zutil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.fentevik.lggcb.App;

public class ClipBoardUtil {

    /**
     * The argument becomes the clip's text, and the clip's label is always "text".
     */
    public static void copyText(CharSequence label) {
        ClipboardManager cmb = (ClipboardManager) App.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", label);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * 取文本
     *
     * @return
     */
    public static String getText() {
        // Stays "" when there is no clipboard service, no clip, no items, or a first item with no
        // text. Only item 0 is read.
        String text = "";
        ClipboardManager cmb = (ClipboardManager) App.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            if (cmb.hasPrimaryClip()) {
                ClipData data = cmb.getPrimaryClip();
                if (data != null && data.getItemCount() > 0) {
                    CharSequence cs = data.getItemAt(0).getText();
                    if (cs != null) {
                        text = String.valueOf(cs);
                        if (!TextUtils.isEmpty(text)) {
                            return text;
                        }
                    }
                }
            }
        }
        return text;
    }

    public static void clear() {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // The current clip is set again before an empty plain-text clip replaces it. Any
                // exception is printed and swallowed.
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
