// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Entry point for showing popups: {@code new XPopup.Builder(ctx)...asCustom(popup).show()}.
 */
public final class XPopup {

    private XPopup() {
    }

    /**
     * Collects the options for one popup. Defaults: dimmed background, moves up with the
     * keyboard, closes on back.
     */
    public static class Builder {
        private boolean hasShadowBg = true;
        private boolean moveUpToKeyboard = true;
        private boolean dismissOnBackPressed = true;

        /** The popup shows in its own context, so this one is not kept. */
        public Builder(Context context) {
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether the popup is pushed up above the soft keyboard. */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** Whether the back key closes the popup. */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Gives the options to the popup and returns it, ready for show(). */
        public BottomPopupView asCustom(BottomPopupView popup) {
            popup.setPopupOptions(hasShadowBg, moveUpToKeyboard, dismissOnBackPressed);
            return popup;
        }
    }
}
