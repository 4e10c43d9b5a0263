package com.fentevik.lggcb.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;

/**
 * 富文本拼接：getBuilder(text) 开始第一段，append(text) 开始下一段，
 * set 方法作用于当前这一段，create() 返回结果
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence text;
        private ClickableSpan clickSpan;
        private boolean underline;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * Ends the current piece and starts a new one; a null text adds nothing.
         */
        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        /**
         * Makes the current piece clickable; the TextView needs a LinkMovementMethod to deliver
         * the clicks.
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public Builder setUnderline() {
            this.underline = true;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return result;
        }

        private void applyLast() {
            if (text == null) {
                text = "";
            }
            int start = result.length();
            result.append(text);
            int end = result.length();
            if (end > start) {
                if (clickSpan != null) {
                    result.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (underline) {
                    result.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text = null;
            clickSpan = null;
            underline = false;
        }
    }
}
