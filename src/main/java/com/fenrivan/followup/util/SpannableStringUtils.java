/*
 * Builds colored text in two ways. insteadOfKey colors occurrences of a keyword inside a string,
 * and Builder joins pieces that can each get a foreground color. The builder holds one pending
 * piece and its color; append and create flush that piece into the result before going on.
 * setForegroundColor therefore colors the piece given most recently:
 * getBuilder("a").setForegroundColor(red).append("b").create() gives a red "a" followed by a plain
 * "b".
 */
package com.fenrivan.followup.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 带颜色的文字
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /** 把内容中的关键字(最多 count 处, count<=0 为全部)标成 color 色 */
    public static SpannableString insteadOfKey(String key, String content, int count, int color) {
        SpannableString ss = new SpannableString(content == null ? "" : content);
        // A null or empty key, or null content, returns uncolored text, which is empty when
        // content is null.
        if (TextUtils.isEmpty(key) || content == null) {
            return ss;
        }
        int from = 0;
        int n = 0;
        int index;
        // Matches don't overlap because the search resumes after each one. Key "aa" in "aaaa"
        // colors 0–2 and 2–4; with count 1, only 0–2 is colored.
        while ((index = content.indexOf(key, from)) >= 0 && (count <= 0 || n < count)) {
            ss.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + key.length();
            n++;
        }
        return ss;
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * The piece waiting to be flushed, null once it has been written.
         */
        private CharSequence text;
        private int foregroundColor;
        private boolean hasColor;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasColor = true;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        /**
         * Returns the same underlying builder every time. A second call adds nothing, because the
         * pending piece is already cleared.
         */
        public SpannableStringBuilder create() {
            flush();
            return builder;
        }

        /**
         * Appends the pending piece and, if a color was set, spans exactly that range. It then
         * resets, so the color does not carry over to the next piece.
         */
        private void flush() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            if (hasColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            hasColor = false;
        }
    }
}
